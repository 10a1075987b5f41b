package com.syvero.toon.common.toontnp.card;

/**
 * Bean of the Toon services (gson): TNPRecommendationListBean.
 */
public class TNPRecommendationListBean {

}
