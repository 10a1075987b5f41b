/*
 * Result callback: onFail reports a failure with no data, and onSuccess hands back the audit info.
 */
package com.syvero.toon.business.authentication.utils;

import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;

public interface AuthenticationCallBack {
    void onFail();

    void onSuccess(TNPUserNewAuditInfo auditInfo);
}
