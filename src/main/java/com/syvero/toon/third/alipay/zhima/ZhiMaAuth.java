/*
 * Sends the user to a given web page inside the Alipay app when some installed app handles the
 * alipays scheme, and otherwise asks in a dialog whether to get Alipay, opening the Alipay mobile
 * site on yes. doVerify checks with hasApplication on every call, so installing or removing the
 * app between calls changes which branch runs.
 */
package com.syvero.toon.third.alipay.zhima;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.syvero.toon.core.utils.AppContextUtils;

import java.net.URLEncoder;
import java.util.List;

public class ZhiMaAuth {

    /**
     * 如果有支付宝,就在支付宝内打开认证页面,如果没有支付宝则提示下载支付宝
     */
    public void doVerify(final Context context, String url) {
        if (hasApplication()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The page URL is percent-encoded so that its own query characters stay inside the url
            // parameter rather than being read as more parameters of the alipays link.
            String alipasPath = "alipays://platformapi/startapp?appId=20000067&url="
                    + URLEncoder.encode(url);
            intent.setData(Uri.parse(alipasPath));
            context.startActivity(intent);
        } else {
            new AlertDialog.Builder(context).setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://m.alipay.com"));
                            context.startActivity(intent);
                        }
                    })
                    .setNegativeButton("算了", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    private boolean hasApplication() {
        PackageManager manager = AppContextUtils.getPackageManager(AppContextUtils.getAppContext());
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = null;
        if (manager != null) {
            list = manager.queryIntentActivities(action,
                    PackageManager.GET_RESOLVED_FILTER);
        }
        // The check passes only when a package manager is available and at least one activity
        // resolves a bare alipays intent; a null manager counts as no app.
        return list != null && list.size() > 0;
    }

}
