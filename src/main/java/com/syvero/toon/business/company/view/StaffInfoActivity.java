/*
 * Displays a staff card read-only: showCard puts a StaffCardEntity's name and department into two
 * text views, and nothing on the screen sends changes.
 */
package com.syvero.toon.business.company.view;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.company.contract.ComCardContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.ComCardPresenter;
import com.syvero.toon.common.toontnp.company.StaffCardEntity;
import com.syvero.toon.common.ui.view.Header;

/**
 * Shows the staff card of the extra "feedId": its name and department.
 */
public class StaffInfoActivity extends BaseComView<ComCardContract.Presenter> implements ComCardContract.View {

    /**
     * Filled only by showCard.
     */
    protected TextView staffNameTv;
    protected TextView staffDepartmentTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_staff_info_mc;
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.staff_message);
        // Back closes without setting a result.
        builder.setBackButton(v -> finish());
        return builder.build();
    }

    @Override
    protected void initView() {
        staffNameTv = (TextView) findViewById(R.id.tv_staff_name);
        staffDepartmentTv = (TextView) findViewById(R.id.tv_staff_department);
    }

    @Override
    protected void initPresenter() {
        // The presenter is not kept here; it is set only through setPresenter.
        new ComCardPresenter(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void showCard(Object card) {
        // Any other object, or null, is ignored and the views keep their text.
        if (card instanceof StaffCardEntity) {
            staffNameTv.setText(((StaffCardEntity) card).getName());
            staffDepartmentTv.setText(((StaffCardEntity) card).getDepartment());
        }
    }

    /**
     * No save happens on this screen, so nothing is done here.
     */
    @Override
    public void onSaved(String feedId) {
    }

    @Override
    public void setPresenter(ComCardContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
