/*
 * Binds one question row of the topic detail list and sends its clicks back to a listener the
 * caller supplies. Only the six-argument constructor looks up the child views and stores the
 * listener. bindHolder then fills the avatar and name, the time and content, and the like and
 * comment counters from a QuestionOutput it keeps in a field. The click handlers read that field
 * when tapped, not when bound, so they act on the item bound most recently. setFeedInfo,
 * setReplierInfo and setInfo are protected so subclasses can reuse them on their own views, and
 * one subclass overrides setInfo.
 */
package com.syvero.toon.business.interact.holder;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.interact.bean.ITopicDetailBean;
import com.syvero.toon.business.interact.bean.Replier;
import com.syvero.toon.business.interact.bean.TopicDetailQuestionListOutput;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.log.ToonLog;

public class InteractTopicDetailQuestionHolder extends InteractTopicDetailBaseHolder {

    /**
     * Callbacks for the row's interactive parts: this class calls clickZan from the like area,
     * clickHeader from the avatar and clickComment from the whole row, while clickItem is called
     * by a subclass.
     */
    public interface ITopicDetailReplayClickListener{
        void clickZan(View ll_like, String questionId, int likeStatus , TopicDetailQuestionListOutput.QuestionOutput output);
        void clickHeader(TNPFeed feed);
        void clickComment(Activity activity, TextView tvCommentCount, LinearLayout ll_like, String contentId, TopicDetailQuestionListOutput.QuestionOutput output);

        void clickItem(int position, ITopicDetailBean output);
    }

    /**
     * Assigned by the six-argument constructor or by a subclass; it must be non-null before any
     * tap, because every handler calls it directly.
     */
    protected ITopicDetailReplayClickListener listener;
    protected boolean isReplayDetail;//是否为回复详情
    /**
     * Item from the latest bindHolder; the like and row click handlers read it at click time.
     */
    private TopicDetailQuestionListOutput.QuestionOutput output;
    private ShapeImageView shapeImageView;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvContent;

    private TextView tvLikeCount;
    private TextView tvCommentCount;
    private ImageView img_like;

    private LinearLayout ll_like;

    /**
     * Looks up no child views and sets no listener, so a subclass built on it has to supply its
     * own views.
     */
    public InteractTopicDetailQuestionHolder(View itemView) {
        super(itemView);
    }

    /**
     * Passes the activity and content id up without looking up views; the caller must assign the
     * listener itself, as the comment subclass does.
     */
    public InteractTopicDetailQuestionHolder(View itemView, Activity activity, String contentId) {
        super(itemView, activity, contentId);
    }

    public InteractTopicDetailQuestionHolder(View itemView, Activity activity, String contentId, boolean isReplayDetail, ITopicDetailReplayClickListener listener, boolean isUnfold) {
        super(itemView, activity, contentId);
        this.listener = listener;
        this.isReplayDetail = isReplayDetail;
        shapeImageView = (ShapeImageView)itemView.findViewById(R.id.feed_header);
        tvName = (TextView) itemView.findViewById(R.id.feed_name);
        tvTime = (TextView) itemView.findViewById(R.id.create_time);
        tvContent = (TextView) itemView.findViewById(R.id.content);
        tvLikeCount = (TextView)itemView.findViewById(R.id.tv_like);
        tvCommentCount = (TextView)itemView.findViewById(R.id.tv_comment);
        img_like = (ImageView)itemView.findViewById(R.id.img_like);
        ll_like = (LinearLayout)itemView.findViewById(R.id.ll_like);
        // In reply-detail mode the view with id temp is removed from layout.
        if (isReplayDetail) {
            itemView.findViewById(R.id.temp).setVisibility(View.GONE);
        }
        // Unfolded rows lift any line limit on the content so the whole text shows.
        if (isUnfold) {
            tvContent.setMaxLines(Integer.MAX_VALUE);
        }
    }

