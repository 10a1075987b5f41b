package com.syvero.toon.business.luckymoney.adapter;

/**
 * LuckyMoneyReceiveAdapter
 */
public class LuckyMoneyReceiveAdapter {
}
