/*
 * Drives the settings screen: a header whose back button finishes the host activity, and a list of
 * setting items backed by a presenter that supplies the data and does the navigation.
 * onCreateContentView gets the presenter, registers this fragment as its view and prepares the
 * list and footer. Each time onShow runs, showSettingView builds the list adapter once and
 * afterwards only pushes fresh data into it. Row clicks become item ids that select a presenter
 * action. A click on the rl_again_enter view opens a confirmation popup whose second option calls
 * userQyit.
 */
package com.syvero.toon.user.setting.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.business.contact.util.RecyclerViewUtils;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.toontnp.user.TNPUserCommonSettingItem;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.user.setting.adapter.SettingAdapter;
import com.syvero.toon.user.setting.contract.SettingContract;
import com.syvero.toon.user.setting.presenter.SettingPresenter;

public class SettingFragment extends BaseFragment implements View.OnClickListener, SettingContract.View, AdapterView.OnItemClickListener {

    /**
     * Set in onCreateContentView or through setPresenter, and set back to null in onDestroy, which
     * is why showSettingView checks it before use.
     */
    protected SettingContract.Presenter mPresenter;
    private InputMethodManager imm;
    private RecyclerView list;
    private SettingAdapter adapter;
    /**
     * Created anew on every rl_again_enter click and read by setViewIsClick, so it stays null
     * until the first such click.
     */
    private SelectAgainEnterBtnPopupWindow selectAgainEnterBtnPopupWindow;
    /**
     * Created around the first SettingAdapter and reused on later calls, so the list always keeps
     * this one wrapper.
     */
    private HeaderAndFooterRecyclerViewAdapter mAdapter;
    private SettingFooterView footerView;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.setTitle(R.string.Set);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace engine enter and exit calls bracket the handler body so the click is
                // recorded around the actual work.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter instance is looked up by class, and setView(this) registers the fragment
        // so the presenter can call back into it.
        mPresenter = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(SettingPresenter.class);
        mPresenter.setView(this);
        View mView = View.inflate(getActivity(), R.layout.activity_setting, null);
        list = (RecyclerView) mView.findViewById(R.id.setting_list);
        // The footer is built here but only goes into the list when setListAdapter runs; this
        // fragment handles its clicks.
        footerView = new SettingFooterView(getActivity());
        footerView.setOnClickListener(this);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        return mView;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Runs on every show, so the list is rebuilt or refreshed from the presenter each time the
        // screen comes back.
        showSettingView();
    }

    /**
     * Wraps the given adapter only on the first call, then sets it on the list and attaches the
     * footer after setAdapter.
     */
    private void setListAdapter(RecyclerView.Adapter adapter) {
        if (mAdapter == null) {
            mAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        }
        list.setAdapter(mAdapter);
        RecyclerViewUtils.setFooterView(list, footerView);
    }

    @Override
    public void onItemClick(int id) {
        // Ids come from TNPUserCommonSettingItem.getId(); 5 to 9 each open one screen, while 11
        // and any other id do nothing.
        switch (id) {
            case 5:
                mPresenter.openPersonalAccount();
                break;
            case 6:
                mPresenter.openNewMessageSet();
                break;
            case 7:
                mPresenter.openCommonSetting();
                break;
            case 8:
                mPresenter.openPersonalFeedback();
                break;
            case 9:
                mPresenter.openAboutToon();
                break;
            case 11:
                break;
        }
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public void showSettingView() {
        // The first call with a presenter builds and installs the adapter, and later calls only
        // replace its data. If the presenter is null, for example after onDestroy, nothing
        // happens.
        if(adapter == null && mPresenter != null) {
            adapter = new SettingAdapter(getActivity(), mPresenter.getListData());
            adapter.setOnItemClickListener(this);
            setListAdapter(adapter);
        } else if(mPresenter != null) {
            adapter.setData(mPresenter.getListData());
        }
    }

    @Override
    public void setViewIsClick(boolean isClick) {
        // Enables or disables the popup's again-enter control, so the popup must already exist
        // when this is called.
        if (isClick) {
            selectAgainEnterBtnPopupWindow.getAgainEnter().setEnabled(true);
        } else {
            selectAgainEnterBtnPopupWindow.getAgainEnter().setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check lets a second onDestroy pass through safely, and clearing the field stops
        // later showSettingView calls from using a torn-down presenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.rl_again_enter:
                // Hides the soft keyboard before the popup appears so it does not cover the popup.
                imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                selectAgainEnterBtnPopupWindow = new SelectAgainEnterBtnPopupWindow(getActivity(), new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        // Option 1 only closes the popup. Option 2 closes it first and then asks
                        // the presenter to run userQyit.
                        switch (rippleView.getId()) {
                            case R.id.rv_option_1:
                                selectAgainEnterBtnPopupWindow.dismiss();
                                break;
                            case R.id.rv_option_2:
                                selectAgainEnterBtnPopupWindow.dismiss();
                                mPresenter.userQyit();
                                break;
                        }
                    }
                });
                // The popup is anchored to the activity's rl_again_enter view and placed at the
                // bottom, centred horizontally, with no offset.
                selectAgainEnterBtnPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.rl_again_enter),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Maps the clicked position to its setting item and passes that item's id to the id-based
        // onItemClick. A null item is ignored.
        TNPUserCommonSettingItem spi = adapter.getItem(position);
        if (spi != null) {
            onItemClick(spi.getId());
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
