/*
 * Shows version update prompts. update offers an optional dialog whose confirm button opens the
 * download URL in an in-app web page through IAppProvider. forceUpdate shows a dialog that cannot
 * be cancelled by touch or key; it either opens the URL in an external browser or finishes the
 * activity. Both check the URL with isDownloadUrl first and show a toast when it fails.
 */
package com.syvero.toon.user.setting.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.syvero.toon.R;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.dialog.DialogViewsTypeAsk;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;

public class VersionUpdateUtils {

    private static boolean isDownloadUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("https://") || url.startsWith("http://"));
    }

    /**
     * The context is cast to Activity when confirm is pressed, so it must be an Activity.
     */
    public static  void update(final String update_url, final Context context) {
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(context,
                context.getString(R.string.version_update_title),
                context.getString(R.string.cancel),
                context.getString(R.string.version_update_btn_confirm),
                new DialogViewListener() {
                    @Override
                    public void btnLeftCancel() {
                    }

                    @Override
                    public void btnRightConfirm() {
                        //打开内部浏览器下载
                        if (isDownloadUrl(update_url)) {
                            // If no IAppProvider is registered, confirming does nothing.
                            IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
                            if (appProvider != null) {
                                appProvider.openCommonWeb((Activity) context,update_url,null,"Toon官方下载","",0);
                            }
                        }else{
                            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), "下载地址异常，请稍后重试");
                        }
                    }
                });
    }

    public static  void forceUpdate(final String update_url, final Activity activity) {
        DialogViewsTypeAsk dialog  = new DialogViewsTypeAsk(activity, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
                if (isDownloadUrl(update_url)) {//外部浏览器打开
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // FLAG_ACTIVITY_NEW_TASK starts the browser in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(update_url));
                    activity.startActivity(intent);
                    new Thread() {
                            @Override
                            public void run() {
                            SystemClock.sleep(500);
                            activity.finish();
                        }
                    }.run();

                }else{
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), "下载地址异常，请稍后重试");
                    // With an unusable URL the activity is finished anyway, so the user cannot
                    // continue without updating.
                    activity.finish();
                }

            }

            @Override
            public void doCancel() {
            }
        }, false);
        dialog.setTitleText("发现新版本，需要更新后才能使用");
        dialog.setConfirm("马上升级");
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Every key is consumed by returning true: back dismisses the dialog and finishes
                // the activity, and all other keys are ignored.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dialog.dismiss();
                        activity.finish();
                        return true;
                    default:
                        return true;
                }
            }
        });
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
