package com.syvero.toon.business.interact.view;

/**
 * TODO
 */
public class EditViewFragment {
    public interface IEditViewCallBack {
    }
}
