package com.syvero.toon.common.base;

/**
 * TODO
 */
public class BaseNetWorkModel {
}
