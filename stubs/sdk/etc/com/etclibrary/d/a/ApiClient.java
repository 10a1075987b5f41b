package sdk.etc.com.etclibrary.d.a;

import android.content.Context;

import java.util.Map;

import sdk.etc.com.etclibrary.admin.ETError;
import sdk.etc.com.etclibrary.b.ResponseHandler;
import sdk.etc.com.etclibrary.c.ApiResponse;

/*
 * Stand-in for the ETC door-lock library's packed class sdk.etc.com.etclibrary.d.a.ApiClient (outside code): the
 * client of the lock vendor's cloud (/openapi/...). That cloud is a vendor service not to be had, so every request
 * is answered at once with ETError.ETErrorNetworkUnavailable: nothing is sent and nothing is granted.
 */

/** Client of the lock vendor's cloud; the stand-in reaches none and says so. */
public class ApiClient {

    /** The message every request gets. */
    public static final String UNREACHABLE = "the door-lock service cannot be reached";

    public static void request(Context context, Map<String, String> params, ResponseHandler handler, String path,
                               ApiCallBack callBack) {
        callBack.onCallBack(String.valueOf(ETError.ETErrorNetworkUnavailable),
                new ApiResponse(ETError.ETErrorNetworkUnavailable, UNREACHABLE, null));
    }

    public static void post(Context context, Map<String, String> params, ResponseHandler handler, String path,
                            ApiCallBack callBack) {
        request(context, params, handler, path, callBack);
    }
}
