package com.syvero.toon.business.interact.view;

/**
 * TODO
 */
public class TopicReplayDetailActivity {
}
