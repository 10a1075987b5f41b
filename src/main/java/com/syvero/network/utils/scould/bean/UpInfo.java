package com.syvero.network.utils.scould.bean;

/**
 * One upload as the com.syvero.network package names it; it is com.syvero.toon.common.utils.scould.bean.UpInfo.
 */
public class UpInfo extends com.syvero.toon.common.utils.scould.bean.UpInfo {
}
