/*
 * Shows three radio buttons for the card's join method, preselected from the joinMethod extra, and
 * saves a new choice at once through CardModel.updateCard. The request runs on an IO thread and
 * its result is handled on the main thread. Success closes with RESULT_OK; failure shows a toast
 * and leaves the screen open for another choice. The subscription is kept so onDestroy can cancel
 * a pending save.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.card.TNPUpdateCardInput;
import com.syvero.toon.common.ui.view.Header;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * How others may exchange cards with the card (extras feedId, joinMethod): 1 directly (open), 2 on application,
 * 3 not at all (privacy). The chosen mode is saved on the card, then the screen closes with RESULT_OK.
 */
public class CardExchangeModeActivity extends BaseTitleActivity implements RadioGroup.OnCheckedChangeListener {

    private Subscription mSubscription;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.person_card_setting_switch).setBackButton(v -> finish()).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_card_exchange_mode, null);
        RadioGroup modes = (RadioGroup) view.findViewById(R.id.rg_exchange_mode);
        String joinMethod = getIntent().getStringExtra("joinMethod");
        // "1" selects open and "3" selects privacy. Any other value, null included, selects
        // application.
        modes.check("1".equals(joinMethod) ? R.id.rb_exchange_open
                : "3".equals(joinMethod) ? R.id.rb_exchange_privacy : R.id.rb_exchange_application);
        // The listener is attached after the preselection, so showing the current mode does not
        // trigger a save.
        modes.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        TNPUpdateCardInput input = new TNPUpdateCardInput();
        input.setFeedId(getIntent().getStringExtra("feedId"));
        // Maps the button back to the number sent: open 1, privacy 3, anything else 2.
        input.setJoinMethod(checkedId == R.id.rb_exchange_open ? 1 : checkedId == R.id.rb_exchange_privacy ? 3 : 2);
        // The loading dialog is dismissed in both the success and the error branch.
        showLoadingDialog(false);
        mSubscription = new CardModel().updateCard(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dismissLoadingDialog();
                    setResult(RESULT_OK);
                    finish();
                }, e -> {
                    dismissLoadingDialog();
                    showToast(getString(R.string.saveas_erweima_topicfail));
                });
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            // Cancelling a pending save keeps its callbacks from touching a destroyed activity.
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
