/*
 * Collects a new company and its company card on one screen and hands them to the presenter as one
 * CompanyCardForm. The finish button runs isDataPrepared, builds the form with getCompanyInputForm
 * and calls createCompanyCard; onSaved then closes the screen with RESULT_OK. The logo is chosen
 * on a separate screen: openLogoSetting starts it with REQUEST_LOGO, and onActivityResult stores
 * the returned address in avatarId, which the form then carries. The industry field takes no
 * typing; a tap opens IndustryPicker over the list mc_company_applay_industry.
 */
package com.syvero.toon.business.company.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.basicmodule.card.utils.SingleCheckListener;
import com.syvero.toon.business.company.bean.CompanyCardForm;
import com.syvero.toon.business.company.contract.ComCardContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.ComCardPresenter;
import com.syvero.toon.business.frame.bean.SettingImageBean;
import com.syvero.toon.business.frame.presenter.SettingImagePresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.Arrays;

/**
 * Creates a company (name, address, telephone) with its company card (logo, shown name, introduction, industry,
 * location, address, summary). The finish button sends the form once isDataPrepared passes; the new card's feed
 * id goes back to the opener as "feedId".
 */
public class ComCreateActivity extends BaseComView<ComCardContract.Presenter> implements ComCardContract.View {

    /** The request code of the logo setting. */
    protected static final int REQUEST_LOGO = 31;

