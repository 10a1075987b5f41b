package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.syvero.toon.business.basicmodule.card.configs.CardSocialConfigs;
import com.syvero.toon.business.basicmodule.card.contract.CardPersonInfoContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.basicmodule.card.utils.BirthdayUtils;
import com.syvero.toon.business.frame.bean.SettingImageBean;
import com.syvero.toon.business.qrcode.view.ShowQRCodeActivity;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the card of a feed for the person info page and opens the screens the page leads to
 * (basic info editor, avatar and background setting, QR code).
 */
public class CardPersonInfoPresenter implements CardPersonInfoContract.Present {

    private static final int REQUEST_EDIT = 1;
    private static final int REQUEST_IMAGE = 2;

    private CardPersonInfoContract.View mView;
    private final String feedId;
    private final CardModel mModel = new CardModel();
    private final OpenCardAssist openCardAssist = new OpenCardAssist();
    private TNPGetListCardResult card;
    private Subscription subscription;

    public CardPersonInfoPresenter(CardPersonInfoContract.View view, String feedId) {
        this.mView = view;
        this.feedId = feedId;
    }

    @Override
    public void loadData() {
        if (TextUtils.isEmpty(feedId)) {
            return;
        }
        subscription = mModel.getListCard(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListCardResult>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<TNPGetListCardResult> cards) {
                        if (mView != null && cards != null && !cards.isEmpty()) {
                            showCard(cards.get(0));
                        }
                    }
                });
    }

    private void showCard(TNPGetListCardResult result) {
        card = result;
        mView.showName(result.getTitle());
        mView.showSubTitle(result.getSubtitle());
        mView.showCardNo(result.getCardNumber());
        mView.showAvatar(result.getAvatarId());
        mView.showBackground(result.getBackgroundId());
        mView.showLabel(result.getUserCardSelfIntrolLabelList());
        String birthday = result.getBirthday();
        mView.showCardAge(TextUtils.isEmpty(birthday) ? null : String.valueOf(BirthdayUtils.getAge(birthday)));
        mView.showCardConstellation(TextUtils.isEmpty(birthday) ? null : BirthdayUtils.getConstellation(birthday));
        String sex = result.getSex();
        mView.showCardSex(CardSocialConfigs.shown(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX, sex));
        mView.showPersonDesc(result.getIntroduce());
        mView.showPersonInterest(result.getInterest());
    }

    @Override
    public void dealBackButton() {
        if (mView != null && mView.getContext() instanceof Activity) {
            ((Activity) mView.getContext()).finish();
        }
    }

    @Override
    public void onRightButtonClick() {
        if (card != null && mView.getContext() instanceof Activity) {
            openCardBasicInfo();
        }
    }

    private void openCardBasicInfo() {
        openCardAssist.openCardBasicInfoNewActivity((Activity) mView.getContext(), card, REQUEST_EDIT);
    }

    @Override
    public void dynamicItemClick(AdapterView<?> parent, int position) {
        // This page loads no trends, so there is no item to open.
    }

    @Override
    public void eventItemClick(AdapterView<?> parent, int position) {
        // This page loads no events, so there is no item to open.
    }

    @Override
    public void openMyDynamicList() {
        // This page loads no trends, so there is no list to open.
    }

    @Override
    public void openChangeAvatar() {
        openSettingImage(SettingImageBean.TYPE_AVATAR, card == null ? null : card.getAvatarId());
    }

    @Override
    public void openChangeBackground() {
        openSettingImage(SettingImageBean.TYPE_BACKGROUND, card == null ? null : card.getBackgroundId());
    }

    private void openSettingImage(int type, String url) {
        if (!(mView.getContext() instanceof Activity)) {
            return;
        }
        SettingImageBean bean = new SettingImageBean();
        bean.setFeedId(feedId);
        bean.setCardFeedId(feedId);
        bean.setType(type);
        bean.setUrl(url);
        openCardAssist.openSettingImage((Activity) mView.getContext(), bean, REQUEST_IMAGE);
    }

    @Override
    public void openQRCode() {
        Intent intent = new Intent(mView.getContext(), ShowQRCodeActivity.class);
        intent.putExtra("beVisitFeedId", feedId);
        intent.putExtra("visitFeedId", feedId);
        mView.getContext().startActivity(intent);
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        mView = null;
    }
}
