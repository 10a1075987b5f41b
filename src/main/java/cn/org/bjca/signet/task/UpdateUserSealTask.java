/*
 * Uploads a new personal seal image for one msspID and, once the server accepts it, stores it
 * locally and reports code 0000 through CommonSigner.setSignBack. doInBackground builds the
 * request with the stored access token and posts it to m/updatepersonalseal. onPostExecute then
 * either saves the image or shows the server's error with a close button that reports nothing
 * back.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.protocol.UpdateUserSealRequest;
import cn.org.bjca.signet.helper.protocol.UpdateUserSealResponse;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.main.CommonSigner;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class UpdateUserSealTask extends AsyncTask<Void, Void, Boolean> {

	private String msspID;
	private String imgCode;
	private String errMsg;
	private Context context;
	private ProgressDialog progressDialog;
	private UpdateUserSealRequest request;
	private UpdateUserSealResponse response;
	private int requestCode;

	/**
	 * Private, so the task can only be built with its inputs.
	 */
	private UpdateUserSealTask() {

	}

	public UpdateUserSealTask(Context context, String msspID, String imgCode,
			int requestCode) {

		this.context = context;
		this.imgCode = imgCode;
		this.msspID = msspID;
		this.requestCode = requestCode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		String onRunToast = "签名更新中,请稍候...";

		progressDialog = DialogUtils.showProcessDialog(context, onRunToast);

	}

	@Override
	protected Boolean doInBackground(Void... params) {
		request = new UpdateUserSealRequest();
		request.setAccessToken(DeviceStore.getCipherInfo(context,
				"KEY_ACCESS_TOKEN" + msspID));
		// The data-URI prefix is stripped before sending, so "data:image/png;base64,ABC" becomes
		// "ABC". A string without the prefix is sent unchanged.
		request.setImage(imgCode.replace("data:image/png;base64,", ""));
		response = HTTPUtils.postRequest("m/updatepersonalseal",
				JSONUtils.Object2JSON(request), UpdateUserSealResponse.class);

		// Only errCode "0" counts as success, and any other code fails with the server's errMsg.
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

			// The image is stored in the same stripped form that was uploaded, under
			// KEY_SIGN_IMAGE plus the msspID, a key that UserAutoLoginTask also fills at login.
			DeviceStore.setCipherInfo(context, "KEY_SIGN_IMAGE"
					+ msspID, imgCode.replace("data:image/png;base64,", ""));
			CommonSigner signer = new CommonSigner(context);
			signer.setSignBack("0000", requestCode);

		} else {

			View.OnClickListener posBtnListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);

					DialogUtils.closeTipWindow();
					NBSActionInstrumentation.onClickEventExit();

				}
			};

			// The cast requires the context to be an Activity.
			DialogUtils.showMsg((Activity) context, "提示", errMsg, "关闭",
					posBtnListener);

		}
		super.onPostExecute(result);
	}

}
