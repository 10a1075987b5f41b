package com.syvero.toon.common.base;

/**
 * The single-fragment screen under the name the settings module opens it by; the hosting is
 * {@link com.syvero.toon.common.ui.view.SingleFragmentActivity}'s.
 */
public class SingleFragmentActivity extends com.syvero.toon.common.ui.view.SingleFragmentActivity {
}
