package com.syvero.toon.business.recommend.chatrecommend.router;

/**
 * TODO
 */
public class ChatRecommendCardModuleRouter {
}
