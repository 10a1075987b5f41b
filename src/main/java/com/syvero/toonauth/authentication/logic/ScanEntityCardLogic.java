/*
 * Turns a scanned entity card into an add-card request. start reads the cached real-name info from
 * RealNameAuthUtil. With nothing cached, or status code "L0", it opens the authentication
 * introduction and stops. Otherwise it builds a flat string map from the card's three fields, the
 * cached toon number and the stored person token, and posts it as JSON on an io thread. Back on
 * the main thread it toasts success and posts a RefreshAuthStatueEvent on the RxBus; a failure
 * toasts the error's message.
 */
package com.syvero.toonauth.authentication.logic;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.authentication.bean.AuthenticationCardBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.ScanBJCard;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.rxevent.RefreshAuthStatueEvent;
import com.syvero.toonauth.authentication.utils.BJSharedPreferencesUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthenticationIntroduceActivity;
import com.syvero.toon.common.base.RxBus;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A scanned entity card (its number, issuer and version): a user not yet real-name authenticated
 * is sent to the authentication first; an authenticated one gets the card added to their e-cards
 * (with the person token the login kept), and the screens showing them are told.
 */
public class ScanEntityCardLogic {

    private static final String domain = "auth-api.example";
    private static final String url_addEntityCard = "/user/addEntityCard";

    public static void start(final Activity activity, ScanBJCard card) {
        TNPUserNewAuditInfo info = RealNameAuthUtil.getInstance().readRealNameInfo();
        // The cache decides, not a fresh query. A user whose info was never saved, or was cleared
        // by saving null, counts as unauthenticated, and the scanned card is not kept once the
        // introduction opens.
        if (info == null || info.getData() == null || "L0".equals(info.getData().getStatusCode())) {
            AuthenticationIntroduceActivity.startActivity(activity, 0);
            return;
        }
        Map<String, String> input = new HashMap<>();
        input.put("bNum", card.getbNum());
        input.put("orgName", card.getOrgName());
        input.put("version", card.getVersion());
        input.put("toonNo", info.getData().getToonNo());
        // The stored token defaults to the empty string, so with none saved the request still
        // carries the personToken key, with an empty value.
        input.put("personToken", BJSharedPreferencesUtil.getInstance().getPersonToken());
        ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<AuthenticationCardBean.EcardIconsInfoListBean>request(
                "POST_JSON", domain, url_addEntityCard, input, null,
                new TypeToken<AuthenticationCardBean.EcardIconsInfoListBean>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(added -> {
                    // The returned card bean is not read; the toast and the bus event are the only
                    // effects of success.
                    Toast.makeText(activity, R.string.entity_card_added, Toast.LENGTH_SHORT).show();
                    RxBus.getInstance().send(new RefreshAuthStatueEvent());
                }, e -> Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show());
    }
}
