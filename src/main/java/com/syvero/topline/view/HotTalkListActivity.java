package com.syvero.topline.view;

/**
 * TODO
 */
public class HotTalkListActivity {
}
