/*
 * Runnable bound to a LoginActivity that resets both skin resource caches, deletes the skin folder
 * on external storage when a preference flag asks for it, and then reads the title text color.
 */
package com.syvero.user.login.view;

import android.os.Environment;

import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.skin.SkinResourcesManager;
import com.syvero.toon.common.utils.skin.SkinResouresLoad;

class ClearThemeRunnable implements Runnable {
    final LoginActivity activity;

    ClearThemeRunnable(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        //影响了应用皮肤主题
        SkinResourcesManager.clean();
        SkinResouresLoad.clean();
        if(SharedPreferencesUtil.getInstance().isDeleteOldTheme()) {
            FileUtils.deleteAllFiles(Environment.getExternalStorageDirectory().getPath() + "/toon/skin");
            // Clearing the flag after the deletion limits the folder removal to one run until the
            // flag is set again.
            SharedPreferencesUtil.getInstance().setDeleteOldTheme(false);
        }
        ThemeUtil.getTitleTxtColor();
    }
}
