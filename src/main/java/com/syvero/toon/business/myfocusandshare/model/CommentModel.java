package com.syvero.toon.business.myfocusandshare.model;

/**
 * TODO
 */
public class CommentModel {
}
