package com.solvotec.tnim.listener;

/** TODO */
public interface MessageCallback {
}
