package com.syvero.toon.common.utils;

/**
 * The provider lookup under the name the MC screens use; it is PublicProviderUtils.
 */
public class MCPublicProviderUtils extends PublicProviderUtils {
}
