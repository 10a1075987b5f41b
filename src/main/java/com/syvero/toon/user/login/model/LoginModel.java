/*
 * Each call builds a POST_JSON request to one path on TNPUserService.domain and returns it as an
 * Observable typed by the answer class. The code-sending, code-checking and code-login calls
 * implement SafeCodeContract.Model, while the password and email calls are extra public methods.
 * All of them go through post, so how requests are sent changes in that one method.
 */
package com.syvero.toon.user.login.model;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.toontnp.TNPUserService;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.user.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.toon.common.toontnp.user.TNPUserGetVicoeCodeInput;
import com.syvero.toon.common.toontnp.user.TNPUserLoginInput;
import com.syvero.toon.common.toontnp.user.TNPUserLoginOutput;
import com.syvero.toon.common.toontnp.user.TNPUserRegisterOutput;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginOutput;
import com.syvero.toon.user.setting.contract.SafeCodeContract;

import rx.Observable;

/**
 * Network model of the login and verification code screens, on the user host: sending a code by SMS
 * or by voice, checking a code (its successSecret opens the protected settings), logging in with a
 * code or with the password.
 */
public class LoginModel implements SafeCodeContract.Model {

    @Override
    public Observable<TNPUserSendVCodeBeforeLoginOutput> getVoiceCode(TNPUserGetVicoeCodeInput input) {
        // The voice and SMS code requests share the same answer type.
        return post("/user/getVoiceCode", input, TNPUserSendVCodeBeforeLoginOutput.class);
    }

    @Override
    public Observable<TNPUserSendVCodeBeforeLoginOutput> getMobileAuthCode(TNPUserSendVCodeBeforeLoginInput input) {
        return post("/user/sendVCodeBeforeLogin", input, TNPUserSendVCodeBeforeLoginOutput.class);
    }

    @Override
    public Observable<TNPUserRegisterOutput> SafeCheckAuthCode(TNPUserCheckVCodeBeforeLoginInput input) {
        // Uses the same register answer type as checkEmailCode.
        return post("/user/checkVCodeBeforeLogin", input, TNPUserRegisterOutput.class);
    }

    @Override
    public Observable<TNPUserLoginOutput> loginWithVCode(TNPUserLoginInput input) {
        return post("/user/loginWithVCode", input, TNPUserLoginOutput.class);
    }

    /**
     * Logs in with the account's password; the answer's status is "1" when it matched.
     */
    public Observable<TNPUserLoginOutput> loginWithPassword(TNPUserLoginInput input) {
        return post("/user/loginWithPassword", input, TNPUserLoginOutput.class);
    }

    /**
     * Sends a 4-digit code to the account's email.
     */
    public Observable<Object> sendEmailCode(String email) {
        // The email calls build their JSON body from a HashMap: this one sends only the email key,
        // and checkEmailCode sends email and code.
        java.util.Map<String, String> input = new java.util.HashMap<>();
        input.put("email", email);
        return post("/user/sendEmailCode", input, Object.class);
    }

    /**
     * Checks the code sent to the email; the answer's successSecret lets the password be set.
     */
    public Observable<TNPUserRegisterOutput> checkEmailCode(String email, String code) {
        java.util.Map<String, String> input = new java.util.HashMap<>();
        input.put("email", email);
        input.put("code", code);
        return post("/user/checkEmailCode", input, TNPUserRegisterOutput.class);
    }

    /**
     * TypeToken.get(cls).getType() tells the wrapper which class to parse the answer into. The
     * request is then passed through ToonServiceRxWrapper.data, whose Observable is returned as it
     * is. The null argument is the same in every call.
     */
    private static <T> Observable<T> post(String path, Object input, Class<T> cls) {
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance()
                .<T>request("POST_JSON", TNPUserService.domain, path, input, null, TypeToken.get(cls).getType()));
    }
}
