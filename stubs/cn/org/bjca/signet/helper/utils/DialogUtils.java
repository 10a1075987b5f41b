package cn.org.bjca.signet.helper.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.main.CommonSigner;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): its progress, message and confirm dialogs, as plain Android dialogs. The confirm dialog
 * (signing without a PIN) cannot sign here: it says so and, when a caller waits, answers E0001.
 */
public class DialogUtils {

    /**
     * Kept apart so that closeTipWindow leaves a two-button dialog open, while closeSelectWindow
     * closes both.
     */
    private static AlertDialog selectWindow;
    private static AlertDialog tipWindow;

    public static ProgressDialog showProcessDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void closeProcessDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A message with one button; the button's listener decides what follows.
     */
    public static void showMsg(Activity activity, String title, String msg, String posBtn,
                               View.OnClickListener posListener) {
        tipWindow = build(activity, title, msg, posBtn, posListener, null, null);
    }

    /**
     * A message with two buttons (retry / back).
     */
    public static void showMsg(Activity activity, String title, String msg, String posBtn,
                               View.OnClickListener posListener, String negBtn, View.OnClickListener negListener) {
        selectWindow = build(activity, title, msg, posBtn, posListener, negBtn, negListener);
    }

    public static void closeSelectWindow() {
        close(selectWindow);
        close(tipWindow);
    }

    public static void closeTipWindow() {
        close(tipWindow);
    }

    public static void showConfirmDlg(final String msspID, WebView webView, final Activity activity,
                                      final UserGetSignDataResponse signDataBean, String token,
                                      final int requestCode, final String signDataGroupId, Object docuInfo,
                                      AddSignDataJobResponse addSignDataBean) {
        // Nothing is signed. Unless requestCode is -1, the close button reports E0001 with empty
        // values.
        showMsg(activity, "提示", "签名未完成：本版本没有证书签名服务", "关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTipWindow();
                if (requestCode != -1) {
                    // The single job's id when a sign job is given, otherwise the group id.
                    String jobId = signDataBean != null ? signDataBean.getSignDataJobID() : signDataGroupId;
                    new CommonSigner(activity).msspBack("", "", jobId, "E0001", requestCode);
                }
            }
        });
    }

    private static AlertDialog build(Activity activity, String title, String msg, String posBtn,
                                     final View.OnClickListener posListener, String negBtn,
                                     final View.OnClickListener negListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(posBtn, null);
        if (negBtn != null) {
            builder.setNegativeButton(negBtn, null);
        }
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The listeners are set on the buttons after show and replace the dialog's own handler, so
        // a click does not close the dialog by itself.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(posListener);
        if (negBtn != null) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(negListener);
        }
        return dialog;
    }

    private static void close(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
