/*
 * Drives a screen for editing a card's basic profile. getBasicInfo loads a card result into a
 * CardBasicInfoNewBean that holds the original alongside a clone, and pushes every field to the
 * view; later calls read and edit that bean. Field editors, the avatar picker, and the interest
 * and custom-field screens are opened through OpenCardAssist with request codes, and
 * onActivityResult sends each returned value back into the bean by its code. On save, makeData
 * pulls the typed text from the view and validateData checks it in a fixed order. makeSubmitForm
 * then sends only the changed fields through the model's updateCard, and a successful reply
 * updates the cached feed and the local card store before the screen finishes with a result.
 * onDestroyPresenter clears the view, bean and model references and cancels any pending request.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.bean.CardBasicInfoNewBean;
import com.syvero.toon.business.basicmodule.card.bean.CardConfigFieldBean;
import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.business.basicmodule.card.configs.CardSocialConfigs;
import com.syvero.toon.business.basicmodule.card.contract.CardBasicInfoNewContract;
import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.basicmodule.card.utils.SocialPropertyUtils;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.frame.bean.SettingImageBean;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dto.card.TNPInterest;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.card.TNPUpdateCardInput;
import com.syvero.toon.common.toontnp.card.TNPUpdateCardResult;
import com.syvero.toon.common.toontnp.card.TNPUserCardSelfIntrolLabel;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.core.utils.StringsUtils;
import com.syvero.toon.core.utils.ThreadPool;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 基础信息  Presenter
 */
public class CardBasicInfoNewPresenter implements CardBasicInfoNewContract.Presenter {

    /**
     * Request code for the avatar screen opened by updateAvatar; onActivityResult matches it to
     * read the "avatarUrl" extra.
     */
    private static final int REQUEST_CODE_UPDATA_AVATAR = 100;
    /**
     * The three position values are sent to the field editor along with request code 105, and they
     * come back in its "position" extra. onActivityResult uses them to decide whether the returned
     * text goes to occupation, school or major.
     */
    private static final int POSITION_PROFESSION = 2;
    private static final int POSITION_SCHOOL = 3;
    private static final int POSITION_RL_MAJOR = 1;
    /**
     * Position sent by addInterest; it matches none of the three position cases in
     * onActivityResult.
     */
    private static final int DEFAULT = -1;
    /**
     * Size of the interest list after initInterest, or -1 if initInterest never set it.
     * onBackPressed compares it with the current size to notice interests added during this visit.
     */
    private int mCountInterest = -1;
    public static final int TYPE_INTEREST = 1;

    protected CardBasicInfoNewContract.View mView;
    protected CardBasicInfoNewContract.Model mModel;
    /**
     * The single working copy of the card's data that every show, update and submit step reads and
     * writes; onDestroyPresenter sets it to null.
     */
    protected CardBasicInfoNewBean cardBasicInfoBean;
    private OpenCardAssist openCardAssist;

    /**
     * Holds the update request's subscription so that onDestroyPresenter can cancel it.
     */
    protected CompositeSubscription mSubscription;
    /**
     * True while an update request is in flight. It is reset only in onError, because success
     * finishes the activity.
     */
    private boolean isCommit;

