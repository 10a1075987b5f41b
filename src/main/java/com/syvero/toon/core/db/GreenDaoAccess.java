package com.syvero.toon.core.db;

/**
 * TODO
 */
public class GreenDaoAccess<T, U> {
}
