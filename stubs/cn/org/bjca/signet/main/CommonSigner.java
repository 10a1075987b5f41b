package cn.org.bjca.signet.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.keyboard.KeyBoardUtils;

import java.util.List;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): hands a signing result back to the app that asked for it (the calling activity's result:
 * the signature, certificate, job id and status code) and opens the PIN dialogs.
 */
public class CommonSigner {

    private final Context context;

    public CommonSigner(Context context) {
        this.context = context;
    }

    /**
     * Ends the signing screen with the result: status "0000" done, "E0001" cancelled or failed,
     * "E0006" not logged in.
     */
    public void msspBack(String signature, String cert, String jobId, String status, int requestCode) {
        if (context instanceof Activity) {
            Intent data = new Intent();
            data.putExtra("signature", signature);
            data.putExtra("cert", cert);
            data.putExtra("jobId", jobId);
            data.putExtra("status", status);
            data.putExtra("requestCode", requestCode);
            Activity activity = (Activity) context;
            activity.setResult("0000".equals(status) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
            activity.finish();
        }
    }

    public void signDataBack(String msspID, int requestCode, String algoPolicy, String signature, String signType,
                             String jobId) {
        msspBack(signature, "", jobId, "0000", requestCode);
    }

    public void signDataBackForM2(String msspID, int requestCode, String algoPolicy, List<SignDataInfos> infos,
                                  String signType, String groupId) {
        StringBuilder signatures = new StringBuilder();
        for (SignDataInfos info : infos) {
            signatures.append(signatures.length() == 0 ? "" : ",").append(info.getSignature());
        }
        msspBack(signatures.toString(), "", groupId, "0000", requestCode);
    }

    public void setSignBack(String status, int requestCode) {
        msspBack("", "", "", status, requestCode);
    }

    public void showSignDialog(String msspID, UserGetSignDataResponse signDataBean, String title, WebView webView,
                               String token, int requestCode, String groupId, Object docuInfo, Object addSignDataBean) {
        KeyBoardUtils.showNumKeyBoard(null, msspID, webView, (Activity) context, signDataBean, token, requestCode,
                "userSignData", groupId, null, null);
    }

    public void showSignDocuDialog(String msspID, String docuId, WebView webView, String signImg, int requestCode) {
        KeyBoardUtils.showNumKeyBoard(null, msspID, webView, (Activity) context, null, "", requestCode,
                "userSignDocu", "", docuId, null);
    }
}
