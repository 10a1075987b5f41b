/*
 * Uses the same request path as WalletModel, but on NetConfig.DOMAIN with NetConfig's paths, for
 * the cashier desk. getPayKey sends a null input, createPayOrder posts a filled
 * WalletCreatePayOrderInputForm, and getListPayChannel asks which channels a merNo takes. Each
 * call yields only the unwrapped data part.
 */
package com.syvero.toon.business.toonpay.model;

import android.support.v4.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.toonpay.model.bean.WalletCreatePayOrderInputForm;
import com.syvero.toonpaysdk.controller.bean.WalletCreatePayOrderOutputForm;
import com.syvero.toon.business.toonpay.model.bean.WalletGetPayKeyOutputForm;
import com.syvero.toon.business.toonpay.model.bean.WalletPayChannelInputForm;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toonpaysdk.core.net.NetConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The cashier desk's calls to the pay gateway: the signing key, the pay order, and the pay
 * channels a merchant takes.
 */
public class WalletModle {
    private static final WalletModle INSTANCE = new WalletModle();

    public static WalletModle getInstance() {
        return INSTANCE;
    }

    /**
     * Identical to WalletModel.post except for the host: the answer's MetaBean is dropped and only
     * the data read as TYPE reaches subscribers.
     */
    private <T> Observable<T> post(String path, Object input, Type type) {
        Observable<Pair<MetaBean, T>> request = ToonServiceRxWrapper.getInstance()
                .request("POST_JSON", NetConfig.DOMAIN, path, input, null, type);
        return ToonServiceRxWrapper.data(request);
    }

    public Observable<WalletGetPayKeyOutputForm> getPayKey() {
        // Passes null as the input object, so this call sends nothing of its own to the gateway.
        return post(NetConfig.PATH_GET_PAY_KEY, null, WalletGetPayKeyOutputForm.class);
    }

    public Observable<WalletCreatePayOrderOutputForm> createPayOrder(WalletCreatePayOrderInputForm input) {
        return post(NetConfig.PATH_CREATE_PAY_ORDER, input, WalletCreatePayOrderOutputForm.class);
    }

    public Observable<List<String>> getListPayChannel(WalletPayChannelInputForm input) {
        // Channels arrive as plain strings. A null list is replaced by an empty ArrayList, the
        // same rule as WalletModel.orEmpty, so subscribers never receive null.
        return this.<List<String>>post(NetConfig.PATH_GET_PAY_CHANNEL, input, new TypeToken<List<String>>() {
        }.getType()).map(list -> list == null ? new ArrayList<String>() : list);
    }
}
