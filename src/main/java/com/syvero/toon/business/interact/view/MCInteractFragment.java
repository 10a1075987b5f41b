package com.syvero.toon.business.interact.view;

/**
 * 互动首页
 */

public class MCInteractFragment extends InteractFragment {

}
