package com.syvero.topline.listener;

/**
 * TODO
 */
public class OnItemClickAPP {
}
