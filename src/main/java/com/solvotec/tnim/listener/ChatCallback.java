package com.solvotec.tnim.listener;

/** TODO */
public interface ChatCallback {
}
