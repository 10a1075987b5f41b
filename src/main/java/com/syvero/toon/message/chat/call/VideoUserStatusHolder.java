/*
 * Adds no fields or behaviour of its own to RecyclerView.ViewHolder.
 */
package com.syvero.toon.message.chat.call;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds one participant's cell (video or avatar card) of the multi-person call grid.
 */
public class VideoUserStatusHolder extends RecyclerView.ViewHolder {
    public VideoUserStatusHolder(View itemView) {
        super(itemView);
    }
}
