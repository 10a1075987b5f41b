/*
 * Shows a feed's colleagues as an expandable tree, or an empty page that offers to create an
 * organization card. initDataFromFront reads the feed id, enter type and title from the intent and
 * builds the presenter. initDataForActivity shows a loading dialog and asks the presenter to load.
 * The presenter reports back through showDataView or showEmptyData. Taps and long presses on list
 * rows either toggle tree nodes or pass staff entries to the presenter. Later callbacks use
 * mPresenter without a null check, so they rely on initDataFromFront having run first.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.contact.adapter.ContactColleagueTreeAdapter;
import com.syvero.toon.business.contact.bean.Node;
import com.syvero.toon.business.contact.contract.ContactListColleagueContract;
import com.syvero.toon.business.contact.presenter.ContactListColleaguePresenter;
import com.syvero.toon.business.contact.util.ContactPropertyUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.dialog.ListMessageDialog;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;

import java.util.List;

/**
 * 同事列表界面
 */
@NBSInstrumented
public class MCContactListColleagueActivity extends BaseTitleActivity implements View.OnClickListener, ContactListColleagueContract.View, TraceFieldInterface {

    /**
     * Tree depth expanded for normal browsing; search results are built with depth 2 instead, so
     * deeper rows show at once.
     */
    public static final int DEFAULT_EXPAND_LEVEL = 1;  //默认展开层级