    public CardBasicInfoNewPresenter(CardBasicInfoNewContract.View view) {
        mView = view;
        mModel = new CardModel();
        cardBasicInfoBean = new CardBasicInfoNewBean();
        openCardAssist = new OpenCardAssist();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getBasicInfo(TNPGetListCardResult cardResult) {
        if (null != cardResult) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {

                    mView.setBloodTypeData(Arrays.asList(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_BLOOD_TYPE));
                    mView.setSexData(Arrays.asList(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX));

                    // The passed result is kept as the old info and a clone becomes the new info,
                    // so the original and the working copy are held separately.
                    cardBasicInfoBean.setOldCardInfo(cardResult);
                    cardBasicInfoBean.setNewCardInfo((TNPGetListCardResult) cardResult.clone());
                    //初始化兴趣列表
                    initInterest(cardBasicInfoBean.getInterest(), cardBasicInfoBean.getFeedId());
                    // Without a sex no label list is built, because labels are looked up by sex;
                    // changeSelfDescription also refuses selections until a sex is set.
                    if (cardBasicInfoBean.getSex() == null) {
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.showCheckSexHint();
                            }
                        });
                    } else {
                        //初始化性格标签列表
                        initSelfIntrolLabel(cardBasicInfoBean.getSex(), cardBasicInfoBean.getSelectedSelfIntrolLabel());
                    }

                    ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showBasicInfo();
                            //页面信息初始化完毕, 设置保存按钮可用
                            mView.setRightBtnEnable(true);
                        }
                    });
                }
            });
        }
    }

    /**
     * 初始化性格标签列表
     */
    private void initSelfIntrolLabel(Integer sex, List<TNPUserCardSelfIntrolLabel> selfIntrolLabels) {
        // Loads the full label list for this sex and marks as checked each entry whose labelId
        // equals one of the selected labels. For example, selected ids 3 and 7 check those two
        // entries and leave the rest unchecked. Ids are compared with intValue, not by Integer
        // identity, and the inner loop stops at the first match. A null or empty selection leaves
        // everything unchecked.
        List<TNPUserCardSelfIntrolLabel> cardSelfIntrolLabels = mModel.getSelfDescriptionsBySex(sex);
        if (null != selfIntrolLabels && !selfIntrolLabels.isEmpty()) {
            for (TNPUserCardSelfIntrolLabel selfIntrolLabel : selfIntrolLabels) {
                for (TNPUserCardSelfIntrolLabel cardSelfIntrolLabel : cardSelfIntrolLabels) {
                    if (cardSelfIntrolLabel.getLabelId().intValue() == selfIntrolLabel.getLabelId().intValue()) {
                        cardSelfIntrolLabel.setCheck(true);
                        break;
                    }
                }
            }
        }
        cardBasicInfoBean.setSelfIntrolLabelList(cardSelfIntrolLabels);
    }

    /**
     * Stores the URL as the avatar id so that makeSubmitForm picks up the new avatar, then shows
     * it.
     */
    private void showImage(String imageUrl) {
        cardBasicInfoBean.setAvatarId(imageUrl);
        mView.showAvatar(imageUrl);
    }

    @Override
    public void updateCustomField(int position) {
        // Opens the custom-field editor in mode 2 with the field at this position and request code
        // 107. onActivityResult then replaces or removes the entry at the position the editor
        // sends back.
        openCardAssist.openCardCustomFieldActivity((Activity) mView.getContext(),
                mView.getContext().getString(R.string.edit_custom_field),
                2, true, cardBasicInfoBean.getCustomFieldList().get(position), cardBasicInfoBean.getFeedId(),
                position, 107);
    }

    @Override
    public void changeInterestStatus(Object obj) {
        // Ignores tags that are not TNPInterest. Otherwise it flips the tapped interest's check
        // state, lets the bean refresh its interest data, and redraws the list.
        if (obj instanceof TNPInterest) {
            List<TNPInterest> beans = cardBasicInfoBean.getInterests();
            TNPInterest bean = (TNPInterest) obj;
            bean.setIsCheck(!bean.isCheck());
            cardBasicInfoBean.updateInterest();
            mView.showInterestData(beans);
        }
    }

    @Override
    public void addCustomField() {
        // Allows at most five custom fields. At five or more only a toast is shown; otherwise the
        // editor opens in add mode with no field and request code 108.
        if (cardBasicInfoBean.getCustomFieldList().size() >= 5) {
            ToastUtil.showTextViewPrompt(R.string.custom_field_max);
        } else {
            openCardAssist.openCardCustomFieldActivity((Activity) mView.getContext(),
                    mView.getContext().getString(R.string.custom_field_title),
                    1, true, null, cardBasicInfoBean.getFeedId(), 0,
                    108);
        }
    }

    @Override
    public void updateSchool() {
        // Request code 105 plus POSITION_SCHOOL makes onActivityResult write the returned text to
        // the school field.
        openCardAssist.openCardFieldEditActivity((Activity) mView.getContext(),
                mView.getContext().getString(R.string.edit_school),
                cardBasicInfoBean.getSchool(),
                mView.getContext().getString(R.string.edit_attri_school),
                40, POSITION_SCHOOL, 105);
    }

    @Override
    public void updateOccupation() {
        // Same editor as updateSchool, but POSITION_PROFESSION routes the result to occupation.
        openCardAssist.openCardFieldEditActivity((Activity) mView.getContext(),
                mView.getContext().getString(R.string.edit_job),
                cardBasicInfoBean.getOccupation(),
                mView.getContext().getString(R.string.edit_attri_job),
                40, POSITION_PROFESSION, 105);
    }

    @Override
    public void updateProfessional() {
        // Same editor, with POSITION_RL_MAJOR routing the result to the professional field.
        openCardAssist.openCardFieldEditActivity((Activity) mView.getContext(),
                mView.getContext().getString(R.string.edit_marjor),
                cardBasicInfoBean.getProfessional(),
                mView.getContext().getString(R.string.edit_attri_marjor),
                40, POSITION_RL_MAJOR, 105);
    }

    @Override
    public void addInterest() {
        // Opens the editor with no initial value, position DEFAULT, TYPE_INTEREST and request code
        // 106. The returned name is handled as a new interest in onActivityResult.
        openCardAssist.openCardFieldEditActivity((Activity) mView.getContext(), cardBasicInfoBean.getFeedId(),
                mView.getContext().getString(R.string.edit_interest),
                null,
                mView.getContext().getString(R.string.add_intereset),
                8, DEFAULT, TYPE_INTEREST, 106);
    }

    @Override
    public void updateAvatar() {
        // The card's feed id fills both the card-feed and feed ids, and the current avatar id is
        // passed as the URL. The chosen image comes back as the "avatarUrl" extra under
        // REQUEST_CODE_UPDATA_AVATAR.
        SettingImageBean settingImageBean = new SettingImageBean();
        settingImageBean.setCardFeedId(cardBasicInfoBean.getFeedId());
        settingImageBean.setFeedId(cardBasicInfoBean.getFeedId());
        settingImageBean.setType(0);
        settingImageBean.setUpdate(false);
        settingImageBean.setUrl(cardBasicInfoBean.getAvatarId());
        new OpenCardAssist().openSettingImage(
                (Activity)mView.getContext(), settingImageBean, REQUEST_CODE_UPDATA_AVATAR);
    }

    @Override
    public void updateBirthday(String birthday) {
        cardBasicInfoBean.setBirthday(birthday);
        // Shows the bean's formatted birthday, not the raw string that was passed in.
        mView.showBirthday(cardBasicInfoBean.getShowBirthday());
    }

    @Override
    public void updateSex(String sex) {
        cardBasicInfoBean.setSex(sex);
        mView.showSex(sex);
        // The label list depends on sex, so checked labels are cleared first. The reload for the
        // new sex then starts from the selection left after clearing, and the view is redrawn from
        // the rebuilt list.
        cardBasicInfoBean.clearCheckedSelfDescription();
        initSelfIntrolLabel(cardBasicInfoBean.getSex(), cardBasicInfoBean.getSelectedSelfIntrolLabel());
        mView.showSelfDescription(cardBasicInfoBean.getSelfIntrolLabelList());
    }

    @Override
    public void updateBloodType(String bloodType) {
        cardBasicInfoBean.setBloodType(bloodType);
        mView.showBloodType(bloodType);
    }

    @Override
    public void updateBirthplace(String birthplace) {
        cardBasicInfoBean.setBirthplace(birthplace);
        mView.showBirthPlace(birthplace);
    }

    @Override
    public void updateResidence(String residence) {
        cardBasicInfoBean.setResidence(residence);
        mView.showResidence(residence);
    }

    @Override
    public String getBirthday() {
        // Returns the raw stored birthday, not the formatted one that the view shows.
        return cardBasicInfoBean.getBirthday();
    }

    @Override
    public void getBasicInfo(TNPFeed feedId) {

    }

    @Override
    public void changeSelfDescription(Object tag) {
        if (null != cardBasicInfoBean.getSex()) {
            if (tag instanceof TNPUserCardSelfIntrolLabel) {
                TNPUserCardSelfIntrolLabel bean = (TNPUserCardSelfIntrolLabel) tag;
                //标签选择检查:最多选5个标签
                List<TNPUserCardSelfIntrolLabel> selectedSelfIntrolLabel = cardBasicInfoBean.getSelectedSelfIntrolLabel();
                if (null != selectedSelfIntrolLabel && selectedSelfIntrolLabel.size() >= 5 && !selectedSelfIntrolLabel.contains(bean)) {
                    mView.showMostSelfDescriptionHint();
                } else {
                    bean.setCheck(!bean.isCheck());
                    cardBasicInfoBean.updateSelfDescription(bean);
                    mView.showSelfDescription(cardBasicInfoBean.getSelfIntrolLabelList());
                }
            }
        } else {
            mView.showCheckSexHint();
        }
    }

    private void initInterest(String interest, String feedId) {
        // If the helper returns null, both the bean's interests and mCountInterest are left
        // unchanged.
        List<TNPInterest> interests = SocialPropertyUtils.initAndAddInterest(interest, feedId);
        if(interests != null) {
            cardBasicInfoBean.setInterests(interests);
            mCountInterest = interests.size();
        }
    }

    /**
     * Pushes every bean field to the view, using the display forms for sex, birthday and blood
     * type.
     */
    protected void showBasicInfo() {
        mView.showAvatar(cardBasicInfoBean.getAvatarId());
        mView.showTitle(cardBasicInfoBean.getTitle());
        mView.showSubtitle(cardBasicInfoBean.getSubtitle());
        mView.showSex(cardBasicInfoBean.getShowSex());
        mView.showBirthday(cardBasicInfoBean.getShowBirthday());
        showOtherLink(cardBasicInfoBean.getOtherLink());
        mView.showResidence(cardBasicInfoBean.getLivePlace());
        mView.showBirthPlace(cardBasicInfoBean.getBirthPlace());
        mView.showBloodType(cardBasicInfoBean.getShowBloodType());
        mView.showOccupation(cardBasicInfoBean.getOccupation());
        mView.showProfessional(cardBasicInfoBean.getProfessional());
        mView.showSchool(cardBasicInfoBean.getSchool());
        mView.showCustomField(cardBasicInfoBean.getCustomFieldList());
        mView.showIntroduce(cardBasicInfoBean.getIntroduce());
        mView.showInterestData(cardBasicInfoBean.getInterests());
        mView.showSelfDescription(cardBasicInfoBean.getSelfIntrolLabelList());
    }

    /**
     * Counts the links whose status is not 1 and hides the whole link area when that count reaches
     * the list size. For example, four links with statuses 1,0,0,0 stay visible (count 3), while
     * all four at 0 hide the area on the last one. An empty list never hides, and a null list does
     * nothing.
     */
    private void showOtherLink(List<CardConfigFieldBean> otherLink) {
        if (otherLink != null) {
            int count = 0;
            for (CardConfigFieldBean fieldValue : otherLink) {
                //status不为1的字段都不显示时,隐藏整个联系方式区域
                if (fieldValue.getStatus() != 1) {
                    count++;
                    if (count == otherLink.size()) {
                        mView.hideOtherLink();
                    }
                }
                // Each link is still passed to its own show method with its status. Field ids 4,
                // 6, 7 and 83 go to phone, email, address and web address; other ids are ignored.
                switch (fieldValue.getFieldId()) {
                    case 4:
                        mView.showPhone(fieldValue.getFieldValue(), fieldValue.getStatus());
                        break;
                    case 6:
                        mView.showEmail(fieldValue.getFieldValue(), fieldValue.getStatus());
                        break;
                    case 7:
                        mView.showAddress(fieldValue.getFieldValue(), fieldValue.getStatus());
                        break;
                    case 83:
                        mView.showNetAddress(fieldValue.getFieldValue(), fieldValue.getStatus());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void saveData() {
        //使所有输入框失去焦点
        mView.makeAllEditLoseFocus();
        // makeData copies the typed text into the bean before validation and the change checks
        // read it.
        makeData();
        //校验
        if (validateData()) {
            //判断是否有编辑
            if (cardBasicInfoBean.isDataChange()) {
                // The button is disabled before the guard and is re-enabled only by onError.
                mView.setRightBtnEnable(false);
                // A second save while a request is pending skips the submit, so only one request
                // is sent.
                synchronized (this) {
                    //防止重复提交
                    if (!isCommit) {
                        isCommit = true;
                        mView.showLoadingDialog(true);
                        updateCardData(makeSubmitForm());
                    }
                }
            } else if (cardBasicInfoBean.isCustomChange()) {
                // Custom fields alone are written to the local card store without a server call,
                // and the screen finishes as changed.
                CardInfoDBMgr.getInstance().insertOrUpdate(cardBasicInfoBean.getFeedId(), cardBasicInfoBean.getNewCardInfo(), null, null, null, null);
                setResultAndFinish(true);
            } else {
                // Nothing changed, so the screen finishes with RESULT_CANCELED.
                setResultAndFinish(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        //使所有输入框失去焦点
        mView.makeAllEditLoseFocus();
        makeData();
        // Any field edit, custom-field edit, or change in interest count since loading triggers
        // the confirm dialog. Otherwise the activity finishes without setting a result.
        if (cardBasicInfoBean.isDataChange() || cardBasicInfoBean.isCustomChange() ||
                (mCountInterest != cardBasicInfoBean.getInterests().size())) {
            mView.showBackDialog();
        } else {
            ((Activity) mView.getContext()).finish();
        }
    }

    @Override
    public void onBackDialogDoOk() {
        // Confirming drops the edits meant for the server, but custom-field changes are still
        // stored locally and reported as a change.
        if (cardBasicInfoBean.isCustomChange()) {
            CardInfoDBMgr.getInstance().insertOrUpdate(cardBasicInfoBean.getFeedId(), cardBasicInfoBean.getNewCardInfo(), null, null, null, null);
            setResultAndFinish(true);
        } else {
            setResultAndFinish(false);
        }
    }

    /**
     * 设置返回结果并关闭页面, 有变化时通知工作台刷新
     */
    private void setResultAndFinish(boolean isChange) {
        // On a change it posts a RefreshWorkBenchEvent that carries the card's feed id as both
        // visitor and visited with refresh type 0, and returns RESULT_OK with a "feedId" extra.
        // Otherwise it returns RESULT_CANCELED. The activity finishes in both cases.
        Activity activity = (Activity) mView.getContext();
        if (isChange) {
            RefreshWorkBenchEvent event = new RefreshWorkBenchEvent();
            event.setBeVisitFeedId(cardBasicInfoBean.getFeedId());
            event.setVisitFeedId(cardBasicInfoBean.getFeedId());
            event.setRefreshType(0);
            RxBus.getInstance().send(event);
            Intent intent = new Intent();
            intent.putExtra("feedId", cardBasicInfoBean.getFeedId());
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }

    /**
     * Copies only the text inputs; sex, birthday, blood type, places and the lists were already
     * written into the bean by their own update methods.
     */
    protected void makeData() {
        cardBasicInfoBean.setTitle(mView.getName());
        cardBasicInfoBean.setSubtitle(mView.getSubtitle());
        cardBasicInfoBean.setIntroduce(mView.getIntroduce());
        cardBasicInfoBean.setSchool(mView.getSchool());
        cardBasicInfoBean.setProfessional(mView.getProfessional());
        cardBasicInfoBean.setOccupation(mView.getOccupation());
        cardBasicInfoBean.setOtherLinkPhone(mView.getPhoneContent());
        cardBasicInfoBean.setOtherLinkEmail(mView.getEmailsContent());
        cardBasicInfoBean.setOtherLinkNetAddress(mView.getNetContent());
        cardBasicInfoBean.setOtherLinkAddress(mView.getAddressContent());
    }

    /**
     * Checks run in order and the first failure shows its message and returns false. Required
     * fields come first, then the StringsUtils.isContainNum checks on title and subtitle, then the
     * email format, then the illegal-word checks. The email check applies only when the field is
     * non-empty, and the text needs both "@" and "." somewhere: "a@b" fails, "a.b@c" passes.
     */
    protected boolean validateData() {
        boolean result = false;
        if (TextUtils.isEmpty(cardBasicInfoBean.getTitle())) {
            mView.showDataEmptyDialog(mView.getContext().getString(R.string.nickname));
        } else if (TextUtils.isEmpty(cardBasicInfoBean.getSubtitle())) {
            mView.showDataEmptyDialog(mView.getContext().getString(R.string.card_content));
        } else if (TextUtils.isEmpty(cardBasicInfoBean.getShowBirthday())) {
            mView.showDataEmptyDialog(mView.getContext().getString(R.string.age_and_constellation));
        } else if (TextUtils.isEmpty(cardBasicInfoBean.getLocationMode())) {
            mView.showDataEmptyDialog(mView.getContext().getString(R.string.card_location));
        } else if (cardBasicInfoBean.getSex() == null) {
            mView.showDataEmptyDialog(mView.getContext().getString(R.string.card_sex));
        } else if (!StringsUtils.isContainNum(cardBasicInfoBean.getTitle())) {
            mView.showToast(mView.getContext().getString(R.string.mycard_617_003));
        } else if (!StringsUtils.isContainNum(cardBasicInfoBean.getSubtitle())) {
            mView.showToast(mView.getContext().getString(R.string.mycard_617_006));
        } else if (!TextUtils.isEmpty(mView.getEmailsContent()) &&
                (!mView.getEmailsContent().contains("@") || !mView.getEmailsContent().contains("."))) {
            mView.showToast(mView.getContext().getString(R.string.email_illegal));
        } else if (StringMatchUtil.isIllegalWord(cardBasicInfoBean.getTitle())) {
            mView.showToast(mView.getContext().getString(R.string.card_title_not_legal));
        } else if (StringMatchUtil.isIllegalWord(cardBasicInfoBean.getSubtitle())) {
            mView.showToast(mView.getContext().getString(R.string.card_spread_not_legal));
        } else if (StringMatchUtil.isIllegalWord(cardBasicInfoBean.getIntroduce())) {
            mView.showToast(mView.getContext().getString(R.string.card_introduce_not_legal));
        } else if (StringMatchUtil.isIllegalWord(mView.getContext(), cardBasicInfoBean.getProfessional(), mView.getContext().getString(R.string.card_professional_not_legal))) {
        } else if (StringMatchUtil.isIllegalWord(mView.getContext(), cardBasicInfoBean.getOccupation(), mView.getContext().getString(R.string.card_occupation_not_legal))) {
        } else if (StringMatchUtil.isIllegalWord(mView.getContext(), cardBasicInfoBean.getInterest(), mView.getContext().getString(R.string.card_interest_not_legal))) {
        } else if (StringMatchUtil.isIllegalWord(mView.getContext(), cardBasicInfoBean.getOtherLinkEmail(), mView.getContext().getString(R.string.card_email_not_legal))) {
        } else {
            // Reached only when every check above was false.
            result = true;
        }
        return result;
    }

    /**
     * 更新卡片数据
     */
    protected void updateCardData(TNPUpdateCardInput form) {
        // The request runs on the io scheduler and its callbacks on the main thread. Each callback
        // checks mView because onDestroyPresenter may already have set it to null.
        Subscription subscription = mModel.updateCard(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUpdateCardResult>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // An RxError with code -1 shows the message ErrorCodeUtil maps for
                            // that code, and any other code shows the generic failure text. Errors
                            // of other types show no toast but still reset the screen below.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                if (rxError.errorCode == -1) {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                } else {
                                    ToastUtil.showTextViewPrompt(R.string.saveas_erweima_topicfail);
                                }
                            }
                            // Clearing the guard and re-enabling the button lets the user try
                            // again after a failure.
                            isCommit = false;
                            mView.setRightBtnEnable(true);
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(TNPUpdateCardResult data) {
                        // Copies the saved title, subtitle, avatar, sex and birthday into the
                        // cached feed, creating a new feed if none is cached. The sex Integer
                        // becomes its string form, for example 2 becomes "2"; validateData has
                        // already ensured it is not null.
                        if (mView != null) {
                            //将更新的基础信息保存到TNPFeed中
                            TNPFeed feed = FeedProvider.getInstance().getFeedById(cardBasicInfoBean.getFeedId());
                            if (feed == null) {
                                feed = new TNPFeed();
                            }
                            feed.setTitle(cardBasicInfoBean.getTitle());
                            feed.setSubtitle(cardBasicInfoBean.getSubtitle());
                            feed.setAvatarId(cardBasicInfoBean.getAvatarId());
                            feed.setSex(cardBasicInfoBean.getSex() + "");
                            feed.setBirthday(cardBasicInfoBean.getBirthday());
                            FeedProvider.getInstance().addOrUpdateFeed(feed);
                            ToastUtil.showTextViewPrompt(R.string.saveas_erweima_success);
                            //保存新的名片数据到本地
                            CardInfoDBMgr.getInstance().insertOrUpdate(cardBasicInfoBean.getFeedId(), cardBasicInfoBean.getNewCardInfo(), null, null, null, null);
                            // Success always finishes the activity, which is why isCommit is not
                            // reset here.
                            setResultAndFinish(true);
                        }
                    }
                });
        // Adding the subscription lets onDestroyPresenter cancel a pending update.
        mSubscription.add(subscription);
    }

    //点击保存后，组装提交数据
    protected TNPUpdateCardInput makeSubmitForm() {
        // The feed id is always set; every other field is set only if its change flag is true, and
        // unchanged ones are left unset.
        TNPUpdateCardInput form = new TNPUpdateCardInput();
        form.setFeedId(cardBasicInfoBean.getFeedId());

        if (cardBasicInfoBean.isAvatarChange()) {
            form.setAvatarId(cardBasicInfoBean.getAvatarId());
        }
        if (cardBasicInfoBean.isBackgroundChange()) {
            form.setBackgroundId(cardBasicInfoBean.getBackgroundId());
        }
        if (cardBasicInfoBean.isTitleChange()) {
            form.setTitle(cardBasicInfoBean.getTitle());
        }
        if (cardBasicInfoBean.isSubtitleChange()) {
            form.setSubtitle(cardBasicInfoBean.getSubtitle());
        }
        if (cardBasicInfoBean.isBirthdayChange()) {
            form.setBirthday(cardBasicInfoBean.getBirthday());
        }
        if (cardBasicInfoBean.isSexChange()) {
            form.setSex(cardBasicInfoBean.getSex());
        }
        if (cardBasicInfoBean.isLivePlaceChange()) {
            form.setLivePlace(cardBasicInfoBean.getLivePlace());
        }
        if (cardBasicInfoBean.isBirthPlaceChange()) {
            form.setBirthPlace(cardBasicInfoBean.getBirthPlace());
        }
        if (cardBasicInfoBean.isBloodTypeChange()) {
            form.setBloodType(cardBasicInfoBean.getBloodType());
        }
        if (cardBasicInfoBean.isOccupationChange()) {
            form.setOccupation(cardBasicInfoBean.getOccupation());
        }
        if (cardBasicInfoBean.isProfessionalChange()) {
            form.setProfessional(cardBasicInfoBean.getProfessional());
        }
        if (cardBasicInfoBean.isSchoolChange()) {
            form.setSchool(cardBasicInfoBean.getSchool());
        }
        if (cardBasicInfoBean.isInterestChange()) {
            form.setInterest(cardBasicInfoBean.getInterest());
        }
        if (cardBasicInfoBean.isLbsStatusChange()) {
            form.setLbsStatus(cardBasicInfoBean.getLbsStatus());
        }
        // Coordinate, detail and area codes move together under a single change flag.
        if (cardBasicInfoBean.isLocationDetailChange()) {
            form.setLocationCoordinate(cardBasicInfoBean.getLocationCoordinate());
            form.setLocationDetail(cardBasicInfoBean.getLocationDetail());
            form.setDcodes(cardBasicInfoBean.getAdCode());
        }
        if (cardBasicInfoBean.isIntroduceChange()) {
            form.setSummary(cardBasicInfoBean.getIntroduce());
        }
        // Sends the bean's commit form of the contact links rather than the raw list shown by
        // showOtherLink.
        if (cardBasicInfoBean.isOtherLinkChange()) {
            form.setConfigFieldValueList(cardBasicInfoBean.getCommitOtherLink());
        }
        if (cardBasicInfoBean.isSelfDescriptionChange()) {
            form.setUserCardSelfIntrolLabelList(cardBasicInfoBean.getCommitSelfDescription());
        }
        return form;
    }

    /**
     * 所有关于activity传递的数据都在此，包含提交的数据，url,以及各种类型
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code that was used when each editor was opened; unknown codes
        // are ignored.
        switch (requestCode) {
            case REQUEST_CODE_UPDATA_AVATAR:
                //这里修改头像
                if (resultCode == Activity.RESULT_OK) {
                    if (null != data && null != data.getStringExtra("avatarUrl")) {
                        showImage(data.getStringExtra("avatarUrl"));
                    }
                }
                break;
            case 105:
                //这里修改学校、专业、职业
                if (data != null) {
                    int position = data.getIntExtra("position", -1);
                    String value = data.getStringExtra("value");
                    if (value != null) {
                        switch (position) {
                            case POSITION_PROFESSION:
                                mView.showOccupation(value);
                                cardBasicInfoBean.setOccupation(value);
                                break;
                            case POSITION_SCHOOL:
                                mView.showSchool(value);
                                cardBasicInfoBean.setSchool(value);
                                break;
                            case POSITION_RL_MAJOR:
                                mView.showProfessional(value);
                                cardBasicInfoBean.setProfessional(value);
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            case 106:
                //这里是添加兴趣返回的地方
                if (data != null) {
                    // Empty names are ignored, and a name that already exists for this feed shows
                    // a toast instead of being added.
                    String interest = data.getStringExtra("value");
                    if (!TextUtils.isEmpty(interest)) {
                        //此处判断名字是否已经存在如果存在则提示已经存在
                        if (mModel.isNameExist(interest, cardBasicInfoBean.getFeedId())) {
                            ToastUtil.showTextViewPrompt(R.string.interest_exist);
                        } else {
                            TNPInterest interestBean = new TNPInterest();
                            interestBean.setName(interest);
                            interestBean.setIsCheck(true);
                            // 将字符串中的"-"去掉
                            interestBean.setInterestId(UUID.randomUUID().toString().replaceAll("-", "").toUpperCase());
                            interestBean.setFeedId(cardBasicInfoBean.getFeedId());
                            interestBean.setCustomType("1");
                            interestBean.setType("1");
                            interestBean.setDisplayOrder("1000");
                            // The new interest is saved through the model right away, then added
                            // to the bean and shown checked.
                            mModel.addOrUpdateInterest(interestBean);
                            cardBasicInfoBean.addInterest(interestBean);
                            mView.showInterestData(cardBasicInfoBean.getInterests());
                        }
                    }
                }
                break;
            case 107:
                //这里修改和删除自定义信息
                if (resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("type", -1) != -1) {
                    int type = data.getIntExtra("type", -1);
                    switch (type) {
                        case 2: {//如果是编辑
                            CustomFieldBean customFieldBean = (CustomFieldBean) data.getSerializableExtra("data");
                            int position = data.getIntExtra("position", -1);
                            if (position != -1) {
                                cardBasicInfoBean.getCustomFieldList().set(position, customFieldBean);
                                mView.showCustomField(cardBasicInfoBean.getCustomFieldList());
                            }
                            break;
                        }
                        case 3: {//如果是删除
                            int position = data.getIntExtra("position", -1);
                            if (position != -1) {
                                // Because position is a primitive int, remove deletes by index,
                                // not by object.
                                cardBasicInfoBean.getCustomFieldList().remove(position);
                                mView.showCustomField(cardBasicInfoBean.getCustomFieldList());
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                break;
            case 108:
                //这里添加自定义信息
                if (resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra("data") != null) {
                    CustomFieldBean customFieldBean = (CustomFieldBean) data.getSerializableExtra("data");
                    cardBasicInfoBean.getCustomFieldList().add(customFieldBean);
                    mView.showCustomField(cardBasicInfoBean.getCustomFieldList());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clears the view, bean and model references and cancels the pending update, so any late
        // callbacks that still run see a null view and skip their work.
        openCardAssist = null;
        cardBasicInfoBean = null;
        mView = null;
        mModel = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
