/*
 * Shows the user's groups for one selected card in a list with a count footer, a search entry and
 * a card switcher, and swaps in an empty layout when there is nothing to show. initData reads the
 * feed id, source and entry type from the launching intent, builds the presenter and starts the
 * first load. The presenter then calls back through the ContactGroupContract.View methods:
 * showGroupListData, showEmptyData and the long-press dialogs. onCreateHeader runs initData, and
 * onCreateContentView builds the views from the values it read, so initData has to run before
 * initView and setViewListener. Tapping a card icon opens a drop-down of cards, and picking one
 * stores its feed id, updates the icon and reloads through the presenter.
 */
package com.syvero.toon.business.contact.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.contact.adapter.ContactSearchAdapter_new;
import com.syvero.toon.business.contact.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.business.contact.contract.ContactGroupContract;
import com.syvero.toon.business.contact.presenter.ContactGroupPresenter;
import com.syvero.toon.business.contact.util.RecyclerViewUtils;
import com.syvero.toon.business.datalogger.bean.TrendsDataLoggerBean;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.CardsListPanel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.dialog.ListMessageDialog;
import com.syvero.toon.core.utils.SysUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.user.skin.util.ToonResourcesManager;

import java.util.List;

public class ContactTendsGroupFragment extends BaseFragment implements View.OnClickListener, ContactGroupContract.View {
    /**
     * Codes passed to OnViewClickListener.onClick: ALL opens the card drop-down, and SEARCH_INPUT
     * asks the presenter for the common contact search.
     */
    private static final int ALL = 0;
    private static final int SEARCH_INPUT = 1;
    /**
     * Footer that shows the group count; created in initView and created again in
     * showGroupListData if it is null.
     */
    private ContactFooterView footerView = null;
    /**
     * Avatar display options built in onCreateContentView and used by showCardIcon; the default
     * person head covers loading, an empty uri and failure.
     */
    private ToonDisplayImageConfig option;

    private View mView;
    /**
     * Set only by setViewListener; setChangeFeed does nothing while it is null.
     */
    private OnViewClickListener mListener;
    //搜索布局
    private View searchLayout;
    private TextView mSearchTextView;
    //空布局
    private RelativeLayout mEmptySearch;
    private TextView mEmptyTitle;
    private ImageView mEmptyIcon;
    private View mEmptyLayout;
    private ImageView mEmptyImage;
    private TextView mEmptyText;

    private LinearLayout mGroupLayout;

    private RecyclerView recyclerView;

    private ImageView mAllView;
    private ShapeImageView mChangeView;
    private View createGroupLine;

    private ContactSearchAdapter_new mAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderFooterAdapter;
    private ContactGroupContract.Presenter mPresenter;
    private ListMessageDialog itemLongDialog;
    //是否处于搜索模式
    private boolean mSearchMode = false;
    //当前选择的FeedId
    private String mCurrentFeedId = "-1";
    //源
    private int mEnterType;
    /**
     * Read from the intent extra "source", default 1. When the entry type is 1, source 3 hides the
     * search bar; the value is also passed with the feed id to the list search.
     */
    private int mType;

