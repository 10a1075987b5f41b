package com.syvero.toon.common.base;

/**
 * Base of the models that call the servers (each turns the server's answers into its own data).
 */
public class BaseNetWorkModel {
}
