package com.syvero.toon.business.luckymoney.utils;

/**
 * LuckyMoneyUtils
 */
public class LuckyMoneyUtils {
}
