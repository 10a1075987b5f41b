/*
 * Signs a document, given by its ID, in the background with a typed PIN. The constructor reads the
 * access token and signature image from DeviceStore under keys built from the MSSP ID, and
 * doInBackground passes them to SignDataUtil.signDocu. On success, onPostExecute reads the stored
 * entry under "RSA_SIGN_CERT" plus the ID and reports "0000" with request code 1009 through
 * msspBack. On failure, a dialog offers Cancel, which reports "E0006", and Retry, which reopens
 * the PIN keyboard unless the message names a frozen or locked account.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.core.SignDataUtil;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.CommonSigner;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class KeyBoardSignDocuTask extends AsyncTask<Void, Void, Boolean> {
    private String mToken = null;
    private String mSignImg = "";
    private String mMsspID = "";
    private String mDocuId;
    private String mError;
    private Activity activity = null;
    private String mUserPin;
    private String mSignResult;
    private WebView webView;
    private String mFunction;
    private ProgressDialog mProgressDialog;

    public KeyBoardSignDocuTask() {
    }

    public KeyBoardSignDocuTask(String msspID, Activity activity, String docuId, String pin, WebView webView, String functionName) {

        this.mMsspID = msspID;
        this.mDocuId = docuId;
        this.mUserPin = pin;
        this.activity = activity;
        this.webView = webView;
        this.mFunction = functionName;
        // Both values are read on the calling thread when the task is built, each from a key made
        // of a fixed prefix plus the MSSP ID.
        this.mToken = DeviceStore.getCipherInfo(activity, "KEY_ACCESS_TOKEN" + msspID);
        this.mSignImg = DeviceStore.getCipherInfo(activity, "KEY_SIGN_IMAGE" + msspID);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is kept in a field so that onPostExecute can close it.
        mProgressDialog = DialogUtils.showProcessDialog(activity, "签名中...");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean success = false;
        try {
            // An empty PIN skips signing and returns false, so the dialog shows this prompt.
            if (StringUtils.isEmpty(mUserPin)) {
                // pin has not been entered
                mError = "请输入6-12位PIN码";
                success = false;
            } else {
                mSignResult = SignDataUtil.signDocu(mMsspID, mDocuId, mUserPin, mToken, mSignImg);
                success = true;
            }
        } catch (SignetException e) {
            // The exception message is shown in the dialog and is checked below for the frozen or
            // locked wording.
            mError = e.getMessage();
            success = false;
        }
        return success;
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        super.onPostExecute(success);
        DialogUtils.closeProcessDialog(mProgressDialog);
        if (success) {
            String certSN = DeviceStore.getCipherInfo(activity, "RSA_SIGN_CERT" + mMsspID);
            CommonSigner commonSigner = new CommonSigner(activity);
            // The success report uses the fixed request code 1009 with the document ID, and the
            // stored entry goes in as the second argument.
            commonSigner.msspBack("", certSN, mDocuId, "0000", 1009);
        } else {
            String title = "提示";
            String msg = mError;
            String posBtnMsg = "重试";
            View.OnClickListener posListener = new View.OnClickListener() {
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    DialogUtils.closeSelectWindow();
                    // The token is read from DeviceStore again at click time, under the same key
                    // the constructor used.
                    KeyBoardUtils.showNumKeyBoard(null, mMsspID, webView, activity, null, DeviceStore.getCipherInfo(activity, "KEY_ACCESS_TOKEN" + mMsspID), 1009, mFunction, "", null, null);
                    NBSActionInstrumentation.onClickEventExit();
                }
            };
            String negBtnMsg = "取消";
            View.OnClickListener negListener = new View.OnClickListener() {
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    DialogUtils.closeSelectWindow();
                    CommonSigner commonSigner = new CommonSigner(activity);
                    commonSigner.msspBack("", "", mDocuId, "E0006", 1009);
                    NBSActionInstrumentation.onClickEventExit();
                }
            };
            // a frozen or locked account gets no retry button
            if (msg.contains("冻结") || msg.contains("锁定")) {
                // The single-button form leaves only Cancel, so the user can only report "E0006"
                // back.
                DialogUtils.showMsg(activity, title, msg, negBtnMsg, negListener);
            } else {
                DialogUtils.showMsg(activity, title, msg, posBtnMsg, posListener, negBtnMsg, negListener);
            }
        }
    }
}
