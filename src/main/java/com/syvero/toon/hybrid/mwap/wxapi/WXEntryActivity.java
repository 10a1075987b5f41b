package com.syvero.toon.hybrid.mwap.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/*
    微信sdk回调：在包名目录下的 wxapi 包中，WXEntryActivity 继承 WXCallbackActivity
*/
public class WXEntryActivity extends WXCallbackActivity {
}
