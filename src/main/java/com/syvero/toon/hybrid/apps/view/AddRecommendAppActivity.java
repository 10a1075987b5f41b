/*
 * Shows the card's recommended apps by name and registers the one tapped on the card. feedId comes
 * from the intent in initDataFromFront. initDataForActivity loads the list on an io thread, and
 * showApps fills both the apps list and the adapter on the main thread, keeping them row for row
 * so a tapped row maps back to its app. addApp sends the app's name, address and icon as a new
 * registration and finishes with RESULT_OK on success.
 */
package com.syvero.toon.hybrid.apps.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.plugin.TNPAddRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPGetListToonAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPRegisterAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppListOutput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppOutput;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.hybrid.apps.model.AppNewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app library's "add app" (toon://addNativeApplication/addRecommendApp?feedId=): lists the card's recommended
 * apps (AppNewModel.getListToonApp) and adds the one chosen to the card's apps (addRegisteredApp); RESULT_OK once
 * it is there.
 */
public class AddRecommendAppActivity extends BaseTitleActivity {

    private final AppNewModel model = new AppNewModel();
    /**
     * Parallel to the adapter's rows: apps.get(position) must be the app shown at that row, so the
     * two are always filled together.
     */
    private final List<TNPToonAppOutput> apps = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private String feedId;
    private Subscription subscription;

    @Override
    public void initDataFromFront() {
        feedId = getIntent().getStringExtra("feedId");
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.app_add_recommend)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        listView = new ListView(this);
        listView.setId(R.id.app_add_recommend_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void setViewListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes apps directly. This holds because the ListView has no header
                // rows and showApps fills apps and the adapter in step.
                addApp(apps.get(position));
            }
        });
    }

    @Override
    public void initDataForActivity() {
        TNPGetListToonAppInput input = new TNPGetListToonAppInput();
        input.setFeedId(feedId);
        // Needs feedId and adapter set first. A failed request is shown as an empty list, so the
        // empty view appears rather than an error.
        subscription = model.getListToonApp(this, input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showApps, e -> showApps(null));
    }

    private void showApps(TNPToonAppListOutput data) {
        // Both lists are cleared before refilling, so a repeated load replaces the rows rather
        // than appending to them.
        apps.clear();
        adapter.clear();
        if (data != null && data.getList() != null) {
            for (TNPToonAppOutput app : data.getList()) {
                apps.add(app);
                adapter.add(app.getAppName());
            }
        }
        // A null result and an empty list both end here with the empty view.
        if (apps.isEmpty()) {
            showNoDataView(R.drawable.icon_empty_app, getString(R.string.common_000_022), 225, 195);
        } else {
            dismissNoDataView();
        }
    }

    private void addApp(TNPToonAppOutput app) {
        TNPRegisterAppInput input = new TNPRegisterAppInput();
        input.setFeedId(feedId);
        // The app's name, address and icon become the title, url and icon of the new registration
        // on this feed.
        input.setSfTitle(app.getAppName());
        input.setSfUrl(app.getAppUrl());
        input.setSfIcon(app.getAppIcon());
        model.addRegisteredApp(input, new ToonModelListener<TNPAddRegisterAppOutput>() {
            @Override
            public void onSuccess(MetaBean meta, TNPAddRegisterAppOutput data) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(int code) {
                // On failure the screen stays open with a message, so the user may tap again.
                ToastUtil.showTextViewPrompt(R.string.app_add_fail);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the list request so showApps is not called on a destroyed screen; subscription is
        // null when the load never started.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
