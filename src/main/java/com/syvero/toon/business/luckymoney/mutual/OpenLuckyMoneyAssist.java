/*
 * Starts the lucky-money screens: the send screen picked by packet type, the received and sent
 * list, and the detail of one packet. Every method casts the passed Context to Activity, so
 * callers must pass an Activity or the cast throws ClassCastException. The class holds no state
 * apart from its single shared instance.
 */
package com.syvero.toon.business.luckymoney.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.luckymoney.bean.TNPRedPacketParam;
import com.syvero.toon.business.luckymoney.view.LuckyMoneyReceiveAndSendDetailActivity;
import com.syvero.toon.business.luckymoney.view.LuckyMoneyReceiveAndSendListActivity;
import com.syvero.toon.business.luckymoney.view.LuckyMoneySendGroupRedPacketActivity;
import com.syvero.toon.business.luckymoney.view.LuckyMoneySendSingleRedPacketActivity;

public class OpenLuckyMoneyAssist {
    private static OpenLuckyMoneyAssist mInstance;

    /**
     * Returns the stored instance, creating it when the field is still null.
     */
    public static OpenLuckyMoneyAssist getInstance() {
        if (mInstance == null) {
            synchronized (OpenLuckyMoneyAssist.class) {
                mInstance = new OpenLuckyMoneyAssist();
            }
        }
        return mInstance;
    }

    /**
     * 跳转到红包发送Activity
     * @param mContext
     * @param params
     * @param requestCode
     */
    public void openLuckyMoneySendRedPacketActivity(Context mContext,TNPRedPacketParam params, int requestCode){
        // Stays null when params is null or its packet type is neither "1" nor "2", and then no
        // screen is started.
        Intent intent = null;
        if (null != params) {
            // TextUtils.equals returns false for a null packet type, so a missing type falls
            // through both branches.
            if (TextUtils.equals("1",params.getPacketType())) {
                intent = new Intent(mContext, LuckyMoneySendSingleRedPacketActivity.class);
                intent.putExtra("TNPRedPacketParam",params);
            } else if(TextUtils.equals("2",params.getPacketType())){
                intent = new Intent(mContext, LuckyMoneySendGroupRedPacketActivity.class);
                intent.putExtra("TNPRedPacketParam",params);
            }
            if (intent != null) {
                ((Activity) mContext).startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Opens the list screen for a result, so the calling activity's onActivityResult gets back
     * requestCode.
     */
    public void openLuckMoneyReceiveAndSendListActivity(Context context, int requestCode){
        Intent intent = new Intent();
        intent.setClass(context, LuckyMoneyReceiveAndSendListActivity.class);
        ((Activity)context).startActivityForResult(intent,requestCode);
    }

    public void openLuckyMoneyReceiveAndSendDetailActivity(Context context, String redPacketId){
        Intent intent = new Intent();
        // This screen is started without a result, and the packet id travels under the
        // "redPacketId" extra key.
        intent.putExtra("redPacketId",redPacketId);
        intent.setClass(context, LuckyMoneyReceiveAndSendDetailActivity.class);
        ((Activity)context).startActivity(intent);
    }

}
