/*
 * Shows the personal-center list of the workbench home screen and routes item taps.
 * showWorkBenchPersonal fills the inherited list through one adapter that is created on the first
 * call and updated on later calls. onItemClick compares the tapped item's name with the four
 * WorkBenchPersonalNameForMC entries. Depending on the match, it opens the collection, the
 * real-name e-card page, the door guard settings or the settings screen.
 */
package com.syvero.toon.business.frame.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.utils.RealNameAuthUtil;
import com.syvero.toon.business.frame.bean.WorkBenchPersonalBean;
import com.syvero.toon.business.frame.config.WorkBenchSettingConfig;
import com.syvero.toon.business.frame.view.adapter.MCWorkBenchPersonalCenterAdapter;
import com.syvero.toon.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.taf.beacon.activity.DoorGuardSettingActivity;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toon.user.setting.interfaces.ISettingProvider;
import com.syvero.toon.user.setting.mutual.OpenSettingAssist;

import java.util.List;

public class MCWorkBenchHomeFragment extends WorkBenchHomeFragment {
    private MCWorkBenchPersonalCenterAdapter listAdapter;

    @Override
    public void showWorkBenchPersonal(List<WorkBenchPersonalBean> list) {
        // Later lists go through updateData on the existing adapter instead of a new setAdapter
        // call, so the list keeps one adapter instance.
        if (listAdapter == null) {
            listAdapter = new MCWorkBenchPersonalCenterAdapter(getActivity(), list);
            mWorkbenchList.setAdapter(listAdapter);
        } else {
            listAdapter.updateData(list);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The enter and exit calls bracket the whole handler, so NBSEventTraceEngine sees every
        // click, including clicks that match no entry.
        NBSEventTraceEngine.onItemClickEnter (view, position,this);
        // Items that are not WorkBenchPersonalBean instances skip straight to the exit call
        // without any action.
        if (parent.getItemAtPosition(position) instanceof WorkBenchPersonalBean) {
            WorkBenchPersonalBean entity = (WorkBenchPersonalBean) parent.getAdapter().getItem(position);
            if (TextUtils.equals(WorkBenchSettingConfig.WorkBenchPersonalNameForMC[0], entity.getName())) {
                //我的收藏
                new OpenSettingAssist().openMyCollection(getActivity());
                SensorsDataUtils.track("MyCollection");
            } else if(TextUtils.equals(WorkBenchSettingConfig.WorkBenchPersonalNameForMC[1], entity.getName())){
                // The e-card entry acts only when saved real-name info exists; with none, the tap
                // does nothing. The URL and app id come from that info, and 1 is passed as
                // isAuthentication.
                TNPUserNewAuditInfo realNameInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                if (realNameInfo != null){
                    jumpHtml(realNameInfo.getData().getMyECardUrl(),realNameInfo.getData().getMyECardAppId() != null ?
                            realNameInfo.getData().getMyECardAppId() : null, 1);
                }
            } else if (TextUtils.equals(WorkBenchSettingConfig.WorkBenchPersonalNameForMC[2], entity.getName())) {
                Intent intent = new Intent(getActivity(), DoorGuardSettingActivity.class);
                getActivity().startActivity(intent);
            } else if (TextUtils.equals(WorkBenchSettingConfig.WorkBenchPersonalNameForMC[3], entity.getName())) {
                SensorsDataUtils.track("MySetUp");
                ISettingProvider iSettingProvider = PublicProviderUtils.getProvider(ISettingProvider.class);
                if (iSettingProvider != null) {
                    iSettingProvider.openSetting(getActivity(), true, "");
                }
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    private void jumpHtml(String url, String appId, int isAuthentication){
        // With no network, or when no VersionTransitionUtils object is returned, nothing opens and
        // no message is shown.
        if(NetWorkUtils.isNetworkAvailable(getActivity()) ){
            VersionTransitionUtils mUtils = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
            if(mUtils != null){
                mUtils.jumpHtml(getActivity(), url, appId, isAuthentication);
            }
        }
    }
}
