package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Umeng share SDK's WeChat callback screen (wxapi.WXEntryActivity extends it): with no WeChat
 * SDK there is no answer to take, so it closes at once.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
