package com.syvero.toon.business.workbench.router;

/**
 * TODO
 */
public class DoorguardModuleRouter {
}
