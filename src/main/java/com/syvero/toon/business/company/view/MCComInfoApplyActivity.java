/*
 * Screen for applying for an MC company card on top of ComInfoApplyActivity, with the MC layout,
 * hint texts and industry list swapped in. isDataPrepared2Update checks the name, logo and
 * introduction and shows one toast for the first problem. The lifecycle overrides report to the
 * networkbench instrumentation before delegating to super.
 */
package com.syvero.toon.business.company.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.StringsUtils;

import java.util.Arrays;

/**
 * 组织名片申请页面
 */
@NBSInstrumented
public class MCComInfoApplyActivity extends ComInfoApplyActivity implements TraceFieldInterface {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_card_info_edit_mc;
    }

    @Override
    public void setCompanyInfoDes() {
        // companyIconTv is looked up here, so this must run after the layout from getLayoutId is
        // set; otherwise findViewById returns null and the next line throws.
        companyIconTv = findViewById(R.id.company_icon_tv);
        companyIconTv.setText(R.string.company_set_logo_mc);

        companyNameEt.setHint(R.string.company_et_name_hint_mc);
        companyNameEt.setHintTextColor(getResources().getColor(R.color.c27));
        companyIntroductionEt.setHint(R.string.company_et_introduction_hint_mc);
        companyIntroductionEt.setHintTextColor(getResources().getColor(R.color.c27));
        industryEt.setHint(R.string.company_et_industry_hint);
        // Unlike the other hints here, the industry hint uses colour c10.
        industryEt.setHintTextColor(getResources().getColor(R.color.c10));
        cardLocationEt.setHint(R.string.company_et_location_hint);
        cardLocationEt.setHintTextColor(getResources().getColor(R.color.c27));
        addressEt.setHint(R.string.company_et_address_hint_mc);
        addressEt.setHintTextColor(getResources().getColor(R.color.c27));
        summaryEt.setHint(R.string.company_et_summary_hint_mc);
        summaryEt.setHintTextColor(getResources().getColor(R.color.c27));
    }

    @Override
    public void showIndustryDialog(View view) {
        String[] stringArray = getResources().getStringArray(R.array.mc_company_applay_industry);
        // The list is stored in the inherited industrys field, replacing the list it held before.
        industrys = Arrays.asList(stringArray);
        industryEt.setCursorVisible(false);
        hideInputMethodForPop();
        selectIndustryView.handleCheck(view,industryEt, industrys);
    }

    /**
     *  是否数据准备好
     * @return 是否格式是否符合规范
     */
    @Override
    public boolean isDataPrepared2Update() {
        boolean result = false;
        // The name and introduction are trimmed, so here input made only of spaces counts as
        // empty, unlike in MCComCreateActivity.
        String displayName = companyNameEt.getText().toString().trim();

        if (TextUtils.isEmpty(displayName)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getString(R.string.company_empty_hint_company_name_mc));
        } else if (TextUtils.isEmpty(avatarId)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getString(R.string.company_set_logo_mc));
        } else {
            // All emptiness checks run before the digit-only checks. A name that passes
            // isFullNumber combined with an empty introduction reports the introduction first.
            String company_introduction = companyIntroductionEt.getText().toString().trim();
            if (TextUtils.isEmpty(company_introduction)) {
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getString(R.string.company_introduction_mc));
            } else if (StringsUtils.isFullNumber(displayName)) {
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getString(R.string.company_error_hint_company_name_mc));
            } else if (StringsUtils.isFullNumber(company_introduction)) {
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getString(R.string.company_error_introduction_mc));
            } else {
                result = true;
            }
        }
        return result;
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
