/*
 * Creates a card from the name the user types and hands it to the card editor. A completed ripple
 * on the create button trims and checks the name, then asks CardModel to create the card on the io
 * thread. On the main thread, openCardEditor records the card and its feed locally and starts the
 * editor through the host activity. The host must pass its results to openActivityResult, and a
 * successful edit then ends the host activity.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.contract.CreateCardContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.common.dao.entity.ToonCard;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.Collections;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Card creation page: the user names the new card, which the card service creates (/user/createCard) and
 * the user's cards keep; then the user fills its basic information in the card editor
 * (CardBasicInfoNewActivity); once the editor has saved the card, its feed id goes on to the
 * recommend-friend step.
 */
public class CreateCardFragment extends Fragment implements RippleView.OnRippleCompleteListener, View.OnClickListener, CreateCardContract.View {

    /**
     * Request code of the editor launch; openActivityResult acts only on results that carry it.
     */
    public static final int REQUEST_EDIT_CARD = 1001;
    /**
     * The editor is started by class name, so renaming that class is not caught when compiling.
     */
    private static final String CARD_EDITOR = "com.syvero.toon.business.basicmodule.card.view.CardBasicInfoNewActivity";

    protected CreateCardContract.Presenter mPresenter;
    protected EditText etName;
    /**
     * Stays null when the fragment was given no arguments.
     */
    protected String enterType;

    public CreateCardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            enterType = getArguments().getString("enter_type");
        }
        View view = inflater.inflate(R.layout.fragment_create_card, container, false);
        etName = (EditText) view.findViewById(R.id.et_create_card_name);
        ((RippleView) view.findViewById(R.id.rv_create_card)).setOnRippleCompleteListener(this);
        view.findViewById(R.id.tv_create_card_back).setOnClickListener(this);
        return view;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Trimmed, so a name of only spaces counts as empty and only brings the hint toast.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getContext(), R.string.create_card_name_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        TNPGetListCardResult card = new TNPGetListCardResult();
        card.setTitle(name);
        // A new card shows its owner's real-time location (lbsStatus 1) until the card settings change it.
        card.setLbsStatus(1);
        // The request runs on the io thread and its result comes back on the main thread, where
        // openCardEditor uses the activity.
        new CardModel().createCard(card)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TNPGetListCardResult>() {
                    @Override
                    public void call(TNPGetListCardResult created) {
                        openCardEditor(created);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Every failure gives the same prompt and leaves the typed name in place
                        // for another try.
                        ToastUtil.showTextViewPrompt(R.string.saveas_erweima_topicfail);
                    }
                });
    }

    /** Keeps the created card (and its feed) among the user's cards and lets the user fill it in the card editor. */
    private void openCardEditor(TNPGetListCardResult card) {
        // The fragment may have left its activity before the response arrives; then nothing is
        // stored or started.
        if (getActivity() == null || card == null) {
            return;
        }
        // Records the new feed id under TYPE_CARD so it is listed among the user's cards.
        FeedCardProvider.getInstance().insertOrUpdateMyCardsByType(Collections.singletonList(
                new ToonCard(null, card.getFeedId(), FeedCardProvider.TYPE_CARD, "1")), FeedCardProvider.TYPE_CARD);
        // The title also goes into FeedProvider's in-memory map; a feed found there counts as
        // known, so obtainFeedList does not fetch this one from the service again until that map
        // is cleared.
        TNPFeed feed = new TNPFeed();
        feed.setFeedId(card.getFeedId());
        feed.setTitle(card.getTitle());
        FeedProvider.getInstance().addOrUpdateFeed(feed);
        Intent intent = new Intent();
        intent.setClassName(getActivity(), CARD_EDITOR);
        // The whole created card travels as an extra, so its type must be Serializable or
        // Parcelable.
        intent.putExtra("data", card);
        // The result comes back through the activity's onActivityResult to openActivityResult.
        getActivity().startActivityForResult(intent, REQUEST_EDIT_CARD);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_create_card_back && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Takes the results the hosting activity receives while this page is shown.
     */
    public void openActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled edit or a result without data leaves the user on this page.
        if (requestCode == REQUEST_EDIT_CARD && resultCode == Activity.RESULT_OK && data != null) {
            openRecommendFriend(data.getStringExtra("feedId"));
        }
    }

    @Override
    public void openRecommendFriend(String feedId) {
        if (getActivity() != null) {
            // Ends the host activity, leaving the creation pages.
            getActivity().finish();
        }
    }

    @Override
    public void setPresenter(CreateCardContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
