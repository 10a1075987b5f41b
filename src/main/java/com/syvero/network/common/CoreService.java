package com.syvero.network.common;

/**
 * Base of the services that send files to the cloud themselves (outside ToonServiceRxWrapper).
 */
public abstract class CoreService {
}
