package sdk.etc.com.etclibrary.service;

import android.os.CountDownTimer;

import sdk.etc.com.etclibrary.admin.ETError;
import sdk.etc.com.etclibrary.d.ErrorCodes;
import sdk.etc.com.etclibrary.d.LockManager;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.service.ResponseTimer2 (outside code): the
 * wait for a lock's answer in ETOptionsService; when it runs out with no answer, the link is dropped and 507 told.
 */

/** Wait for a lock's answer. */
class ResponseTimer2 extends CountDownTimer {

    private final ETOptionsService service;

    ResponseTimer2(ETOptionsService service, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.service = service;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (service.awaitingResponse) {
            service.awaitingResponse = false;
            service.bleHelper.disconnect();
            LockManager.notifyResult(ETError.ETErrorBTTimeOut, ErrorCodes.NO_REPLY, service.context);
        }
    }
}
