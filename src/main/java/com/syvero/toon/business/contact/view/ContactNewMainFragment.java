/*
 * Contacts home tab: it hides the stock header and inflates a custom title bar with a card
 * switcher, a search entry, a phone address book row and five category rows. Data loading is
 * handed to a ContactMainPresenter, which writes counts and row visibility back through the
 * ContactMainContract.View setters and gets the hosting activity's receiver registration through
 * this class. mFeedId is the shared state: empty means every card, and it goes to the presenter on
 * load and on card switch, and to each category screen on click. onShow loads data and sets
 * mIsLoad, and later tab clicks only refresh the colleague data once that flag is set.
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
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.contact.contract.ContactMainContract;
import com.syvero.toon.business.contact.mutual.OpenContactAssist;
import com.syvero.toon.business.contact.presenter.ContactMainPresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.CardsListPanel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.chat.provider.IGroupMemberProvider;

/**
 * 通讯录模块首页
 */

public class ContactNewMainFragment extends BaseFragment implements ContactMainContract.View, View.OnClickListener, View.OnLongClickListener {
    //当前名片feedId
    private String mFeedId = "";
    //当前视图
    public View mView;
    //标题
    private RelativeLayout mTitleLayout;
    /**
     * Only one of mAllCardView and mCardView is visible at a time: the text when no card is
     * selected, the avatar otherwise, as showCardView decides.
     */
    private TextView mAllCardView;
    private ShapeImageView mCardView;
    private TextView mTitleView;
    private ImageView mAddFriendView;
    private LinearLayout mSearchLayout;
    private RelativeLayout mPhoneLayout;
    //通讯录免费提醒
    private ImageView mTipView;
    //手机通讯录好友数
    private TextView mPhoneNumView;
    //列表条目项
    private RelativeLayout mFriend;
    private RelativeLayout mColleague;
    private RelativeLayout mService;
    private RelativeLayout mGroup;
    private RelativeLayout mChat;
    //列表数量
    private TextView mFriendNum;
    private TextView mColleagueNum;
    private TextView mServiceNum;
    private TextView mGroupNum;
    private TextView mChatNum;

    //是否已加载
    public boolean mIsLoad = false;

    /**
     * Created in onCreateContentView and replaceable through setPresenter, so it is null until the
     * content view has been built; onTabClick checks it for that reason.
     */
    public ContactMainContract.Presenter mPresenter;

