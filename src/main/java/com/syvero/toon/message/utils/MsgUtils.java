package com.syvero.toon.message.utils;

/**
 * The message layer's id helpers under the name the app's screens import; they are
 * com.solvotec.im.process.utils.MsgUtils.
 */
public class MsgUtils extends com.solvotec.im.process.utils.MsgUtils {
}
