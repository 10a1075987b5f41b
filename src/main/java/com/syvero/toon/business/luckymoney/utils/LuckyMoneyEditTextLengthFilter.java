package com.syvero.toon.business.luckymoney.utils;

/**
 * LuckyMoneyEditTextLengthFilter
 */
public class LuckyMoneyEditTextLengthFilter {
}
