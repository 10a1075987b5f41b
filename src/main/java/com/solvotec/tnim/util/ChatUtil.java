package com.solvotec.tnim.util;

/** TODO */
public class ChatUtil {
}
