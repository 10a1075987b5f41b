package com.syvero.toon.business.trends.util;

/**
 * The trends modules' name for com.syvero.content.util.TrendsModelUtil: toObservable turns a service's
 * (meta, data) pair into the data or an RxError.
 */
public class TrendsModelUtil extends com.syvero.content.util.TrendsModelUtil {
}
