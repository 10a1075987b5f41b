/*
 * A single row in the hot list: it inflates its own layout, shows a bean's tag and name, and on
 * click opens the bean's target as an app through AppModuleRouter. jumpHtml fills an OpenAppInfo
 * with the url, the app id and a feed id, and attaches the bean as custom data. When the bean has
 * no feed id, it falls back to the first of the user's cards of type "0" from
 * FeedCardModuleRouter. setData has to come before any click, because the click reads the bean
 * field.
 */
package com.syvero.discovery.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.discovery.R;
import com.syvero.discovery.router.AppModuleRouter;
import com.syvero.discovery.router.FeedCardModuleRouter;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeHotBeans;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热点
 */
@NBSInstrumented
public class DiscoveryHomeHotItem extends RelativeLayout {

    private TextView tvTag;
    private TextView tvDesc;

    public DiscoveryHomeHotItem(Context context) {
        super(context);
        // Inflating with this view as the root attaches the layout under this RelativeLayout,
        // which lets the findViewById calls below locate the two text views.
        LayoutInflater.from(context).inflate(R.layout.item_discovery_home_hot_view_item, this);
        tvTag = findViewById(R.id.hot_tag);
        tvDesc = findViewById(R.id.hot_desc);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // bean is read when the click happens, so a click before setData throws
                // NullPointerException. isLogger is false here, and this is the only call, so the
                // log submission in jumpHtml is not reached.
                jumpHtml(bean.getRedirectTarget(), bean.getAppId(), bean.getFeedId(), false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private DiscoveryHomeHotBeans bean;

    public void setData(DiscoveryHomeHotBeans bean) {
        this.bean = bean;
        tvTag.setText(bean.getTag());
        tvDesc.setText(bean.getName());
    }

    private void jumpHtml(String url, String appId, String feedId, boolean isLogger) {

        OpenAppInfo info = new OpenAppInfo();
        info.url = url;
        info.appId = appId;
        // When the fallback list is null or empty, or its first element is null, info.feedId is
        // left unset.
        if (TextUtils.isEmpty(feedId)) {
            List<TNPFeed> myCardList = FeedCardModuleRouter.getMyCardsByType("0");
            if (myCardList != null && myCardList.size() > 0 && myCardList.get(0) != null) {
                info.feedId = myCardList.get(0).getFeedId();
            }
        } else {
            info.feedId = feedId;
        }
        info.visitType = 1;

        Map<String, Object> customMapping = new HashMap<>();
        // The whole bean is carried under openAppExtraCustomInfo, not just the url and app id
        // passed in.
        customMapping.put("openAppExtraCustomInfo", bean);
        info.setCustomMapping(customMapping);

        // The context is cast to Activity, so a row created with a non-Activity context throws
        // ClassCastException here.
        AppModuleRouter.openAppDisplay((Activity) getContext(), info);
        if (isLogger) {
            JSONObject bd = new JSONObject();
            // A JSONException keeps whatever fields were put so far, and the body is still
            // submitted with them.
            try {
                bd.put("moduleId", "20");
                bd.put("dataId", url);
                bd.put("appId", appId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TNLLogger.OptInfoSubmit(getContext(), "-1",
                    "1", "", "7", bd.toString(), "4");
        }
    }
}
