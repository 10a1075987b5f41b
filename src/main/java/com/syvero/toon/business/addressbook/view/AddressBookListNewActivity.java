/*
 * Shows the device's address book in two tabs, one for contacts marked installed and one for
 * contacts not installed, and switches between them without reloading. A presenter is built in
 * onCreateContentView with this activity as its view, and initDataForActivity asks it to load
 * data. Both lists then reach the page together through showListViewData, which stores them, binds
 * an adapter to each non-empty list and calls refreshView. The shared mSelectIndex is read by
 * refreshView and onItemClick, so the tab chosen in onClick decides which list is shown and which
 * list a tapped position indexes. Permission results either sync through the presenter or show
 * empty tabs with a no-permission dialog.
 */
package com.syvero.toon.business.addressbook.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.adapter.AddressBookListNewAdapter;
import com.syvero.toon.business.addressbook.adapter.AddressBookSearchNewAdapter;
import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.contract.AddressBookListNewContract;
import com.syvero.toon.business.addressbook.presenter.AddressBookListNewPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.dialog.DialogViewsTypeAsk;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThemeUtil;

import java.util.List;

/**
 * 功能描述：新建地址主频道列表页
 */
public class AddressBookListNewActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, View.OnClickListener, AddressBookListNewContract.View {

    private RecyclerView mInstallListView;
    private ClassifyRecyclerView mNoInstallListView;
    private LinearLayout mEmptyLayout;
    private TextView mEmptyView;
    private LinearLayout mSearchHintView;
    private RelativeLayout mInstallLayout;
    private RelativeLayout mNoInstallLayout;
    private ImageView mInstallImage;
    private ImageView mNoInstallImage;
    private TextView mInstallView;
    private TextView mNoInstallView;
    private View mInstallTip;
    private View mNoInstallTip;

    /**
     * Page mode read from the "type" intent extra, defaulting to 0; a value of 1 makes
     * initDataForActivity call finish.
     */
    private int mType;
    /**
     * Holds the last lists passed to showListViewData. Either may be null, and refreshView treats
     * null and empty alike as the empty state.
     */
    private List<AddressBookBean> mInstallDataList;
    private List<AddressBookBean> mNoInstallDataList;
    private AddressBookListNewContract.Presenter mPresenter;

    //0 未安装 1已安装
    private String mSelectIndex = "1";

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Both the intent and its extras are checked, so a missing bundle leaves mType at 0.
        if (getIntent() != null && getIntent().getExtras() != null) {
            getIntent().getIntExtra("default_select_tab", 0);
            mType = getIntent().getIntExtra("type", 0);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        builder.setTitle(R.string.address_book_title);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // mPresenter is assigned here, so loadData, syncAddressBook and the click handlers all
        // depend on onCreateContentView having run first.
        mPresenter = new AddressBookListNewPresenter(this);
        View contentView = View.inflate(this, R.layout.activity_address_book_list_new, null);
        mInstallListView = (RecyclerView) contentView.findViewById(R.id.lv_address_book_install_list);
        mNoInstallListView = (ClassifyRecyclerView) contentView.findViewById(R.id.lv_address_book_no_install_list);
        mSearchHintView = (LinearLayout) contentView.findViewById(R.id.ll_address_book_list_search);
        mEmptyLayout = (LinearLayout) contentView.findViewById(R.id.ll_address_book_list_empty);
        mEmptyView = (TextView) contentView.findViewById(R.id.tv_address_book_list_empty);
        mInstallLayout = (RelativeLayout) contentView.findViewById(R.id.rl_address_book_list_installed);
        mNoInstallLayout = (RelativeLayout) contentView.findViewById(R.id.rl_address_book_list_no_installed);
        mInstallImage = (ImageView) contentView.findViewById(R.id.iv_address_book_list_installed);
        mNoInstallImage = (ImageView) contentView.findViewById(R.id.iv_address_book_list_no_installed);
        mInstallView = (TextView) contentView.findViewById(R.id.tv_address_book_list_installed);
        mNoInstallView = (TextView) contentView.findViewById(R.id.tv_address_book_list_no_installed);
        mInstallTip = contentView.findViewById(R.id.vi_install_select);
        mNoInstallTip = contentView.findViewById(R.id.vi_no_install_select);
        // Marks the installed tab as selected to agree with the initial "1" in mSelectIndex; the
        // tip views are not touched here, so their starting visibility comes from the layout.
        mInstallLayout.setSelected(true);
        return contentView;
    }

