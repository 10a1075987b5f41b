/*
 * Specializes the about screen's presenter: the two protocol entries open pages whose URLs are
 * looked up by config key through OpenSettingAssist.openToonWebView, and getListData refills the
 * inherited items list with two entries.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;

import com.syvero.toon.R;
import com.syvero.toon.citycore.util.AppDisplayHelper;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.user.TNPUserCommonSettingItem;
import com.syvero.user.setting.mutual.OpenSettingAssist;

import java.util.List;

public class BJAboutToonPresenter extends AboutToonPresenter {

    /**
     * Config-center keys whose values are used as the page URL to open.
     */
    public final static String USER_AGREEMENT_ADDRESS = "USER_AGREEMENT_ADDRESS";//TOON使用协议
    public final static String USER_PRIVACY_ADDRESS = "USER_PRIVACY_ADDRESS";//隐私政策

    public BJAboutToonPresenter(IBaseView view) {
        super(view);
    }

    @Override
    public void openUserProtocolToon() {
        // The view's context is cast to Activity, so this throws ClassCastException if the view is
        // not hosted in an Activity.
        new OpenSettingAssist().openToonWebView((Activity) mView.getContext(), USER_AGREEMENT_ADDRESS);
    }

    @Override
    public void openServiceUserProtocolToon() {
        new OpenSettingAssist().openToonWebView((Activity) mView.getContext(), USER_PRIVACY_ADDRESS);
    }

    private void openH5(String url) {
        AppDisplayHelper.openWebView((Activity) mView.getContext(), url);
    }

    @Override
    public List<TNPUserCommonSettingItem> getListData() {
        // Clearing first keeps repeated calls from appending duplicate entries to the shared list.
        items.clear();
        //使用协议
        TNPUserCommonSettingItem item1 = new TNPUserCommonSettingItem();
        item1.setId(2);
        item1.setName(mView.getContext().getString(R.string.user_agreement));
        item1.setShow(true);
        items.add(item1);
        //隐私政策
        TNPUserCommonSettingItem item2 = new TNPUserCommonSettingItem();
        item2.setId(4);
        // Unlike item1, this item never gets setShow(true), so it keeps the bean's default
        // visibility.
        item2.setName("隐私政策");
        items.add(item2);

        return items;
    }

}
