/*
 * Builds the network calls of the real-name module as Rx observables and sets no scheduler, so
 * callers choose the threads. The two audit queries wrap the mobile number in a
 * TNPGetAuditInfoInput and post it to the audit host. The two bank card calls post the caller's
 * input bean as given to a second host through the shared post helper, and both parse their reply
 * as SubmitBankCertInfoOutput. sendSmsCodeToBankMobile comes before submitBankCertInfo, whose
 * input carries the code that the first call caused to be sent.
 */
package com.syvero.toonauth.authentication.model;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.authentication.bean.TNPGetAuditInfoInput;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toonauth.authentication.bean.SendSmsCodeToBankMobileInput;
import com.syvero.toonauth.authentication.bean.SubmitBankCertInfoInput;
import com.syvero.toonauth.authentication.bean.SubmitBankCertInfoOutput;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.contract.AuthenticationInfoContract;

import rx.Observable;

/**
 * Network model of the Beijing real-name module: the same audit queries (JSON POST to the audit
 * host) as the toon module's AuthenticationModel, answered as this module's beans, and the bank card
 * authentication (a code to the card's mobile, then the code back).
 */
public class AuthenticationModel implements AuthenticationInfoContract.Model {

    private static final String domain = "cert-api.example";
    private static final String url_newQueryUserAuditInfo = "/autoAudit/queryUserAuditInfo";
    private static final String url_newQueryUserAuditStatus = "/autoAudit/queryUserAuditStatus";
    private static final String bank_domain = "api.certapply.example";
    private static final String url_sendSmsCodeToBankMobile = "/user/bankCard/sendSmsCodeToBankMobile";
    private static final String url_submitBankCertInfo = "/user/bankCard/submitBankCertInfo";

    @Override
    public Observable<TNPUserNewAuditInfo> newQueryUserAuditInfo(String mobile) {
        // The anonymous TypeToken subclass keeps the full bean type at runtime, which Gson needs
        // to parse the reply into TNPUserNewAuditInfo.
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<TNPUserNewAuditInfo>request("POST_JSON",
                domain, url_newQueryUserAuditInfo, input(mobile), null, new TypeToken<TNPUserNewAuditInfo>() {
                }.getType()));
    }

    @Override
    public Observable<TNPUserNewAuditStatus> newQueryUserAuditStatus(String mobile) {
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<TNPUserNewAuditStatus>request("POST_JSON",
                domain, url_newQueryUserAuditStatus, input(mobile), null, new TypeToken<TNPUserNewAuditStatus>() {
                }.getType()));
    }

    /**
     * Sends the SMS code to the mobile bound to the bank card (by its token).
     */
    public Observable<SubmitBankCertInfoOutput> sendSmsCodeToBankMobile(SendSmsCodeToBankMobileInput input) {
        return post(url_sendSmsCodeToBankMobile, input);
    }

    /**
     * Submits the bank card's SMS code: the bank card authentication.
     */
    public Observable<SubmitBankCertInfoOutput> submitBankCertInfo(SubmitBankCertInfoInput input) {
        return post(url_submitBankCertInfo, input);
    }

    /**
     * Both bank card calls go through here, so both replies share one bean type. The input object
     * is posted unchanged, so its fields become the JSON request's keys.
     */
    private static Observable<SubmitBankCertInfoOutput> post(String path, Object input) {
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<SubmitBankCertInfoOutput>request(
                "POST_JSON", bank_domain, path, input, null, new TypeToken<SubmitBankCertInfoOutput>() {
                }.getType()));
    }

    /**
     * Creates a new input for each call with only the mobile set; a null mobile stays null in the
     * request.
     */
    private static TNPGetAuditInfoInput input(String mobile) {
        TNPGetAuditInfoInput input = new TNPGetAuditInfoInput();
        input.setMobile(mobile);
        return input;
    }
}
