/*
 * Implemented by MainProvider; index is a tab position as MainFunctionActivity.switchTab takes it.
 */
package com.syvero.toon.business.main.contract;

import android.content.Context;

/**
 * What other modules may ask of the main screen: open it on one of its tabs.
 */
public interface IMainProvider {

    void openMainActivity(Context context, int index, String feedId, String cardType);

    void openMainActivityFromMenu(Context context, int index);
}
