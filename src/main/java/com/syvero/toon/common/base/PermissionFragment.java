package com.syvero.toon.common.base;

/**
 * A fragment that asks for runtime permissions itself: requestPermissions(String...), answered through
 * onPermissionGranted / onPermissionDenied (the asking is {@link BaseFragment}'s).
 */
public abstract class PermissionFragment extends BaseFragment {
}
