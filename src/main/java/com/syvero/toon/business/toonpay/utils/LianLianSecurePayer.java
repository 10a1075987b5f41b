/*
 * Runs the LianLian SDK's blocking pay call on a new thread and posts its answer text through the
 * caller's Handler, so the answer arrives on that handler's thread.
 */
package com.syvero.toon.business.toonpay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.yintong.llservice.PayService;

/**
 * Starts a LianLian payment: hands the signed order to the LianLian SDK's pay service on a thread of
 * its own (the pay service waits for the user's pay page) and sends its answer, the JSON text with
 * ret_code and ret_msg, to the caller's handler.
 */
public class LianLianSecurePayer {

    /**
     * Starts a payment of ORDER; its answer goes to HANDLER as a message WHAT whose obj is the
     * answer's JSON text. Returns whether the payment started.
     */
    public boolean pay(final String order, final Handler handler, final int what, Activity activity, boolean isTest) {
        // Without an order or a handler nothing starts and false is returned; true only means the
        // thread was started, not that the payment succeeded.
        if (order == null || handler == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = new PayService().pay(order);
                handler.sendMessage(Message.obtain(handler, what, answer));
            }
        }).start();
        return true;
    }
}