    @Override
    public void loadStyle(View parentView) {
        super.loadStyle(parentView);
        // Both tab labels share one selector built from theme keys c1 and c12, so any difference
        // between them comes from view state rather than separate colors.
        mInstallView.setTextColor(ThemeUtil.getColorSelector("c1", "c12"));
        mNoInstallView.setTextColor(ThemeUtil.getColorSelector("c1", "c12"));
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mInstallLayout.setOnClickListener(this);
        mNoInstallLayout.setOnClickListener(this);
        mSearchHintView.setOnClickListener(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Clears the contact-import hint flag every time this page sets up its data.
        SharedPreferencesUtil.getInstance().setIsContactImportHint(false);
        // finish only schedules the page to close, so for type 1 the loading dialog and loadData
        // below still run.
        if (1 == mType) {
            finish();
        }
        // The loading dialog is dismissed only in showListViewData, and that includes the null
        // call made on permission denial.
        showLoadingDialog(true);
        mPresenter.loadData(mSelectIndex);
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        super.onPermissionGranted(permissions);
        // The null check is needed because onDestroy clears mPresenter; a permission result that
        // arrives after that is ignored instead of throwing.
        if (mPresenter != null) {
            mPresenter.syncAddressBook();
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        super.onPermissionDenied(permissions);
        // Passing two nulls dismisses the loading dialog and, through refreshView, shows the empty
        // message for whichever tab is selected before the permission dialog appears.
        showListViewData(null, null);
        showNoDataDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view,position,this);
        // Both adapters share this listener, so the tab flag picks which list the position
        // indexes. For example, on tab "0", position 2 opens mNoInstallDataList.get(2). The
        // non-empty check guards against a missing list, but the position is assumed to fall
        // inside the chosen list.
        if ("1".equals(mSelectIndex)) {
            if (mInstallDataList != null && mInstallDataList.size() > 0) {
                AddressBookBean bean = mInstallDataList.get(position);
                mPresenter.openDetailPage(bean);
            }
        } else {
            if (mNoInstallDataList != null && mNoInstallDataList.size() > 0) {
                AddressBookBean bean = mNoInstallDataList.get(position);
                mPresenter.openDetailPage(bean);
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void showNoDataDialog() {
        // Both callbacks are empty, so neither button starts further work from this page.
        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(this, new DialogViewsTypeAsk.DialogViews_ask() {

            @Override
            public void doOk() {
            }

            @Override
            public void doCancel() {
            }
        }, getResources().getString(
                R.string.address_book_hint), getResources().getString(
                R.string.address_book_no_permission));
        dialog.show();
    }

    @Override
    public void showSyncDialog(final List<String> phoneMobiles) {
        // The dialog is built with no/yes texts and red and blue colors, and only its cancel
        // callback does any work.
        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(this, true, new DialogViewsTypeAsk.DialogViews_ask() {

            @Override
            public void doOk() {
            }

            @Override
            public void doCancel() {
                //不同步
                mPresenter.checkPhoneStatus(false, phoneMobiles);
            }
        }, getResources().getString(
                R.string.address_book_list_is_sync),
                getResources().getString(R.string.contact_no),
                getResources().getString(R.string.contact_yes),
                R.color.guide_red, R.color.guide_blue);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // View fields are nulled after super.onDestroy. The presenter is told to release itself
        // before its reference is dropped, which is why onPermissionGranted checks mPresenter for
        // null.
        mInstallListView = null;
        mNoInstallListView = null;
        mSearchHintView = null;
        mEmptyLayout = null;
        mEmptyView = null;
        mInstallLayout = null;
        mNoInstallLayout = null;
        mInstallImage = null;
        mNoInstallImage = null;
        mInstallView = null;
        mNoInstallView = null;
        mInstallTip = null;
        mNoInstallTip = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }

    }

    @Override
    public void showListViewData(List<AddressBookBean> installList, List<AddressBookBean> noInstallList) {
        dismissLoadingDialog();
        // Lists are stored even when null or empty so that refreshView and onItemClick read the
        // latest result. An adapter is built only for a non-empty list, so an empty result leaves
        // any earlier adapter attached but hidden by refreshView.
        mInstallDataList = installList;
        if (installList != null && installList.size() > 0) {
            AddressBookSearchNewAdapter installAdapter = new AddressBookSearchNewAdapter(this, installList);
            installAdapter.setOnItemClickListener(this);
            // Only the installed list gets a LinearLayoutManager here; the not-installed
            // ClassifyRecyclerView is given just an adapter.
            mInstallListView.setLayoutManager(new LinearLayoutManager(this));
            mInstallListView.setAdapter(installAdapter);
        }

        mNoInstallDataList = noInstallList;
        if (noInstallList != null && noInstallList.size() > 0) {
            AddressBookListNewAdapter noInstallAdapter = new AddressBookListNewAdapter(this, noInstallList);
            noInstallAdapter.setOnItemClickListener(this);
            mNoInstallListView.setAdapter(noInstallAdapter);
        }

        refreshView();
    }

    /**
     * Makes visibility match the selected tab: at most one list is visible, and when that tab's
     * list is null or empty the empty layout appears with a tab-specific message. For example, on
     * tab "1" with an installList of size 0, both lists are hidden and the installed empty text is
     * shown.
     */
    private void refreshView() {
        if ("1".equals(mSelectIndex)) {
            if (mInstallDataList != null && mInstallDataList.size() > 0) {
                mInstallListView.setVisibility(View.VISIBLE);
                mNoInstallListView.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.GONE);
            } else {
                mInstallListView.setVisibility(View.GONE);
                mNoInstallListView.setVisibility(View.GONE);
                mEmptyView.setText(R.string.address_book_list_install_empty_info);
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (mNoInstallDataList != null && mNoInstallDataList.size() > 0) {
                mInstallListView.setVisibility(View.GONE);
                mNoInstallListView.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.GONE);
            } else {
                mInstallListView.setVisibility(View.GONE);
                mNoInstallListView.setVisibility(View.GONE);
                mEmptyView.setText(R.string.address_book_list_no_install_empty_info);
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        // Tab clicks update the selected state, the tip views and mSelectIndex, then call only
        // refreshView. No new load is requested, because both lists came from the last
        // showListViewData.
        switch (v.getId()) {
            case R.id.ll_address_book_list_search:
                mPresenter.openSearchPage();
                break;
            case R.id.rl_address_book_list_installed:
                mInstallLayout.setSelected(true);
                mNoInstallLayout.setSelected(false);
                mInstallTip.setVisibility(View.VISIBLE);
                mNoInstallTip.setVisibility(View.GONE);
                mSelectIndex = "1";
                refreshView();
                break;
            case R.id.rl_address_book_list_no_installed:
                mInstallLayout.setSelected(false);
                mNoInstallLayout.setSelected(true);
                mInstallTip.setVisibility(View.GONE);
                mNoInstallTip.setVisibility(View.VISIBLE);
                mSelectIndex = "0";
                refreshView();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void setPresenter(AddressBookListNewContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
