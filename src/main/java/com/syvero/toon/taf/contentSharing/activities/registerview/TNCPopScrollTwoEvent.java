/*
 * Handles a tap on a second-row pop-up icon. For a non-empty list it closes the window with
 * success and the icon's label. For the "短信" label it also shows a long toast with that text.
 */
package com.syvero.toon.taf.contentSharing.activities.registerview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.syvero.toon.mwap.view.TNBWebView;

import java.util.List;

/**
 * 处理第二行图标的点击，点击短信时给出提示
 */
public class TNCPopScrollTwoEvent {
    public static void handleEvent(Context context, TNBWebView tnbWebView, TNCScrollViewAdapter adapter,
                                   TNCFunctionRegisterBean tncFunctionRegisterBean, int position, TNCOnCloseWindowListener listener) {
        List<TNCPopIconBean> list = adapter.getListData();
        if (list != null && list.size() > 0) {
            TNCPopIconBean bean = list.get(position);
            // Runs before the label check, so any tapped icon closes the window whatever its
            // label.
            listener.closeByStr(true, bean.iconText);
            if ("短信".equals(bean.iconText)) {
                Toast.makeText(context, "短信", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void handlerResult(Activity context, int requestCode, int resultCode, Intent data){
    }
}
