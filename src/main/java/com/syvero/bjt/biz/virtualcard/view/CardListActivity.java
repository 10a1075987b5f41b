/*
 * load needs the token that initDataFromFront reads from the intent. initDataForActivity
 * subscribes to the two bus events, then starts the first load. The ArrayAdapter wraps the names
 * list itself, so the shown rows change by clearing and refilling names and then calling
 * notifyDataSetChanged. Every subscription goes into one CompositeSubscription, which onDestroy
 * unsubscribes: the bus listeners, each load and each added card.
 */
package com.syvero.bjt.biz.virtualcard.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.bjt.biz.virtualcard.bean.EcardForWebpageListBean;
import com.syvero.bjt.biz.virtualcard.event.AddCardEvent;
import com.syvero.bjt.biz.virtualcard.event.CardClaimCallbackEvent;
import com.syvero.bjt.biz.virtualcard.model.CardListModel;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The card wallet an e-card page opens after its sign-in (toon://ecard/oauthCallback): the user's cards as the
 * e-card service lists them for the token. A card a page adds (AddCardEvent) is kept on the service and the list
 * reloads; a claimed card (CardClaimCallbackEvent) reloads it too. silent 1 loads without the loading dialog.
 */
public class CardListActivity extends BaseTitleActivity {

    /**
     * These intent extra keys are shared by launch and initDataFromFront. Changing one side alone
     * leaves the token null or silent false.
     */
    private static final String EXTRA_TOKEN = "token";
    private static final String EXTRA_SILENT = "silent";

    private final CardListModel model = new CardListModel();
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * The adapter's backing list. Only the card names are kept, so a row cannot be mapped back to
     * its bean here.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String token;
    private boolean silent;

    /**
     * silent is an int, not a boolean. Only 1 makes loads skip the dialog; any other value shows
     * it.
     */
    public static void launch(Activity activity, String token, int silent) {
        Intent intent = new Intent(activity, CardListActivity.class);
        intent.putExtra(EXTRA_TOKEN, token);
        intent.putExtra(EXTRA_SILENT, silent);
        activity.startActivity(intent);
    }

    @Override
    public void initDataFromFront() {
        token = getIntent().getStringExtra(EXTRA_TOKEN);
        // A missing extra defaults to 0, which shows the loading dialog.
        silent = getIntent().getIntExtra(EXTRA_SILENT, 0) == 1;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.card_list_title)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        ListView listView = new ListView(this);
        listView.setId(R.id.lv_card_list);
        // adapter is null until this runs, and load's success callback uses it.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void initDataForActivity() {
        subscriptions.add(RxBus.getInstance().toObservable(AddCardEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
                    if (event.getCard() != null) {
                        // The card is stored on the service first, and the list reloads only after
                        // that succeeds. The shown names therefore always come from the service's
                        // list, never from the event's bean.
                        subscriptions.add(model.addCard(token, event.getCard()).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> load(), e -> ToastUtil.showTextViewPrompt(R.string.card_list_fail)));
                    }
                }));
        // A claim callback carries no data, so the whole list is fetched again.
        subscriptions.add(RxBus.getInstance().toObservable(CardClaimCallbackEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(event -> load()));
        // This is the first fetch; later ones come only from the two bus subscriptions.
        load();
    }

    private void load() {
        if (!silent) {
            showLoadingDialog(true);
        }
        // A new load does not cancel an earlier one, so whichever answer arrives last decides the
        // shown names.
        subscriptions.add(model.getCardList(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cards -> {
                    dismissLoadingDialog();
                    names.clear();
                    // A null answer counts as an empty list, so the screen clears instead of
                    // failing.
                    for (EcardForWebpageListBean card : cards == null ? new ArrayList<EcardForWebpageListBean>() : cards) {
                        names.add(card.getCardName());
                    }
                    adapter.notifyDataSetChanged();
                }, e -> {
                    // On failure the previous names stay shown and only a toast reports it.
                    dismissLoadingDialog();
                    ToastUtil.showTextViewPrompt(R.string.card_list_fail);
                }));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing drops the bus listeners and any pending request, so no callback touches
        // the adapter after the screen is gone.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
