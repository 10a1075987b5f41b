/*
 * Fetches the app config list from the server using a stored timestamp. If the app version differs
 * from the one saved under "configAppVersion", it first wipes the local table and sends "0"
 * instead. A response body is saved through ConfigCenterDBModel, and its version goes into
 * VersionDBManager for the next request. The pair is then turned into a value or an error by its
 * meta code in toObservable.
 */
package com.syvero.configcenter.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.configcenter.bean.ConfigCenterBean;
import com.syvero.configcenter.bean.TNPConfigCenterInputForm;
import com.syvero.configcenter.bean.TNPConfigCenterOutput;
import com.syvero.configcenter.contract.IConfigCenterNetworkModel;
import com.syvero.db.model.VersionDBManager;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SysUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ConfigCenterNetworkModel implements IConfigCenterNetworkModel {
    public ConfigCenterNetworkModel() {
    }

    @Override // com.syvero.configcenter.contract.IConfigCenterNetworkModel
    public Observable<TNPConfigCenterOutput> getListAppConfig() {
        final String version = SysUtils.getVersion(AppContextUtils.getAppContext());
        String currentVersion = SharedPreferencesUtil.getInstance().getObject("configAppVersion", String.class);
        String timeStamp = VersionDBManager.getInstance().getVersion("config_center");
        // On first run the current version is recorded and the stored timestamp is kept.
        if (TextUtils.isEmpty(currentVersion)) {
            SharedPreferencesUtil.getInstance().setObject("configAppVersion", version);
        } else if (!currentVersion.equals(version)) {
            ConfigCenterDBManager.getInstance().clearData();
            timeStamp = "0";
        }
        TNPConfigCenterInputForm tnpGetListAppConfigByTimeInput = new TNPConfigCenterInputForm();
        tnpGetListAppConfigByTimeInput.setTimestamp(timeStamp);
        Observable<Pair<MetaBean, TNPConfigCenterOutput>> listAppConfig = ConfigCenterTNPService.getListAppConfig(tnpGetListAppConfigByTimeInput);
        return listAppConfig.flatMap(new Func1<Pair<MetaBean, TNPConfigCenterOutput>, Observable<TNPConfigCenterOutput>>() {
            @Override // rx.functions.Func1
            public Observable<TNPConfigCenterOutput> call(Pair<MetaBean, TNPConfigCenterOutput> groupPair) {
                // Data is saved before toObservable checks the meta code, so a body with a
                // non-zero code is still written while the subscriber receives an error.
                if (groupPair.second != null) {
                    List<ConfigCenterBean> groupList = groupPair.second.getConfigList();
                    ConfigCenterDBModel configCenterDBModel = new ConfigCenterDBModel();
                    configCenterDBModel.addOrUpdateConfig(groupList);
                    // The server's version becomes the timestamp sent by the next getListAppConfig
                    // call.
                    VersionDBManager.getInstance().replace("config_center", groupPair.second.getVersion());
                    SharedPreferencesUtil.getInstance().setObject("configAppVersion", version);
                }
                return ConfigCenterNetworkModel.this.toObservable(groupPair);
            }
        });
    }

    /**
     * A null pair gives RxError(-1, -1). Meta code 0 emits the body; any other code gives
     * RxError(1, code, message). For example, code 500 with message m gives RxError.create(1, 500,
     * m).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        return pair.first.getCode() == 0 ? Observable.just(pair.second) : Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }
}
