/*
 * Lists the server's secret questions, minus those already picked for the other two slots, and
 * returns the tapped one to the caller. onCreateContentView reads the slot and the three earlier
 * picks from the intent. It then loads all questions on an IO thread and fills mQuestions and the
 * adapter together on the main thread, so a list position indexes the matching question. The
 * subscription is dropped in onDestroy, so a late answer is not delivered to a finished screen.
 */
package com.syvero.user.setting.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.user.setting.model.SettingModel;
import com.syvero.user.common.tnp.TNPUserGetListAllSecretQuestionOutput;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import syvero.com.user.R;

/**
 * Picks one secret question for slot selectQuestionLocation; the questions already picked for the
 * other slots (selectQuestionFirst, Second, Third) are not offered again. The pick goes back as
 * "selectQuestion" with its slot.
 */
public class SelectQuestionActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {

    /**
     * Holds the questions offered, in the same order as the adapter's strings; onItemClick maps a
     * position straight into it.
     */
    private final List<TNPUserGetListAllSecretQuestionOutput> mQuestions = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * The slot being picked for, 0 to 2. It is 0 when the extra is missing and is echoed back in
     * the result.
     */
    private int mLocation;
    private Subscription mSubscription;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.select_question)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_setting_list, null);
        mLocation = getIntent().getIntExtra("selectQuestionLocation", 0);
        final List<String> taken = new ArrayList<>();
        String[] keys = {"selectQuestionFirst", "selectQuestionSecond", "selectQuestionThird"};
        for (int i = 0; i < keys.length; i++) {
            Object picked = getIntent().getSerializableExtra(keys[i]);
            // The slot's own earlier pick is not excluded, so it can be chosen again. For example,
            // with location 1 and picks A, B and C, only A and C are hidden.
            if (i != mLocation && picked != null) {
                taken.add(((TNPUserGetListAllSecretQuestionOutput) picked).getQuestionId());
            }
        }
        final View empty = view.findViewById(R.id.tv_empty);
        ListView list = (ListView) view.findViewById(R.id.lv_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        mSubscription = new SettingModel().getListAllSecretQuestion().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(questions -> {
                    for (TNPUserGetListAllSecretQuestionOutput q : questions) {
                        // Questions are compared by getQuestionId with List.contains, so two
                        // question objects with the same id count as the same question.
                        if (!taken.contains(q.getQuestionId())) {
                            mQuestions.add(q);
                            mAdapter.add(q.getQuestion());
                        }
                    }
                    // The empty text shows only when every question was taken or the server
                    // returned none. On an error only a toast appears.
                    empty.setVisibility(mQuestions.isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> showToast(e.getMessage()));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns the question object itself as a Serializable extra together with the slot, so
        // SetQuestionActivity can store it in the right place.
        setResult(RESULT_OK, new Intent().putExtra("selectQuestionLocation", mLocation)
                .putExtra("selectQuestion", mQuestions.get(position)));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
