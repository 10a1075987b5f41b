/*
 * Drives the contact home screen. onCreateContentView creates the presenter, binds the views,
 * shows the selected card, asks the presenter to load data for it, then wires the listeners and
 * the presenter's data listener. The presenter answers through the View-contract setters, which
 * fill the row counts, show or hide rows, and route the government-directory check into
 * showAuthenticationUI. mFeedId is the shared filter: "" means all cards. switchCard changes it,
 * and every screen opened from onClick receives it. onShow refreshes the phone-contact badge from
 * shared preferences and sets mIsLoad, which gates the colleague refresh on tab clicks.
 */
package com.syvero.toon.business.contact.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.provider.AddressBookProvider;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.contact.contract.MCContactMainContract;
import com.syvero.toon.business.contact.mutual.OpenContactAssist;
import com.syvero.toon.business.contact.presenter.MCContactMainPresenter;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.CardsListPanel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.MCPublicProviderUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.hybrid.bean.MCOpenAppInfo;
import com.syvero.toon.hybrid.contract.IMCAppProvider;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.chat.provider.IGroupMemberProvider;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

/**
 * Acts as the presenter's view and as the single click and long-click listener for every
 * interactive view on the screen.
 */
public class MCContactMainFragment extends BaseFragment implements MCContactMainContract.View, View.OnClickListener,
        View.OnLongClickListener {
    public View mView;
    public MCContactMainContract.Presenter mPresenter;
    private RelativeLayout mTitleLayout;
    private TextView mAllCardView;
    private ShapeImageView mCardView;
    private TextView mTitleView;
    private ImageView mAddFriendView;

    private LinearLayout mSearchLayout;

    private RelativeLayout mPhoneLayout;
    private ImageView mTipView;
    private TextView mPhoneNumView;

    private LinearLayout mColleagueLayout;
    private ImageView mGovView;
    private RelativeLayout mFriend, mColleague, mService, mGroup, mChat, mRecent;
    private TextView mFriendNum, mColleagueNum, mServiceNum, mGroupNum, mChatNum;
    /**
     * Card the screen is filtered by, where "" stands for all cards. It is passed to loadData, the
     * presenter's switchCard and every list opened from onClick, and showCardView reads it to
     * choose between the label and the avatar.
     */
    private String mFeedId = "";
    /**
     * Becomes true on the first onShow. Until then onTabClick skips the colleague refresh.
     */
    public boolean mIsLoad = false;
    @Override
    protected Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(getActivity(), relativeLayout);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        // The header from onCreateHeader is hidden because the inflated layout carries its own
        // title row (mTitleLayout).
        mHeader.getView().setVisibility(View.GONE);
        // On API level 19 and up the base class's mViewTop is made visible.
        if (Build.VERSION.SDK_INT >= 19) {
            mViewTop.setVisibility(View.VISIBLE);
        }
        // The presenter must exist before loadData and setViewListener use it below.
        mPresenter = new MCContactMainPresenter(this);
        mView = View.inflate(getActivity(), R.layout.fragment_mc_contact_main, null);
        // Order matters: showCardView, setViewListener and loadStyle all dereference fields bound
        // here, so they need this to run first.
        initContentView();
        showCardView();
        // On first creation mFeedId is still "", so the initial load covers all cards.
        mPresenter.loadData(mFeedId);
        setViewListener();
        return mView;
    }

    /**
     * Resolves every view from the inflated mView. It needs mView to be inflated first, and each
     * id must exist in fragment_mc_contact_main, or the later setters throw a
     * NullPointerException.
     */
    public void initContentView() {
        mTitleLayout = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_title);
        mAllCardView = (TextView) mView.findViewById(R.id.tv_contact_all_card);
        mCardView = (ShapeImageView) mView.findViewById(R.id.iv_contact_card);
        mTitleView = (TextView) mView.findViewById(R.id.tv_contact_main_title);
        mAddFriendView = (ImageView) mView.findViewById(R.id.iv_contact_add_friend);

        mSearchLayout = (LinearLayout) mView.findViewById(R.id.ll_contact_main_search);

        mPhoneLayout = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_phone);
        mTipView = (ImageView) mView.findViewById(R.id.iv_contact_main_not_enable);
        mPhoneNumView = (TextView) mView.findViewById(R.id.tv_contact_main_phone_num);

        mColleagueLayout = (LinearLayout) mView.findViewById(R.id
                .ll_contact_main_colleague);
        mGovView = (ImageView) mView.findViewById(R.id.iv_contact_main_gov);
        mFriend = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_friend_item);
        mColleague = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_colleague_item);
        mService = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_service_item);
        mGroup = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_group_item);
        mChat = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_chat_item);
        mRecent = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_recent_item);

        mFriendNum = (TextView) mView.findViewById(R.id.tv_contact_main_friend_num);
        mColleagueNum = (TextView) mView.findViewById(R.id.tv_contact_main_colleague_num);
        mServiceNum = (TextView) mView.findViewById(R.id.tv_contact_main_service_num);
        mGroupNum = (TextView) mView.findViewById(R.id.tv_contact_main_group_num);
        mChatNum = (TextView) mView.findViewById(R.id.tv_contact_main_chat_num);
    }

    @Override
    public void loadStyle() {
        // Recolours the title bar, the switch-card label, its right-side drawable and the
        // add-friend icon from the current theme. It dereferences fields set in initContentView.
        super.loadStyle();
        mTitleLayout.setBackgroundColor(ThemeUtil.getTitleBgColor());
        mTitleView.setTextColor(ThemeUtil.getTitleTxtColor());
        mAllCardView.setTextColor(ThemeUtil.getTitleBarBackTxtColor());
        mAllCardView.setCompoundDrawablesWithIntrinsicBounds(null, null, ThemeUtil.getDrawableWithColor("notice_change_card_icon", "title_bar_left_icon_color"), null);
        mAddFriendView.setImageDrawable(ThemeUtil.getDrawableWithColor(getActivity().getResources().getDrawable(R.drawable.icon_contact_right_btn), ThemeUtil
                .getTitleBarRightIconColor()));
    }

    /**
     * All clicks go through onClick and long clicks through onLongClick. The six list rows get
     * both, and the title-bar and search views get click only.
     */
    public void setViewListener() {
        mAllCardView.setOnClickListener(this);
        mCardView.setOnClickListener(this);
        mAddFriendView.setOnClickListener(this);
        mSearchLayout.setOnClickListener(this);
        mGovView.setOnClickListener(this);
        mPhoneLayout.setOnClickListener(this);
        mFriend.setOnClickListener(this);
        mColleague.setOnClickListener(this);
        mService.setOnClickListener(this);
        mGroup.setOnClickListener(this);
        mChat.setOnClickListener(this);
        mRecent.setOnClickListener(this);
        mRecent.setOnLongClickListener(this);
        mFriend.setOnLongClickListener(this);
        mColleague.setOnLongClickListener(this);
        mService.setOnLongClickListener(this);
        mGroup.setOnLongClickListener(this);
        mChat.setOnLongClickListener(this);
        // Pairs with onDestroyPresenter in onDestroy, which lets the presenter drop what it
        // registers here.
        mPresenter.registerDataListener();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Submits an operation log entry with fixed code arguments each time the tab becomes
        // visible.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "TXL0001", null, null, "4");
        // Re-reads the badge state from preferences on every show, so changes made elsewhere
        // appear when the user returns.
        setAddressBookView();
        // The tab refresh only happens when the host is MainFunctionActivity. Under any other host
        // it is skipped.
        if(getActivity() instanceof MainFunctionActivity){
            ((MainFunctionActivity)getActivity()).reFreshContactTab();
        }
        mIsLoad = true;
        //神策打点
        SensorsDataUtils.track("HomeAddressList");
    }

    //点击通讯录底部 tab
    @Override
    public void onTabClick() {
        super.onTabClick();
        //神策打点
        SensorsDataUtils.track("HomeAddressList");
        // Before the first onShow, or without a presenter, a tab tap only records the analytics
        // event.
        if(mIsLoad && mPresenter!= null){
            mPresenter.updateColleague();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        OpenContactAssist assist = new OpenContactAssist();
        switch (v.getId()) {
            case R.id.tv_contact_all_card:
            case R.id.iv_contact_card:
                //神策打点
                SensorsDataUtils.track("ASwitchCard");
                switchCard(v);
                break;
            case R.id.iv_contact_add_friend:
                // 添加朋友页面
                assist.openAddFriendForResult(getActivity(), 0);
                break;
            case R.id.ll_contact_main_search:
                assist.openCommContactSearch(getActivity(), 0);
                break;
            case R.id.rl_contact_main_phone:
                //手机联系人页面
                //神策打点
                SensorsDataUtils.track("AMobileAddressList");
                // The cast is to the concrete AddressBookProvider. The null check only covers the
                // case where no provider is registered.
                AddressBookProvider phoneProvider = (AddressBookProvider) PublicProviderUtils.getProvider(IAddressBookProvider.class);
                if (null != phoneProvider) {
                    phoneProvider.openAddressBookList(getActivity(),
                            getString(R.string.toobar_chat_contact),
                            4,
                            0,
                            9);
                }
                break;
            case R.id.rl_contact_main_friend_item:
                //神策打点
                SensorsDataUtils.track("AMyFriends");
                // The same catalog opener serves the friend, service and recent rows, which differ
                // only in the third argument (1, 2 and 10).
                assist.openContactCatalog(getActivity(), mFeedId, 1, 0,
                        "", 0);
                break;
            case R.id.rl_contact_main_colleague_item:
                //神策打点
                SensorsDataUtils.track("AOrgAddressList");
                assist.openColleagueList(getActivity(), mFeedId);
                break;
            case R.id.rl_contact_main_service_item:
                assist.openContactCatalog(getActivity(), mFeedId, 2, 0,
                        "", 0);
                break;
            case R.id.rl_contact_main_group_item:
                //神策打点
                SensorsDataUtils.track("AMyGroup");
                assist.openCardHolderGroup(getActivity(), mFeedId, 3, 0,
                        "", 0);
                break;
            case R.id.rl_contact_main_chat_item:
                //鸿雁会话列表页面
                //神策打点
                SensorsDataUtils.track("AMyChat");
                IGroupMemberProvider chatProvider = PublicProviderUtils.getProvider(IGroupMemberProvider.class);
                if (null != chatProvider) {
                    chatProvider.openTotalChatGroup(getActivity(), mFeedId);
                }
                break;
            case R.id.iv_contact_main_gov:
                //神策打点
                SensorsDataUtils.track("AGovAddressList");
                // The government entry does not open a screen here. The presenter checks the audit
                // state and replies through showAuthenticationUI.
                mPresenter.getAuthenticationState();
                break;
            case R.id.rl_contact_main_recent_item:
                //神策打点
                SensorsDataUtils.track("AMyLatelyContacts");
                assist.openContactCatalog(getActivity(), mFeedId, 10, 0,
                        "", 0);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Shows a card picker as a dropdown under the clicked view's parent row, with the current
     * mFeedId as the selection.
     */
    private void switchCard(View v) {
        CardsListPanel cardsListPanel = new CardsListPanel(getActivity(), new CardsListPanel.OnClickListener() {
            @Override
            public void onClick(TNPFeed tnpFeed) {
                // The picker's "-1" entry maps to "", for example "-1" → "" (all cards), while any
                // other id is kept. mFeedId is set before the presenter switch and showCardView,
                // which both read it.
                mFeedId = "-1".equals(tnpFeed.getFeedId()) ? "" : tnpFeed.getFeedId();
                mPresenter.switchCard(mFeedId);
                showCardView();
            }
        });
        cardsListPanel.showAsDropDown((View) v.getParent(), mFeedId);
    }

    /**
     * An empty mFeedId shows the text label and hides the avatar. Otherwise the feed is looked up
     * by id and its avatar is drawn with a card type derived from the id and tag.
     */
    public void showCardView() {
        if (TextUtils.isEmpty(mFeedId)) {
            mAllCardView.setVisibility(View.VISIBLE);
            mCardView.setVisibility(View.GONE);
        } else {
            TNPFeed tnpFeed = FeedProvider.getInstance().getFeedById(mFeedId);
            String cardType = FeedUtils.getCardType(tnpFeed.getFeedId(), tnpFeed.getTag());
            AvatarUtils.showAvatar(getActivity(), tnpFeed.getFeedId(), cardType, tnpFeed.getAvatarId(), mCardView);
            mAllCardView.setVisibility(View.GONE);
            mCardView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAddressBookNum(int num) {
        if (num == -1) {
            mTipView.setVisibility(View.VISIBLE);
            mPhoneNumView.setVisibility(View.GONE);
        } else if (num == 0) {
            mTipView.setVisibility(View.GONE);
            mPhoneNumView.setVisibility(View.GONE);
        } else {
            mTipView.setVisibility(View.GONE);
            mPhoneNumView.setText(num == 0 ? "" : num + "");
            mPhoneNumView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The import-hint flag takes priority and shows the tip icon. Otherwise the unread count
     * decides: 0 hides both views, 1–99 is shown as-is at text size 10, and above 99 shows "99+"
     * at size 8, for example 150 → "99+". A negative count leaves the previous text and size but
     * still shows the view.
     */
    public void setAddressBookView() {
        if (SharedPreferencesUtil.getInstance().isContactImportHint()) {
            mTipView.setVisibility(View.VISIBLE);
            mPhoneNumView.setVisibility(View.GONE);
        } else {
            int num = SharedPreferencesUtil.getInstance().getAddressBookUnReadCount();
            if (num == 0) {
                mTipView.setVisibility(View.GONE);
                mPhoneNumView.setVisibility(View.GONE);
            } else {
                if (num > 0 && num <= 99) {
                    // The size is in scaled pixels, the default unit of
                    // TextView.setTextSize(float).
                    mPhoneNumView.setTextSize(10);
                    mPhoneNumView.setText(num + "");
                } else if (num > 99) {
                    mPhoneNumView.setTextSize(8);
                    mPhoneNumView.setText("99+");
                }
                mTipView.setVisibility(View.GONE);
                mPhoneNumView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override

    public void setFriendNum(String num) {
        mFriendNum.setText(num);
    }

    @Override
    public void setColleagueNum(String num) {
        mColleagueNum.setText(num);
    }

    @Override
    public void setServiceNum(String num) {
        mServiceNum.setText(num);
    }

    @Override
    public void setGroupNum(String num) {
        mGroupNum.setText(num);
    }

    @Override
    public void setChatNum(String num) {
        mChatNum.setText(num);
    }

    @Override
    public void showColleagueItem(boolean isShow) {
        if (isShow) {
            mColleagueLayout.setVisibility(View.VISIBLE);
        } else {
            mColleagueLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showServiceItem(boolean isShow) {
        if (isShow) {
            mService.setVisibility(View.VISIBLE);
        } else {
            mService.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean hasAllPermissions(String[] permissions) {
        return PermissionsMgr.getInstance().hasAllPermissions(getActivity(), permissions);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void showAuthenticationUI(TNPUserNewAuditInfo tnpUserNewAuditInfo, TNPUserNewAuditStatus tnpUserNewAuditStatus) {
        //跳转到认证中心
        if ("L0".equals(tnpUserNewAuditInfo.getData().getStatusCode())) {
            IMCAppProvider provider = MCPublicProviderUtils.getProvider(IMCAppProvider.class);
            // With no app provider registered, the "L0" case does nothing and still returns
            // without loading government data.
            if (provider != null) {
                MCOpenAppInfo appInfo = new MCOpenAppInfo();
                appInfo.url = tnpUserNewAuditStatus.getData().getUserAuditUrl();
                appInfo.appId = tnpUserNewAuditStatus.getData().getUserAuditAppId();
                provider.openAppDisplay(getActivity(), appInfo);
            }
            return;
        }
        //如果有基本审核，并且审核失败，则弹出失败提示，并且不让申请政务馆
        if ("2".equals(tnpUserNewAuditStatus.getData().getBasicAuditStatus().getStatus())) {
            ToastUtil.showTextViewPrompt(R.string.authentication_hint_unauthorized_audit);
            return;
        }
        mPresenter.loadGovernmentData();
    }

    @Override
    public void showOneButtonNoticeDialog(String notice) {
        DialogUtils.getInstance().dialogExistTitleOneBtn(
                getActivity(),
                getString(R.string.prompt),
                notice);
    }

    @Override
    public void setPresenter(MCContactMainContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * item 长按弹出框
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.rl_contact_main_friend_item:
            case R.id.rl_contact_main_colleague_item:
            case R.id.rl_contact_main_service_item:
            case R.id.rl_contact_main_group_item:
            case R.id.rl_contact_main_chat_item:
            case R.id.rl_contact_main_recent_item:
                showGroupDialog();
                break;
            default:
                break;
        }
        return true;
    }

    private void showGroupDialog() {

        ContactGroupPopupWindow popupWindow = new ContactGroupPopupWindow(getActivity());
        // mFriend only supplies the window to attach to. The popup always sits at the bottom
        // centre, whichever row was pressed.
        popupWindow.showAtLocation(mFriend, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onDestroy() {
        // Releases the presenter's resources, including the data listener registered in
        // setViewListener.
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.onDestroyPresenter();
        }
    }
}
