/*
 * Signs one piece of data with the user's PIN off the UI thread, then either confirms success or
 * hands the signature back to the caller. The constructor stores the request. onPreExecute shows a
 * progress dialog, doInBackground checks the PIN and calls SignDataUtil.signData, and
 * onPostExecute, which AsyncTask runs afterwards on the UI thread, reads the outcome from the
 * shared mSignature and mErrMsg fields. On failure a dialog offers two buttons: retry reopens a
 * PIN or confirm dialog chosen from the stored app policy, and return reports an error code back
 * through CommonSigner.
 */
package cn.org.bjca.signet.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.core.SignDataUtil;
import cn.org.bjca.signet.helper.bean.AppPolicy;
import cn.org.bjca.signet.helper.bean.CertPolicy;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.CommonSigner;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

@SuppressLint("NewApi")
public class SignDataTask extends AsyncTask<Void, Void, Boolean> {

	private String userMmspID;
	private WebView contentWebView;
	private Activity activity;
	private ProgressDialog progressDialog;
	private String mToken;
	private String mSignType;
	/**
	 * Set only when signing succeeds, and passed to signDataBack in onPostExecute.
	 */
	private String mSignature;
	private String mUserPin;
	/**
	 * Message for the failure dialog: either the empty-PIN prompt or the SignetException message.
	 */
	private String mErrMsg;
	private UserGetSignDataResponse signDataBean;
	/**
	 * A value of -1 means there is no caller to report to, so success only shows a toast and the
	 * return button only closes the dialog.
	 */
	private int mIntentRequestCode;

	public SignDataTask() {

	}

	public SignDataTask(String userMmspID, WebView mContentWebView,
			Activity activity, UserGetSignDataResponse signDataBean,
			String mToken, int intentRequestCode, String pin) {

		this.userMmspID = userMmspID;
		this.signDataBean = signDataBean;
		this.contentWebView = mContentWebView;
		this.mToken = mToken;
		this.mUserPin = pin;
		this.mIntentRequestCode = intentRequestCode;
		this.activity = activity;

	}

	@SuppressLint("NewApi")
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		String onRunToast = "请稍候...";

		progressDialog = DialogUtils.showProcessDialog(activity, onRunToast);

	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {

			// An empty PIN fails at once without calling the signer. Only emptiness is checked
			// here, not the 6-12 length named in the message.
			if (StringUtils.isEmpty(mUserPin)) {

				mErrMsg = "请输入6-12位口令";

				return false;

			}

			mSignType = signDataBean.getSignType();
			// Any SignetException from signing becomes a false result, and its message is kept for
			// the dialog.
			mSignature = SignDataUtil.signData(userMmspID, mToken,
					signDataBean.getAlgoPolicy(),
					signDataBean.getSignDataJobID(), signDataBean.getData(),
					mUserPin, signDataBean.getDataType(),
					signDataBean.getSignType());

			return true;
		} catch (SignetException e) {

			mErrMsg = e.getMessage();

			return false;
		}

	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		DialogUtils.closeProcessDialog(progressDialog);

		if (result) {

			// After a successful signature the KEY_NO_CERT_FLAG and KEY_TMP_PIN entries are
			// overwritten with empty values.
			DeviceStore.setPlainInfo(activity, "KEY_NO_CERT_FLAG", "");
			DeviceStore.setPlainInfo(activity, "KEY_TMP_PIN", "");
			// With no job ID, or with a request code of -1, the result stays local as a toast.
			// Otherwise signDataBack returns the signature with its job ID, algorithm policy and
			// sign type. For example, an empty job ID with code 1001 still gives only the toast.
			if (StringUtils.isEmpty(signDataBean.getSignDataJobID())
					|| mIntentRequestCode == -1) {

				String onRunToast = "签名成功";
				Toast.makeText(activity, onRunToast, Toast.LENGTH_SHORT).show();

			} else {
				CommonSigner signer = new CommonSigner(activity);
				signer.signDataBack(userMmspID, mIntentRequestCode,
						signDataBean.getAlgoPolicy(), mSignature,
						signDataBean.getSignType(),
						signDataBean.getSignDataJobID());
			}

		} else {
			DialogUtils.showMsg(activity, "提示", mErrMsg, "重试",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							NBSActionInstrumentation.onClickEventEnter(v, this);
							DialogUtils.closeSelectWindow();
							// Retry rebuilds the dialog from the APP_POLICY JSON in the cipher
							// store rather than rerunning this task, passing empty strings and
							// nulls for the remaining arguments.
							AppPolicy policy = JSONUtils.JSON2Object(
									DeviceStore.getCipherInfo(activity, "APP_POLICY"),
									AppPolicy.class);
							List<CertPolicy> certPolicys = policy.getCertPolicys();
							if (certPolicys.size() != 0) {
								// reopen the dialog required by each matching certificate policy
								for (CertPolicy certPolicy : certPolicys) {
									// A policy matches when the request's algorithm policy
									// contains the policy's one, or when the sign types are equal
									// ignoring case. USE_PIN opens the PIN sign dialog, NO_PIN
									// opens the confirm dialog, and any other value opens nothing.
									// If several policies match, each opens its own dialog.
									if (signDataBean.getAlgoPolicy().contains(
											certPolicy.getAlgoPolicy())
											|| signDataBean.getSignType()
													.equalsIgnoreCase(
															certPolicy
																	.getSignType())) {
										if (certPolicy
												.getUsePINPolicy()
												.equalsIgnoreCase(
														"USE_PIN")) {
											CommonSigner signer = new CommonSigner(
													activity);
											signer.showSignDialog(userMmspID,
													signDataBean, "",
													contentWebView, mToken,
													mIntentRequestCode, "",
													null, null);
										} else if (certPolicy
												.getUsePINPolicy()
												.equalsIgnoreCase(
														"NO_PIN")) {
											DialogUtils
													.showConfirmDlg(
															userMmspID,
															contentWebView,
															activity,
															signDataBean,
															mToken,
															mIntentRequestCode,
															"", null, null);
										}
									}
								}

							} else {
								// Without any cert policy the sign type decides: AUTH needs only a
								// confirm dialog, and every other type gets the PIN sign dialog.
								if (signDataBean.getSignType().equalsIgnoreCase("AUTH")) {
									DialogUtils.showConfirmDlg(userMmspID,
											contentWebView, activity,
											signDataBean, mToken,
											mIntentRequestCode, "", null, null);
								} else {
									CommonSigner signer = new CommonSigner(
											activity);
									signer.showSignDialog(userMmspID,
											signDataBean, "", contentWebView,
											mToken, mIntentRequestCode, "",
											null, null);
								}
							}
							NBSActionInstrumentation.onClickEventExit();

						}
					}, "返回", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							NBSActionInstrumentation.onClickEventEnter(v, this);
							// When there is a caller, return closes the dialog and reports error
							// code E0001 with the job ID to that request code.
							if (mIntentRequestCode == -1) {
								DialogUtils.closeSelectWindow();
							} else {
								DialogUtils.closeSelectWindow();
								CommonSigner signer = new CommonSigner(activity);
								signer.msspBack("", "", signDataBean.getSignDataJobID(), "E0001",
										mIntentRequestCode);
							}
							NBSActionInstrumentation.onClickEventExit();

						}
					});

		}
	}

}
