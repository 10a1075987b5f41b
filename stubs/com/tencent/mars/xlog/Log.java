package com.tencent.mars.xlog;

/**
 * Stand-in for the outside library's Log (not served): see the members for what it does.
 */
public class Log {
}
