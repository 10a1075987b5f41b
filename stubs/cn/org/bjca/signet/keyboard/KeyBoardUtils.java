package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.webkit.WebView;
import android.widget.EditText;

import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): its number keyboard for the PIN. The stand-in asks for the PIN in a plain dialog and runs
 * the sign task the function names (userSignData, userSignDataFinish, anything else a document).
 */
public class KeyBoardUtils {

    public static void showNumKeyBoard(Object config, final String msspID, final WebView webView,
                                       final Activity activity, final UserGetSignDataResponse signDataBean,
                                       final String token, final int requestCode, final String function,
                                       final String signDataGroupId, final String docuId,
                                       final AddSignDataJobResponse addSignDataBean) {
        final EditText pin = new EditText(activity);
        pin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Cancel only closes the dialog; no task runs and no result is reported.
        new AlertDialog.Builder(activity).setTitle("请输入6-12位口令").setView(pin)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String p = pin.getText().toString();
                        // userSignData with a job goes to the single sign task, otherwise a
                        // grouped job to the group task, and anything else to the document task.
                        if ("userSignData".equals(function) && signDataBean != null) {
                            new KeyBoardSignDataTask(msspID, webView, activity, signDataBean, token, requestCode, p,
                                    function).execute();
                        } else if (addSignDataBean != null) {
                            new KeyBoardSignAddDataTask(activity, p, msspID, token, function, addSignDataBean,
                                    webView, requestCode, signDataGroupId).execute();
                        } else {
                            new KeyBoardSignDocuTask(msspID, activity, docuId, p, webView, function).execute();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
