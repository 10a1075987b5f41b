/*
 * A variant of the settings fragment with three additions. For item id 13 it records an analytics
 * event and opens authentication info, after the parent has handled the click. It refreshes list
 * data on every resume. It brackets list item clicks with tracing enter and exit calls.
 */
package com.syvero.toon.user.setting.view;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

public class MCSettingFragment extends SettingFragment {
    @Override
    public void onItemClick(int viewId) {
        super.onItemClick(viewId);
        switch (viewId) {
            // 实名认证条目
            case 13:
                SensorsDataUtils.track("MyRealAuthentication");//埋点需求，我的-身份认证-实名认证埋点
                mPresenter.openAuthenticationInfo(getActivity());
                break;

        }
    }

    @Override
    public void onResume() {
        // The presenter rebuilds the list data before super.onResume, so each return to the
        // fragment shows current values.
        mPresenter.updateListData();
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        super.onItemClick(adapterView, view, position, l);
        NBSEventTraceEngine.onItemClickExit();
    }
}
