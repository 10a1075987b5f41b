package com.syvero.toon.business.luckymoney.adapter;

/**
 * LuckyMoneyReceiveAndSendDetailAdapter
 */
public class LuckyMoneyReceiveAndSendDetailAdapter {
}
