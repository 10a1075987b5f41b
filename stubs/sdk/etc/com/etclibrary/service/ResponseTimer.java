package sdk.etc.com.etclibrary.service;

import android.os.CountDownTimer;

import sdk.etc.com.etclibrary.admin.ETError;
import sdk.etc.com.etclibrary.util.ErrorCodes;
import sdk.etc.com.etclibrary.util.LockManager;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.service.ResponseTimer (outside code): the
 * wait for a lock's answer in ETOneOptionsService; when it runs out with no answer, the link is dropped and 507 told.
 */

/** Wait for a lock's answer. */
class ResponseTimer extends CountDownTimer {

    private final ETOneOptionsService service;

    ResponseTimer(ETOneOptionsService service, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.service = service;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (service.waitRes) {
            service.waitRes = false;
            service.bleManager.disconnect();
            LockManager.reportError(ETError.ETErrorBTTimeOut, ErrorCodes.NO_REPLY, service.context);
        }
    }
}