    /**
     * Shows the logo's state as text: the set-logo prompt until a logo comes back, then
     * company_logo_set.
     */
    protected TextView companyIconTv;
    protected EditText companyNameEt;
    protected EditText companyIntroductionEt;
    protected EditText companyIndustryEt;
    protected EditText companyCardLocationEt;
    protected EditText companyAddressEt;
    protected EditText companySummaryEt;
    protected EditText etCreateCompanyName;
    protected EditText etCreateCompanyAddress;
    protected EditText etCreateCompanyTelephone;
    protected IndustryPicker selectIndustryView;
    /**
     * Address of the chosen logo. It is null until onActivityResult receives one, and it is sent
     * as form.logo.
     */
    protected String avatarId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_card_info_create_mc;
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.company_create_company_mc);
        builder.setBackButton(v -> onBackPressed());
        builder.setRightButton(R.string.finish, v -> {
            // Nothing is sent while a required field is empty; isDataPrepared has already shown
            // which one.
            if (isDataPrepared()) {
                presenter.createCompanyCard(getCompanyInputForm());
            }
        });
        return builder.build();
    }

    @Override
    protected void initView() {
        companyIconTv = (TextView) findViewById(R.id.company_icon_tv);
        companyNameEt = (EditText) findViewById(R.id.company_name_et);
        companyIntroductionEt = (EditText) findViewById(R.id.company_introduction_et);
        companyIndustryEt = (EditText) findViewById(R.id.company_industry_et);
        companyCardLocationEt = (EditText) findViewById(R.id.company_card_location_et);
        companyAddressEt = (EditText) findViewById(R.id.company_address_et);
        companySummaryEt = (EditText) findViewById(R.id.company_summary_et);
        etCreateCompanyName = (EditText) findViewById(R.id.et_create_company_name);
        etCreateCompanyAddress = (EditText) findViewById(R.id.et_create_company_address);
        etCreateCompanyTelephone = (EditText) findViewById(R.id.et_create_company_telephone);
        selectIndustryView = new IndustryPicker(this);
        setCompanyInfoDes();
    }

    @Override
    protected void initPresenter() {
        // The presenter is not kept here; the presenter field is set only through setPresenter.
        new ComCardPresenter(this);
    }

    @Override
    protected void initListener() {
        companyIconTv.setOnClickListener(v -> openLogoSetting(this, avatarId));
        // The field is not focusable, so a tap opens the industry picker instead of the keyboard
        // and the text comes only from the picker.
        companyIndustryEt.setFocusable(false);
        companyIndustryEt.setOnClickListener(this::showIndustryDialog);
    }

    /** The hints of the card's fields. */
    public void setCompanyInfoDes() {
        companyIconTv.setText(R.string.company_set_logo_mc);
        companyIndustryEt.setHint(R.string.company_et_industry_hint);
        companyCardLocationEt.setHint(R.string.company_et_location_hint);
    }

    /** Lets the user pick the company's industry. */
    public void showIndustryDialog(View view) {
        // The keyboard is closed first. The industry list is read fresh from resources on each
        // tap.
        hideInputMethodForPop();
        selectIndustryView.handleCheck(view, companyIndustryEt,
                Arrays.asList(getResources().getStringArray(R.array.mc_company_applay_industry)));
    }

    /** Closes the keyboard so that a picker is not covered by it. */
    public void hideInputMethodForPop() {
        View focus = getCurrentFocus();
        // With no focused view there is no window token to close the keyboard for, so nothing is
        // done.
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** True when the company's name and the card's name are given; else a prompt says what is missing. */
    public boolean isDataPrepared() {
        // The checks run in order and stop at the first gap: the company's name first, then the
        // card's name. A field of only spaces counts as empty; for example, "  " trims to "" and
        // fails.
        if (TextUtils.isEmpty(etCreateCompanyName.getText().toString().trim())) {
            ToastUtil.showTextViewPrompt(getString(R.string.company_empty_hint_company_name_mc));
            return false;
        }
        if (TextUtils.isEmpty(companyNameEt.getText().toString().trim())) {
            ToastUtil.showTextViewPrompt(getString(R.string.company_empty_hint_company_card_name));
            return false;
        }
        return true;
    }

    /** The form of what the user typed. */
    public CompanyCardForm getCompanyInputForm() {
        // Fields are read as typed, untrimmed, even though the checks trimmed them. Empty optional
        // fields go as empty strings, and an unset logo goes as null.
        CompanyCardForm form = new CompanyCardForm();
        form.comName = etCreateCompanyName.getText().toString();
        form.comAddress = etCreateCompanyAddress.getText().toString();
        form.comTel = etCreateCompanyTelephone.getText().toString();
        form.displayName = companyNameEt.getText().toString();
        form.logo = avatarId;
        form.introduction = companyIntroductionEt.getText().toString();
        form.industry = companyIndustryEt.getText().toString();
        form.location = companyCardLocationEt.getText().toString();
        form.address = companyAddressEt.getText().toString();
        form.summary = companySummaryEt.getText().toString();
        return form;
    }

    /** Opens the logo setting (pick, crop, upload); its address comes back in onActivityResult. */
    static void openLogoSetting(Activity activity, String logo) {
        // The current address, possibly null, is passed so the setting screen starts from the logo
        // already chosen.
        SettingImageBean bean = new SettingImageBean();
        bean.setType(SettingImageBean.TYPE_AVATAR);
        bean.setUrl(logo);
        // REQUEST_LOGO is the code that onActivityResult matches, both here and in
        // ComInfoApplyActivity. The method is static so both screens share it.
        new OpenCardAssist().openSettingImage(activity, bean, REQUEST_LOGO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing intent keeps the earlier avatarId.
        if (requestCode == REQUEST_LOGO && resultCode == RESULT_OK && data != null) {
            avatarId = data.getStringExtra(SettingImagePresenter.AVATAR_URL);
            companyIconTv.setText(R.string.company_logo_set);
        }
    }

    @Override
    public void showCard(Object card) {
    }

    @Override
    public void onSaved(String feedId) {
        ToastUtil.showOkToast(getString(R.string.company_saved));
        // The opener reads the new card's id from the "feedId" extra of the result.
        setResult(RESULT_OK, new Intent().putExtra("feedId", feedId));
        finish();
    }

    @Override
    public void setPresenter(ComCardContract.Presenter presenter) {
        // This is the only place presenter is assigned, and the finish button needs it set before
        // it is tapped.
        this.presenter = presenter;
    }

    /** Picks one industry of a list into a text field. */
    public static class IndustryPicker extends SingleCheckListener {

        public IndustryPicker(Activity activity) {
            super(activity);
        }

        /**
         * Shorthand that passes null as the fourth argument of SingleCheckListener's handleCheck,
         * for callers that have only an anchor, a target field and the values.
         */
        public void handleCheck(View anchor, TextView showView, java.util.List<String> values) {
            handleCheck(anchor, showView, values, null);
        }
    }
}
