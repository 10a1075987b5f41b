package com.syvero.toon.common.utils.scould.bean;

/**
 * TODO
 */
public class UpInfo {
}
