package com.syvero.toon.common.base;

/**
 * Base of the screens that lay out their own fragments with setContentView (no title bar of the base's): the
 * loading dialog and permissions of {@link BaseActivity}.
 */
public class BaseSimpleFragmentActivity extends BaseActivity {
}
