package sdk.etc.com.etclibrary.service;

import sdk.etc.com.etclibrary.c.ApiResponse;
import sdk.etc.com.etclibrary.d.DbHelper;
import sdk.etc.com.etclibrary.d.a.ApiCallBack;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.service.LogUploadCallback (outside code): the answer to
 * ETOptionsService's upload of the kept door openings; once the lock cloud took them, they are dropped.
 */

/** Answer to the upload of the kept door openings. */
class LogUploadCallback implements ApiCallBack {

    private final ETOptionsService service;

    LogUploadCallback(ETOptionsService service) {
        this.service = service;
    }

    @Override
    public void onCallBack(String resultCode, ApiResponse xml) {
        if (xml.code == 200) {
            DbHelper.clear("locklognew", service.context);
        }
    }
}
