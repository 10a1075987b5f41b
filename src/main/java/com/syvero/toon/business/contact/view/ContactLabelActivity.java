/*
 * Shows and edits the contact labels the contact service keeps for one card. Every request (the
 * first load, an add or a delete) goes through load. load runs the request on the io scheduler,
 * delivers the answer on the main thread and refills mLabels and the adapter together. Add and
 * delete each chain a fresh fetch of the label list after the change with flatMap, so the screen
 * always shows the service's list rather than a local edit. mSubscription is ended in onDestroy.
 */
package com.syvero.toon.business.contact.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.contact.contract.IContactNetworkModel;
import com.syvero.toon.business.contact.model.ContactNetworkModel;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.toontnp.contact.TNPContactLabel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.SerialSubscription;

/**
 * The contact labels of a card (toon://contact/labels, extra "feedId"; empty: the user's own) as the contact
 * service keeps them: a name is added with 添加, a tapped label is removed once confirmed.
 */
public class ContactLabelActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {

    private final IContactNetworkModel mModel = new ContactNetworkModel();
    /**
     * Kept in the same order as the adapter's names, so a tapped position finds its label.
     */
    private final List<TNPContactLabel> mLabels = new ArrayList<>();
    /** The latest load: a newer one replaces it, so an older answer never shows over a newer one. */
    private final SerialSubscription mSubscription = new SerialSubscription();
    private String mFeedId;
    private ArrayAdapter<String> mAdapter;
    private EditText mName;
    private View mEmpty;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // May be null or empty; it is passed unchanged to every request.
        mFeedId = getIntent().getStringExtra("feedId");
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.contact_group_label_manager)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_contact_label, null);
        mName = (EditText) view.findViewById(R.id.et_label_name);
        mEmpty = view.findViewById(R.id.tv_label_empty);
        ListView list = (ListView) view.findViewById(R.id.lv_label);
        // The adapter holds only label names; the label objects live in mLabels.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        view.findViewById(R.id.bt_label_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(mName.getText().toString().trim());
            }
        });
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        load(mModel.getListContactLabel(mFeedId));
    }

    private void add(String name) {
        // name arrives trimmed, so a name of only spaces counts as empty and sends nothing.
        if (name.isEmpty()) {
            ToastUtil.showTextViewPrompt(getString(R.string.contact_label_name_empty));
            return;
        }
        TNPContactLabel label = new TNPContactLabel();
        label.setFeedId(mFeedId);
        label.setLabelName(name);
        // The field is cleared as soon as the request is built, before the service answers,
        // whether the add then succeeds or not.
        mName.setText("");
        // flatMap fetches the list after the add answers, so the new label shows only if the
        // service kept it.
        load(mModel.addContactLabel(label).flatMap(o -> mModel.getListContactLabel(mFeedId)));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The label is captured as final, so the dialog's callback deletes this label even if the
        // list is refilled while the dialog is open.
        final TNPContactLabel label = mLabels.get(position);
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(this,
                getString(R.string.contact_label_delete, label.getLabelName()), getString(R.string.cancel),
                getString(R.string.delete), new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        // Deletes, then fetches the list again, so the removal shows only once the
                        // service has applied it.
                        load(mModel.deleteContactLabel(label).flatMap(o -> mModel.getListContactLabel(mFeedId)));
                    }

                    @Override
                    public void btnLeftCancel() {
                    }
                });
    }

    /** Shows the labels that REQUEST answers; a refusal shows its message. */
    private void load(Observable<List<TNPContactLabel>> request) {
        // subscribeOn moves the request to an io thread, and observeOn brings the answer back to
        // the main thread, where the views may be touched.
        mSubscription.set(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(labels -> {
                    // Both lists are cleared and refilled in one pass, so positions in the list
                    // view and in mLabels stay aligned. An empty answer shows mEmpty.
                    mLabels.clear();
                    mAdapter.clear();
                    for (TNPContactLabel label : labels) {
                        mLabels.add(label);
                        mAdapter.add(label.getLabelName());
                    }
                    mEmpty.setVisibility(mLabels.isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> ToastUtil.showTextViewPrompt(e instanceof RxError ? e.getMessage()
                        : getString(R.string.net_error))));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops late answers from reaching views that are
        // being destroyed.
        mSubscription.unsubscribe();
        super.onDestroy();
    }
}
