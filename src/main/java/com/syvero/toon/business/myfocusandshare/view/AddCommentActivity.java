package com.syvero.toon.business.myfocusandshare.view;

/**
 * TODO
 */
public class AddCommentActivity {
}
