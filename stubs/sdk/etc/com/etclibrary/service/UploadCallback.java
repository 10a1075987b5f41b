package sdk.etc.com.etclibrary.service;

import org.json.JSONException;

import sdk.etc.com.etclibrary.c.ApiResponse;
import sdk.etc.com.etclibrary.d.DbHelper;
import sdk.etc.com.etclibrary.d.a.ApiCallBack;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.service.UploadCallback (outside code): the answer to
 * ETOptionsService's upload of one door opening. When the lock cloud took it, the openings kept before are sent too;
 * otherwise this one is kept (table locklognew) to be sent later.
 */

/** Answer to the upload of one door opening. */
class UploadCallback implements ApiCallBack {

    private final ETOptionsService service;
    private final String etid;
    private final int installtime;
    private final String devversion;
    private final String imei;
    private final String mac;

    UploadCallback(ETOptionsService service, String etid, int installtime, String devversion, String imei, String mac) {
        this.service = service;
        this.etid = etid;
        this.installtime = installtime;
        this.devversion = devversion;
        this.imei = imei;
        this.mac = mac;
    }

    @Override
    public void onCallBack(String resultCode, ApiResponse xml) {
        if (xml.code == 200) {
            try {
                service.uploadLockLogs();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            DbHelper.insert("locklognew", DbHelper.lockLog(installtime, service.lockInfo.getId(),
                    service.lockInfo.getLockgrantId(), etid, devversion, service.recordType, imei, mac), service.context);
        }
    }
}
