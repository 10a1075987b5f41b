/*
 * Holds regular expression strings for finding phone numbers and URLs in text.
 */
package com.syvero.toon.business.trends.util;

/**
 * 常用正则表达式
 */
public class RegularUtil {
    public static String NUMOREMPTY = "([0-9][\\s]{0,1})";//数字或空字符
    /**
     * The lookarounds stop matches inside longer digit runs, and each digit may be followed by one
     * whitespace character.
     */
    public static String PHONE_REGULAR = "(?<!\\d)(?:(?:1[358]" + NUMOREMPTY + "{9})|(?:861[358]" + NUMOREMPTY + "{9}))(?!\\d)";//手机号的正则，可能有空格干扰
    public static String URL_REGULAR = "(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?[^ ]*\\.(com|net|cn|me|tw|fr)[^\u4e00-\u9fa5]*?[^ ]*";//url的正则
}
