/*
 * Runs the replies screen of one question with the same layout and adapter class as the topic
 * screen, passing the adapter an extra true. onCreateContentView wires the list, card selector,
 * text field and send button, then creates TopicReplayDetailPresenter and gives it the intent, and
 * initDataForActivity starts the load. The presenter answers through the contract, and replay
 * turns the field into an answer to a tapped comment by setting its hint. The result for the topic
 * screen is the intent that presenter.getResult builds, set after each comment and again on back.
 */
package com.syvero.toon.business.interact.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.interact.adapter.TopicDetailAdapter;
import com.syvero.toon.business.interact.bean.ITopicDetailBean;
import com.syvero.toon.business.interact.bean.TopicDetailQuestionListOutput;
import com.syvero.toon.business.interact.bean.TopicReplayDetailGetCommentListOutput;
import com.syvero.toon.business.interact.contract.TopicReplayDetailContract;
import com.syvero.toon.business.interact.presenter.TopicReplayDetailPresenter;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

/**
 * One question of a topic and the comments on it ("content_id", "question"): the user comments as one
 * of their cards and answers a comment by tapping it (the list reloads after a comment). Going back
 * tells the topic screen what changed.
 */
public class TopicReplayDetailActivity extends BaseTitleActivity implements TopicReplayDetailContract.View,
        TopicDetailAdapter.OnHolderItemClickListener {

    private TopicReplayDetailContract.Presenter presenter;
    private TopicDetailAdapter adapter;
    private CardSelectView cardSelect;
    private EditText input;
    private View send;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle("回复");
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Goes through onBackPressed instead of finish, so the header's back sets the same
                // result as the system back key.
                onBackPressed();
            }
        });
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_topic_detail, null);
        // Only the adapter needs the topic id here, so it stays local.
        String contentId = getIntent().getStringExtra("content_id");
        RecyclerView list = (RecyclerView) view.findViewById(R.id.topic_detail_list);
        cardSelect = (CardSelectView) view.findViewById(R.id.topic_detail_card);
        input = (EditText) view.findViewById(R.id.topic_detail_input);
        send = view.findViewById(R.id.topic_detail_send);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        adapter = new TopicDetailAdapter(this, contentId, true, this, false);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    // Same paging as the topic screen: each idle stop at the last row asks for the
                    // next page, with no loading flag kept here.
                    presenter.getPullUpList();
                }
            }
        });
        send.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                String content = input.getText().toString().trim();
                TNPFeed feed = cardSelect.getSelectedFeed();
                // Text is checked before the card, so with neither present only the empty-text
                // prompt shows.
                if (content.isEmpty()) {
                    ToastUtil.showTextViewPrompt(getString(R.string.interact_comment_empty));
                } else if (feed == null) {
                    ToastUtil.showTextViewPrompt("请选择名片！");
                } else {
                    // The chosen card is passed both as its feed id and as the whole feed.
                    presenter.addComment(feed.getFeedId(), content, feed);
                }
            }
        });
        // The listeners and contract callbacks use presenter, so it is created before the view is
        // returned.
        presenter = new TopicReplayDetailPresenter(this);
        presenter.initData(getIntent());
        return view;
    }

    @Override
    public void initDataForActivity() {
        presenter.loadData();
    }

    @Override
    public void setPresenter(TopicReplayDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateListView(List<ITopicDetailBean> beans) {
        adapter.update(beans);
    }

    @Override
    public void updateCommentCount(int added) {
        // The added number is ignored; the presenter's own result intent is used instead.
        setResult(Activity.RESULT_OK, presenter.getResult());
    }

    @Override
    public void replay(TopicReplayDetailGetCommentListOutput.CommentOutput output) {
        // A comment by a card titled Shop gives the hint 回复@Shop:, and a comment without a feed
        // gives an empty hint.
        input.setHint(output.getFeed() == null ? "" : String.format("回复@%s:", output.getFeed().getTitle()));
        input.requestFocus();
    }

    @Override
    public void setDefaultEditView() {
        input.setText("");
        // The reply hint is cleared so the next comment is not shown as an answer.
        input.setHint("");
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
        IFrameProvider frame = PublicProviderUtils.getProvider(IFrameProvider.class);
        if (feed != null && frame != null) {
            frame.openFrame(this, "", feed.getFeedId(), getString(R.string.myfocusandshare_main_body));
        }
    }

    @Override
    public void clickComment(Activity activity, TextView tvCommentCount, LinearLayout llLike, String contentId,
                             TopicDetailQuestionListOutput.QuestionOutput output) {
        // Here a tap on the comment count only focuses the text field; no further screen opens.
        input.requestFocus();
    }

    @Override
    public void clickItem(int position, ITopicDetailBean bean) {
        presenter.clickItem(position, bean);
    }

    @Override
    public void clickReload(ITopicDetailBean item) {
        presenter.loadData();
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, because a result set after
        // finishing would not reach the caller.
        setResult(Activity.RESULT_OK, presenter.getResult());
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter cleanup runs after the activity's own teardown.
        presenter.onDestroyPresenter();
    }
}
