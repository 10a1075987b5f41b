/*
 * Shows the settings page for one card, identified by the feed id from the launching intent, and
 * forwards user actions to a CardSettingNewPresenter. The presenter is created in
 * initDataForActivity and asked to load data at once. It pushes results back through the contract
 * setters, which only write to views built in initView. The three switches are put back to their
 * old state on click and take their final state only when the presenter calls the matching change
 * method. Results from child screens and presenter reports set a changed flag, and leaving with
 * that flag set posts a work bench refresh event on RxBus.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.adapter.SettingAppOrLinkNewAdapter;
import com.syvero.toon.business.basicmodule.card.contract.CardSettingNewContract;
import com.syvero.toon.business.basicmodule.card.interfaces.ICardOtherSettingDialogCallBack;
import com.syvero.toon.business.basicmodule.card.presenter.CardSettingNewPresenter;
import com.syvero.toon.business.frame.config.WorkBenchSettingConfig;
import com.syvero.toon.business.frame.utils.ViewUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.ui.view.CCardPopupWindow;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ClickDelayUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * Acts as the contract's View and as the single click, item-click and long-click listener for all
 * its rows and both lists, telling sources apart by tag or by view id.
 */
public class CardSettingNewActivity extends BaseTitleActivity implements View.OnClickListener, CardSettingNewContract.View, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ShapeImageView ivAvatar;
    private TextView tvName;
    private TextView tvSpread;
    private RelativeLayout rlSocial;
    private TextView tvExchangeMode;
    private CheckBox cbDymicNotReceiveGroupRecommend;
    private CheckBox cbDymicNotReceiveCardRecommend;
    private RelativeLayout rlDymicNotAccessOther;
    private CheckBox cbDymicNotAllowStranger;
    private RelativeLayout rlDymicNotAllowOtherAccess;
    private RelativeLayout rlRelationStatus;
    private NoScrollListView mSlAppListView;
    private NoScrollListView mSlLinkListView;
    private RelativeLayout rlLocation;
    private TextView tvLocationMode;
    private RelativeLayout rlJoin;
    private View vDeleteCard;
    /**
     * Created in initDataForActivity and set to null in onDestroy after the presenter is released;
     * the delayed back callback checks it for null.
     */
    private CardSettingNewContract.Presenter mPresenter;
    private SettingAppOrLinkNewAdapter appAdapter;
    private SettingAppOrLinkNewAdapter linkAdapter;
    /**
     * Card feed id read from the beVisitFeedId extra, null when the intent has no extras; passed
     * to most presenter calls and to the avatar loader.
     */
    private String feedId;
    private TextView tvSocialLevel;
    /**
     * Whether anything on the card changed while this screen was open; set by the presenter
     * through setChangeData, forced true by every activity result, and read in onBackPressed.
     */
    private boolean isChangeData = false;
    private View rootView;
    private LinearLayout llCredit;
    private TextView tvServiceLevel;
    private LinearLayout llServiceLevel;
    private View showCardInfo;
    /**
     * Latest confirmation popup; each showDialog call replaces it, and its own click handler
     * dismisses it through this field.
     */
    private CCardPopupWindow deleteFriendPopupWindow;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras feedId keeps its null default; it must be set before initDataForActivity
        // passes it to loadData.
        if (getIntent() != null && getIntent().getExtras() != null) {
            feedId = getIntent().getStringExtra("beVisitFeedId");
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout mContentView) {
        Header.Builder header = new Header.Builder(this, mContentView);
        header.setBackButton(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         NBSEventTraceEngine.onClickEventEnter(v, this);
                         // Back is delayed by a 1000 ms countdown through ClickDelayUtil rather
                         // than run at once; a screen destroyed meanwhile (its presenter released)
                         // is not backed out of again.
                         ClickDelayUtil.timeCountdownEnd(1000, new ClickDelayUtil.IClickDelayBack() {
                             @Override
                             public void back() {
                                 if (mPresenter != null) {
                                     onBackPressed();
                                 }
                             }
                         });
                         NBSEventTraceEngine.onClickEventExit();
                     }
                 }
        ).setTitle(R.string.card_setting);
        return header.build();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter = new CardSettingNewPresenter(this);
        // Results arrive later through the set and show methods below, so the views from initView
        // must exist by the time those callbacks write to them.
        mPresenter.loadData(feedId);
    }

    protected View initView() {
        rootView = View.inflate(getContext(), R.layout.card_new_setting_view_new, null);
        rootView.setVerticalScrollBarEnabled(false);
        showCardInfo = rootView.findViewById(R.id.setting_show_info);
        ivAvatar = (ShapeImageView) showCardInfo.findViewById(R.id.setting_avatar);
        tvName = (TextView) showCardInfo.findViewById(R.id.setting_name);
        tvSpread = (TextView) showCardInfo.findViewById(R.id.setting_service_subtitle);
        rlSocial = (RelativeLayout) showCardInfo.findViewById(R.id.setting_rank_value_rl);
        tvSocialLevel = (TextView) showCardInfo.findViewById(R.id.setting_rank_value);
        // The image under setting_qrcode is resized to wrap its content, padded 10 dp on the right
        // and given the right-arrow drawable, then hidden; nothing in this class makes it visible
        // again.
        ImageView ivArrow = (ImageView) showCardInfo.findViewById(R.id.setting_qrcode);
        ViewGroup.LayoutParams para;
        para = ivArrow.getLayoutParams();
        para.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        para.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ivArrow.setLayoutParams(para);
        ivArrow.setPadding(0, 0, ScreenUtil.dp2px(10), 0);
        ivArrow.setImageResource(R.drawable.common_arrow_right);
        ivArrow.setVisibility(View.GONE);
        //信用等级image
        llCredit = (LinearLayout) showCardInfo.findViewById(R.id.ll_credit);
        //信用等级标签
        tvServiceLevel = (TextView) showCardInfo.findViewById(R.id.tv_credit_title);
        //信用等级value
        llServiceLevel = (LinearLayout) showCardInfo.findViewById(R.id.ll_credit_level);

        // The setting rows are separate containers that reuse the same child ids (tv_arrow_name,
        // tv_arrow_value, cb_event_switch, v_arrow_divider), so each child is looked up inside its
        // own row; a lookup from rootView would return only the first match.
        rlJoin = (RelativeLayout) rootView.findViewById(R.id.setting_join_type);
        TextView tvJoinName = (TextView) rlJoin.findViewById(R.id.tv_arrow_name);
        tvExchangeMode = (TextView) rlJoin.findViewById(R.id.tv_arrow_value);
        tvJoinName.setText(getContext().getString(R.string.person_card_setting_switch));

        rlDymicNotAccessOther = (RelativeLayout) rootView.findViewById(R.id.setting_dymic_not_access_other);
        TextView tvDymicNotAccessOther = (TextView) rlDymicNotAccessOther.findViewById(R.id.tv_arrow_name);
        tvDymicNotAccessOther.setText(getContext().getString(R.string.dymic_not_access_other));

        rlDymicNotAllowOtherAccess = (RelativeLayout) rootView.findViewById(R.id.setting_dymic_not_allow_other_access);
        TextView tvDymicNotAllowOtherAccess = (TextView) rlDymicNotAllowOtherAccess.findViewById(R.id.tv_arrow_name);
        tvDymicNotAllowOtherAccess.setText(getContext().getString(R.string.dymic_not_allow_other_access));

        RelativeLayout rlDymicNotAllowStranger = (RelativeLayout) rootView.findViewById(R.id.setting_dymic_not_allow_stranger);
        TextView tvDymicNotAllowStranger = (TextView) rlDymicNotAllowStranger.findViewById(R.id.tv_arrow_name);
        cbDymicNotAllowStranger = (CheckBox) rlDymicNotAllowStranger.findViewById(R.id.cb_event_switch);
        // onClick tells the switches apart by these tag strings, so the three tags must stay
        // distinct and match the strings compared there.
        cbDymicNotAllowStranger.setTag("cbDymicNotAllowStranger");
        tvDymicNotAllowStranger.setText(getContext().getString(R.string.dymic_not_allow_stranger));

        RelativeLayout rlDymicNotReceiveCardRecommend = (RelativeLayout) rootView.findViewById(R.id.setting_dymic_not_receive_card_recommend);
        TextView tvDymicNotReceiveCardRecommend = (TextView) rlDymicNotReceiveCardRecommend.findViewById(R.id.tv_arrow_name);
        cbDymicNotReceiveCardRecommend = (CheckBox) rlDymicNotReceiveCardRecommend.findViewById(R.id.cb_event_switch);
        cbDymicNotReceiveCardRecommend.setTag("cbDymicNotReceiveCardRecommend");
        tvDymicNotReceiveCardRecommend.setText(getContext().getString(R.string.dymic_not_receive_card_recommend));

        RelativeLayout rlDymicNotReceiveGroupRecommend = (RelativeLayout) rootView.findViewById(R.id.setting_dymic_not_receive_group_recommend);
        TextView tvDymicNotReceiveGroupRecommend = (TextView) rlDymicNotReceiveGroupRecommend.findViewById(R.id.tv_arrow_name);
        cbDymicNotReceiveGroupRecommend = (CheckBox) rlDymicNotReceiveGroupRecommend.findViewById(R.id.cb_event_switch);
        cbDymicNotReceiveGroupRecommend.setTag("cbDymicNotReceiveGroupRecommend");
        tvDymicNotReceiveGroupRecommend.setText(getContext().getString(R.string.dymic_not_receive_group_recommend));


        rlRelationStatus = (RelativeLayout) rootView.findViewById(R.id.setting_relation_status);
        TextView tvRelationStatus = (TextView) rlRelationStatus.findViewById(R.id.tv_arrow_name);
        View v_arrow_divider = rlRelationStatus.findViewById(R.id.v_arrow_divider);
        v_arrow_divider.setVisibility(View.GONE);
        tvRelationStatus.setText(getContext().getString(R.string.common_setting_blacklist));

        rlLocation = (RelativeLayout) rootView.findViewById(R.id.setting_location);
        TextView tvLocation = (TextView) rlLocation.findViewById(R.id.tv_arrow_name);
        View v_arrow_divider1 = rlLocation.findViewById(R.id.v_arrow_divider);
        v_arrow_divider1.setVisibility(View.GONE);
        tvLocationMode = (TextView) rlLocation.findViewById(R.id.tv_arrow_value);
        tvLocation.setText(getContext().getString(R.string.location_strategy));
        // The location value gets a fixed 220 x 44 dp box with a 5 dp right margin, right-aligned
        // and vertically centred; dp2px converts each size to pixels for the current screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dp2px(220), ScreenUtil.dp2px(44));
        params.setMargins(0, 0, ScreenUtil.dp2px(5), 0);
        tvLocationMode.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tvLocationMode.setLayoutParams(params);

        mSlLinkListView = (NoScrollListView) rootView.findViewById(R.id.sl_card_link_data);
        mSlAppListView = (NoScrollListView) rootView.findViewById(R.id.sl_card_app_data);
        vDeleteCard = rootView.findViewById(R.id.tv_delete_card);
        return rootView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Both lists have over-scroll effects turned off.
        mSlLinkListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mSlAppListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rlJoin.setOnClickListener(this);
        rlLocation.setOnClickListener(this);
        vDeleteCard.setOnClickListener(this);
        showCardInfo.setOnClickListener(this);
        showCardInfo.setOnClickListener(this);
        rlRelationStatus.setOnClickListener(this);
        rlDymicNotAccessOther.setOnClickListener(this);
        rlDymicNotAllowOtherAccess.setOnClickListener(this);
        // The switches themselves, not their rows, receive clicks, which is why these three views
        // carry tags.
        cbDymicNotAllowStranger.setOnClickListener(this);
        cbDymicNotReceiveCardRecommend.setOnClickListener(this);
        cbDymicNotReceiveGroupRecommend.setOnClickListener(this);

        // Both lists share the same item and long-click handlers, which pick the link or app path
        // from the list's id.
        mSlLinkListView.setOnItemClickListener(this);
        mSlAppListView.setOnItemClickListener(this);
        mSlAppListView.setOnItemLongClickListener(this);
        mSlLinkListView.setOnItemLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Views tagged in initView (the three switches) are matched by tag string; all other views
        // go by id, and an id with no case here, such as the card info header, is ignored.
        if (v.getTag() != null) {
            if (TextUtils.equals((CharSequence) v.getTag(), "cbDymicNotAllowStranger")) {
                // CompoundButton toggles itself before this listener runs, so isChecked is the
                // value the user asked for. The box is put back to its previous state and the
                // presenter gets the requested value, so the box changes only when the presenter
                // calls back into this view. Example: tapping an unchecked box gives isChecked
                // true, the box returns to unchecked, and the presenter is asked for true. The
                // other two branches work the same way.
                boolean isChecked = cbDymicNotAllowStranger.isChecked();
                cbDymicNotAllowStranger.setChecked(!isChecked);
                mPresenter.changeDymicNotAllowOtherAccessStatus(feedId, isChecked);
            } else if (TextUtils.equals((CharSequence) v.getTag(), "cbDymicNotReceiveCardRecommend")) {
                boolean isChecked = cbDymicNotReceiveCardRecommend.isChecked();
                cbDymicNotReceiveCardRecommend.setChecked(!isChecked);
                mPresenter.changeDymicNotReceiveCardRecommendStatus(feedId, isChecked);
            } else if (TextUtils.equals((CharSequence) v.getTag(), "cbDymicNotReceiveGroupRecommend")) {
                boolean isChecked = cbDymicNotReceiveGroupRecommend.isChecked();
                cbDymicNotReceiveGroupRecommend.setChecked(!isChecked);
                mPresenter.changeDymicNotReceiveGroupRecommendStatus(feedId, isChecked);
            }
        } else {
            switch (v.getId()) {
                case R.id.setting_join_type:
                    mPresenter.openExchangeMode();
                    break;
                case R.id.setting_location:
                    mPresenter.openLocationMode();
                    break;
                case R.id.tv_delete_card:
                    mPresenter.deleteCard(feedId);
                    break;
                case R.id.setting_dymic_not_access_other:
                    mPresenter.openNotAccessOtherTrends(feedId);
                    break;
                case R.id.setting_dymic_not_allow_other_access:
                    mPresenter.openNotAllowOtherAccessTrends(feedId);
                    break;
                case R.id.setting_relation_status:
                    mPresenter.openBlackList(feedId);
                    break;
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        // The presenter's back handling runs before the flag is read, so a change it reports
        // synchronously here still counts.
        mPresenter.onBackPressed();
        if (isChangeData) {
            // Only when something changed: the global refresh flag is raised and a
            // RefreshWorkBenchEvent is posted with this feed id as both the visited and visiting
            // feed and refresh type 0, before super finishes the activity.
            WorkBenchSettingConfig.ISREFRESH = true;
            RefreshWorkBenchEvent event = new RefreshWorkBenchEvent();
            event.setBeVisitFeedId(feedId);
            event.setVisitFeedId(feedId);
            event.setRefreshType(0);
            RxBus.getInstance().send(event);
        }
        super.onBackPressed();
    }

    @Override
    public void setCardTitle(String cardTitle) {
        tvName.setText(cardTitle);
    }

    @Override
    public void setCardSubTitle(String cardSubTitle) {
        tvSpread.setText(cardSubTitle);
    }

    @Override
    public void setCardAvatar(String cardAvatar) {
        // Hands feedId and the avatar URL to AvatarUtils, which fills ivAvatar.
        AvatarUtils.showAvatar(this, feedId, null, cardAvatar, ivAvatar);
    }

    @Override
    public void setCardSocial(String cardSocial) {
        tvSocialLevel.setText(cardSocial);
    }

    @Override
    public void setExchangeMode(String mode) {
        tvExchangeMode.setText(mode);
    }

    @Override
    public void showLocationMode(String location) {
        tvLocationMode.setText(location);
    }

    @Override
    public void changeDymicNotAllowOtherAccessStatus(boolean isChecked) {
        // Final state from the presenter for the stranger switch that onClick reverted; despite
        // the method name it updates cbDymicNotAllowStranger.
        cbDymicNotAllowStranger.setChecked(isChecked);
    }

    @Override
    public void changeDymicNotReceiveGroupRecommendStatus(boolean isChecked) {
        cbDymicNotReceiveGroupRecommend.setChecked(isChecked);
    }

    @Override
    public void changeDymicNotReceiveCardRecommendStatus(boolean isChecked) {
        cbDymicNotReceiveCardRecommend.setChecked(isChecked);
    }

    @Override
    public void showAppData(ArrayList appBeanList) {
        // The adapter is created and bound on the first call only; later calls give the new list
        // to the existing adapter through setPluginData, so the list never gets a second adapter.
        if (appAdapter != null) {
            appAdapter.setPluginData(appBeanList);
            return;
        }
        appAdapter = new SettingAppOrLinkNewAdapter(this, appBeanList);
        mSlAppListView.setAdapter(appAdapter);
    }

    @Override
    public void showLinkData(ArrayList<TNPGetListRegisterAppOutput> linkBeanList) {
        // Same create-once, update-after pattern as showAppData, for the link list.
        if (linkAdapter != null) {
            linkAdapter.setPluginData(linkBeanList);
            return;
        }
        linkAdapter = new SettingAppOrLinkNewAdapter(this, linkBeanList);
        mSlLinkListView.setAdapter(linkAdapter);
    }

    @Override
    public void setChangeData(boolean isChange) {
        isChangeData = isChange;
    }

    @Override
    public void showServiceLevel(String label, String serviceLevel) {
        // A service level replaces the social rank: the credit block is shown, the rank row
        // hidden, and ViewUtils fills the label and level views.
        llCredit.setVisibility(View.VISIBLE);
        rlSocial.setVisibility(View.GONE);
        ViewUtils.showServiceLevel(getContext(), llCredit, tvServiceLevel, llServiceLevel, label, serviceLevel);
    }

    /**
     * The presenter is built directly in initDataForActivity, so nothing is kept from this call.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        // The activity is its own Context; showDialog relies on this when it casts getContext() to
        // Activity.
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result, whatever its request or result code, marks the card as changed
        // before the presenter handles it with the feed id.
        isChangeData = true;
        mPresenter.dealBackData(requestCode, resultCode, data, feedId);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the link list is checked by id; a long press on any other list is treated as the
        // app list. The presenter's return value tells the list whether the press was consumed.
        if (parent.getId() == R.id.sl_card_link_data) {
            return mPresenter.deleteLink(parent, position, feedId);
        } else {
            return mPresenter.deleteApp(parent, position, feedId);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Same list choice as onItemLongClick: the link list by id, everything else as the app
        // list.
        if (parent.getId() == R.id.sl_card_link_data) {
            mPresenter.dealLinkData(parent, position, feedId);
        } else {
            mPresenter.dealAppData(parent, position, feedId);
        }
        NBSEventTraceEngine.onItemClickExit();

    }

    @Override
    public void showDialog(int hint, String sumbit, final ICardOtherSettingDialogCallBack callBack) {
        // A new popup is built on every call. Any button click dismisses it first; then the view
        // with id accept calls doCancel and the one with id reject calls doOk, while other ids
        // only dismiss.
        deleteFriendPopupWindow = new CCardPopupWindow((Activity) getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (deleteFriendPopupWindow != null) {
                    deleteFriendPopupWindow.dismiss();
                }
                if (v.getId() == R.id.accept) {
                    if (callBack != null) {
                        callBack.doCancel();
                    }
                } else if (v.getId() == R.id.reject) {
                    if (callBack != null) {
                        callBack.doOk();
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        deleteFriendPopupWindow.getButton1().setTextSize(14);
        deleteFriendPopupWindow.getButton1().setPadding(ScreenUtil.dp2px(15), ScreenUtil.dp2px(10), ScreenUtil.dp2px(15), ScreenUtil.dp2px(10));
        deleteFriendPopupWindow.getButton1().setTextColor(getResources().getColor(R.color.c9));
        deleteFriendPopupWindow.getButton1().setBackgroundResource(R.drawable.rect);
        deleteFriendPopupWindow.getButton1().setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // hint is a string resource id, resolved by setText(int).
        deleteFriendPopupWindow.getButton1().setText(hint);
        // The second button is styled and shown only when a submit label is given; with null or
        // empty text it is hidden and the popup offers just the first button.
        if (!TextUtils.isEmpty(sumbit)) {
            deleteFriendPopupWindow.getButton2().setTextColor(getResources().getColor(R.color.guide_red));
            deleteFriendPopupWindow.getButton2().setBackgroundResource(R.drawable.rect);
            deleteFriendPopupWindow.getButton2().setText(sumbit);
        } else {
            deleteFriendPopupWindow.getButton2().setVisibility(View.GONE);
        }
        // Anchored to rootView, at the bottom and centred horizontally.
        deleteFriendPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showTextViewPrompt(msg);
    }

    @Override
    protected void onDestroy() {
        // Release has to come before clearing the field, since afterwards the presenter can no
        // longer be reached.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        super.onDestroy();
    }
}
