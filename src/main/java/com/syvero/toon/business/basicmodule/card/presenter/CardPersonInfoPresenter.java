/*
 * Backs the person info page of one feed. loadData starts three independent RxJava requests on the
 * io scheduler: the card list from CardModel, the trends from ITrendsProvider and the events from
 * ActivitiesNewModel. Each answer is delivered to the view on the main thread. The loaded card and
 * the events answer are kept in fields, so later clicks can open the basic info editor, the image
 * setting and the events page with them. All requests share one CompositeSubscription, and
 * onDestroyPresenter must be called last: it cancels them and drops the view, and the answers'
 * null checks then keep them from reaching it.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.bean.CardBasicInfoNewBean;
import com.syvero.toon.business.basicmodule.card.configs.CardSocialConfigs;
import com.syvero.toon.business.basicmodule.card.contract.CardPersonInfoContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.basicmodule.card.utils.BirthdayUtils;
import com.syvero.toon.business.frame.bean.SettingImageBean;
import com.syvero.toon.business.qrcode.view.ShowQRCodeActivity;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.business.trends.provider.ITrendsProvider;
import com.syvero.toon.common.dto.plugin.TNPActivitiesInput;
import com.syvero.toon.common.dto.plugin.TNPActivitiesOutput;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.hybrid.apps.model.ActivitiesNewModel;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the card of a feed for the person info page, with the card's trends and events as the card
 * frame asks the trends and activities services for them, and opens the screens the page leads to
 * (basic info editor, avatar and background setting, QR code, the trends list and the events page).
 */
public class CardPersonInfoPresenter implements CardPersonInfoContract.Present {

    /**
     * Both codes are only used to start screens; dealBackData ignores which one answered and
     * reloads everything on RESULT_OK.
     */
    private static final int REQUEST_EDIT = 1;
    private static final int REQUEST_IMAGE = 2;

