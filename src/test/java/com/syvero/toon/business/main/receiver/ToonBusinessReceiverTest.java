/*
 * Checks the manifest receiver for the QR-code action. A notice sent twice to the app's package
 * yields one QrCodeScanSuccessBean on RxBus, and a broadcast with no package posts nothing. The
 * subscription collects every bean posted while it lives.
 */
package com.syvero.toon.business.main.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.syvero.bjt.biz.virtualcard.bean.QrCodeScanSuccessBean;
import com.syvero.toon.common.base.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Subscription;
import rx.functions.Action1;

/**
 * A QR consumption notice, broadcast to the app's package as the message docker sends it, reaches the manifest's
 * receiver, which posts the scan result once per business number.
 */
@RunWith(RobolectricTestRunner.class)
public class ToonBusinessReceiverTest {

    /**
     * Robolectric delivers broadcasts to receivers on the main looper, so the looper is idled
     * after sending; without that the bean would not be posted yet.
     */
    private void send(Context context, String notice) {
        Intent it = new Intent(ToonBusinessReceiver.ACTION_QR_CODE);
        it.putExtra(ToonBusinessReceiver.NOTICE_FILTER_KEY, notice);
        it.setPackage(context.getPackageName());
        context.sendBroadcast(it);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void qrConsumptionIsPostedOncePerBusinessNumber() {
        Context context = RuntimeEnvironment.getApplication();
        final List<QrCodeScanSuccessBean> posted = new ArrayList<>();
        Subscription s = RxBus.getInstance().toObservable(QrCodeScanSuccessBean.class)
                .subscribe(new Action1<QrCodeScanSuccessBean>() {
                    @Override
                    public void call(QrCodeScanSuccessBean bean) {
                        posted.add(bean);
                    }
                });
        // The same bizNo B-1 is sent twice, and the size of 1 asserted below shows that the repeat
        // is not posted again.
        send(context, "{\"bizNo\":\"B-1\",\"cardId\":\"card-7\",\"status\":\"1\"}");
        send(context, "{\"bizNo\":\"B-1\",\"cardId\":\"card-7\",\"status\":\"1\"}");
        // a broadcast without the app's package is not the app's own: dropped
        Intent implicit = new Intent(ToonBusinessReceiver.ACTION_QR_CODE);
        implicit.putExtra(ToonBusinessReceiver.NOTICE_FILTER_KEY, "{\"bizNo\":\"B-2\",\"cardId\":\"card-8\"}");
        context.sendBroadcast(implicit);
        shadowOf(Looper.getMainLooper()).idle();
        // RxBus is reached through getInstance, so its subscribers outlive this test unless they
        // are removed here.
        s.unsubscribe();
        assertEquals(1, posted.size());
        assertEquals("card-7", posted.get(0).getCardId());
    }
}
