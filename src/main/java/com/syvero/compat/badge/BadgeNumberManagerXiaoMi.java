package com.syvero.compat.badge;

/**
 * TODO
 */
public class BadgeNumberManagerXiaoMi {
}