    /**
     * Private hook for the feed-switch and search actions; setViewListener installs the only
     * listener.
     */
    private void setOnViewClickListener(final OnViewClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Receives an ALL or SEARCH_INPUT code and the view that triggered it, which is used as the
     * drop-down anchor.
     */
    public interface OnViewClickListener {
        void onClick(int view_define, View view);
    }

    /**
     * Extras are read only when the intent has any, so without extras the feed id stays "-1" and
     * the source and entry type stay at the field default 0. With extras, a missing key gives null
     * for the feed id, 1 for the source and 0 for the entry type. The presenter is created here
     * with that feed id, the loading dialog is shown and the first group load starts; every other
     * use of mPresenter depends on this having run.
     */
    public void initData() {
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            mCurrentFeedId = getActivity().getIntent().getStringExtra("feedId");
            mType = getActivity().getIntent().getIntExtra("source", 1);
            mEnterType = getActivity().getIntent().getIntExtra("enterType", 0);
        }
        mPresenter = new ContactGroupPresenter(this, mCurrentFeedId);
        showLoadingDialog(true, getResources().getString(R.string.creation_holding));
        mPresenter.loadGroupData(mCurrentFeedId);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // Runs initData before the header is built, so the presenter used by the create button and
        // the values onCreateContentView needs are in place.
        initData();
        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.setTitle(R.string.my_group);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the soft keyboard before finishing, so it is not left open after the
                // activity closes.
                SysUtils.dismissKeyBoard(getActivity());
                getActivity().finish();
            }
        });
        builder.setRightButton(R.string.create, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.createGroup();
            }
        });
        return builder.build();
    }

    /**
     * The parameters shadow the fields of the same name; onCreateContentView passes mType and
     * mEnterType. The adapter starts with null data and the footer is attached at once, so the
     * list holds only the footer until showGroupListData supplies groups. The empty layouts, the
     * group entry row and its divider all start hidden.
     */
    public void initView(int mType, int enterType) {
        mView = View.inflate(getActivity(), R.layout.activity_contact_group, null);
        createGroupLine = mView.findViewById(R.id.create_group_line);
        //搜索栏
        searchLayout = mView.findViewById(R.id.contact_search);
        mSearchTextView = (TextView) mView.findViewById(R.id.search_text);
        mAllView = (ImageView) mView.findViewById(R.id.iv_all_feed);
        mChangeView = (ShapeImageView) mView.findViewById(R.id.iv_change_feed);
        mAllView.setVisibility(View.VISIBLE);
        //只有enterType为1时才调整头布局
        if (enterType == 1) {
            // With entry type 1, source 3 hides the whole search bar, and any other source keeps
            // the bar but hides both card icons, so the feed cannot be switched.
            if (mType == 3) {
                searchLayout.setVisibility(View.GONE);
            } else {
                mAllView.setVisibility(View.GONE);
                mChangeView.setVisibility(View.GONE);
            }
        }
        recyclerView = (RecyclerView) mView.findViewById(R.id.lv_contact);
        footerView = new ContactFooterView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ContactSearchAdapter_new(getActivity(), null, null, null);
        mAdapter.setChangeBackground(true);
        mHeaderFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(mHeaderFooterAdapter);
        RecyclerViewUtils.setFooterView(recyclerView, footerView);
        //空布局
        mEmptySearch = (RelativeLayout) mView.findViewById(R.id.rl_contact_group_empty);
        mEmptyTitle = (TextView) mView.findViewById(R.id.tv_contact_group_empty);
        mEmptyIcon = (ImageView) mView.findViewById(R.id.iv_contact_group_empty);

        mEmptyLayout = mView.findViewById(R.id.empty_page);
        mEmptyLayout.setVisibility(View.GONE);
        mEmptyImage = (ImageView) mEmptyLayout.findViewById(R.id.iv_contact_main_detail_empty);
        mEmptyText = (TextView) mEmptyLayout.findViewById(R.id.empty_text);

        mGroupLayout = (LinearLayout) mView.findViewById(R.id.group_layout);
        mGroupLayout.setVisibility(View.GONE);
        createGroupLine.setVisibility(View.GONE);
    }


    @Override
    public View onCreateContentView() {
        // Built before initView, so showCardIcon has options whenever a card is picked later.
        option = new ToonDisplayImageConfig.Builder().showImageOnLoading(R.drawable.default_head_person132).
                showImageForEmptyUri(R.drawable.default_head_person132).showImageOnFail(R.drawable.default_head_person132).
                cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

        initView(mType, mEnterType);
        // Runs after initView because it attaches listeners to the views that initView looked up.
        setViewListener();
        return mView;
    }

    private void setViewListener() {
        mGroupLayout.setOnClickListener(this);
        mSearchTextView.setOnClickListener(this);
        mAllView.setOnClickListener(this);
        mChangeView.setOnClickListener(this);
        //注册广播接收器
        mPresenter.setRegisterReceiver();
        mEmptyText.setOnClickListener(this);

        // Logs the tap, with the feed id as the data id, only when the row holds a TNPFeed. The
        // position is then handed to the presenter whether or not anything was logged.
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TNPFeed tnpFeed = (TNPFeed) mAdapter.getItem(position);
                if (tnpFeed != null) {
                    TrendsDataLoggerBean loggerBean = new TrendsDataLoggerBean();
                    loggerBean.setModuleId("21");
                    loggerBean.setDataId(tnpFeed.getFeedId());
                    loggerBean.setAppId("");
                    TNLLogger.OptInfoSubmit(getActivity(), "", "4", "", "", new Gson().toJson(loggerBean), "4");
                }
                mPresenter.openListViewItem(mAdapter, position);
            }
        });

        //切换feed显示区
        setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onClick(int view_define, View view) {
                // ALL arrives from setChangeFeed, with searchLayout as the anchor.
                switch (view_define) {
                    //点击切换feed
                    case ALL:
                        // Shows the card drop-down with the current feed id passed in. A pick
                        // stores the card's id and updates the icon. The loading dialog and the
                        // reload run even for a null card, and then they reload the unchanged
                        // current id.
                        new CardsListPanel(getActivity(), new CardsListPanel.OnClickListener() {
                            @Override
                            public void onClick(TNPFeed card) {
                                if (card != null) {
                                    mCurrentFeedId = card.getFeedId();
                                    showCardIcon(card);
                                }
                                showLoadingDialog(true, getResources().getString(R.string.creation_holding));
                                mPresenter.loadGroupData(mCurrentFeedId);
                            }
                        }).
                                showAsDropDown(view, mCurrentFeedId);
                        break;
                    //点击搜索
                    case SEARCH_INPUT:
                        mPresenter.openCommContactSearchView();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both card icons lead to the same drop-down through setChangeFeed. The empty-page text,
        // shown by showEmptyData when the entry type is 0, opens the vicinity interest screen.
        switch (v.getId()) {
            //搜索
            case R.id.search_text:
                mPresenter.openListSearchActivity(mCurrentFeedId, mType);
                break;
            case R.id.iv_all_feed:
            case R.id.iv_change_feed:
                setChangeFeed();
                break;
            case R.id.empty_text:
                mPresenter.openVicinityInterest();
                break;
        }
    }

    /**
     * Dispatches ALL through mListener, anchored on the search bar.
     */
    public void setChangeFeed() {
        if (mListener != null) {
            mListener.onClick(ALL, searchLayout);
        }
    }

    @Override
    public void setUnregisterReceiver(BroadcastReceiver broadcastReceiver) {
        // Unregisters from the hosting activity, so the receiver must have been registered on that
        // same activity; Android throws IllegalArgumentException for a receiver that is not
        // registered there.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void cancelItemLongDialog() {
        // Dismisses the dialog and clears the reference, so repeated calls do nothing and each
        // showItemLongDialog starts with no dialog held.
        if (itemLongDialog != null) {
            itemLongDialog.dismiss();
            itemLongDialog = null;
        }
    }

    private void showCardIcon(TNPFeed card) {
        // Feed id "-1", the same value as the initial mCurrentFeedId, shows the all icon. Any
        // other card shows its avatar in the change icon.
        if ("-1".equals(card.getFeedId())) {
            mAllView.setVisibility(View.VISIBLE);
            mChangeView.setVisibility(View.GONE);
        } else {
            mAllView.setVisibility(View.GONE);
            mChangeView.setVisibility(View.VISIBLE);
            if (card != null) {
                String type = FeedUtils.getCardType(card.getFeedId(), card.getTag());
                // Card types "3" and "2" from FeedUtils.getCardType get shape 4, and every other
                // type gets shape 1.
                if("3".equals(type)||"2".equals(type)){
                    mChangeView.changeShapeType(4);
                } else {
                    mChangeView.changeShapeType(1);
                }
            }
            ToonImageLoader.getInstance().displayImage(card.getAvatarId(), mChangeView, option);
        }
    }

    //处理数据为空的情况
    private void showEmptyData(int enterType, boolean mSearchMode) {
        // The list is hidden in every branch. Search mode shows the search-empty view with the
        // no-result title. Otherwise entry type 0 shows the full empty page, whose text opens the
        // vicinity interest screen, and any other entry type reuses the search-empty view with the
        // no-group icon and title. Example: entry type 1 and not searching makes mEmptySearch
        // visible with icon_empty_group.
        recyclerView.setVisibility(View.GONE);

        if (mSearchMode) {
            mEmptySearch.setVisibility(View.VISIBLE);
            mEmptyIcon.setBackgroundResource(R.drawable.icon_empty_search);
            mEmptyTitle.setText(ToonResourcesManager.getInstance(getActivity()).getString("common_000_038"));
        } else {
            if (enterType == 0) {
                recyclerView.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
                mEmptySearch.setVisibility(View.GONE);
                mEmptyImage.setBackgroundResource(R.drawable.icon_contact_group_empty);
                mEmptyText.setText(R.string.vicinity_find_group);
            } else {
                mEmptySearch.setVisibility(View.VISIBLE);
                mEmptyIcon.setBackgroundResource(R.drawable.icon_empty_group);
                mEmptyTitle.setText(ToonResourcesManager.getInstance(getActivity()).getString("group_444_005"));
            }
        }
    }

    @Override
    public void showGroupListData(int count, List<Object> groupList) {
        // Undoes whichever empty layout showEmptyData showed before the list is filled.
        recyclerView.setVisibility(View.VISIBLE);
        mEmptySearch.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        if (footerView == null) {
            footerView = new ContactFooterView(getActivity());
        }
        // The footer text joins the total label, the count and the unit label; a count of 7 gives
        // the total label, then "7", then the unit label.
        if (count > 0) {
            footerView.getNumberLayout().setVisibility(View.VISIBLE);
            String footerViewText = getResources().getString(R.string.contact_total) + count + getResources().getString(R.string.contact_group_num);
            footerView.getNumberText().setText(footerViewText);
        } else {
            // With count 0 the attached footer stays attached and its number row is hidden.
            footerView.getNumberLayout().setVisibility(View.GONE);
        }
        // initView normally creates the adapter, so this branch builds one only if it is missing;
        // otherwise the existing adapter is refilled with the new list.
        if (mAdapter == null) {
            mAdapter = new ContactSearchAdapter_new(getActivity(), groupList, null, null);
            mAdapter.setChangeBackground(true);
            mHeaderFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
            recyclerView.setAdapter(mHeaderFooterAdapter);
            RecyclerViewUtils.setFooterView(recyclerView, footerView);
        } else {
            mAdapter.setData(groupList, null, null);
        }
    }

    @Override
    public void showEmptyData() {
        // Uses the stored entry type and search flag to pick the empty layout.
        showEmptyData(mEnterType, mSearchMode);
    }

    @Override
    public void showItemLongDialog(ListMessageDialog.ListMessageListener listener, String... string) {
        // Closes any previous dialog first, so only one long-press dialog is held at a time.
        cancelItemLongDialog();
        itemLongDialog = new ListMessageDialog(getActivity(), listener, string);
        itemLongDialog.show();

    }

    @Override
    public void showItemLongDialog(ListMessageDialog.ListMessageListener listener) {
        // Same as the varargs form, but with fixed save-phone and edit entries.
        cancelItemLongDialog();
        itemLongDialog = new ListMessageDialog(getActivity(), listener, getResources().getString(R.string.save_phone), getResources().getString(R.string.edit));
        itemLongDialog.show();
    }

    @Override
    public void setPresenter(ContactGroupContract.Presenter presenter) {
        // Replaces the presenter that initData created.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null once the fragment is detached.
        return getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed and dropped only if initData created one.
        mView = null;
        if(mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
