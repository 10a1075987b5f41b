/*
 * Decides whether the user's basic or advanced real-name audit is currently under review. If it
 * is, a short toast tells the user and the method returns true, so the caller can stop. The two
 * overloads differ only in the toast text: one uses a fixed string resource and the other a
 * caller-supplied message.
 */
package com.syvero.toon.business.authentication.utils;

import android.content.Context;
import android.widget.Toast;

import com.syvero.toon.R;
import com.syvero.toon.business.authentication.bean.AuditStatusBean;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;

public class AuthCheckUtil {

    /**
     * Returns false without a toast when the status or its data is null, or when the selected
     * audit's status is anything other than "2". Comparing with "2".equals also gives false for a
     * null status string.
     */
    public static boolean checkAuthing(Context context, TNPUserNewAuditStatus auditStatus, boolean isHigh) {
        boolean status = false;
        if (auditStatus != null && auditStatus.getData() != null) {
            AuditStatusBean mAuditStatusBeen;
            if (isHigh) {
                mAuditStatusBeen = auditStatus.getData().getAdvanceAuditStatus();
            } else {
                mAuditStatusBeen = auditStatus.getData().getBasicAuditStatus();
            }
            //2:审核中
            if ("2".equals(mAuditStatusBeen.getStatus())) {

                Toast.makeText(context, context.getResources().getString(R.string.authentication_hint_unauthorized_audit), Toast.LENGTH_SHORT).show();

                status = true;
            }
        }
        return status;
    }

    /**
     * Same check as the overload above, but it shows desc, so the caller controls the wording.
     */
    public static boolean checkAuthing(Context context, TNPUserNewAuditStatus auditStatus, boolean isHigh, String desc) {
        boolean status = false;
        if (auditStatus != null && auditStatus.getData() != null) {
            AuditStatusBean mAuditStatusBeen;
            if (isHigh) {
                mAuditStatusBeen = auditStatus.getData().getAdvanceAuditStatus();
            } else {
                mAuditStatusBeen = auditStatus.getData().getBasicAuditStatus();
            }
            //2:审核中
            if ("2".equals(mAuditStatusBeen.getStatus())) {

                Toast.makeText(context, desc, Toast.LENGTH_SHORT).show();

                status = true;
            }
        }
        return status;
    }
}
