/*
 * Collects three secret questions with answers and saves them in one call. Tapping a question row
 * opens SelectQuestionActivity with the row's index and the current three picks, and
 * onActivityResult stores the returned question at that index and shows its text. Submit requires
 * every slot to have a question and a non-blank answer. It then copies each trimmed answer into
 * its question object and sends the list, with the "birthady" extra, through
 * SettingModel.setSecretQuestion.
 */
package com.syvero.user.setting.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.user.setting.model.SettingModel;
import com.syvero.user.common.tnp.TNPUserGetListAllSecretQuestionOutput;
import com.syvero.user.setting.mutual.OpenSettingAssist;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import syvero.com.user.R;

/**
 * Sets the three secret questions that recover the password: each is picked on
 * SelectQuestionActivity and answered here; all three are saved together.
 */
public class SetQuestionActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Indexed by slot, 0 to 2; a null entry means no question has been picked yet for that row.
     */
    private final TNPUserGetListAllSecretQuestionOutput[] mQuestions = new TNPUserGetListAllSecretQuestionOutput[3];
    /**
     * mQuestionViews and mAnswers use the same slot index as mQuestions.
     */
    private final TextView[] mQuestionViews = new TextView[3];
    private final EditText[] mAnswers = new EditText[3];
    private Subscription mSubscription;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.set_question).setBackButton(this).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_set_question, null);
        int[] questions = {R.id.tv_question_1, R.id.tv_question_2, R.id.tv_question_3};
        int[] answers = {R.id.et_answer_1, R.id.et_answer_2, R.id.et_answer_3};
        for (int i = 0; i < 3; i++) {
            mQuestionViews[i] = (TextView) view.findViewById(questions[i]);
            mQuestionViews[i].setOnClickListener(this);
            mAnswers[i] = (EditText) view.findViewById(answers[i]);
        }
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < 3; i++) {
            // Row views are compared by identity, and this check runs before the id test, so a row
            // tap never reaches the finish branch.
            if (v == mQuestionViews[i]) {
                // All three current picks are passed, so the picker can hide those taken by the
                // other rows.
                new OpenSettingAssist().openSelectQuestion(this, i, mQuestions[0], mQuestions[1], mQuestions[2]);
                return;
            }
        }
        if (v.getId() != R.id.btn_submit) {
            finish();
            return;
        }
        List<TNPUserGetListAllSecretQuestionOutput> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String answer = mAnswers[i].getText().toString().trim();
            // The first incomplete slot stops the submit. Answers of earlier slots may already
            // have been written into their question objects by then.
            if (mQuestions[i] == null || TextUtils.isEmpty(answer)) {
                showToast(getString(R.string.question_not_complete));
                return;
            }
            // The answer is stored on the picked question object itself, so the list that is sent
            // holds questions together with their answers.
            mQuestions[i].setAnswer(answer);
            list.add(mQuestions[i]);
        }
        mSubscription = new SettingModel().setSecretQuestion(list, getIntent().getStringExtra("birthady"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    setResult(RESULT_OK);
                    finish();
                }, e -> showToast(e.getMessage()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            int location = data.getIntExtra("selectQuestionLocation", -1);
            // Results are not filtered by requestCode. The default -1 and any out-of-range slot
            // are ignored rather than used to index past the arrays.
            if (location >= 0 && location < 3) {
                mQuestions[location] = (TNPUserGetListAllSecretQuestionOutput) data.getSerializableExtra("selectQuestion");
                // SelectQuestionActivity always sends selectQuestion together with the slot, so
                // the entry is set before its text is read.
                mQuestionViews[location].setText(mQuestions[location].getQuestion());
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
