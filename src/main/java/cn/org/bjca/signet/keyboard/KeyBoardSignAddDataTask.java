/*
 * Finishes signing a group of sign data in the background once a PIN has been typed. onPreExecute
 * shows a wait dialog, and doInBackground passes the bean's data, types and policy, the MSSP ID,
 * PIN, group ID and token to SignDataUtil.signDataFinish. onPostExecute then closes the dialog and
 * either reports success or shows an error dialog. Fields written on the worker thread (response,
 * mErrMsg, mSignType) are read in onPostExecute, which AsyncTask runs only after doInBackground
 * returns. Retry reopens the PIN keyboard with the same arguments; Back sends error code "E0001"
 * through CommonSigner when the request code is not -1.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.core.SignDataUtil;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.CommonSigner;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class KeyBoardSignAddDataTask extends AsyncTask<Void, Void, Boolean> {
    private String mToken = null;
    private String mErrMsg;
    private AddSignDataJobResponse mSignAddDataBean;
    private Activity activity = null;
    private ProgressDialog mProgressDialog;
    private String mUserPin;
    private String msspID;
    /**
     * The values -1 and 1050 choose the success and retry paths in onPostExecute.
     */
    private int mIntentRequestCode;
    private WebView contentWebView;
    private List<SignDataInfos> response;
    /**
     * Assigned only in doInBackground, and only when the request code is 1050.
     */
    private String mSignType;
    private String signDataGroupId;

    public KeyBoardSignAddDataTask() {
    }

    /**
     * The bean supplies the sign data, data type, algorithm policy and sign type that are passed
     * to signing.
     */
    public KeyBoardSignAddDataTask(Activity activity, String pin, String msspID, String mToken, String functionName, AddSignDataJobResponse bean, WebView contentWebView,int intentRequestCode,String signDataGroupId) {
        this.mToken = mToken;
        this.mSignAddDataBean = bean;
        this.activity = activity;
        this.mUserPin = pin;
        this.msspID = msspID;
        this.contentWebView = contentWebView;
        this.mIntentRequestCode = intentRequestCode;
        this.signDataGroupId = signDataGroupId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        String onRunToast = "请稍候...";
        // The dialog handle is kept so that onPostExecute can close it on both outcomes.
        mProgressDialog = DialogUtils.showProcessDialog(activity, onRunToast);
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        boolean success = false;

        try {

            // An empty PIN skips signing and returns false, which leads to the error dialog with
            // this message.
            if (StringUtils.isEmpty(mUserPin)) {
                // pin has not been entered
                mErrMsg = "请输入6-12位口令";
                success = false;
            } else {

                if(mIntentRequestCode == 1050) {
                    mSignType = "SIGN";
                }

                // Runs on the worker thread; the returned list is kept for signDataBackForM2 in
                // onPostExecute.
                response = SignDataUtil.signDataFinish(
                        mSignAddDataBean.getSignDataInfos(),
                        msspID,
                        mSignAddDataBean.getDataType(),
                        mSignAddDataBean.getAlgoPolicy(),
                        mSignAddDataBean.getSignType(),
                        mUserPin,
                        signDataGroupId,
                        mToken
                );
                success = true;
            }
        } catch (SignetException e) {
            mErrMsg = e.getMessage();

        }
        return success;
    }

    @Override
    protected void onPostExecute(final Boolean success) {

        super.onPostExecute(success);
        DialogUtils.closeProcessDialog(mProgressDialog);

        if (success) {
            // After a success, the stored no-cert flag and temporary PIN are overwritten with
            // empty strings.
            DeviceStore.setPlainInfo(activity, "KEY_NO_CERT_FLAG", "");
            DeviceStore.setPlainInfo(activity, "KEY_TMP_PIN", "");
            // With a group ID, code -1 shows a toast, 1050 shows nothing, and any other code, for
            // example 1001, returns the result list through signDataBackForM2. Without a group ID,
            // a toast appears unless the code is 1050.
            if(!StringUtils.isEmpty(signDataGroupId)) {
                if(mIntentRequestCode == -1 || mIntentRequestCode == 1050) {
                    if(mIntentRequestCode!= 1050){
                        String onRunToast = "签名成功";
                        Toast.makeText(activity, onRunToast, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    new CommonSigner(activity).signDataBackForM2(msspID,mIntentRequestCode,mSignAddDataBean.getAlgoPolicy(),response,mSignAddDataBean.getSignType(),signDataGroupId);
                }
            } else {
                if(mIntentRequestCode != 1050) {
                    String onRunToast = "签名成功";
                    Toast.makeText(activity, onRunToast, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            String title = "提示";
            String msg = mErrMsg;
            String posBtnMsg = "重试";
            View.OnClickListener posListener = new View.OnClickListener() {
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    DialogUtils.closeSelectWindow();
                    // The retry target follows the task's own state: the confirm dialog for
                    // "AUTH", or the keyboard with "userSignDataFinish" for 1050 and
                    // "userSignData" otherwise.
                    if("AUTH".equalsIgnoreCase(mSignType)) {
                        DialogUtils.showConfirmDlg(msspID, contentWebView, activity, null, mToken, mIntentRequestCode, signDataGroupId, null, mSignAddDataBean);
                    } else if (mIntentRequestCode == 1050){
                        KeyBoardUtils.showNumKeyBoard(null, msspID, contentWebView, activity, null, mToken, mIntentRequestCode, "userSignDataFinish", signDataGroupId, null, mSignAddDataBean);
                    } else {
                        KeyBoardUtils.showNumKeyBoard(null, msspID, contentWebView, activity, null, mToken, mIntentRequestCode, "userSignData", signDataGroupId, null, mSignAddDataBean);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            };
            String negBtnMsg = "返回";
            View.OnClickListener negListener = new View.OnClickListener() {
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Only a caller that gave a request code other than -1 is told about the
                    // cancel; in both cases the window closes.
                    if(mIntentRequestCode != -1) {
                        DialogUtils.closeSelectWindow();
                        CommonSigner commonSigner = new CommonSigner(activity);
                        commonSigner.msspBack("", "", signDataGroupId, "E0001", mIntentRequestCode);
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
