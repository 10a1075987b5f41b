/*
 * Called once per page request; ToongineActivity turns the object into the page's callback script.
 */
package com.syvero.toongine.aewebview.jsbridge;

import com.syvero.toongine.aewebview.bean.CallbackObj;

/**
 * Hands a native module's answer back to the page call it belongs to.
 */
public interface ICallBackFunction {

    void onCallBack(CallbackObj obj);
}
