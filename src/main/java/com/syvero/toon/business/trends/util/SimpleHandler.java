package com.syvero.toon.business.trends.util;

/**
 * TODO
 */
public class SimpleHandler<T> {
    public interface ISimpleHandler {
    }
}
