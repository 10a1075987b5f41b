/*
 * Company management screen for MC with three tabs: staff, company card and business management.
 * onPrepareTabSpecs builds one TabSpec per entry of fragments, in array order, and gives each
 * fragment the launching intent's extras. getCustomTabView builds the label view for each index.
 * Both methods rely on the same index order.
 */
package com.syvero.toon.business.company.view;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * 企业管理
 */
@NBSInstrumented
public class MCComManageActivity extends ComManageActivity implements TraceFieldInterface {
    /**
     * The tab order follows this array. getCustomTabView labels indices 0 to 2 in the same order,
     * so reordering or adding entries needs a matching change there.
     */
    public Class[] fragments = {MCStaffManageFragment.class, MCComCardManageFragment.class, ComBusinessManageFragment.class};


    @Override
    public void onPrepareTabSpecs(ArrayList<TabSpec> mTabs) {
        // A null list is left alone rather than created, and in that case no tabs are added.
        if (mTabs == null) {
            return;
        }
        for (int i = 0; i < fragments.length; i++) {
            TabSpec tab = new TabSpec(i, fragments[i]);
            mTabs.add(tab);
            // Each tab fragment receives the intent's extras as its arguments. With no intent or
            // no extras, the arguments are left unset.
            if (getIntent() != null && getIntent().getExtras() != null) {
                tab.getFragment().setArguments(getIntent().getExtras());
            }

        }
    }

    @Override
    protected View getCustomTabView(int index) {
        LinearLayout linearLayout = new LinearLayout(this);
        // Each tab is a 44dp-tall horizontal container with weight 1, so in a horizontal parent
        // the tabs split the width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(44));
        layoutParams.weight = 1;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        if (index != 0) {
            LinearLayout.LayoutParams divider = new LinearLayout.LayoutParams(ScreenUtil.dp2px(1), ScreenUtil.dp2px(30));
            divider.topMargin = ScreenUtil.dp2px(7);
        }
        TextView textView = new TextView(this);
        // Only indices 0, 1 and 2 get text; any other index yields a label with no text.
        if (index == 0) {
            textView.setText(getResources().getString(R.string.staff_message));
        } else if (index == 1) {
            textView.setText(getResources().getString(R.string.company_card_manage_mc));
        } else if (index == 2) {
            textView.setText(getResources().getString(R.string.company_app_and_link_manage));
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // The text colour is a selector from ThemeUtil, so the label colour can follow the tab's
        // state.
        textView.setTextColor(ThemeUtil.getTabTextSelector());
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(44));
        params.weight = 1;
        linearLayout.addView(textView, params);
        return linearLayout;
    }

    /**
     * Each lifecycle override reports to networkbench with the class name before calling super.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
