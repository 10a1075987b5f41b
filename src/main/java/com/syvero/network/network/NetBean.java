/*
 * It has no setters and no constructor arguments, so its fields stay 0 and null unless a
 * reflection-based parser such as Gson fills them.
 */
package com.syvero.network.network;

/**
 * The answer of the older upload service: a code (0 success), a message and the data.
 */
public class NetBean<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
