/*
 * Logs a user in by msspID without a PIN, then resumes the operation that needed the login.
 * doInBackground posts the stored app ID, the msspID and device info to m2/userlogin. On errCode
 * "0", onPostExecute stores the returned token, user name and sign image per msspID and calls the
 * MSSPMainActivity method matching intentRequestCode. On failure the server's message is shown,
 * and closing it reports E0006 to the caller.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.protocol.UserAutoLoginRequest;
import cn.org.bjca.signet.helper.protocol.UserAutoLoginResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.main.CommonSigner;
import cn.org.bjca.signet.main.MSSPMainActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class UserAutoLoginTask extends AsyncTask<Void, Void, Boolean> {

	private String msspID;
	private String errMsg;
	private Context context;
	private ProgressDialog progressDialog;
	private UserAutoLoginRequest request;
	private UserAutoLoginResponse response;
	private int intentRequestCode;

	/**
	 * Private, so the task is built only with its context, msspID and request code.
	 */
	private UserAutoLoginTask() {

	}

	public UserAutoLoginTask(Context context, String msspID,
			int intentRequestCode) {

		this.context = context;
		this.msspID = msspID;
		this.intentRequestCode = intentRequestCode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		String onRunToast = "请稍候...";

		progressDialog = DialogUtils.showProcessDialog(context, onRunToast);

	}

	@Override
	protected Boolean doInBackground(Void... params) {
		request = new UserAutoLoginRequest();
		request.setAppId(DeviceStore.getCipherInfo(context, "KEY_APP_ID"));
		request.setMsspID(msspID);
		request.setDeviceInfo(AndroidUtils.getDeviceInfo(context));
		response = HTTPUtils.postRequest("m2/userlogin",
				JSONUtils.Object2JSON(request), UserAutoLoginResponse.class);

		// Only errCode "0" is success. The fields onPostExecute reads later come from this same
		// response object.
		if (!response.getErrCode().equalsIgnoreCase("0")) {

			errMsg = response.getErrMsg();
			return false;
		}

		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		DialogUtils.closeProcessDialog(progressDialog);
		if (result) {
			// The token and sign image are keyed by KEY_ACCESS_TOKEN and KEY_SIGN_IMAGE plus the
			// msspID, which the document signing and seal update tasks read back.
			DeviceStore.setCipherInfo(context, "KEY_MSSP_ID", msspID);
			DeviceStore.setCipherInfo(context, "KEY_ACCESS_TOKEN" + msspID,
					response.getAccessToken());
			DeviceStore.setCipherInfo(context, "KEY_USER_NAME" + msspID,
					response.getUserName());
			DeviceStore
					.setCipherInfo(context, "KEY_SIGN_IMAGE" + msspID,
							response.getSignImage());

			// Each code names the action to resume: 1001, 1002 and 1035 sign a group, 1009 and
			// 1042 sign a document, and any unlisted code goes to certFinishResult, so 3000
			// becomes certFinishResult(3000). Every branch casts, so the context must be an
			// MSSPMainActivity.
			switch (intentRequestCode) {
			case 1001:
				((MSSPMainActivity) context).signGroup();
				break;
			case 1002:
				((MSSPMainActivity) context).signGroup();
				break;
			case 1009:
				((MSSPMainActivity) context).signDocu();
				break;
			case 1010:
				((MSSPMainActivity) context).revertScreen();
				break;
			case 1013:
				((MSSPMainActivity) context).capSignImage();
				break;
			case 1035:
				((MSSPMainActivity) context).signGroup();
				break;
			case 1036:
				((MSSPMainActivity) context).addSign();
				break;
			case 1042:
				((MSSPMainActivity) context).signDocu();
				break;
			case 2001:
				((MSSPMainActivity) context).reqReport();
				break;
			case 1050:
				((MSSPMainActivity) context).reqOfflineCert();
				break;
			default:
				((MSSPMainActivity) context)
						.certFinishResult(intentRequestCode);
				break;
			}

		} else {

			View.OnClickListener posBtnListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);

					DialogUtils.closeTipWindow();
					CommonSigner signer = new CommonSigner(context);
					// Closing after a failed login reports E0006 with an empty signature,
					// certificate and ID, the same code SignDocuTask sends on cancel.
					signer.msspBack("", "", "", "E0006",
							intentRequestCode);
					NBSActionInstrumentation.onClickEventExit();

				}
			};

			DialogUtils.showMsg((Activity) context, "提示", errMsg, "关闭",
					posBtnListener);

		}
		super.onPostExecute(result);
	}

}
