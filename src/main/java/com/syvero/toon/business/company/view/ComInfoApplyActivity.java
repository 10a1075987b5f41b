/*
 * Edits an existing company card. showCard fills the fields and avatarId from a CompanyCardForm,
 * the user changes them, and the finish button builds a new form from the fields and passes it to
 * the presenter's updateCompanyCard. The logo is set through ComCreateActivity.openLogoSetting and
 * comes back under the same REQUEST_LOGO code, so both screens share that flow. The company's own
 * name, address and telephone are not part of this form.
 */
package com.syvero.toon.business.company.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.company.bean.CompanyCardForm;
import com.syvero.toon.business.company.contract.ComCardContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.ComCardPresenter;
import com.syvero.toon.business.frame.presenter.SettingImagePresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Changes the company card of the extra "feedId" (logo, shown name, introduction, industry, location, address,
 * summary): the stored card is shown first; the finish button sends it once isDataPrepared2Update passes.
 */
public class ComInfoApplyActivity extends BaseComView<ComCardContract.Presenter> implements ComCardContract.View {

    protected TextView companyIconTv;
    protected EditText companyNameEt;
    protected EditText companyIntroductionEt;
    protected EditText industryEt;
    protected EditText cardLocationEt;
    protected EditText addressEt;
    protected EditText summaryEt;
    /**
     * Starts as the stored card's logo from showCard and is replaced by a newly picked one. An
     * empty value blocks saving.
     */
    protected String avatarId;
    /**
     * Read once in initView, so each picker tap reuses the same list.
     */
    protected List<String> industrys;
    protected ComCreateActivity.IndustryPicker selectIndustryView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_card_info_edit_mc;
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.company_modify_company_info);
        // Back simply finishes without setting a result, so the opener sees RESULT_CANCELED.
        builder.setBackButton(v -> finish());
        builder.setRightButton(R.string.finish, v -> {
            if (isDataPrepared2Update()) {
                CompanyCardForm form = new CompanyCardForm();
                // Name and introduction are trimmed; industry, location, address and summary go as
                // typed.
                form.displayName = companyNameEt.getText().toString().trim();
                form.logo = avatarId;
                form.introduction = companyIntroductionEt.getText().toString().trim();
                form.industry = industryEt.getText().toString();
                form.location = cardLocationEt.getText().toString();
                form.address = addressEt.getText().toString();
                form.summary = summaryEt.getText().toString();
                presenter.updateCompanyCard(form);
            }
        });
        return builder.build();
    }

    @Override
    protected void initView() {
        companyIconTv = (TextView) findViewById(R.id.company_icon_tv);
        companyNameEt = (EditText) findViewById(R.id.company_name_et);
        companyIntroductionEt = (EditText) findViewById(R.id.company_introduction_et);
        industryEt = (EditText) findViewById(R.id.company_industry_et);
        cardLocationEt = (EditText) findViewById(R.id.company_card_location_et);
        addressEt = (EditText) findViewById(R.id.company_address_et);
        summaryEt = (EditText) findViewById(R.id.company_summary_et);
        // The industry picker type is shared with the create screen.
        selectIndustryView = new ComCreateActivity.IndustryPicker(this);
        industrys = Arrays.asList(getResources().getStringArray(R.array.mc_company_applay_industry));
        setCompanyInfoDes();
    }

    @Override
    protected void initPresenter() {
        new ComCardPresenter(this);
    }

    @Override
    protected void initListener() {
        companyIconTv.setOnClickListener(v -> ComCreateActivity.openLogoSetting(this, avatarId));
        // The field is not focusable, so tapping it opens the picker instead of the keyboard.
        industryEt.setFocusable(false);
        industryEt.setOnClickListener(this::showIndustryDialog);
    }

    /** The hints of the card's fields. */
    public void setCompanyInfoDes() {
        companyIconTv.setText(R.string.company_set_logo_mc);
        industryEt.setHint(R.string.company_et_industry_hint);
        cardLocationEt.setHint(R.string.company_et_location_hint);
    }

    /** Lets the user pick the company's industry. */
    public void showIndustryDialog(View view) {
        hideInputMethodForPop();
        selectIndustryView.handleCheck(view, industryEt, industrys);
    }

    /** Closes the keyboard so that a picker is not covered by it. */
    public void hideInputMethodForPop() {
        View focus = getCurrentFocus();
        // Without a focused view there is nothing to hide.
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** True when the card has a name and a logo; else a prompt says what is missing. */
    public boolean isDataPrepared2Update() {
        // The checks run in order and stop at the first gap: a name of only spaces fails first,
        // then a missing logo. A card whose stored logo is empty therefore needs a new logo before
        // it can be saved.
        if (TextUtils.isEmpty(companyNameEt.getText().toString().trim())) {
            ToastUtil.showTextViewPrompt(getString(R.string.company_empty_hint_company_name_mc));
            return false;
        }
        if (TextUtils.isEmpty(avatarId)) {
            ToastUtil.showTextViewPrompt(getString(R.string.company_set_logo_mc));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses ComCreateActivity's request code because openLogoSetting starts the picker with it.
        // A cancelled pick keeps the earlier logo.
        if (requestCode == ComCreateActivity.REQUEST_LOGO && resultCode == RESULT_OK && data != null) {
            avatarId = data.getStringExtra(SettingImagePresenter.AVATAR_URL);
            companyIconTv.setText(R.string.company_logo_set);
        }
    }

    @Override
    public void showCard(Object card) {
        // Expects a CompanyCardForm; any other object fails this cast.
        CompanyCardForm org = (CompanyCardForm) card;
        // Loading the stored logo lets isDataPrepared2Update pass without picking the logo again.
        avatarId = org.logo;
        companyNameEt.setText(org.displayName);
        companyIntroductionEt.setText(org.introduction);
        industryEt.setText(org.industry);
        cardLocationEt.setText(org.location);
        addressEt.setText(org.address);
        summaryEt.setText(org.summary);
    }

    @Override
    public void onSaved(String feedId) {
        ToastUtil.showOkToast(getString(R.string.company_saved));
        // Unlike the create screen, the result here carries no data.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setPresenter(ComCardContract.Presenter presenter) {
        // This is the only assignment of presenter, and the finish button needs it set first.
        this.presenter = presenter;
    }
}
