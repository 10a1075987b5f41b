/*
 * Carries six serializable response strings: info, code description, journal number, date, time
 * and trace id. Each has a getter and setter, and every accessor is tagged with b_2 under the
 * field's own name, while the fields carry no tag. One constructor fills only code and message;
 * the other fills all six, and any field not given stays null. getBodyInfo combines a head and
 * body of type e through JniLib1563329351.
 */
package com.ralmetra.entity;

import b.a.a.a.b_2;
import b.a.a.e;

import com.bangcle.andJni.JniLib1563329351;

import java.io.Serializable;

public class ReGroupMsg implements Serializable {
    private String Txn_Rsp_Inf;
    private String Txn_Rsp_Cd_Dsc;
    private String Rqs_Jrnl_No;
    private String Rsp_Dt;
    private String Rsp_Tm;
    private String Sys_Evt_Trace_Id;

    /**
     * Only code and message are set; journal number, date, time and trace id stay null until their
     * setters are called.
     */
    public ReGroupMsg(String code, String message) {
        this.Txn_Rsp_Cd_Dsc = code;
        this.Txn_Rsp_Inf = message;
    }

    /**
     * The parameter order (journal number, date, time, code, message, trace id) differs from the
     * field order, so arguments must be matched by name.
     */
    public ReGroupMsg(String upTransNumber, String date, String time, String code, String message, String catchAnnotation) {
        this.Rqs_Jrnl_No = upTransNumber;
        this.Rsp_Dt = date;
        this.Rsp_Tm = time;
        this.Txn_Rsp_Cd_Dsc = code;
        this.Txn_Rsp_Inf = message;
        this.Sys_Evt_Trace_Id = catchAnnotation;
    }


    /**
     * Returns whatever JniLib1563329351.cL yields for this instance, head, body and index 88, cast
     * to e.
     */
    public e getBodyInfo(e head, e body) {
        return (e) JniLib1563329351.cL(this, head, body, 88);
    }

    @b_2(name = "Txn_Rsp_Inf")
    public String getTxn_Rsp_Inf() {
        return this.Txn_Rsp_Inf;
    }
    @b_2(name = "Txn_Rsp_Inf")
    public void setTxn_Rsp_Inf(String Txn_Rsp_Inf) {
        this.Txn_Rsp_Inf = Txn_Rsp_Inf;
    }

    @b_2(name = "Txn_Rsp_Cd_Dsc")
    public String getTxn_Rsp_Cd_Dsc() {
        return this.Txn_Rsp_Cd_Dsc;
    }
    @b_2(name = "Txn_Rsp_Cd_Dsc")
    public void setTxn_Rsp_Cd_Dsc(String Txn_Rsp_Cd_Dsc) {this.Txn_Rsp_Cd_Dsc = Txn_Rsp_Cd_Dsc;}

    @b_2(name = "Rsp_Dt")
    public String getRsp_Dt() {
        return this.Rsp_Dt;
    }

    @b_2(name = "Rsp_Dt")
    public void setRsp_Dt(String Rsp_Dt) {
        this.Rsp_Dt = Rsp_Dt;
    }

    @b_2(name = "Rqs_Jrnl_No")
    public String getRqs_Jrnl_No() {
        return this.Rqs_Jrnl_No;
    }

    @b_2(name = "Rqs_Jrnl_No")
    public void setRqs_Jrnl_No(String Rqs_Jrnl_No) {
        this.Rqs_Jrnl_No = Rqs_Jrnl_No;
    }

    @b_2(name = "Rsp_Tm")
    public String getRsp_Tm() {
        return this.Rsp_Tm;
    }

    @b_2(name = "Rsp_Tm")
    public void setRsp_Tm(String Rsp_Tm) {
        this.Rsp_Tm = Rsp_Tm;
    }

    @b_2(name = "Sys_Evt_Trace_Id")
    public String getSys_Evt_Trace_Id() {
        return this.Sys_Evt_Trace_Id;
    }

    @b_2(name = "Sys_Evt_Trace_Id")
    public void setSys_Evt_Trace_Id(String Sys_Evt_Trace_Id) {
        this.Sys_Evt_Trace_Id = Sys_Evt_Trace_Id;
    }
}
