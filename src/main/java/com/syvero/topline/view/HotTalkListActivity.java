/*
 * Reads a serialized list of HotTalkBean from the launching intent and shows one text line per
 * topic in a plain ListView built in code, without a layout resource.
 */
package com.syvero.topline.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvero.topline.bean.HotTalkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * All hot topics of the topline, one line each (name and how many take part), from the
 * "hot_talk_list" extra.
 */
public class HotTalkListActivity extends Activity {

    public static final String EXTRA_LIST = "hot_talk_list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("热门话题");
        List<String> lines = new ArrayList<>();
        // Type checks instead of casts mean a missing or wrongly typed extra gives an empty list,
        // and elements that are not HotTalkBean are skipped.
        Object extra = getIntent().getSerializableExtra(EXTRA_LIST);
        if (extra instanceof List) {
            for (Object o : (List<?>) extra) {
                if (o instanceof HotTalkBean) {
                    HotTalkBean talk = (HotTalkBean) o;
                    // The line is the name, two spaces, then the count: "Cats" with "12" gives
                    // "Cats  12". A null count leaves "Cats  ", and a null name prints as "null".
                    lines.add(talk.getTopicName() + "  " + (talk.getParticipationNumber() == null ? "" : talk.getParticipationNumber()));
                }
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        setContentView(list);
    }
}
