/*
 * Signs a stored document with the user's PIN off the UI thread and reports the result to the
 * caller through CommonSigner.msspBack. The access token is read from the cipher store when the
 * task is built. doInBackground calls SignDataUtil.signDocu with that token and the seal image.
 * onPostExecute then either sends the signature with the stored RSA signing certificate or shows
 * an error dialog. From that dialog, retry reopens the document sign dialog and cancel reports
 * E0006.
 */
package cn.org.bjca.signet.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

@SuppressLint("NewApi")
public class SignDocuTask extends AsyncTask<Void, Void, Boolean> {

	private String msspID;
	private Context context = null;
	private String mToken = null;
	private String mError;
	private String mDocuId;
	private String mSignResult;
	private WebView webView;
	private String mUserPin;
	private ProgressDialog mProgressDialog;
	private int requestCode;
	private String mSignImg = "";

	public SignDocuTask() {

	}

	public SignDocuTask(String msspID, Context context, String docuId,
			String userPin, WebView webView, String sealImg, int requestCode) {

		this.msspID = msspID;
		this.mDocuId = docuId;
		this.mUserPin = userPin;
		this.context = context;
		this.webView = webView;
		this.mSignImg = sealImg;
		this.requestCode = requestCode;
		// The token is fetched once here, under KEY_ACCESS_TOKEN plus the msspID, which is the key
		// UserAutoLoginTask writes. A token stored after construction is therefore not seen by
		// this task.
		mToken = DeviceStore.getCipherInfo(context, "KEY_ACCESS_TOKEN"
				+ msspID);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		String onRunToast = "签名中...";

		mProgressDialog = DialogUtils.showProcessDialog(context, onRunToast);

	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {

			// An empty PIN fails before signing. The SignetException branch likewise turns signing
			// errors into a message for onPostExecute.
			if (StringUtils.isEmpty(mUserPin)) {

				mError = "请输入6-12位口令";

				return false;

			}
			mSignResult = SignDataUtil.signDocu(msspID, mDocuId, mUserPin,
					mToken, mSignImg);

			return true;
		} catch (SignetException e) {

			mError = e.getMessage();

			return false;
		}

	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		DialogUtils.closeProcessDialog(mProgressDialog);

		if (result) {
			// The signing certificate is read per msspID from the cipher store and sent alongside
			// the signature and document ID.
			String signCert = DeviceStore.getCipherInfo(context,
					"RSA_SIGN_CERT" + msspID);

			CommonSigner signer = new CommonSigner(context);
			// The result goes back with code 0000 and the requestCode this task was given.
			signer.msspBack(mSignResult, signCert, mDocuId,
					"0000", requestCode);
		} else {

			String title = "提示";
			String msg = mError;
			String posBtnMsg = "重试";
			View.OnClickListener posListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					DialogUtils.closeSelectWindow();
					CommonSigner signer = new CommonSigner(context);
					signer.showSignDocuDialog(msspID, mDocuId, webView,
							mSignImg,
							requestCode);
					NBSActionInstrumentation.onClickEventExit();
				}
			};
			String negBtnMsg = "取消";
			View.OnClickListener negListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					DialogUtils.closeSelectWindow();
					CommonSigner signer = new CommonSigner(context);
					signer.msspBack("", "", "", "E0006",
							requestCode);
					NBSActionInstrumentation.onClickEventExit();

				}
			};

			// a frozen or locked account cannot retry, so only cancel is offered
			if (msg.contains("冻结") || msg.contains("锁定")) {

				// Both dialog calls cast the context, so this task needs an Activity as its
				// context.
				DialogUtils.showMsg((Activity) context, title, msg,
						negBtnMsg, negListener);
			} else {

				DialogUtils.showMsg((Activity) context, title, msg, posBtnMsg,
						posListener, negBtnMsg, negListener);
			}

		}

	}

}