    /**
     * Not final because onDestroyPresenter sets it to null; the asynchronous callbacks check it
     * before use.
     */
    private CardPersonInfoContract.View mView;
    private final String feedId;
    private final CardModel mModel = new CardModel();
    private final OpenCardAssist openCardAssist = new OpenCardAssist();
    /**
     * Null until the first card answer arrives. Before then the edit button does nothing and the
     * image screens get a null url.
     */
    private TNPGetListCardResult card;
    /**
     * The last events answer, kept even when its list is empty, because eventItemClick reads its
     * appId and url.
     */
    private TNPActivitiesOutput events;
    /**
     * Once unsubscribed, a CompositeSubscription unsubscribes anything added later at once, so a
     * load after onDestroyPresenter delivers nothing.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public CardPersonInfoPresenter(CardPersonInfoContract.View view, String feedId) {
        this.mView = view;
        this.feedId = feedId;
    }

    @Override
    public void loadData() {
        // With no feed id none of the three requests start, so the page stays empty.
        if (TextUtils.isEmpty(feedId)) {
            return;
        }
        subscriptions.add(mModel.getListCard(feedId)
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
                        // Only the first card of the answer is shown; errors and empty answers
                        // leave the page as it was.
                        if (mView != null && cards != null && !cards.isEmpty()) {
                            showCard(cards.get(0));
                        }
                    }
                }));
        // The trends and events requests don't wait for the card, so the three answers may arrive
        // in any order.
        loadDynamic();
        loadEvent();
    }

    /** The card's trends, as the card frame asks the trends service (the card looking at itself). */
    private void loadDynamic() {
        ITrendsProvider provider = PublicProviderUtils.getProvider(ITrendsProvider.class);
        if (provider == null) {
            return;
        }
        // The same feed id is passed as both arguments, so the card is asked about as seen by
        // itself.
        subscriptions.add(provider.getTrendsUrlListForFrame(feedId, feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TrendsForFrameBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TrendsForFrameBean result) {
                        if (mView != null) {
                            // A missing or empty list reaches the view as null. A failed request,
                            // unlike in loadEvent, calls nothing, so earlier trends stay shown.
                            mView.showDynamic(result != null && result.getList() != null && !result.getList().isEmpty()
                                    ? result : null);
                        }
                    }
                }));
    }

    /** The card's open events, as the card frame asks the activities service for its own card. */
    private void loadEvent() {
        // The input names this feed as fid; mark and frame are sent as the fixed values below.
        TNPActivitiesInput input = new TNPActivitiesInput();
        input.setFid(feedId);
        input.setMark("1");
        input.setFrame("af");
        subscriptions.add(new ActivitiesNewModel().getActivityList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPActivitiesOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is shown as no events, the same as an empty answer.
                        if (mView != null) {
                            mView.showEvent(null);
                        }
                    }

                    @Override
                    public void onNext(TNPActivitiesOutput result) {
                        // Stored even when the view is gone or the list is empty.
                        events = result;
                        if (mView != null) {
                            mView.showEvent(result != null && result.getList() != null && !result.getList().isEmpty()
                                    ? result.getList() : null);
                        }
                    }
                }));
    }

    /**
     * Runs on the main thread after onNext has checked mView. It stores the card for later clicks,
     * then fills every part of the view; CardBasicInfoNewBean builds the custom fields from the
     * same card.
     */
    private void showCard(TNPGetListCardResult result) {
        card = result;
        CardBasicInfoNewBean fields = new CardBasicInfoNewBean();
        fields.setNewCardInfo(result);
        mView.showPersonInfo(fields.getCustomFieldList());
        mView.showName(result.getTitle());
        mView.showSubTitle(result.getSubtitle());
        mView.showCardNo(result.getCardNumber());
        mView.showAvatar(result.getAvatarId());
        mView.showBackground(result.getBackgroundId());
        mView.showLabel(result.getUserCardSelfIntrolLabelList());
        String birthday = result.getBirthday();
        // An empty or null birthday gives null for both age and constellation, so BirthdayUtils is
        // only called with a value.
        mView.showCardAge(TextUtils.isEmpty(birthday) ? null : String.valueOf(BirthdayUtils.getAge(birthday)));
        mView.showCardConstellation(TextUtils.isEmpty(birthday) ? null : BirthdayUtils.getConstellation(birthday));
        String sex = result.getSex();
        // The view gets the sex as CardSocialConfigs.shown renders it for the sex item, not the
        // raw value.
        mView.showCardSex(CardSocialConfigs.shown(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX, sex));
        mView.showPersonDesc(result.getIntroduce());
        mView.showPersonInterest(result.getInterest());
    }

    @Override
    public void dealBackButton() {
        // finish needs an Activity; with another context the button does nothing.
        if (mView != null && mView.getContext() instanceof Activity) {
            ((Activity) mView.getContext()).finish();
        }
    }

    @Override
    public void onRightButtonClick() {
        // openCardBasicInfo casts the context to Activity and the editor needs the loaded card, so
        // both are checked first.
        if (card != null && mView.getContext() instanceof Activity) {
            openCardBasicInfo();
        }
    }

    private void openCardBasicInfo() {
        openCardAssist.openCardBasicInfoNewActivity((Activity) mView.getContext(), card, REQUEST_EDIT);
    }

    @Override
    public void dynamicItemClick(AdapterView<?> parent, int position) {
        // Any trends item opens the whole list; the position and adapter are not used.
        openMyDynamicList();
    }

    /** An event opens the events page of the answer's url and appId, as NewCardFramePresenter.openActivitiesList does. */
    @Override
    public void eventItemClick(AdapterView<?> parent, int position) {
        IAppProvider provider = PublicProviderUtils.getProvider(IAppProvider.class);
        // Nothing opens until an events answer has arrived and an app provider exists.
        if (events != null && provider != null && mView.getContext() instanceof Activity) {
            // The feed id is passed as both the visiting and the visited feed. The clicked
            // position is ignored: the page opens the answer's app id and url whichever event was
            // tapped.
            OpenAppInfo info = new OpenAppInfo(feedId, feedId, BasicProvider.ASPECT_SELF + "", null, null, null, "", true, 103);
            info.appId = events.getAppId();
            info.url = events.getUrl();
            info.visitType = 1;
            provider.openAppDisplay((Activity) mView.getContext(), info);
        }
    }

    /** The card's trends list, as the card frame opens it (openDynamic). */
    @Override
    public void openMyDynamicList() {
        ITrendsProvider provider = PublicProviderUtils.getProvider(ITrendsProvider.class);
        if (provider != null) {
            provider.goToPersonalTrendsList(mView.getContext(), feedId, feedId);
        }
    }

    @Override
    public void openChangeAvatar() {
        // Before the card loads, the current avatar url is null.
        openSettingImage(SettingImageBean.TYPE_AVATAR, card == null ? null : card.getAvatarId());
    }

    @Override
    public void openChangeBackground() {
        openSettingImage(SettingImageBean.TYPE_BACKGROUND, card == null ? null : card.getBackgroundId());
    }

    private void openSettingImage(int type, String url) {
        // startActivityForResult needs an Activity, so another context opens nothing.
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
        // The QR code is shown for the page's own feed, named as both the visited and the visiting
        // feed.
        Intent intent = new Intent(mView.getContext(), ShowQRCodeActivity.class);
        intent.putExtra("beVisitFeedId", feedId);
        intent.putExtra("visitFeedId", feedId);
        mView.getContext().startActivity(intent);
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        // Any request code counts. Returning RESULT_OK from the editor or the image setting
        // reloads card, trends and events, each adding a new subscription to the shared set.
        if (resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing stops pending answers before the view is released. The click handlers read
        // mView directly, so the page must not call them after this.
        subscriptions.unsubscribe();
        mView = null;
    }
}
