package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the content board list call.
 */
public class ContentBoardListInput implements Serializable {

}
