/*
 * Collects a staff card's name and department and hands a StaffCardEntity to the presenter's
 * createStaffCard. The name is required. onSaved returns the new card's feed id as "feedId" with
 * RESULT_OK.
 */
package com.syvero.toon.business.company.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.company.contract.ComCardContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.ComCardPresenter;
import com.syvero.toon.common.toontnp.company.StaffCardEntity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * Creates a staff card (name, department) in the company of the extra "comId" (or of the company card "feedId");
 * the new card's feed id goes back to the opener as "feedId".
 */
public class StaffCreateActivity extends BaseComView<ComCardContract.Presenter> implements ComCardContract.View {

    protected EditText staffNameEt;
    protected EditText staffDepartmentEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_card_create_mc;
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.company_staff_create);
        builder.setBackButton(v -> finish());
        builder.setRightButton(R.string.finish, v -> {
            // The name is trimmed first, so a name of only spaces counts as empty and nothing is
            // sent.
            String name = staffNameEt.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showTextViewPrompt(getString(R.string.company_staff_name_empty));
                return;
            }
            StaffCardEntity staff = new StaffCardEntity();
            staff.setName(name);
            // The department is optional; an empty one goes as an empty string after trimming.
            staff.setDepartment(staffDepartmentEt.getText().toString().trim());
            presenter.createStaffCard(staff);
        });
        return builder.build();
    }

    @Override
    protected void initView() {
        staffNameEt = (EditText) findViewById(R.id.et_staff_name);
        staffDepartmentEt = (EditText) findViewById(R.id.et_staff_department);
    }

    @Override
    protected void initPresenter() {
        // The presenter is not kept here; the presenter field is set only through setPresenter.
        new ComCardPresenter(this);
    }

    @Override
    protected void initListener() {
    }

    /**
     * There is nothing to show on a create screen, so any card passed in is ignored.
     */
    @Override
    public void showCard(Object card) {
    }

    @Override
    public void onSaved(String feedId) {
        ToastUtil.showOkToast(getString(R.string.company_saved));
        // The opener reads the new card's id from the result's "feedId" extra.
        setResult(RESULT_OK, new Intent().putExtra("feedId", feedId));
        finish();
    }

    @Override
    public void setPresenter(ComCardContract.Presenter presenter) {
        // This is the only assignment of presenter, and the finish button needs it before it is
        // tapped.
        this.presenter = presenter;
    }
}
