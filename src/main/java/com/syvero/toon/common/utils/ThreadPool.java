package com.syvero.toon.common.utils;

/**
 * {@link com.syvero.toon.core.utils.ThreadPool} under the name the common modules import it by.
 */
public class ThreadPool extends com.syvero.toon.core.utils.ThreadPool {
}
