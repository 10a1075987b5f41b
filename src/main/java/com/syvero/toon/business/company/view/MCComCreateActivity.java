/*
 * Screen for creating an MC company card, built on ComCreateActivity, with its own layout, header,
 * hint texts and industry list. The header's finish button calls isDataPrepared, and only when
 * that returns true does it pass getCompanyInputForm to the presenter's createCompanyCard.
 * isDataPrepared reads the form fields, checks them in a fixed order and shows one toast for the
 * first problem found. The lifecycle overrides report post-create, post-resume, start and stop to
 * the networkbench instrumentation before delegating to the superclass.
 */
package com.syvero.toon.business.company.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.StringsUtils;

import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class MCComCreateActivity extends ComCreateActivity implements TraceFieldInterface {

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.company_create_company_mc);
        // The back button goes through onBackPressed, so any back-press handling in the activity
        // hierarchy still runs.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler so the trace engine records this
                // click; the real work runs between them.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The finish button uses OnClickListenerThrottle, whose onClickBack receives the click
        // instead of onClick.
        builder.setRightButton(R.string.finish, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Validation gates the request. On failure isDataPrepared has already shown its
                // toast, so nothing else happens here.
                if (isDataPrepared()) {
                    presenter.createCompanyCard(getCompanyInputForm());
                }
            }
        });
        return builder.build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_card_info_create_mc;
    }

    @Override
    public void setCompanyInfoDes() {
        companyIconTv.setText(R.string.company_set_logo_mc);
        companyIconTv.setTextColor(getResources().getColor(R.color.c12));
        companyNameEt.setHint(R.string.company_et_name_hint_mc);
        companyNameEt.setHintTextColor(getResources().getColor(R.color.c27));
        companyIntroductionEt.setHint(R.string.company_et_introduction_hint_mc);
        companyIntroductionEt.setHintTextColor(getResources().getColor(R.color.c27));
        companyIndustryEt.setHint(R.string.company_et_industry_hint);
        companyIndustryEt.setHintTextColor(getResources().getColor(R.color.c27));
        companyCardLocationEt.setHint(R.string.company_et_location_hint);
        companyCardLocationEt.setHintTextColor(getResources().getColor(R.color.c27));
        companyAddressEt.setHint(R.string.company_et_address_hint_mc);
        companyAddressEt.setHintTextColor(getResources().getColor(R.color.c27));
        companySummaryEt.setHint(R.string.company_et_summary_hint_mc);
        companySummaryEt.setHintTextColor(getResources().getColor(R.color.c27));
    }

    @Override
    public void showIndustryDialog(View view) {
        // Industry choices come from the mc_company_applay_industry resource array; Arrays.asList
        // wraps it as a fixed-size list.
        String[] stringArray = getResources().getStringArray(R.array.mc_company_applay_industry);
        List<String> industrys = Arrays.asList(stringArray);
        // The cursor and soft keyboard are hidden before the field is handed to
        // selectIndustryView, so the keyboard does not stay up over the choice.
        companyIndustryEt.setCursorVisible(false);
        hideInputMethodForPop();
        selectIndustryView.handleCheck(view, companyIndustryEt, industrys);
    }

    /**
     * Checks run in this order: company name, address, phone, card name, introduction. The first
     * failure shows a single toast and returns false. Each text field must be non-empty and must
     * fail isFullNumber, except the phone, which must pass isFullNumber.
     */
    @Override
    public boolean isDataPrepared() {
        boolean prepared = false;

        // Values are read untrimmed, so a field holding only spaces has length above zero and
        // passes the isEmpty checks.
        String companycardName = companyNameEt.getText().toString();
        String companyIntroduce = companyIntroductionEt.getText().toString();
        String companyName = etCreateCompanyName.getText().toString();
        String companyAddress = etCreateCompanyAddress.getText().toString();
        String companyPhone = etCreateCompanyTelephone.getText().toString();

        if (TextUtils.isEmpty(companyName)) {
            ToastUtil.showTextViewPrompt(getString(R.string.company_empty_hint_company_name_mc));
        } else if (StringsUtils.isFullNumber(companyName)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getString(R.string.company_error_hint_company_name_mc));
        } else if (TextUtils.isEmpty(companyAddress)) {
            ToastUtil.showTextViewPrompt(getString(R.string.company_empty_hint_company_address_mc));
        } else if (StringsUtils.isFullNumber(companyAddress)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getString(R.string.company_error_hint_company_address_mc));
        } else if (TextUtils.isEmpty(companyPhone)) {
            ToastUtil.showTextViewPrompt(getString(R.string.company_empty_hint_company_phone_mc));
        } else if (StringsUtils.isFullNumber(companyPhone) && companyPhone.length() <= 11) {
            if (TextUtils.isEmpty(companycardName)) {
                ToastUtil.showTextViewPrompt(getString(R.string.company_empty_hint_company_card_name));
            } else if (StringsUtils.isFullNumber(companycardName)) {
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getString(R.string.company_error_hint_company_card_name_mc));
            } else if (TextUtils.isEmpty(companyIntroduce)) {
                ToastUtil.showTextViewPrompt(getString(R.string.company_empty_hint_company_introduction));
            } else if (StringsUtils.isFullNumber(companyIntroduce)) {
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getString(R.string.company_error_hint_company_introduction));
            } else {
                // Reached only when all five fields have passed; this is the single path that
                // returns true.
                prepared = true;
            }
        } else {
            // Reached when the phone fails isFullNumber or is longer than 11 characters. The card
            // name and introduction are not checked, and prepared stays false.
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getString(R.string.company_error_hint_company_phone_mc));
        }

        return prepared;
    }

    /**
     * Each lifecycle override reports the event with this class's name before calling super, so
     * the trace is logged ahead of the parent's work.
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

    /**
     * Start and stop go to NBSApplicationStateMonitor rather than the trace engine, again before
     * delegating.
     */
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
