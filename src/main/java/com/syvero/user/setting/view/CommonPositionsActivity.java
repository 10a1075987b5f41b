/*
 * Lists the user's common addresses from SettingModel and, depending on the source extra, either
 * edits a tapped address or returns it to the caller. mPositions holds the addresses at the same
 * indices as the adapter's rows. Adding and editing both go through
 * OpenSettingAssist.openAddLocation, and editing also passes the row's name, detail and id. A
 * RESULT_OK from any screen opened here reloads the list.
 */
package com.syvero.user.setting.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.user.setting.model.SettingModel;
import com.syvero.user.common.tnp.TNPUserCommonPosition;
import com.syvero.user.setting.mutual.OpenSettingAssist;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import syvero.com.user.R;

/**
 * The user's common addresses (extras: title, backTitle, source). Opened to manage them (source
 * 0) a tap edits one; opened to pick one (any other source) a tap hands it back as
 * "commonPosition". "Add" opens the address form; the list reloads when it comes back.
 */
public class CommonPositionsActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {

    private final List<TNPUserCommonPosition> mPositions = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private View mEmpty;
    private Subscription mSubscription;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // An empty or absent title extra falls back to the common position string.
        String title = getIntent().getStringExtra("title");
        Header.Builder builder = new Header.Builder(this, container);
        if (TextUtils.isEmpty(title)) {
            builder.setTitle(R.string.common_position);
        } else {
            builder.setTitle(title);
        }
        return builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightButton(R.string.add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name, detail and id are all null here, unlike the edit call in onItemClick,
                // which passes the tapped row's values.
                new OpenSettingAssist().openAddLocation(CommonPositionsActivity.this, getString(R.string.common_position),
                        null, null, null, null, 1);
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
        mSubscription = new SettingModel().getListCommonPosition().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(positions -> {
                    // Clears before refilling, so each reload replaces the rows and mPositions
                    // stays aligned with them.
                    mPositions.clear();
                    mPositions.addAll(positions);
                    mAdapter.clear();
                    for (TNPUserCommonPosition p : positions) {
                        // Each row shows the name on one line and the detail on a second line.
                        mAdapter.add(p.getName() + "\n" + p.getLocationDetail());
                    }
                    // The empty hint shows only for an empty answer. On failure the old rows stay
                    // and a toast shows the error.
                    mEmpty.setVisibility(mPositions.isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> showToast(e.getMessage()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TNPUserCommonPosition p = mPositions.get(position);
        // A missing source extra reads as 0, so a plain launch manages the list; any other value
        // turns a tap into a pick.
        if (getIntent().getIntExtra("source", 0) == 0) {
            // Opens the same form as Add, but with the tapped row's name, detail and id.
            new OpenSettingAssist().openAddLocation(this, getString(R.string.common_position), null, p.getName(),
                    p.getLocationDetail(), p.getCommonLocationId(), 1);
        } else {
            // The picked address goes back as the "commonPosition" extra and the screen closes at
            // once, with no reload.
            setResult(RESULT_OK, new Intent().putExtra("commonPosition", p));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK from a screen started here reloads the
        // whole list.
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
