/*
 * Gives each manager screen its header, presenter and default reply to a successful request;
 * subclasses supply the layout, title, views and, when they have one, the finish action.
 */
package com.syvero.toon.business.companymanage.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.company.bean.CompanyCardForm;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.companymanage.contract.CompanyManageContract;
import com.syvero.toon.business.companymanage.presenter.CompanyManagePresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

/**
 * Base of the company manager's screens: the title bar (titleId, a back button and, where onFinishClick is
 * given, a finish button), the presenter, and closing the screen once the service kept what was sent.
 */
public abstract class BaseManageActivity extends BaseComView<CompanyManageContract.Presenter>
        implements CompanyManageContract.View {

    /** The title of the screen. */
    protected abstract int getTitleId();

    /** What the finish button does (null: the screen has none). */
    protected View.OnClickListener onFinishClick() {
        return null;
    }

    @Override
    public Header onCreateHeader(RelativeLayout parentView) {
        Header.Builder builder = new Header.Builder(this, parentView);
        builder.setTitle(getTitleId());
        builder.setBackButton(v -> finish());
        // onFinishClick is called twice here, once to test and once to attach, so an override
        // should only build a listener and do nothing else; the second listener is the one used.
        if (onFinishClick() != null) {
            builder.setRightButton(R.string.finish, onFinishClick());
        }
        return builder.build();
    }

    @Override
    protected void initPresenter() {
        // The constructor calls setPresenter back with itself, which is how the presenter field
        // gets filled; the returned object is not kept.
        new CompanyManagePresenter(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void setPresenter(CompanyManageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCompanies(List<CompanyCardForm> companies) {
    }

    @Override
    public void onDone() {
        // The default reply to a saved request: a toast, RESULT_OK for the caller, and the screen
        // closes. ManagerChangeActivity keeps its screen open instead.
        ToastUtil.showOkToast(getString(R.string.company_saved));
        setResult(RESULT_OK);
        finish();
    }
}
