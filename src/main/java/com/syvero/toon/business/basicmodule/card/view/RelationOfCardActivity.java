/*
 * Sends a card exchange from the user's card to another card, a group, or a set of address-book
 * numbers. initDataFromFront reads the extras before the views are built. showCards first shows
 * raw ids, then replaces them with titles from the feed service, keeping those feeds in mMine and
 * mOther. send builds one group join request, or one addFriend request per number (or one for the
 * other card), and runs them in order. On success it asks for a contact sync and finishes with
 * RESULT_OK; onDestroy cancels the request and nulls mOtherView.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.IIncrementProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.contact.TNPAddFriendInput;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The exchange of cards (toon://card/relationOfCard): the user's card and the other one (a card, a group, or
 * numbers of the phone's address book), with a message line where the other's join method asks to apply.
 * 交换名片 sends the exchange as the trends recommendations send it (IContactProvider.addFriend; a group: the
 * application to join it); the contacts are then synced and RESULT_OK goes back.
 * Extras: fromFeedId (the user's card; else the one that fits the other), toFeedId, fromWhere, joinMethod,
 * phones (JSON, number to name).
 */
public class RelationOfCardActivity extends BaseTitleActivity {

    private String mFromFeedId;
    private String mToFeedId;
    private String mFromWhere;
    private String mJoinMethod;
    /**
     * Number to name from the phones extra; null when the extra is missing or empty, which sends
     * the exchange to toFeedId instead.
     */
    private Map<String, String> mPhones;
    /**
     * Set only when the feed answer arrives; until then, or after a failed answer, send uses a
     * null title.
     */
    private TNPFeed mMine;
    /**
     * The other feed, which supplies the friend title and user id in send; null until the feed
     * answer arrives.
     */
    private TNPFeed mOther;
    private TextView mMineView;
    private TextView mOtherView;
    private EditText mMessage;
    private Subscription mSubscription;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mFromFeedId = getIntent().getStringExtra("fromFeedId");
        mToFeedId = getIntent().getStringExtra("toFeedId");
        mFromWhere = getIntent().getStringExtra("fromWhere");
        mJoinMethod = getIntent().getStringExtra("joinMethod");
        String phones = getIntent().getStringExtra("phones");
        if (!TextUtils.isEmpty(phones)) {
            // Gson throws on a malformed phones string, before any view exists.
            mPhones = new Gson().fromJson(phones, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        // Without a fromFeedId, BasicProvider is asked for the user's card that relates to
        // toFeedId.
        if (TextUtils.isEmpty(mFromFeedId)) {
            mFromFeedId = BasicProvider.getInstance().getMyRelationFeedId(mToFeedId);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.frame_exchange_company)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_relation_of_card, null);
        mMineView = (TextView) view.findViewById(R.id.tv_relation_my_card);
        mOtherView = (TextView) view.findViewById(R.id.tv_relation_other);
        mMessage = (EditText) view.findViewById(R.id.et_relation_message);
        // A card whose join method is 2 takes an application with its message.
        mMessage.setVisibility(!isGroup() && "2".equals(mJoinMethod) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.bt_relation_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        showCards();
        return view;
    }

    private boolean isGroup() {
        // Worked out from toFeedId at each call; it picks both the request send builds and the
        // success toast.
        return FeedUtils.getEnterType(mToFeedId) == 2;
    }

    /**
     * The user's card and the other side (the address book's names and numbers, else a feed), the feeds as the
     * feed service keeps them.
     */
    private void showCards() {
        List<String> feedIds = new ArrayList<>(Collections.singletonList(mFromFeedId));
        mMineView.setText(mFromFeedId);
        if (mPhones != null && !mPhones.isEmpty()) {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> phone : mPhones.entrySet()) {
                // One line per number, name then number: two entries give the lines "A  111" and
                // "B  222", in the map's iteration order.
                text.append(text.length() > 0 ? "\n" : "").append(phone.getValue()).append("  ").append(phone.getKey());
            }
            mOtherView.setText(text);
        } else {
            mOtherView.setText(mToFeedId);
            feedIds.add(mToFeedId);
        }
        // obtainFeeds always asks the service and stores what it gets in FeedProvider before this
        // callback runs.
        FeedProvider.getInstance().obtainFeeds(feedIds, new ToonCallback<List<TNPFeed>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPFeed> data) {
                // A null list, or an answer after onDestroy has nulled mOtherView, adds nothing.
                for (TNPFeed feed : data == null || mOtherView == null ? new ArrayList<TNPFeed>() : data) {
                    if (mFromFeedId.equals(feed.getFeedId())) {
                        mMine = feed;
                        mMineView.setText(feed.getTitle());
                    } else {
                        mOther = feed;
                        mOtherView.setText(feed.getTitle());
                    }
                }
            }

            @Override
            public void onFail(int code) {
            }
        });
    }

    private void send() {
        String myTitle = mMine == null ? null : mMine.getTitle();
        String message = mMessage.getVisibility() == View.VISIBLE ? mMessage.getText().toString().trim() : null;
        Observable<?> request;
        if (isGroup()) {
            TNPApplyJoinGroupInputForm input = new TNPApplyJoinGroupInputForm();
            input.setCardFeedId(mFromFeedId);
            input.setEnrollType(mJoinMethod);
            input.setFeedId(mToFeedId);
            // A user id that is not all digits becomes 0 through number.
            input.setCardUserId(number(SharedPreferencesUtil.getInstance().getUserId()));
            input.setCardName(myTitle);
            request = PublicProviderUtils.getProvider(IGroupProvider.class).applyJoinGroup(input);
        } else {
            IContactProvider contacts = PublicProviderUtils.getProvider(IContactProvider.class);
            List<Observable<Object>> adds = new ArrayList<>();
            // Three numbers give three addFriend requests; without numbers the single null entry
            // gives one request to toFeedId.
            for (String mobile : mPhones != null && !mPhones.isEmpty() ? mPhones.keySet()
                    : Collections.<String>singleton(null)) {
                TNPAddFriendInput input = new TNPAddFriendInput();
                input.setFeedId(mFromFeedId);
                // A number request carries only the mobile; the feed id is set only for the card
                // request.
                input.setFriendFeedId(mobile == null ? mToFeedId : null);
                input.setFriendMobile(mobile);
                // number returns a long of up to 18 digits and the int cast keeps only its low 32
                // bits; a missing or non-digit fromWhere gives 0.
                input.setFromWhere((int) number(mFromWhere));
                input.setFriendTitle(mobile == null ? (mOther == null ? null : mOther.getTitle()) : mPhones.get(mobile));
                input.setTitle(myTitle);
                input.setIfInitiative(1);
                input.setFriendUserId(mOther == null ? 0 : (int) number(mOther.getUserId()));
                input.setMessage(message);
                adds.add(contacts.addFriend(input));
            }
            // concat subscribes to the requests one after another, so the first failure stops the
            // rest and goes to the error handler; toList emits once when all have finished, so the
            // success path runs once.
            request = Observable.concat(adds).toList();
        }
        showLoadingDialog(true);
        mSubscription = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    dismissLoadingDialog();
                    ToastUtil.showTextViewPrompt(getString(isGroup() ? R.string.relation_of_card_group_join_success
                            : R.string.relation_address_exchange_success));
                    // The contact sync runs only when that provider is present.
                    IIncrementProvider increment = PublicProviderUtils.getProvider(IIncrementProvider.class);
                    if (increment != null) {
                        increment.incrementUpdateContactFeed();
                    }
                    setResult(RESULT_OK);
                    finish();
                }, e -> {
                    dismissLoadingDialog();
                    // An RxError shows the message mapped from its error code; any other failure
                    // shows the network error text.
                    ToastUtil.showTextViewPrompt(e instanceof RxError
                            ? ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage : getString(R.string.net_error));
                });
    }

    /** The digits of VALUE as a number, 0 when it holds none. */
    private static long number(String value) {
        // Examples: "123" gives 123, while "12a", null and any 19-digit value give 0, which keeps
        // parseLong from overflowing since 18 digits always fit in a long.
        return value != null && value.matches("\\d{1,18}") ? Long.parseLong(value) : 0;
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // Marks the page as gone for the feed callback in showCards, which then drops a late
        // answer.
        mOtherView = null;
        super.onDestroy();
    }
}