    @Override
    public void bindHolder(ITopicDetailBean item, int position) {
        // An item of the wrong type is logged and the row is left as it was.
        if (!(item instanceof TopicDetailQuestionListOutput.QuestionOutput)) {
            ToonLog.log_d("InteractTopicDetailQuestionHolder", "数据格式错误：" + item + " ,position " + position);
            return;
        }
        output = (TopicDetailQuestionListOutput.QuestionOutput) item;
        setFeedInfo(shapeImageView, tvName, output.getFeed(), null);
        setInfo(tvTime, tvContent, DateUtil.getTime_Circle(output.getUpdateTime()), output.getContent());
        setLikeAndComment(output.getLikeCount(), output.getLikeStatus(), output.getCommentCount());

    }

    /**
     * Null or non-positive counts fall back to text labels: likeCount 3 shows "3", while 0 or null
     * shows the like label. Only likeState 1 counts as liked; null or any other value draws the
     * off icon in grey.
     */
    private void setLikeAndComment(Integer likeCount, Integer likeState, Integer commentCount) {
        //设置点赞相关
        if(likeCount != null && likeCount > 0){
            tvLikeCount.setText(likeCount+"");
        }else{
            tvLikeCount.setText("赞");
        }
        if(likeState != null && likeState == 1){//已赞
            img_like.setImageResource(R.drawable.interact_like_on);
            tvLikeCount.setTextColor(Color.parseColor("#DF3031"));
        }else{//未赞
            img_like.setImageResource(R.drawable.interact_like_off);
            tvLikeCount.setTextColor(Color.parseColor("#868686"));
        }

        // A new listener is attached on each bind, and a null like status is passed as 0 so the
        // callback always gets an int.
        ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer likeStatus = output.getLikeStatus();
                if (likeStatus == null){
                    likeStatus = 0;
                }
                listener.clickZan(v, output.getQuestionId(), likeStatus, output);
            }
        });

        //设置评论相关
        if(commentCount != null && commentCount > 0){
            tvCommentCount.setText(commentCount+"");
        }else{
            tvCommentCount.setText("评论");
        }

        // Tapping anywhere on the row opens comments; the question id is first stored as the tag
        // on the comment counter and the like area, so the receiver can read it from the views it
        // gets.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCommentCount.setTag(output.getQuestionId());
                ll_like.setTag(output.getQuestionId());
                listener.clickComment(activity, tvCommentCount, ll_like, contentId, output);
            }
        });
    }
    
    /**
     * With no feed, the avatar falls back to the default head drawable in shape type 1 and the
     * name is emptied. The click listener is set either way, so clickHeader can receive null. The
     * view argument is not read.
     */
    protected void setFeedInfo(final ShapeImageView imgHeader, TextView tvName, final TNPFeed feed, String view) {
        if (feed != null) {
            AvatarUtils.showAvatar(AppContextUtils.getAppContext(),
                    FeedUtils.getCardType(feed.getFeedId()),
                    feed.getAvatarId(),  imgHeader);
            tvName.setText(feed.getTitle());
        } else {
            imgHeader.changeShapeType(1);
            imgHeader.setImageResource(R.drawable.default_head_person132);
            tvName.setText("");
        }
        imgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickHeader(feed);
            }
        });
    }

    /**
     * Uses the same fallback as setFeedInfo, but with the card type fixed to "2" and no click
     * handler on the avatar.
     */
    protected void setReplierInfo(ShapeImageView imgHeader, TextView tvName, Replier replier) {
        if (replier != null) {
            AvatarUtils.showAvatar(AppContextUtils.getAppContext(),
                    "2",
                    replier.getReplierAvatar(),  imgHeader);
            tvName.setText(replier.getReplierName());
        } else {
            imgHeader.changeShapeType(1);
            imgHeader.setImageResource(R.drawable.default_head_person132);
            tvName.setText("");
        }
    }

    protected void setInfo(TextView tvTime, TextView tvContent, String time,  String msg) {
        tvTime.setText(time);
        tvContent.setText(msg);
    }
}
