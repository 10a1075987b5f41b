/*
 * Runs one topic screen as the view half of a presenter pair: onCreateContentView wires the list,
 * card selector, text field and send button, then creates TopicDetailPresenter and hands it the
 * intent, and initDataForActivity starts the first load. The presenter answers through the
 * contract methods, replacing the list, re-enabling the send button and reporting new questions.
 * Taps in the list come in through the adapter's listener methods, which mostly forward to the
 * presenter. Opening a question's replies uses REQ_REPLAY_DETAIL, and that screen's result makes
 * the presenter refresh the question's like and comment numbers.
 */
package com.syvero.toon.business.interact.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.interact.adapter.TopicDetailAdapter;
import com.syvero.toon.business.interact.bean.ITopicDetailBean;
import com.syvero.toon.business.interact.bean.TopicDetailInput;
import com.syvero.toon.business.interact.bean.TopicDetailQuestionListOutput;
import com.syvero.toon.business.interact.contract.TopicDetailContract;
import com.syvero.toon.business.interact.mutual.InteractAssist;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.interact.presenter.TopicDetailPresenter;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

/**
 * A topic of the interact tab ("content_id"): the topic itself, then the questions asked under it with
 * the host's replies, the newest first; the user asks a question as one of their cards. Scrolling to
 * the end loads the next page; a question's comment count opens its replies.
 */
public class TopicDetailActivity extends BaseTitleActivity implements TopicDetailContract.View,
        TopicDetailAdapter.OnHolderItemClickListener {

    /**
     * Marks the replies screen's result so that onActivityResult refreshes counts only for that
     * screen.
     */
    public static final int REQ_REPLAY_DETAIL = 3201;

    private TopicDetailContract.Presenter presenter;
    private TopicDetailAdapter adapter;
    private RecyclerView list;
    private CardSelectView cardSelect;
    private EditText input;
    private View send;
    /**
     * Read from the intent before the adapter is built, since both the adapter and every new
     * question need it.
     */
    private String contentId;
    /**
     * Starts at 0 for each screen and sums what updateCommentCount reports, so the caller gets the
     * number added here, not the topic's total; two calls with 1 give 2.
     */
    private int commentCount;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle("话题");
        // Back only finishes; any result was already set by updateCommentCount, and otherwise the
        // caller gets the default cancelled result.
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                finish();
            }
        });
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_topic_detail, null);
        contentId = getIntent().getStringExtra("content_id");
        list = (RecyclerView) view.findViewById(R.id.topic_detail_list);
        cardSelect = (CardSelectView) view.findViewById(R.id.topic_detail_card);
        input = (EditText) view.findViewById(R.id.topic_detail_input);
        send = view.findViewById(R.id.topic_detail_send);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        adapter = new TopicDetailAdapter(this, contentId, this, false);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Asks for the next page each time scrolling stops with the last row visible; the
                // activity keeps no loading flag of its own.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    presenter.getPullUpList();
                }
            }
        });
        send.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                String content = input.getText().toString().trim();
                TNPFeed feed = cardSelect.getSelectedFeed();
                // Empty text is checked first, so with no text and no card only the empty-text
                // prompt shows.
                if (content.isEmpty()) {
                    ToastUtil.showTextViewPrompt(getString(R.string.interact_comment_empty));
                } else if (feed == null) {
                    ToastUtil.showTextViewPrompt("请选择名片！");
                } else {
                    // The question is built from the text, this topic's id and the chosen card's
                    // feed id.
                    presenter.addQuestion(TopicDetailInput.getAddQuestionInput(content, contentId, feed.getFeedId()));
                }
            }
        });
        // The scroll and send listeners, initDataForActivity and the contract callbacks all use
        // presenter, so it must be set before any of them runs.
        presenter = new TopicDetailPresenter(this);
        presenter.initData(getIntent());
        return view;
    }

    @Override
    public void initDataForActivity() {
        presenter.loadData();
    }

    @Override
    public void setPresenter(TopicDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateListView(List<ITopicDetailBean> beans) {
        adapter.update(beans);
    }

    @Override
    public void updateCommentCount(int added) {
        commentCount += added;
        // A new intent with the running total replaces the result each time, so the last call
        // before finishing decides what the caller sees.
        setResult(Activity.RESULT_OK, new Intent().putExtra("comment_count", commentCount));
    }

    @Override
    public void updateLikeComment(String questionId, int comments, int likes, int likeStatus) {
        // The presenter changes the stored question first, then the whole list is redrawn to show
        // it.
        presenter.updateLikeComment(questionId, comments, likes, likeStatus);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setDefaultEditView() {
        // Unlike the replies screen, this leaves the hint as it is.
        input.setText("");
        send.setEnabled(true);
    }

    @Override
    public void setSendBtnClick(boolean clickable) {
        send.setEnabled(clickable);
    }

    @Override
    public void onPullDownRefreshComplete() {
    }

    @Override
    public void onPullUpRefreshComplete() {
    }

    @Override
    public void clickZan(View likeView, String questionId, int likeStatus, TopicDetailQuestionListOutput.QuestionOutput output) {
        presenter.doLike(likeView, questionId, likeStatus, output);
    }

    @Override
    public void clickHeader(TNPFeed feed) {
        // The frame module is found at runtime; if it or the feed is missing, the tap does
        // nothing.
        IFrameProvider frame = PublicProviderUtils.getProvider(IFrameProvider.class);
        if (feed != null && frame != null) {
            frame.openFrame(this, "", feed.getFeedId(), getString(R.string.myfocusandshare_main_body));
        }
    }

    @Override
    public void clickComment(Activity activity, TextView tvCommentCount, LinearLayout llLike, String contentId,
                             TopicDetailQuestionListOutput.QuestionOutput output) {
        // Only the topic id and the question are passed on; the count view and like layout given
        // by the adapter are not touched here.
        InteractAssist.openTopicReplayDetail(activity, contentId, output, REQ_REPLAY_DETAIL);
    }

    @Override
    public void clickItem(int position, ITopicDetailBean bean) {
        presenter.clickItem(position, bean);
    }

    @Override
    public void clickReload(ITopicDetailBean item) {
        // The item is ignored: a reload always fetches the whole screen again.
        presenter.loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_REPLAY_DETAIL && resultCode == RESULT_OK) {
            // Only an OK result refreshes; without data the presenter is given a null question id.
            presenter.getLikeCommentNum(data == null ? null : data.getStringExtra("question_id"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter cleanup runs after the activity's own teardown.
        presenter.onDestroyPresenter();
    }
}
