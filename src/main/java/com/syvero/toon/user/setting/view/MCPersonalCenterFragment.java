/*
 * A variant of the personal-center fragment that adds one drawable-click case and wraps list item
 * clicks in tracing calls. The parent handles every drawable click first. Only a click on the
 * authentication icon also opens authentication info; other drawables get just the parent's
 * handling.
 */
package com.syvero.toon.user.setting.view;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;

public class MCPersonalCenterFragment extends PersonalCenterFragment {

    @Override
    public void onClickDrawable(int drawableView) {
        super.onClickDrawable(drawableView);
        switch (drawableView){
            case R.drawable.icon_personal_center_authentication:
                /**我的分类实名认证 入口*/
                mPresenter.openAuthenticationInfo(getActivity());
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The enter and exit calls bracket the parent's handler, so the tracer covers the whole
        // click.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        super.onItemClick(parent, view, position, id);
        NBSEventTraceEngine.onItemClickExit();
    }
}
