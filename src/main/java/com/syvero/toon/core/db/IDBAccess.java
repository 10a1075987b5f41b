package com.syvero.toon.core.db;

/**
 * TODO
 */
public class IDBAccess<T, U> {
}
