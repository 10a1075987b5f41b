package com.syvero.toon.business.frame.interfaces;

import com.syvero.toon.common.dao.entity.BubbleDetail;

import java.util.HashMap;

/**
 * Told the unread bubbles of a frame's apps (by prompting id) once they are loaded.
 */
public interface BubbleListRefreshListener {

    void refreshBubbleList(HashMap<Long, BubbleDetail> bubbleList);
}
