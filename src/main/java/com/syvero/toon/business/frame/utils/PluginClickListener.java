package com.syvero.toon.business.frame.utils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.business.frame.config.FrameConfig;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppOutput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;

import java.util.List;

/**
 * Opens the app tapped in a workbench card's app grid: a registered app (its address for friends), a
 * recommended Toon app, or, for the trailing add item, the app library.
 */
public class PluginClickListener implements AdapterView.OnItemClickListener {

    private final Activity activity;
    private List<?> data;
    private String pluginType;
    private String aspect;
    private String visitFeedId;
    private String beVisitFeedId;
    private String orgFeedId;
    private String typeFrom;

    public PluginClickListener(Activity activity, List<?> data, String pluginType, String aspect, String visitFeedId,
                               String beVisitFeedId) {
        this(activity, data, pluginType, aspect, visitFeedId, beVisitFeedId, null);
    }

    public PluginClickListener(Activity activity, List<?> data, String pluginType, String aspect, String visitFeedId,
                               String beVisitFeedId, String orgFeedId) {
        this.activity = activity;
        setPluginData(data, pluginType, aspect, visitFeedId, beVisitFeedId);
        this.orgFeedId = orgFeedId;
    }

    public void setPluginData(List<?> data, String pluginType, String aspect, String visitFeedId, String beVisitFeedId) {
        this.data = data;
        this.pluginType = pluginType;
        this.aspect = aspect;
        this.visitFeedId = visitFeedId;
        this.beVisitFeedId = beVisitFeedId;
    }

    /** Where the grid is ("SF": a card's self view). */
    public void setTypeFrom(String typeFrom) {
        this.typeFrom = typeFrom;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (data == null || position < 0 || position >= data.size()) {
            return;
        }
        IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (appProvider == null) {
            return;
        }
        Object item = data.get(position);
        OpenAppInfo info = new OpenAppInfo();
        info.feedId = visitFeedId;
        info.beVisitFeedId = beVisitFeedId;
        info.aspect = aspect;
        info.companyId = orgFeedId;
        if (item instanceof TNPGetListRegisterAppOutput) {
            TNPGetListRegisterAppOutput app = (TNPGetListRegisterAppOutput) item;
            if (FrameConfig.APP_ADD_ID.equals(app.getAppId())) {
                info.isAddApp = true;
            } else {
                info.url = app.getFfUrl();
                info.nameSpace = app.getAppNamespace();
                info.entity = app;
                info.appId = String.valueOf(app.getAppId());
                info.visitType = app.getVisitType();
                info.registerType = app.getRegisterType();
            }
        } else if (item instanceof TNPToonAppOutput) {
            TNPToonAppOutput app = (TNPToonAppOutput) item;
            info.url = FrameUtils.assembleAppRecommendURL(app.getAppUrl(), visitFeedId, beVisitFeedId,
                    app.getAppId() == null ? 0 : app.getAppId(), parseInt(aspect), app.getAppName());
            info.appId = String.valueOf(app.getAppId());
        } else {
            return;
        }
        appProvider.openAppDisplay(activity, info);
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
