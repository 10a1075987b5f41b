/*
 * Holds six response strings, each field tagged with b_2 under its own name: info, code
 * description, date, time, journal number and trace id. It also holds a success flag that no
 * constructor sets to true. Each constructor fills a different subset of the strings and leaves
 * the rest null, so callers get only what they passed in. The flag changes only through
 * setSuccess. setErrorMessage and toString hand their work to JniLib1563329351.
 */
package com.ralmetra.business.domain;

import b.a.a.a.b_2;

import com.bangcle.andJni.JniLib1563329351;

public class ParamsCheckResult {
    @b_2(name = "Txn_Rsp_Inf")
    private String Txn_Rsp_Inf;

    @b_2(name = "Txn_Rsp_Cd_Dsc")
    private String Txn_Rsp_Cd_Dsc;

    @b_2(name = "Rsp_Dt")
    private String Rsp_Dt;

    @b_2(name = "Rsp_Tm")
    private String Rsp_Tm;

    @b_2(name = "Rqs_Jrnl_No")
    private String Rqs_Jrnl_No;

    @b_2(name = "Sys_Evt_Trace_Id")
    private String Sys_Evt_Trace_Id;
    /**
     * Starts false and stays false through every constructor, so a caller reporting success must
     * call setSuccess(true) after construction.
     */
    private boolean isSuccess = false;

    public void setErrorMessage(String inf, String describe, String date, String time, String upTransNumber, String catchAnnotation) {
        // Passes this instance, all six strings and index 46 to JniLib1563329351.cV; no field is
        // assigned in Java here.
        JniLib1563329351.cV(this, inf,describe,date,time,upTransNumber,catchAnnotation,46);
    }

    // The boolean argument is ignored; these constructors always start as not successful.
    public ParamsCheckResult(boolean success, String describe, String inf, String date, String time, String upTransNumber, String catchAnnotation) {
        this.isSuccess = false;
        this.Txn_Rsp_Cd_Dsc = describe;
        this.Txn_Rsp_Inf = inf;
        this.Rsp_Dt = date;
        this.Rsp_Tm = time;
        this.Rqs_Jrnl_No = upTransNumber;
        this.Sys_Evt_Trace_Id = catchAnnotation;
    }

    /**
     * The date argument is never stored, so Rsp_Dt stays null, along with time, journal number and
     * trace id.
     */
    public ParamsCheckResult(boolean isSuccess, String describe, String inf, String date) {
        this.isSuccess = false;
        this.Txn_Rsp_Cd_Dsc = describe;
        this.Txn_Rsp_Inf = inf;
    }

    public ParamsCheckResult(boolean isSuccess, String describe, String introduce) {
        this.isSuccess = false;
        this.Txn_Rsp_Cd_Dsc = describe;
        this.Txn_Rsp_Inf = introduce;
    }

    /**
     * Despite its name, the string goes into Txn_Rsp_Inf. For example, new ParamsCheckResult(true,
     * "x") gives isSuccess false and getTxn_Rsp_Inf() "x".
     */
    public ParamsCheckResult(boolean isSuccess, String date) {
        this.isSuccess = false;
        this.Txn_Rsp_Inf = date;
    }

    public ParamsCheckResult(boolean isSuccess) {
        this.isSuccess = false;
    }

    /**
     * Here the first string becomes Txn_Rsp_Cd_Dsc and the second becomes Txn_Rsp_Inf, and the
     * flag keeps its initial false.
     */
    public ParamsCheckResult(String date, String chooseType) {
        this.Txn_Rsp_Cd_Dsc = date;
        this.Txn_Rsp_Inf = chooseType;
    }

    /**
     * The first argument goes to Txn_Rsp_Inf and the second to Txn_Rsp_Cd_Dsc, which is the
     * reverse of the two-string constructor, so positions must be matched with care.
     */
    public ParamsCheckResult(String describe2, String describe, String date, String time, String upTransNumber, String catchAnnotation) {
        this.Txn_Rsp_Inf = describe2;
        this.Txn_Rsp_Cd_Dsc = describe;
        this.Rsp_Dt = date;
        this.Rsp_Tm = time;
        this.Rqs_Jrnl_No = upTransNumber;
        this.Sys_Evt_Trace_Id = catchAnnotation;
    }

    @b_2(name = "Txn_Rsp_Inf")
    public String getTxn_Rsp_Inf() {
        return this.Txn_Rsp_Inf;
    }

    @b_2(name = "Txn_Rsp_Cd_Dsc")
    public String getTxn_Rsp_Cd_Dsc() {
        return this.Txn_Rsp_Cd_Dsc;
    }

    @b_2(name = "Rsp_Dt")
    public String getRsp_Dt() {
        return this.Rsp_Dt;
    }

    @b_2(name = "Rqs_Jrnl_No")
    public String getRqs_Jrnl_No() {
        return this.Rqs_Jrnl_No;
    }

    @b_2(name = "Rsp_Tm")
    public String getRsp_Tm() {
        return this.Rsp_Tm;
    }

    @b_2(name = "Sys_Evt_Trace_Id")
    public String getSys_Evt_Trace_Id() {
        return this.Sys_Evt_Trace_Id;
    }

    public boolean isSuccess() {
        return this.isSuccess;
    }

    public void setSuccess(boolean success) {
        this.isSuccess = success;
    }

    @Override
    public String toString() {
        // The string comes from JniLib1563329351.cL called with this instance and index 47, then
        // cast to String.
        return (String) JniLib1563329351.cL(this, 47);
    }
}
