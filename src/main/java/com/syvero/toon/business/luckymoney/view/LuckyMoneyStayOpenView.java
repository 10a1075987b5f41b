package com.syvero.toon.business.luckymoney.view;

/**
 * LuckyMoneyStayOpenView
 */
public class LuckyMoneyStayOpenView {
}
