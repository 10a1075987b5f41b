/*
 * Signs one sign-data job in the background with a typed PIN. doInBackground passes the job ID,
 * data, policy and types from the UserGetSignDataResponse bean to SignDataUtil.signData and keeps
 * the signature. onPostExecute closes the wait dialog and clears the temporary flags. It then
 * either hands the signature back through CommonSigner.signDataBack or shows a toast. A failure
 * shows a dialog in which Retry reopens PIN entry and Back reports "E0001" to a caller that has a
 * request code.
 */
package cn.org.bjca.signet.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.core.SignDataUtil;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.CommonSigner;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class KeyBoardSignDataTask extends AsyncTask<Void, Void, Boolean> {
    private String mMsspID = "";
    private String mSignature;
    private String mErrMsg;
    private UserGetSignDataResponse signDataBean;
    private ProgressDialog progressDialog;
    private WebView contentWebView;
    private String mToken;
    private String mUserPin;
    private Activity activity;
    private int mIntentRequestCode;
    /**
     * Copied from the bean just before signing and later used to pick the retry screen.
     */
    private String mSignType;

    public KeyBoardSignDataTask() {
    }

    /**
     * The function name is not stored; the request code decides whether the result is returned to
     * a caller.
     */
    public KeyBoardSignDataTask(String msspID, WebView contentWebView, Activity activity, UserGetSignDataResponse bean, String mToken, int intentRequestCode, String pin, String functionName) {

        this.mMsspID = msspID;
        this.signDataBean = bean;
        this.contentWebView = contentWebView;
        this.mToken = mToken;
        this.mUserPin = pin;
        this.mIntentRequestCode = intentRequestCode;
        this.activity = activity;
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPreExecute() {
        super.onPreExecute();
        String onRunToast = "请稍候...";
        progressDialog = DialogUtils.showProcessDialog(activity, onRunToast);
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        boolean success = false;
        try {
            // An empty PIN returns false without signing, and the error dialog then shows this
            // message.
            if (StringUtils.isEmpty(mUserPin)) {
                // pin has not been entered
                mErrMsg = "请输入6-12位口令";
                success = false;
            } else {
                // Recorded before signing so that, even if signing throws, the retry can still
                // send an "AUTH" job to the confirm dialog.
                mSignType = signDataBean.getSignType();
                mSignature = SignDataUtil.signData(mMsspID, mToken, signDataBean.getAlgoPolicy(),
                        signDataBean.getSignDataJobID(), signDataBean.getData(), mUserPin, signDataBean.getDataType(), signDataBean.getSignType());
                success = true;
            }
        } catch (SignetException e) {
            // The exception message is shown as the dialog text; exceptions other than
            // SignetException are not caught here.
            mErrMsg = e.getMessage();
            success = false;
        }
        return success;
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        super.onPostExecute(success);
        DialogUtils.closeProcessDialog(progressDialog);

        if (success) {
            DeviceStore.setPlainInfo(activity, "KEY_NO_CERT_FLAG", "");
            DeviceStore.setPlainInfo(activity, "KEY_TMP_PIN","");
            // The signature goes back only when the job ID is non-empty and the request code is
            // not -1; for example, code -1 gives a toast even when a job ID exists.
            if(!StringUtils.isEmpty(signDataBean.getSignDataJobID()) && mIntentRequestCode != -1) {
                CommonSigner commonSigner = new CommonSigner(activity);
                commonSigner.signDataBack(mMsspID, mIntentRequestCode, signDataBean.getAlgoPolicy(), mSignature,
                        signDataBean.getSignType(), signDataBean.getSignDataJobID());
            } else {
                String onRunToast = "签名成功";
                Toast.makeText(activity, onRunToast, Toast.LENGTH_SHORT).show();
            }

        } else {
            String title = "提示";
            String msg = mErrMsg;
            String posBtnMsg = "重试";
            View.OnClickListener posListener = new View.OnClickListener() {
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ((LinearLayout)((LinearLayout)v.getParent()).getParent()).setVisibility(View.INVISIBLE);

                    // Before this, the button's grandparent LinearLayout is hidden, so the cast
                    // throws ClassCastException unless the button sits two LinearLayouts deep.
                    if("AUTH".equalsIgnoreCase(mSignType)) {
                        DialogUtils.showConfirmDlg(mMsspID, contentWebView, activity, signDataBean, mToken, mIntentRequestCode, "", null,null);
                    } else {
                        // The group ID is passed as an empty string, and the same bean is reused
                        // so the retry signs the same job.
                        KeyBoardUtils.showNumKeyBoard(null, mMsspID, contentWebView, activity, signDataBean, mToken, mIntentRequestCode, "userSignData", "", null, null);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            };
            String negBtnMsg = "返回";
            View.OnClickListener negListener = new View.OnClickListener() {
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if(mIntentRequestCode != -1) {
                        DialogUtils.closeSelectWindow();
                        CommonSigner commonSigner = new CommonSigner(activity);
                        // The job ID identifies which request the "E0001" result answers.
                        commonSigner.msspBack("", "", signDataBean.getSignDataJobID(), "E0001", mIntentRequestCode);
                    } else {
                        DialogUtils.closeSelectWindow();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            };
            DialogUtils.showMsg(activity, title, msg, posBtnMsg, posListener, negBtnMsg, negListener);
        }
    }
}
