package sdk.etc.com.etclibrary.service;

import sdk.etc.com.etclibrary.c.ApiResponse;
import sdk.etc.com.etclibrary.d.DbHelper;
import sdk.etc.com.etclibrary.d.a.ApiCallBack;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.service.LockLogUploadCallback (outside code): the answer to
 * ETOneOptionsService's upload of the kept door openings; once the lock cloud took them, they are dropped.
 */

/** Answer to the upload of the kept door openings. */
class LockLogUploadCallback implements ApiCallBack {

    private final ETOneOptionsService service;

    LockLogUploadCallback(ETOneOptionsService service) {
        this.service = service;
    }

    @Override
    public void onCallBack(String resultCode, ApiResponse xml) {
        if (xml.code == 200) {
            DbHelper.clear("locklognew", service.context);
        }
    }
}