    /**视图*/
    private View mView;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras, mCurrentFeedId keeps its "-1" default. With extras but no "feedId" key,
        // getStringExtra returns null and overwrites that default.
        if(getIntent() != null && getIntent().getExtras() != null){
            mCurrentFeedId = getIntent().getStringExtra("feedId");
            mEnterType = getIntent().getIntExtra(CommonConfig.ENTER_TYPE, 0);
            mTitle = getIntent().getStringExtra("title");
        }
        // Built after the intent is read, so the presenter gets the final feed id, which may be
        // "-1" or null.
        mPresenter = new ContactListColleaguePresenter(this, mCurrentFeedId);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The loading dialog stays up until closeLoadingDialog is called through the view
        // contract.
        showLoadingDialog(true, getResources().getString(R.string.contact_loading));
        mPresenter.loadData(mCurrentFeedId);
    }

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        // An empty or missing title from the intent falls back to the default colleague title
        // string.
        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        } else {
            builder.setTitle(R.string.relation_college);
        }
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // One placeholder avatar covers the loading, empty-URI and failed-load cases, with memory
        // and disk caching on.
        mToonImageConfig = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
        // initView must run before changeView, so a subclass overriding changeView finds every
        // view field already bound.
        initView();
        changeView();
        return mView;

    }


    @Override
    public void onPermissionGranted(List<String> acceptedPermissions) {
        super.onPermissionGranted(acceptedPermissions);
        // Once the runtime permission is granted, the presenter is asked to save the phone number.
        if (mPresenter != null) {
            mPresenter.savePhone();
        }
    }

    private void initView() {
        // Inflated without a parent, because the base class attaches whatever onCreateContentView
        // returns.
        mView = View.inflate(this, R.layout.activity_mc_contact_list_colleague_view_new, null);
        mSearchLayout = (LinearLayout) mView.findViewById(R.id.ll_contact_colleague_search);
        mListView = (ListView) mView.findViewById(R.id.lv_contact_list_contact);
        mEmptySearch = (RelativeLayout) mView.findViewById(R.id.rl_contact_list_empty);
        mEmptyTitle = (TextView) mView.findViewById(R.id.tv_contact_list_empty);
        mEmptyIcon = (ImageView) mView.findViewById(R.id.iv_contact_list_empty);
        mColleagueEmptyLayout = mView.findViewById(R.id.colleague_empty_page);
        // The colleague empty page starts hidden and is shown only by showEmptyData.
        mColleagueEmptyLayout.setVisibility(View.GONE);
        mColleagueImage = (ImageView) mColleagueEmptyLayout.findViewById(R.id.iv_contact_main_detail_colleague_empty);
        mColleagueTitleText = (TextView) mColleagueEmptyLayout.findViewById(R.id.tv_contact_main_detail_colleague_title);
        mColleagueInfoText = (TextView) mColleagueEmptyLayout.findViewById(R.id.tv_contact_main_detail_colleague_info);
        mCreateView = (TextView) mColleagueEmptyLayout.findViewById(R.id.tv_contact_main_detail_colleague);
    }

    /**
     * 改差异性视图
     */
    protected void changeView(){

    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Asks the presenter to register its refresh receiver; the presenter is cleaned up again
        // in onDestroy.
        mPresenter.setRefreshFrameReceiver();
        mSearchLayout.setOnClickListener(this);
        mCreateView.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // mAdapter stays null until the first showDataView, so taps before data arrives do
                // nothing.
                if(mAdapter != null){
                    // The position indexes the adapter's list of visible nodes, not the whole
                    // tree, so collapsed children are never picked.
                    Node node = mAdapter.getShowNodeList().get(position);
                    // Level-3 nodes are staff leaves and are handed to the presenter. Nodes at any
                    // other level expand or collapse in place, e.g. tapping a level-1 node shows
                    // or hides its children.
                    if(node.getLevel() == 3){
                        mPresenter.setSelectedListItem(node.getStaff());
                    }else {
                        mAdapter.expandOrCollapse(position);
                    }
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                // Only level-3 rows get the dialog. True is returned in every case, so a long
                // press never also fires the item click.
                if (mAdapter != null) {
                    final Node node = mAdapter.getShowNodeList().get(position);
                    if(node.getLevel() == 3){
                        showItemLongDialog(new ListMessageDialog.ListMessageListener() {
                            @Override
                            public void onItemClickListener(View v) {
                                // Passes both the tapped dialog entry and the long-pressed list
                                // row, so the presenter can tell which option was chosen and which
                                // row it applies to.
                                mPresenter.setStaffSavePhone(node.getStaff(), v, view);
                                cancelItemLongDialog();
                            }
                        });
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void setPresenter(ContactListColleagueContract.Presenter presenter) {
        // Replaces the presenter built in initDataFromFront with whatever the contract supplies.
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Looked up on every click, although only the empty_text case uses it.
        final IAddressBookProvider addressBookProvider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
        switch (view.getId()){
            case R.id.ll_contact_colleague_search:
                mPresenter.openColleagueSearch(mCurrentFeedId);
                break;
            case R.id.empty_text:
                mPresenter.openAddContactActivity(addressBookProvider);
                break;
            case R.id.tv_contact_main_detail_colleague:
                mPresenter.openCreateCompanyActivity();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showItemLongDialog(ListMessageDialog.ListMessageListener listener){
        // Any open dialog is dismissed first, so at most one long-press dialog exists at a time.
        cancelItemLongDialog();
        // The dialog offers two options: save phone and edit.
        mItemLongDialog = new ListMessageDialog(this, listener, getResources().getString(R.string.save_phone),
                getResources().getString(R.string.edit));
        mItemLongDialog.show();
    }

    private void cancelItemLongDialog(){
        // The field is cleared after dismissing, so calling this again, or with no dialog open,
        // does nothing.
        if(mItemLongDialog != null){
            mItemLongDialog.dismiss();
            mItemLongDialog = null;
        }
    }

    @Override
    public void showDataView(List<Node> list, boolean isSearch, String searchKey) {
        // Resets every view that showEmptyData may have changed, so data can replace an empty
        // page.
        mListView.setVisibility(View.VISIBLE);
        mEmptySearch.setVisibility(View.GONE);
        mColleagueEmptyLayout.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.VISIBLE);
        // The first result creates the adapter; later results reuse it through refreshData. In
        // search mode the key is set before the data so the adapter can highlight matches.
        if(mAdapter == null){
            if(isSearch){
                mAdapter = new ContactColleagueTreeAdapter(this, list, 2);
                mAdapter.setSearchKey(isSearch, searchKey);
            }else {
                mAdapter = new ContactColleagueTreeAdapter(this, list, DEFAULT_EXPAND_LEVEL);
            }
            mListView.setAdapter(mAdapter);
        }else {
            if(isSearch){
                mAdapter.setSearchKey(isSearch, searchKey);
                mAdapter.refreshData(list, 2);
            }else {
                mAdapter.refreshData(list, DEFAULT_EXPAND_LEVEL);
            }
        }
    }

    @Override
    public void closeLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void setListAdapter(BaseAdapter adapter) {
        // Swaps the list's adapter only; mAdapter is left as it was.
        mListView.setAdapter(adapter);
    }

    @Override
    public void showEmptyData() {
        // The search bar and list are hidden, but mEmptySearch keeps whatever visibility it
        // already had.
        mSearchLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mColleagueEmptyLayout.setVisibility(View.VISIBLE);

        mColleagueImage.setBackgroundResource(R.drawable.icon_contact_colleague_empty);
        mColleagueTitleText.setText(R.string.colleague_card);
        mColleagueInfoText.setText(R.string.contact_colleague_card_hint);
        // The create button shows when no ContactPropertyUtil is available or it allows creating
        // an organization; otherwise it is hidden.
        final ContactPropertyUtil util = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ContactPropertyUtil.class);
        if (util == null || util.isShowCreateOrg()) {
            mCreateView.setText(R.string.contact_enterprise_card);
        } else {
            mCreateView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onItemLongClick(final TNPFeed obj, int position, final View view) {
        // Only staff card items get the save-phone/edit dialog; other feed types are ignored.
        if (obj instanceof TNPStaffCardItem) {
            showItemLongDialog(new ListMessageDialog.ListMessageListener() {
                @Override
                public void onItemClickListener(View v) {
                    mPresenter.setStaffSavePhone(obj, v, view);
                    cancelItemLongDialog();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the presenter can act on screens it opened, such as the
        // add-contact or create-company flows.
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view reference is dropped before the presenter tears down its own state.
        mView = null;
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Tracing hooks run before the framework callback so the event is logged first.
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
        // Start and stop are reported to the application state monitor before the superclass
        // handles them.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**头布局*/
    private LinearLayout mSearchLayout;
    private ListView mListView;
    private TextView mCreateView;
    private RelativeLayout mEmptySearch;
    private TextView mEmptyTitle;
    private ImageView mEmptyIcon;

    private ContactListColleagueContract.Presenter mPresenter;
    private View mColleagueEmptyLayout;
    private ContactColleagueTreeAdapter mAdapter;
    private ImageView mColleagueImage;
    private TextView mColleagueTitleText;
    private TextView mColleagueInfoText;
    private ToonDisplayImageConfig mToonImageConfig;
    private String mTitle;
    private int mEnterType;
    /**
     * The "-1" default is used when the intent has no extras.
     */
    private String mCurrentFeedId = "-1";
    /**
     * Holds the single open long-press dialog, or null when none is showing.
     */
    private ListMessageDialog mItemLongDialog;
}
