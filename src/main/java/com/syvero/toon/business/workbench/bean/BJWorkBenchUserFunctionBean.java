package com.syvero.toon.business.workbench.bean;

/**
 * TODO
 */
public class BJWorkBenchUserFunctionBean {
}
