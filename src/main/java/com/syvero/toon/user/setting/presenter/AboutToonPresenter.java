/*
 * Presenter for the about screen. It keeps the view it was built with, rebuilds a small list of
 * agreement entries on demand, formats the app version for the view, and hands navigation to an
 * OpenSettingAssist, which needs the view's context cast to an Activity. onDestroyPresenter clears
 * and drops the list, so getListData must not run after it.
 */
package com.syvero.toon.user.setting.presenter;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.syvero.toon.R;
import com.syvero.toon.common.toontnp.user.TNPUserCommonSettingItem;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.user.setting.contract.AboutToonContract;
import com.syvero.toon.user.setting.mutual.OpenSettingAssist;

import java.util.ArrayList;
import java.util.List;

public class AboutToonPresenter implements AboutToonContract.Presenter {
    /**
     * Reused across calls: getListData clears it first, so each call returns the same list object
     * with fresh contents.
     */
    protected List<TNPUserCommonSettingItem> items = new ArrayList<>();
    protected AboutToonContract.View mView;
    private static final String FUNCTION_TYPE = "1";
    private OpenSettingAssist openSettingAssistant;

    public AboutToonPresenter(AboutToonContract.View mView) {
        this.mView = mView;
        openSettingAssistant = new OpenSettingAssist();
    }

    @Override
    public void onDestroyPresenter() {
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    @Override
    public List<TNPUserCommonSettingItem> getListData() {
        // Clearing first keeps repeated calls from appending duplicate rows.
        items.clear();

        TNPUserCommonSettingItem item2 = new TNPUserCommonSettingItem();
        item2.setId(2);
        item2.setName(mView.getContext().getString(R.string.user_agreement));
        item2.setShow(true);
        items.add(item2);

        TNPUserCommonSettingItem item3 = new TNPUserCommonSettingItem();
        item3.setId(4);
        item3.setName(mView.getContext().getString(R.string.service_user_agreement));
        items.add(item3);

        return items;
    }

    @Override
    public void openNewFunctionIntroduction() {
        // The cast requires the view's context to be an Activity; any other context type throws
        // ClassCastException.
        openSettingAssistant.openNewFunctionIntroduction((Activity) mView.getContext());

    }

    @Override
    public void setVersionInfo() {
        // Both null checks make the call do nothing when there is no view or no package info.
        if (mView != null) {
            PackageInfo pInfo = AppContextUtils.getPackageInfo(mView.getContext());
            if (pInfo != null) {
                // A versionName N and versionCode C become "N(Build C)".
                String buildVersion = pInfo.versionName + "(Build " + pInfo.versionCode + ")";
                mView.setBuildVersion(buildVersion);
            }
        }
    }

    @Override
    public void openUserProtocolToon() {
        openSettingAssistant.openUserProtocolToon((Activity) mView.getContext());
    }

    @Override
    public void openServiceUserProtocolToon() {
        openSettingAssistant.openServiceUserProtocolToon((Activity) mView.getContext());
    }


}
