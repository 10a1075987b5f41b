package com.syvero.toon.business.interact.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the topic replay detail add comment call.
 */
public class TopicReplayDetailAddCommentInput implements Serializable {

}
