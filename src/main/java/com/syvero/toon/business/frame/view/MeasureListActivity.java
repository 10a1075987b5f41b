/*
 * Lists a card's evaluations in a plain two-line ListView. initDataForActivity sends one GET with
 * the card's feed id and binds the answer, a list of string maps, straight to a SimpleAdapter. Any
 * unusable answer shows the empty hint, and a failed request shows the no-network view.
 */
package com.syvero.toon.business.frame.view;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.CardProvider;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.ui.view.Header;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The evaluations of a card (extra "beVisitFeedId"; "visitFeedId" the visitor) as the card service keeps them
 * (/user/getListEvaluation): who gave each (title) and what it says (content); the empty hint when there are none.
 */
public class MeasureListActivity extends BaseTitleActivity {

    private ListView mList;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.frame_measure_title)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        // The list view is the whole content; it has no adapter, and so shows nothing, until the
        // answer arrives.
        mList = new ListView(this);
        mList.setId(android.R.id.list);
        return mList;
    }

    @Override
    public void initDataForActivity() {
        // Only "feedId" is sent, copied from the "beVisitFeedId" extra; if that extra is missing,
        // the value sent is null.
        Map<String, String> input = Collections.singletonMap("feedId", getIntent().getStringExtra("beVisitFeedId"));
        // The TypeToken keeps List<Map<String, String>> at runtime, which type erasure would
        // otherwise drop, so the answer can be read into that type.
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<List<Map<String, String>>>request("GET",
                CardProvider.DOMAIN, "/user/getListEvaluation", input, null, new TypeToken<List<Map<String, String>>>() {
                }.getType()), new ToonCallback<List<Map<String, String>>>() {
            @Override
            public void onSuccess(MetaBean meta, List<Map<String, String>> data) {
                // A missing meta, a non-zero code, a null body and an empty list all end here, so
                // a non-zero code still shows the empty hint even when data came with it.
                if (meta == null || meta.getCode() != 0 || data == null || data.isEmpty()) {
                    showNoDataView(0, getString(R.string.frame_measure_empty), 0, 0);
                    return;
                }
                // Each map becomes one row: its "title" value goes to text1 and its "content"
                // value to text2. Other keys are ignored, and a missing key leaves that line
                // blank.
                mList.setAdapter(new SimpleAdapter(MeasureListActivity.this, data, android.R.layout.simple_list_item_2,
                        new String[]{"title", "content"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }

            @Override
            public void onFail(int code) {
                showNoDataView(R.drawable.icon_empty_non_net, "tnt_toon_no_connect", 210, 174);
            }
        });
    }
}
