package sdk.etc.com.etclibrary.c;

import org.json.JSONObject;

/*
 * Stand-in for the ETC door-lock library's packed class sdk.etc.com.etclibrary.c.ApiResponse (outside code):
 * the lock cloud's answer, code, message and data.
 */

/** An answer of the lock cloud. */
public class ApiResponse {

    public int code;
    public String message;
    public JSONObject data;

    public ApiResponse(int code, String message, JSONObject data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
