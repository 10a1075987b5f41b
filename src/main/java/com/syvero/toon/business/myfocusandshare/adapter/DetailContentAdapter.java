package com.syvero.toon.business.myfocusandshare.adapter;

/**
 * TODO
 */
public class DetailContentAdapter {
    public interface IExtendSpace {
    }
}
