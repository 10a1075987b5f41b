/*
 * Gates the start of an authentication on the cached audit state. checkAuthing picks the advanced
 * or the basic audit status by isHigh and reports status "2" with a toast. checkIsContinueAuth
 * picks the basic status for LEVEL_BASIC and the advanced one otherwise. It reads the face count
 * for LEVEL_FACE and the card count for other levels, and blocks with a modal dialog when that
 * count is zero or less. Both checks treat missing data as no obstacle.
 */
package com.syvero.toonauth.authentication.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.syvero.toonauth.R;
import com.syvero.toon.business.authentication.bean.AuditStatusBean;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;

/**
 * Checks of the Beijing real-name module before an authentication starts: whether an audit is
 * still under review, and whether the user has checks left for the level.
 */
public class AuthCheckUtil {

    /** Basic (name and ID card) check. */
    public static final int LEVEL_BASIC = 0;
    /** Face check. */
    public static final int LEVEL_FACE = 1;
    /** Bank card check. */
    public static final int LEVEL_BANK_CARD = 2;

    /**
     * Told when the user closes the "no checks left" dialog.
     */
    public interface NoChanceDialogClickListener {
        void onClick();
    }

    /**
     * True, after a toast with the stock hint, when the chosen level's audit is under review ("2").
     */
    public static boolean checkAuthing(Context context, TNPUserNewAuditStatus auditStatus, boolean isHigh) {
        return checkAuthing(context, auditStatus, isHigh,
                context.getResources().getString(R.string.authentication_hint_unauthorized_audit));
    }

    /**
     * The same check with the caller's text in the toast.
     */
    public static boolean checkAuthing(Context context, TNPUserNewAuditStatus auditStatus, boolean isHigh, String desc) {
        // No status yet means nothing counts as under review, so the caller may go on.
        if (auditStatus == null || auditStatus.getData() == null) {
            return false;
        }
        AuditStatusBean bean = isHigh ? auditStatus.getData().getAdvanceAuditStatus()
                : auditStatus.getData().getBasicAuditStatus();
        if (bean != null && "2".equals(bean.getStatus())) {
            Toast.makeText(context, desc, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * True when the user has checks left for level (LEVEL_BASIC, LEVEL_FACE, LEVEL_BANK_CARD) or no
     * state is known yet; otherwise shows the "no checks left" dialog, whose button tells listener.
     */
    public static boolean checkIsContinueAuth(Activity activity, TNPUserNewAuditStatus auditStatus, int level,
                                              final NoChanceDialogClickListener listener) {
        if (auditStatus == null || auditStatus.getData() == null) {
            return true;
        }
        // Only LEVEL_BASIC reads the basic status; LEVEL_FACE, LEVEL_BANK_CARD and any other int
        // read the advanced one.
        AuditStatusBean bean = level == LEVEL_BASIC ? auditStatus.getData().getBasicAuditStatus()
                : auditStatus.getData().getAdvanceAuditStatus();
        if (bean == null) {
            return true;
        }
        // LEVEL_BASIC and LEVEL_BANK_CARD both use the card count. Example: an advanced status
        // with face count 0 and card count 3 fails for LEVEL_FACE and shows the dialog, yet passes
        // for LEVEL_BANK_CARD.
        int left = level == LEVEL_FACE ? bean.getFaceCheckNum() : bean.getCardCheckNum();
        if (left > 0) {
            return true;
        }
        // The dialog cannot be cancelled by back or an outside touch, so confirm is the only way
        // out, and a given listener runs once per dialog.
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.auth_error_nochance, ""))
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                })
                .show();
        return false;
    }
}
