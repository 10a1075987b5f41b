package com.syvero.toon.business.frame.model;

/**
 * The workbench's model; the workbench reads its cards through BasicProvider and the card provider.
 */
public class WorkBenchModel {
}
