package com.syvero.network.tooncloud.response;

/**
 * The cloud's upload answer as the com.syvero.network package names it; it is
 * com.syvero.toon.common.tooncloud.response.SCUploadResult.
 */
public class SCUploadResult extends com.syvero.toon.common.tooncloud.response.SCUploadResult {
}
