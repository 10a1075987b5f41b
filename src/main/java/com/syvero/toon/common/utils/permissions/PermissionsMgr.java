package com.syvero.toon.common.utils.permissions;

/**
 * TODO
 */
public class PermissionsMgr {
}
