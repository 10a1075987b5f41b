/*
 * An immutable answer that modules build and that becomes the JSON object the page's callback
 * receives.
 */
package com.syvero.toongine.aewebview.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer a native module gives a page's call: a code (0 success, -1 failure), a message and the data.
 */
public class CallbackObj {

    public final int code;
    public final String msg;
    public final Object data;

    public CallbackObj(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /** As the page reads it: {"code":..,"msg":..,"data":..}. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            // JSONObject.put drops a key given a Java null, so null data is written as
            // JSONObject.NULL to keep the key; a null msg is left out.
            json.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            // keys are fixed and values plain: cannot happen
        }
        return json;
    }
}
