/*
 * Sends a GET for the app config list to the fixed domain and path, with a signed header built
 * fresh on each call by governmentHeader. It then parses the raw response body from JSON into
 * TNPConfigCenterOutput, passing the meta part through unchanged.
 */
package com.syvero.configcenter.model;

import android.os.Build;
import android.support.v4.util.Pair;

import com.syvero.configcenter.bean.TNPConfigCenterInputForm;
import com.syvero.configcenter.bean.TNPConfigCenterOutput;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToonMetaData;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class ConfigCenterTNPService {
    private static final String URL_GET_LIST_APP_CONFIG = "/user/getListAppConfig";
    private static final String domain = "api.settings.example";

    public static Observable<Pair<MetaBean, TNPConfigCenterOutput>> getListAppConfig(TNPConfigCenterInputForm input) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequestWithHeader(domain, URL_GET_LIST_APP_CONFIG, input, governmentHeader()).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPConfigCenterOutput>>() {
            @Override // rx.functions.Func1
            public Pair<MetaBean, TNPConfigCenterOutput> call(Pair<MetaBean, Object> metaBeanTNPFeedSecretDataOutputPair) {
                // The body is rendered with toString before parsing, so a null body throws here.
                TNPConfigCenterOutput result = JsonConversionUtil.fromJson(metaBeanTNPFeedSecretDataOutputPair.second.toString(), TNPConfigCenterOutput.class);
                return new Pair<>(metaBeanTNPFeedSecretDataOutputPair.first, result);
            }
        });
    }

    /**
     * The timestamp is in whole seconds. The signature is the lowercased EncryptUtil.getMD5String
     * of the user id followed by those seconds: user "42" at second 1000 hashes "421000". The same
     * seconds and user id go out in their own headers.
     */
    public static Map<String, String> governmentHeader() {
        Map<String, String> header = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        String secretKey = userId + String.valueOf(time);
        String signature = EncryptUtil.getMD5String(secretKey).toLowerCase();
        header.put("signature", signature);
        header.put("timestamp", String.valueOf(time));
        header.put("X-Toon-User-ID", userId);
        header.put("Accept-Encoding", "gzip");
        header.put("Accept", "application/json;charset=UTF-8");
        StringBuilder userAgent = new StringBuilder("platform:");
        // Produces
        // "platform:android,deviceId:<id>,appVersion:<version>,platformVersion:<SDK_INT>,toonType:<TOON_APP_TYPE>".
        // For example, SDK_INT 28 gives "platformVersion:28".
        userAgent.append("android,").append("deviceId:").append(SharedPreferencesUtil.getInstance().getDeviceId()).append(",").append("appVersion:").append(SysUtils.getVersion(AppContextUtils.getAppContext())).append(",").append("platformVersion:").append(Build.VERSION.SDK_INT).append(",").append("toonType:").append(ToonMetaData.TOON_APP_TYPE);
        header.put("X-Toon-User-Agent", userAgent.toString());
        return header;
    }
}
