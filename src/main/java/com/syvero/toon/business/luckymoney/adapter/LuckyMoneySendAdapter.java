package com.syvero.toon.business.luckymoney.adapter;

/**
 * LuckyMoneySendAdapter
 */
public class LuckyMoneySendAdapter {
}
