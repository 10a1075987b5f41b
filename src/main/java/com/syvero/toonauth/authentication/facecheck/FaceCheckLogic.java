/*
 * Runs the face check for real-name authentication. startLivingCheck sends a user who has not
 * passed the basic check to NameIdCardAuthActivity; otherwise it opens the liveness screen with
 * this object as the callback. The library then calls either OnDefineFaceVerifyFailed or
 * OnDefineFaceVerifyResult with the best frame, which is Base64-encoded and sent to the audit
 * server with the stored personalId. Only a result code of "0" posts RefreshAuthStatueEvent on
 * RxBus; every other outcome shows a toast.
 */
package com.syvero.toonauth.authentication.facecheck;

import android.app.Activity;
import android.widget.Toast;

import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.model.AutoAuditModel;
import com.syvero.toon.business.authentication.utils.RealNameAuthUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.rxevent.RefreshAuthStatueEvent;
import com.syvero.toonauth.authentication.view.NameIdCardAuthActivity;

import cn.cloudwalk.libproject.Bulider;
import cn.cloudwalk.libproject.LiveStartActivity;
import cn.cloudwalk.libproject.callback.DefineRecognizeCallBack;
import cn.cloudwalk.libproject.util.Base64Util;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The face check of the Beijing real-name module: a user past the basic check runs the liveness
 * check, whose best frame is compared on the audit server; a user not past it starts with the name
 * and ID card (NameIdCardAuthActivity, face check after). A passed check tells the app
 * (RefreshAuthStatueEvent); a failed or not made one says so.
 */
public class FaceCheckLogic implements DefineRecognizeCallBack {

    private final Activity mActivity;
    /**
     * Fixed at construction, so a user who passes the basic check later needs a new FaceCheckLogic
     * to reach the liveness check.
     */
    private final boolean mIsPrimaryAuthed;

    public FaceCheckLogic(Activity activity, boolean isPrimaryAuthed) {
        mActivity = activity;
        mIsPrimaryAuthed = isPrimaryAuthed;
    }

    public void startLivingCheck() {
        if (!mIsPrimaryAuthed) {
            NameIdCardAuthActivity.startActivity(mActivity, 2, true);
            // Returning here means no liveness screen opens in this case.
            return;
        }
        new Bulider().setFaceVerify(this).startActivity(mActivity, LiveStartActivity.class);
    }

    @Override
    public void OnDefineFaceVerifyResult(byte[] bestface) {
        TNPUserNewAuditInfo info = RealNameAuthUtil.getInstance().readRealNameInfo();
        // Falls back to null when no real-name info is stored or it has no data; the request is
        // then sent without a personal id.
        String personalId = info != null && info.getData() != null ? info.getData().getPersonalId() : null;
        // The frame bytes travel as a Base64 string. The request runs on the io scheduler, and its
        // answer is handled on the main thread, where toasts can be shown.
        new AutoAuditModel().faceCheck(null, "2", "通付盾", personalId, Base64Util.encode(bestface), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if ("0".equals(result.getResultCode())) {
                        // Posted only when the result code is "0", so screens listening for it
                        // refresh only after a passed check.
                        RxBus.getInstance().send(new RefreshAuthStatueEvent());
                        Toast.makeText(mActivity, R.string.auth_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, R.string.face_check_failed, Toast.LENGTH_SHORT).show();
                    }
                }, e -> Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show());
    }

    @Override
    public void OnDefineFaceVerifyFailed() {
        Toast.makeText(mActivity, R.string.face_check_failed, Toast.LENGTH_SHORT).show();
    }
}
