/*
 * Edits the company's name, address and telephone. showCard fills the three fields from the
 * comName, comAddress and comTel of a CompanyCardForm, and the finish button passes the three
 * texts to the presenter's updateCompanyInfo. onSaved then closes with RESULT_OK.
 */
package com.syvero.toon.business.company.view;

import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.company.bean.CompanyCardForm;
import com.syvero.toon.business.company.contract.ComCardContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.ComCardPresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * Changes the company (name, address, telephone) of the company card of the extra "feedId".
 */
public class ComInfoModifyActivity extends BaseComView<ComCardContract.Presenter> implements ComCardContract.View {

    /**
     * These fields are bound to the same ids as the create screen's company fields.
     */
    protected EditText etCreateCompanyName;
    protected EditText etCreateCompanyAddress;
    protected EditText etCreateCompanyTelephone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_modify_info_mc;
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.company_modify_company_info);
        builder.setBackButton(v -> finish());
        // Sends the three texts untrimmed and unchecked, in the order name, address, telephone. An
        // empty field goes as an empty string.
        builder.setRightButton(R.string.finish, v -> presenter.updateCompanyInfo(etCreateCompanyName.getText().toString(),
                etCreateCompanyAddress.getText().toString(), etCreateCompanyTelephone.getText().toString()));
        return builder.build();
    }

    @Override
    protected void initView() {
        etCreateCompanyName = (EditText) findViewById(R.id.et_create_company_name);
        etCreateCompanyAddress = (EditText) findViewById(R.id.et_create_company_address);
        etCreateCompanyTelephone = (EditText) findViewById(R.id.et_create_company_telephone);
    }

    @Override
    protected void initPresenter() {
        // The presenter is not kept here; the presenter field is set only through setPresenter.
        new ComCardPresenter(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void showCard(Object card) {
        // Expects a CompanyCardForm; another type fails the cast. Only the company fields are
        // read, and the card's own fields are ignored.
        CompanyCardForm org = (CompanyCardForm) card;
        etCreateCompanyName.setText(org.comName);
        etCreateCompanyAddress.setText(org.comAddress);
        etCreateCompanyTelephone.setText(org.comTel);
    }

    @Override
    public void onSaved(String feedId) {
        ToastUtil.showOkToast(getString(R.string.company_saved));
        // The result carries RESULT_OK and no data.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setPresenter(ComCardContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
