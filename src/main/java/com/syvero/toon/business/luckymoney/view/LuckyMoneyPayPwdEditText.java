package com.syvero.toon.business.luckymoney.view;

/**
 * LuckyMoneyPayPwdEditText
 */
public class LuckyMoneyPayPwdEditText {
}
