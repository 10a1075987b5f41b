package com.syvero.toon.business.trends.util.sycloud;

/**
 * TODO
 */
public class GetStoken {
}
