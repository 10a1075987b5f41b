/*
 * Single-method callback taking three ints: allNum, status and whichUpdate.
 */
package com.syvero.toon.business.interact.listener;

public interface OnUpdateLikeCommentNumListener {
    void updateLikeComment(int allNum, int status, int whichUpdate);

}
