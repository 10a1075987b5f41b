/*
 * Loads the user's common information items through SettingModel and shows each as one text row.
 * The items are kept in mInfos at the same positions as the adapter's rows, so a tap can find its
 * item. The header's add button and a row tap both open the edit screen through OpenSettingAssist,
 * passing null for a new item. A RESULT_OK from any screen opened from here triggers a full
 * reload.
 */
package com.syvero.user.setting.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.bean.TNPUserCommonInfo;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.user.setting.model.SettingModel;
import com.syvero.user.setting.mutual.OpenSettingAssist;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import syvero.com.user.R;

/**
 * The user's common information (a title and its content each, e.g. an invoice title): the list,
 * "add", and a tap to edit; the list reloads when an edit comes back.
 */
public class CommonInformationActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {

    /**
     * Parallel to mAdapter: row i shows mInfos.get(i), and load refills both together to keep that
     * true.
     */
    private final List<TNPUserCommonInfo> mInfos = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private View mEmpty;
    private Subscription mSubscription;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.common_information)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightButton(R.string.add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new OpenSettingAssist().openAddOrEditInformation(CommonInformationActivity.this, null);
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_setting_list, null);
        mEmpty = view.findViewById(R.id.tv_empty);
        ListView list = (ListView) view.findViewById(R.id.lv_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        load();
        return view;
    }

    private void load() {
        mSubscription = new SettingModel().getListCommonInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(infos -> {
                    // Both lists are cleared before refilling, so a reload replaces rows rather
                    // than appending them.
                    mInfos.clear();
                    mInfos.addAll(infos);
                    mAdapter.clear();
                    for (TNPUserCommonInfo info : infos) {
                        // A row reads title, a full-width colon, then content; for example, title
                        // "A" and content "B" give "A：B".
                        mAdapter.add(info.getTitle() + "：" + info.getContent());
                    }
                    // The empty hint shows only when the answer has no items. A failed load keeps
                    // the previous rows and only shows a toast.
                    mEmpty.setVisibility(mInfos.isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> showToast(e.getMessage()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the stored item itself, so the edit screen starts from its current title and
        // content.
        new OpenSettingAssist().openAddOrEditInformation(this, mInfos.get(position));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any RESULT_OK coming back reloads the whole list from
        // the server.
        if (resultCode == RESULT_OK) {
            load();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a load that is still running, so its callback does not touch the views of a
        // destroyed screen.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
