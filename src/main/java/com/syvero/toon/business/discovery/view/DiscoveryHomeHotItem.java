/*
 * Shows one hot entry's tag and name as a tappable row, and opens its target app page when tapped.
 * setData stores the bean that the click listener later reads, so it must be called before any
 * click. jumpHtml fills an OpenAppInfo with the target, the app id and a feed id, taking the first
 * type-"0" card's feed id when the bean has none. It then passes that to the app provider.
 */
package com.syvero.toon.business.discovery.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeHotBeans;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.log.TNLLogger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能： 发现页面中热点热门搜索热门活动自定义View
 */

public class DiscoveryHomeHotItem extends RelativeLayout {
    private TextView tvTag;
    private TextView tvDesc;
    private DiscoveryHomeHotBeans bean;

    public DiscoveryHomeHotItem(Context context) {
        super(context);
        // Inflates the row layout with this view as its parent, so the tag and description views
        // found next are children of this item.
        LayoutInflater.from(context).inflate(R.layout.item_discovery_home_hot_view_item, this);
        tvTag = (TextView) this.findViewById(R.id.hot_tag);
        tvDesc = (TextView) this.findViewById(R.id.hot_desc);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the bean stored by setData at click time. Passing false for isLogger means
                // these clicks submit no operations log.
                jumpHtml(bean.getRedirectTarget(), bean.getAppId(), bean.getFeedId(), false);
            }
        });
    }

    private void setTag(String tag) {
        tvTag.setText(TextUtils.isEmpty(tag) ? "" : tag);
    }

    private void setDesc(String desc) {
        tvDesc.setText(TextUtils.isEmpty(desc) ? "" : desc);
    }

    /**
     * 设置热点详情
     */
    public void setData(DiscoveryHomeHotBeans bean) {
        // The bean is kept for the click listener; calling setData again changes where the next
        // click goes.
        this.bean = bean;
        tvTag.setText(bean.getTag());
        tvDesc.setText(bean.getName());
    }

    /**
     * Builds the open request from the target URL and app id, picking a feed id either from the
     * argument or from the user's first type-"0" card. If no card is found, the feed id is left
     * unset.
     */
    private void jumpHtml(String Url, String appId, String feedId, boolean isLogger) {
        OpenAppInfo openAppInfo = new OpenAppInfo();
        openAppInfo.url = Url;
        openAppInfo.appId = appId;
        if (TextUtils.isEmpty(feedId)) {
            List<TNPFeed> myCards = FeedCardProvider.getInstance().getMyCardsByType("0");//获取我的默认亲友号
            if (null != myCards && myCards.size() > 0 && myCards.get(0) != null) {
                openAppInfo.feedId = myCards.get(0).getFeedId();
            }

        } else {
            openAppInfo.feedId = feedId;
        }
        openAppInfo.visitType = 1;

        //打开应用
        IAppProvider provider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (provider != null) {
            // The item's context is cast to Activity, so it must be created with an Activity
            // context.
            provider.openAppDisplay((Activity) getContext(), openAppInfo);
        }
        // The operations log is only submitted when isLogger is true. It records module "20", the
        // target URL as dataId, and the app id.
        if (isLogger) {
            //营运日志
            JSONObject obj = new JSONObject();
            try {
                obj.put("moduleId", "20");
                obj.put("dataId", Url);
                obj.put("appId", appId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            TNLLogger.OptInfoSubmit(getContext(),
                    "-1",
                    "1",
                    "", "7",
                    obj.toString(), "4");
        }
    }
}
