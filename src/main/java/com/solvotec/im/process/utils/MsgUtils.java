package com.solvotec.im.process.utils;

/** TODO */
public class MsgUtils {
}
