package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the recommend call.
 */
public class RecommendInput implements Serializable {

}
