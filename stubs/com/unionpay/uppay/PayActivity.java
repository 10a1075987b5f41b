/*
 * STAND-IN for the UnionPay plug-in's pay screen (a payment service, not the vendor's code): it pays
 * nothing and at once hands back UPPayAssistEx's answer ("cancel" unless a test set another) as the
 * result intent's "pay_result".
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

/**
 * Stand-in UnionPay pay screen.
 */
public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", UPPayAssistEx.answer());
        setResult(RESULT_OK, result);
        finish();
    }
}
