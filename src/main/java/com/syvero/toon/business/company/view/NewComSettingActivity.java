/*
 * Builds the organization or staff card settings screen and routes each user action to a presenter
 * defined by NewComSettingContract. initView looks up the rows and builds two avatar image
 * configs, and initAdapter attaches three list adapters that start empty. initListener then
 * registers this activity as the click and item handler for those rows and lists. The presenter
 * pushes content back through setData, setExchangeMode and the three show methods, and the click,
 * long-click and back handlers call into the presenter. Deleting a link or app goes through a
 * confirmation dialog before the presenter is asked to remove it.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.company.adapter.AppOrLinkDisplayAdapter;
import com.syvero.toon.business.company.adapter.ToonAppOrLinkDisplayAdapter;
import com.syvero.toon.business.company.contract.NewComSettingContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.NewComSettingPresenter;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppOutput;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;

import java.util.List;

public class NewComSettingActivity extends BaseComView<NewComSettingContract.Presenter> implements NewComSettingContract.View, View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
    public static final String FEEDID = "feedId";

    /**
     * Built once in initView; setData uses this config for feeds whose id starts with "o" and
     * staffOptions for ids starting with "s".
     */
    private ToonDisplayImageConfig orgOptions;
    private ToonDisplayImageConfig staffOptions;

    private TextView                 companyInfoTV;
    private ImageView                companyIconArrowIV;
    private ShapeImageView           companyIconIV;
    private TextView                 companyNameTV;
    private TextView                 companyCardNumTv;
    private RelativeLayout           company_card_num_rl;
    private RelativeLayout           authLayout;
    private RelativeLayout           companyOtherContactRl;
    private RelativeLayout           companyExchangeModeRl;
    private RelativeLayout           companyLocationRl;
    private TextView                 companyCardModeTV;
    private View                     authView;
    private LinearLayout             trendsArea;
    private LinearLayout             bottomLayout;

    /**
     * Each of the three list/adapter pairs is wired in initAdapter and initListener;
     * parent.getId() tells the item handlers which pair fired.
     */
    private NoScrollListView mLinkLv;
    private AppOrLinkDisplayAdapter mLinkAdapter;

    private NoScrollListView mAppLv;
    private AppOrLinkDisplayAdapter mAppAdapter;

    private NoScrollListView mToonAppLv;
    private ToonAppOrLinkDisplayAdapter mToonAppAdapter;

    private TextView companyLocationTv;

    RelativeLayout mScreenTrends;
    RelativeLayout mScreenMyTrends;
    RelativeLayout mNoStrangerCheckTrends;
    RelativeLayout mNoFriendRecommendTrends;
    RelativeLayout mNoGroupRecommendTrends;
    RelativeLayout mBlackList;
    CheckBox mNoStrangerCheckTrendsCheck;
    CheckBox mNoFriendRecommendTrendsCheck;
    CheckBox mNoGroupRecommendTrendsCheck;
    /**
     * The divider under the exchange-mode row; setData zeroes its margins for organization feeds.
     */
    private View dividerExchangeMode;


    /**
     * The new instance is not kept here; in the shown code this view's presenter field is assigned
     * only through setPresenter.
     */
    @Override
    protected void initPresenter() {
        new NewComSettingPresenter(this);
    }

    /**
     * Depends on initView having already assigned companyOtherContactRl, the trend rows and the
     * three list views; if it runs first, these calls throw NullPointerException.
     */
    @Override
    protected void initListener() {
        findViewById(R.id.company_info_layout).setOnClickListener(this);
        findViewById(R.id.auth_layout).setOnClickListener(this);
        companyOtherContactRl.setOnClickListener(this);
        companyExchangeModeRl.setOnClickListener(this);
        companyLocationRl.setOnClickListener(this);
        mScreenTrends.setOnClickListener(this);
        mScreenMyTrends.setOnClickListener(this);
        mBlackList.setOnClickListener(this);

        // Each list gets both item listeners. Long clicks return true, so a long press does not
        // also fire onItemClick.
        mLinkLv.setOnItemClickListener(this);
        mLinkLv.setOnItemLongClickListener(this);

        mAppLv.setOnItemClickListener(this);
        mAppLv.setOnItemLongClickListener(this);

        mToonAppLv.setOnItemClickListener(this);
        mToonAppLv.setOnItemLongClickListener(this);
    }


    /**
     * Looks up every row and list by id, so it must run before initListener and initAdapter, which
     * use these fields.
     */
    @Override
    protected void initView() {
        orgOptions = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.icon_default_company)
                .showImageForEmptyUri(R.drawable.icon_default_company)
                .showImageOnFail(R.drawable.icon_default_company)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        staffOptions = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_employee132)
                .showImageForEmptyUri(R.drawable.default_head_employee132)
                .showImageOnFail(R.drawable.default_head_employee132)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        companyIconIV = (ShapeImageView) findViewById(R.id.company_icon_iv);
        companyIconArrowIV = (ImageView) findViewById(R.id.company_icon_arrow_iv);
        companyNameTV = (TextView) findViewById(R.id.company_name_tv);
        companyInfoTV = (TextView) findViewById(R.id.company_info_tv);
        companyCardNumTv = (TextView) findViewById(R.id.company_card_num_tv);
        company_card_num_rl = (RelativeLayout) findViewById(R.id.company_card_num_rl);
        authLayout = (RelativeLayout) findViewById(R.id.auth_layout);
        companyOtherContactRl = (RelativeLayout) findViewById(R.id.other_contacts_layout);
        companyExchangeModeRl = (RelativeLayout) findViewById(R.id.card_exchange_mode_layout);
        dividerExchangeMode = findViewById(R.id.divider_exchange_mode);
        companyLocationRl = (RelativeLayout) findViewById(R.id.rl_location_layout);
        companyCardModeTV = (TextView) findViewById(R.id.card_exchange_mode_select_tv);
        companyLocationTv = (TextView) findViewById(R.id.tv_location_select_tv);
        mScreenTrends = (RelativeLayout) findViewById(R.id.screen_trends);
        mScreenMyTrends = (RelativeLayout) findViewById(R.id.screen_my_trends);
        mNoStrangerCheckTrends = (RelativeLayout) findViewById(R.id.no_strangers_check_trends);
        mNoFriendRecommendTrends = (RelativeLayout) findViewById(R.id.no_friends_recommend_trends);
        mNoGroupRecommendTrends = (RelativeLayout) findViewById(R.id.no_group_recommend_trends);
        mBlackList = (RelativeLayout) findViewById(R.id.black_list);

        ((TextView) mScreenTrends.findViewById(R.id.tv_discribe)).setText(R.string.screen_trends);
        ((TextView) mScreenMyTrends.findViewById(R.id.tv_discribe)).setText(R.string.screen_my_trends);
        ((TextView) mNoStrangerCheckTrends.findViewById(R.id.tv_discribe)).setText(R.string.no_strangers_check_trends);
        ((TextView) mNoFriendRecommendTrends.findViewById(R.id.tv_discribe)).setText(R.string.no_friends_recommend_trends);
        ((TextView) mNoGroupRecommendTrends.findViewById(R.id.tv_discribe)).setText(R.string.no_group_recommend_trends);
        ((TextView) mBlackList.findViewById(R.id.tv_discribe)).setText(R.string.black_list);
        // The divider is hidden on these two rows only, the blacklist row and the group-recommend
        // row.
        mBlackList.findViewById(R.id.divider).setVisibility(View.GONE);
        mNoGroupRecommendTrends.findViewById(R.id.divider).setVisibility(View.GONE);

        // The three switches come from the same child id inside different rows; findViewById on
        // the row keeps each lookup inside its own row.
        mNoStrangerCheckTrendsCheck = (CheckBox) mNoStrangerCheckTrends.findViewById(R.id.switch_icon_information);
        mNoFriendRecommendTrendsCheck = (CheckBox) mNoFriendRecommendTrends.findViewById(R.id.switch_icon_information);
        mNoGroupRecommendTrendsCheck = (CheckBox) mNoGroupRecommendTrends.findViewById(R.id.switch_icon_information);

        mLinkLv = (NoScrollListView) findViewById(R.id.link_lv);
        mAppLv = (NoScrollListView) findViewById(R.id.app_lv);
        mToonAppLv = (NoScrollListView) findViewById(R.id.toon_app_lv);

        // The auth row and its view start hidden, and nothing in this class shows them again. Its
        // click branch in onClick can only run if another component makes the row visible.
        authLayout.setVisibility(View.GONE);
        authView = findViewById(R.id.auth_v);
        authView.setVisibility(View.GONE);

        // bottomLayout and trendsArea are shown or hidden per feed type in setData.
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        trendsArea = (LinearLayout) findViewById(R.id.trends_area);
    }

    /**
     * Adapters start with null data and are filled later by the show methods; the list views must
     * already be found by initView.
     */
    @Override
    protected void initAdapter() {

        mLinkAdapter = new AppOrLinkDisplayAdapter(this,null);
        mAppAdapter = new AppOrLinkDisplayAdapter(this,null);
        mToonAppAdapter = new ToonAppOrLinkDisplayAdapter(this,null);

        mLinkLv.setAdapter(mLinkAdapter);
        mAppLv.setAdapter(mAppAdapter);
        mToonAppLv.setAdapter(mToonAppAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_card_setting;
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        // Both branches set the same title, so any card type gives the same header text.
        int type = presenter.getCardType();
        if(type == 1){
            builder.setTitle(R.string.org_setting_title);
        }else {
            builder.setTitle(R.string.org_setting_title);
        }
        // The header back button goes through onBackPressed, so it also triggers the presenter
        // broadcast.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return builder.build();
    }

    @Override
    public void onBackPressed() {

        // The presenter broadcast runs before super.onBackPressed() closes the screen, so it
        // happens on both the system back key and the header back button.
        presenter.sendBroadCast();
        super.onBackPressed();
    }

    @Override
    public void setPresenter(NewComSettingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before the presenter is set are ignored instead of throwing.
        if (presenter == null) return;
        int vid = v.getId();

        if (vid == R.id.auth_layout) {
            presenter.openAuth();
        } else if (vid == R.id.other_contacts_layout) {
            presenter.openOtherContacts();
        } else if (vid == R.id.card_exchange_mode_layout) {
            // The exchange mode layout is registered in initListener, so tapping that row runs
            // this branch.
            presenter.openCardExchangMode();
        }else if (vid == R.id.screen_trends) {
            presenter.openScreenTrendsStaff();
        } else if (vid == R.id.screen_my_trends) {
            presenter.openScreenMyTrendsStaff();
        } else if (vid == R.id.black_list) {
            presenter.openTrendsBlackList();
        } else if (vid == R.id.rl_location_layout) { //点击进入当前组织地理位置设置界面
            presenter.openLocationSettingView();
        } else {
            // Any registered view without a branch here, such as company_info_layout, only logs a
            // debug message.
            ToonLog.log_d(getTag(),"Unknow View Clicked");
        }
    }

    /**
     * A null feed leaves the screen unchanged. The feed id prefix picks the layout: "o" shows the
     * organization form and "s" the staff form with bottomLayout visible. Any other prefix changes
     * no visibility and passes a null image config to the avatar call.
     */
    @Override
    public void setData(TNPFeed feed) {
        if (feed != null) {
            ToonDisplayImageConfig option = null;
            if (feed.getFeedId().startsWith("o")) {
                option = orgOptions;
                companyIconArrowIV.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                trendsArea.setVisibility(View.GONE);
                companyOtherContactRl.setVisibility(View.VISIBLE);
                companyLocationRl.setVisibility(View.GONE);

                // Cast to RelativeLayout.LayoutParams, which assumes the divider's parent is a
                // RelativeLayout. requestLayout is needed so the zeroed margins take effect.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dividerExchangeMode.getLayoutParams();
                params.setMargins(0,0,0,0);
                dividerExchangeMode.requestLayout();
            } else if (feed.getFeedId().startsWith("s")) {
                option = staffOptions;
                companyIconArrowIV.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                trendsArea.setVisibility(View.GONE);
                companyOtherContactRl.setVisibility(View.VISIBLE);
                companyLocationRl.setVisibility(View.GONE);
            }
            AvatarUtils.showAvatar(getContext(),"2",feed.getAvatarId(),companyIconIV,option);
            companyNameTV.setText(feed.getTitle());
            companyInfoTV.setText(feed.getSubtitle());
            // The numeric mode becomes a string for setExchangeMode; for example 2 becomes "2" and
            // shows the application text, while 0 falls to the default open text.
            setExchangeMode(feed.getExchangeMode()+"");

        }
    }

    /**
     * A null list is ignored and the adapter keeps its earlier rows; the same holds for the two
     * methods below.
     */
    @Override
    public void showListLinks(List<TNPGetListRegisterAppOutput> linkList) {
        if(linkList != null && mLinkAdapter != null){
            mLinkAdapter.notifyDataSetChanged(linkList);
        }
    }

    @Override
    public void showListApps(List<TNPGetListRegisterAppOutput> appList) {
        if(appList != null && mAppAdapter != null){
            mAppAdapter.notifyDataSetChanged(appList);
        }
    }

    @Override
    public void showListToonApps(List<TNPToonAppOutput> appList) {
        if(appList != null && mToonAppAdapter != null){
            mToonAppAdapter.notifyDataSetChanged(appList);
        }
    }

    /**
     * Maps "1", "2" and "3" to the open, application and privacy labels; any other value,
     * including an empty string, shows the open label. A null argument would throw in the switch,
     * but setData always passes a non-null string.
     */
    @Override
    public void setExchangeMode(String isFalg) {
        switch (isFalg) {
            case "1":   //打开
                companyCardModeTV.setText(getString(R.string.exchange_mode_open));
                break;
            case "2":   //申请
                companyCardModeTV.setText(getString(R.string.exchange_mode_application));
                break;
            case "3":   //隐藏
                companyCardModeTV.setText(getString(R.string.exchange_mode_privacy));
                break;
            default:
                companyCardModeTV.setText(getString(R.string.exchange_mode_open));
                break;
        }
    }

    /**
     * In the link and app lists the last row opens the create view and every other row opens the
     * settings view. For example, with a count of 3, positions 0 and 1 open settings and position
     * 2 opens create. Every toon app row opens its detail view.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int  parentId = parent.getId();
        if(parentId == R.id.link_lv){
            if(position == mLinkAdapter.getCount()-1){
                presenter.openCreateLinkDetailView(parent, position, id);
            }else{
                presenter.openSettingLinkDetailView(parent, position, id);
            }
        }else if(parentId == R.id.app_lv) {
            if(position == mAppAdapter.getCount()-1){
                presenter.openCreateAppDetailView(parent, position, id);
            }else{
                presenter.openSettingAppDetailView(parent, position, id);
            }
        }else if(parentId == R.id.toon_app_lv) {
            presenter.openToonAppDetailView(parent, position, id);
        }else{
            ToonLog.log_d(getTag(),"unKnow Error For App And Link Display");
        }
    }

    /**
     * Only rows before the last one in the link and app lists ask for deletion, so with a count of
     * 3 only positions 0 and 1 do. In the toon app list every valid position qualifies. The event
     * is always consumed by returning true.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int parentId = parent.getId();
        if(parentId == R.id.link_lv){
            if(position < mLinkAdapter.getCount()-1){
                //删除链接
                showDeleteAppOrLinkDialog(R.id.link_lv,parent,position,id);
            }
        }else if(parentId == R.id.app_lv){
            if(position < mAppAdapter.getCount()-1){
                //删除应用
                showDeleteAppOrLinkDialog(R.id.app_lv,parent,position,id);
            }
        }else if(parentId == R.id.toon_app_lv) {
            if(position <= mToonAppAdapter.getCount()-1){
                //删除通用卡片应用
                showDeleteAppOrLinkDialog(R.id.toon_app_lv,parent,position,id);
            }
        }else{
            ToonLog.log_d(getTag(),"unKnow Error For App And Link Display");
        }
        return true;
    }

    /**
     * aspect is the id of the list that was long-pressed. The prompt uses the link wording only
     * for link_lv, so the toon app list gets the app wording. The captured parent, position and id
     * are passed unchanged to the presenter on confirm.
     */
    private void showDeleteAppOrLinkDialog(int aspect, AdapterView<?> parent, int position, long id) {
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(this, aspect == R.id.link_lv ? "确定删除此链接?" : "确定删除此应用?", "取消",
                "确认", new DialogViewListener() {
                    // Cancel only closes the dialog, and nothing is deleted.
                    @Override
                    public void btnLeftCancel() {

                    }

                    @Override
                    public void btnRightConfirm() {
                        // The delete call is chosen by list id; an id from another list only logs
                        // a debug message.
                        if(aspect == R.id.link_lv){
                            presenter.deleteLinkInfo(parent,position,id);
                        }else if(aspect == R.id.app_lv){
                            presenter.deleteAppInfo(parent,position,id);
                        }else if(aspect == R.id.toon_app_lv){
                            presenter.deleteToonAppInfo(parent,position,id);
                        }else{
                            ToonLog.log_d(getTag(),"unKonw ListView LongClick");
                        }
                    }
                });
    }


}
