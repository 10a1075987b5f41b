/*
 * Handles the QR-scan broadcast. It reads a NoticeMessageBean from the "notice_data" extra, parses
 * its JSON content into a QrCodeScanSuccessBean with Gson, and posts the result on the RxBus for
 * any subscribers.
 */
package com.syvero.toonlib.business.homepageround.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.base.RxBus;
import com.syvero.bjt.biz.virtualcard.bean.QrCodeScanSuccessBean;
import com.solvotec.im.process.notice.NoticeMessageBean;

import java.lang.reflect.Type;

/**
 * 二维码扫描成功广播
 */

public class QrCodeBroadCastReceier extends BroadcastReceiver {
    public static final String ACTION_QR_CODE = "syvero.intent.action.qrCodeAction";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // An intent with any other action, with no bean, or with null content is dropped
            // without sending anything.
            if (ACTION_QR_CODE.equals(action)) {
                NoticeMessageBean messageBean = (NoticeMessageBean) intent.getSerializableExtra("notice_data");
                if (messageBean != null && messageBean.getContent() != null) {
                    Gson gson = new Gson();
                    String data = messageBean.getContent();
                    // A TypeToken supplies the target Type; for this non-generic bean it is
                    // equivalent to passing the class itself.
                    Type type = new TypeToken<QrCodeScanSuccessBean>() {
                    }.getType();
                    QrCodeScanSuccessBean qrCodeContent = gson.fromJson(data, type);
                    RxBus.getInstance().send(qrCodeContent);
                }
            }
        }
    }


}
