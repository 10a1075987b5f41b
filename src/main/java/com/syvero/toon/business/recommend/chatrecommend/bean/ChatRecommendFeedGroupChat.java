package com.syvero.toon.business.recommend.chatrecommend.bean;

import java.io.Serializable;

/**
 * Data of one chat recommend feed group chat, as the server sends it and the screens show it.
 */
public class ChatRecommendFeedGroupChat implements Serializable {

}
