package com.syvero.toon.business.myfocusandshare.contract;

/**
 * TODO
 */
public interface MyShareContract {
    interface Model {
    }
}