    @Override
    protected Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(getActivity(), relativeLayout);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        mHeader.getView().setVisibility(View.GONE);//隐藏Header容易,用自定义标题头
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//单独处理沉浸式状态栏
            mViewTop.setVisibility(View.VISIBLE);
        }
        // The order matters: the presenter must exist before setViewListener calls
        // registerDataListener on it, and mView must be inflated before initContentView looks up
        // the child views that showCardView and setViewListener then dereference.
        mPresenter = new ContactMainPresenter(this);
        mView = View.inflate(getActivity(), R.layout.fragment_contact_main, null);
        initContentView();
        showCardView();
        setViewListener();
        return mView;
    }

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
        mFriend = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_friend_item);
        mColleague = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_colleague_item);
        mService = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_service_item);
        mGroup = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_group_item);
        mChat = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_chat_item);
        mFriendNum = (TextView) mView.findViewById(R.id.tv_contact_main_friend_num);
        mColleagueNum = (TextView) mView.findViewById(R.id.tv_contact_main_colleague_num);
        mServiceNum = (TextView) mView.findViewById(R.id.tv_contact_main_service_num);
        mGroupNum = (TextView) mView.findViewById(R.id.tv_contact_main_group_num);
        mChatNum = (TextView) mView.findViewById(R.id.tv_contact_main_chat_num);
    }

    @Override
    public void loadStyle() {
        super.loadStyle();
        // Applies the current theme colours to the custom title bar; it dereferences the fields
        // set by initContentView, so those views must already exist.
        mTitleLayout.setBackgroundColor(ThemeUtil.getTitleBgColor());
        mTitleView.setTextColor(ThemeUtil.getTitleTxtColor());
        mAllCardView.setTextColor(ThemeUtil.getTitleBarBackTxtColor());
        mAllCardView.setCompoundDrawablesWithIntrinsicBounds(null, null, ThemeUtil.getDrawableWithColor("notice_change_card_icon", "title_bar_left_icon_color")
                , null);
        mAddFriendView.setImageDrawable(ThemeUtil.getDrawableWithColor(getActivity().getResources().getDrawable(R.drawable.icon_contact_right_btn), ThemeUtil.getTitleBarRightIconColor()));
    }

    /**
     * 设置点击监听事件
     */
    public void setViewListener() {
        // Both title widgets and all category rows share this fragment's onClick, which dispatches
        // by view id; long clicks on the five rows all end in the same popup.
        mAllCardView.setOnClickListener(this);
        mCardView.setOnClickListener(this);
        mAddFriendView.setOnClickListener(this);
        mSearchLayout.setOnClickListener(this);
        mPhoneLayout.setOnClickListener(this);
        mFriend.setOnClickListener(this);
        mColleague.setOnClickListener(this);
        mService.setOnClickListener(this);
        mGroup.setOnClickListener(this);
        mChat.setOnClickListener(this);
        mFriend.setOnLongClickListener(this);
        mColleague.setOnLongClickListener(this);
        mService.setOnLongClickListener(this);
        mGroup.setOnLongClickListener(this);
        mChat.setOnLongClickListener(this);
        // Registering here ties the presenter's data listener to content view creation, so it is
        // in place before onShow triggers the first load.
        mPresenter.registerDataListener();
    }

    @Override
    protected void onShow() {
        super.onShow();
        //模块调用装载数据
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "TXL0001", null, null, "4");
        // Loads counts for the current mFeedId, where empty means every card, and then sets the
        // phone row badge from preferences, not from the presenter.
        mPresenter.loadData(mFeedId);
        setAddressBookView();
        // Set only after the first load, so onTabClick knows a full load has already happened.
        mIsLoad = true;
    }

    @Override
    public void onTabClick() {
        super.onTabClick();
        // Before the first onShow, a tab click does nothing; after it, a click refreshes only the
        // colleague data instead of reloading every count.
        if (mIsLoad && mPresenter != null) {
            mPresenter.updateColleague();
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A new helper is created on every click, including the branches that don't use it.
        OpenContactAssist assist = new OpenContactAssist();
        switch (view.getId()) {
            case R.id.tv_contact_all_card:
            // Both title widgets open the same card switcher, whichever of the two is currently
            // visible.
            case R.id.iv_contact_card://切换名片
                switchCard(view);
                break;
            case R.id.iv_contact_add_friend://加号入口
                assist.openAddFriendForResult(getActivity(), 0);
                break;
            case R.id.ll_contact_main_search://搜索框入口
                assist.openCommContactSearch(getActivity(), 0);
                break;
            case R.id.rl_contact_main_phone://手机通讯录
                // The provider is looked up at click time and cast to AddressBookProvider; if the
                // lookup returns null the click does nothing.
                AddressBookProvider phoneProvider = (AddressBookProvider) PublicProviderUtils.getProvider(IAddressBookProvider.class);
                if (phoneProvider != null) {
                    phoneProvider.openAddressBookList(getActivity(), getString(R.string.toobar_chat_contact), 4,
                            0, 9);
                }
                break;
            case R.id.rl_contact_main_friend_item://友通
                // The friend and service rows both call openContactCatalog with the current feed
                // and differ only in the third argument, 1 here and 2 below; the group row uses
                // openCardHolderGroup with 3.
                assist.openContactCatalog(getActivity(), mFeedId, 1,
                        0, "", 0);
                break;
            case R.id.rl_contact_main_colleague_item://同事圈
                assist.openColleagueList(getActivity(), mFeedId);
                break;
            case R.id.rl_contact_main_service_item://聊天传送门
                assist.openContactCatalog(getActivity(), mFeedId, 2,
                        0, "", 0);
                break;
            case R.id.rl_contact_main_group_item://我的目录
                assist.openCardHolderGroup(getActivity(), mFeedId, 3,
                        0, "", 0);
                break;
            case R.id.rl_contact_main_chat_item://群组
                // If no group member provider is registered, the click is silently ignored.
                IGroupMemberProvider p = PublicProviderUtils.getProvider(IGroupMemberProvider.class);
                if (p != null) {
                    p.openTotalChatGroup(getActivity());
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 切换当前名片
     *
     * @param view 在地标题上，需要依附title本身位置显示PopWindow
     */
    private void switchCard(View view) {
        // When a card is picked, the id "-1" is stored as an empty mFeedId, meaning every card,
        // and any other id is kept as is; the presenter then reloads for it and the title widget
        // is redrawn. Example: picking feed "123" sets mFeedId to "123" and shows its avatar,
        // while picking "-1" sets "" and shows the all-cards text.
        CardsListPanel cardsListPanel = new CardsListPanel(getActivity(), new CardsListPanel.OnClickListener() {
            @Override
            public void onClick(TNPFeed tnpFeed) {
                mFeedId = "-1".equals(tnpFeed.getFeedId()) ? "" : tnpFeed.getFeedId();
                mPresenter.switchCard(mFeedId);
                showCardView();
            }
        });
        // Anchored to the parent of the clicked view, so both title widgets open the panel at the
        // same place; it also receives the current mFeedId.
        cardsListPanel.showAsDropDown((View) view.getParent(), mFeedId);
    }

    /**
     * <p>Discription:[显示当前名片]</p>
     */
    public void showCardView() {
        if (TextUtils.isEmpty(mFeedId)) {
            mAllCardView.setVisibility(View.VISIBLE);
            mCardView.setVisibility(View.GONE);
        } else {
            //目前仅显示feed的头像，无论是个人名片，还是公用名片
            TNPFeed tnpFeed = FeedProvider.getInstance().getFeedById(mFeedId);
            String cardType = FeedUtils.getCardType(tnpFeed.getFeedId(), tnpFeed.getTag());
            AvatarUtils.showAvatar(getActivity(), tnpFeed.getFeedId(), cardType, tnpFeed.getAvatarId(), mCardView);
            mAllCardView.setVisibility(View.GONE);
            mCardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置通讯录朋友数量
     *
     * @param num
     */
    @Override
    public void setAddressBookNum(int num) {
        // -1 shows the reminder icon, 0 hides both the icon and the count, and any other value
        // shows it as text; for example 5 shows "5".
        if (num == -1) {
            mTipView.setVisibility(View.VISIBLE);
            mPhoneNumView.setVisibility(View.GONE);
        } else if (num == 0) {
            mTipView.setVisibility(View.GONE);
            mPhoneNumView.setVisibility(View.GONE);
        } else {
            mTipView.setVisibility(View.GONE);
            mPhoneNumView.setText(num == 0 ? "" : "" + num);
            mPhoneNumView.setVisibility(View.VISIBLE);
        }
    }

    public void setAddressBookView() {
        // Here the count comes from preferences: the unseen import hint takes priority over any
        // count. Otherwise 0 hides both, 1 to 99 show the number at text size 10, and anything
        // above 99 shows "99+" at size 8; for example, 150 shows "99+".
        if (SharedPreferencesUtil.getInstance().isContactImportHint()) {//首次登陆提醒，没有看过，显示提醒图标
            mTipView.setVisibility(View.VISIBLE);
            mPhoneNumView.setVisibility(View.GONE);
        } else {
            int num = SharedPreferencesUtil.getInstance().getAddressBookUnReadCount();
            if (num == 0) {
                mTipView.setVisibility(View.GONE);
                mPhoneNumView.setVisibility(View.GONE);
            } else {
                mTipView.setVisibility(View.GONE);
                mPhoneNumView.setVisibility(View.VISIBLE);
                if (num > 0 && num <= 99) {
                    mPhoneNumView.setTextSize(10);
                    mPhoneNumView.setText("" + num);
                } else if (num > 99) {
                    mPhoneNumView.setTextSize(8);
                    mPhoneNumView.setText("99+");
                }
            }
        }
    }


    @Override
    public void setFriendNum(String num) {
        // The count setters show the strings exactly as the presenter formats them.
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
            // GONE, not INVISIBLE, so a hidden row takes no space in the list.
            mColleague.setVisibility(View.VISIBLE);
        } else {
            mColleague.setVisibility(View.GONE);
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
        // Delegates to PermissionsMgr with the hosting activity, so the fragment must be attached.
        return PermissionsMgr.getInstance().hasAllPermissions(getActivity(), permissions);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        // Receivers are registered on the hosting activity, so unregisterReceiver must be called
        // while the same activity is still attached.
        return getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void setPresenter(ContactMainContract.Presenter presenter) {
        // Replaces the presenter created in onCreateContentView.
        mPresenter = presenter;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true for every view marks the long click as handled, so Android doesn't also
        // fire onClick for that press.
        switch (v.getId()) {
            case R.id.rl_contact_main_friend_item:
            case R.id.rl_contact_main_colleague_item:
            case R.id.rl_contact_main_service_item:
            case R.id.rl_contact_main_group_item:
            case R.id.rl_contact_main_chat_item:
                showGroupDialog();
                break;
        }

        return true;
    }

    private void showGroupDialog() {
        // A new popup is created on each long press and shown at the bottom centre of the window;
        // mFriend only supplies the window to attach to.
        ContactGroupPopupWindow dialog = new ContactGroupPopupWindow(getActivity());
        dialog.showAtLocation(mFriend, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
