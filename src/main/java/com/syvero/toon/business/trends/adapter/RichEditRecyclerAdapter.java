package com.syvero.toon.business.trends.adapter;

/**
 * TODO
 */
public class RichEditRecyclerAdapter {
    public interface ILocationChangedListener {
    }
}
