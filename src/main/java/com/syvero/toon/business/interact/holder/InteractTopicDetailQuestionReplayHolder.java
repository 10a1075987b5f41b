/*
 * Extends the question row with a nested reply block. The constructor inflates a ViewStub once and
 * keeps its four reply views. bindHolder first lets the parent fill the question part, then fills
 * the reply avatar, name, time and content from the same QuestionOutput, using its replier, reply
 * time and reply content.
 */
package com.syvero.toon.business.interact.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.interact.bean.ITopicDetailBean;
import com.syvero.toon.business.interact.bean.TopicDetailQuestionListOutput;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.core.utils.log.ToonLog;

public class InteractTopicDetailQuestionReplayHolder extends InteractTopicDetailQuestionHolder {

    private ViewStub viewStub;
    private ShapeImageView shapeImageView_rp;
    private TextView tvName_rp;
    private TextView tvTime_rp;
    private TextView tvContent_rp;


    public InteractTopicDetailQuestionReplayHolder(View itemView, Activity activity, String contentId, boolean isReplayDetail, ITopicDetailReplayClickListener listener, boolean isUnfold) {
        super(itemView, activity,contentId, isReplayDetail, listener, isUnfold);

        viewStub = (ViewStub)itemView.findViewById(R.id.viewStub);
        // A ViewStub can be inflated only once, which holds because this runs in the constructor;
        // the reply views are looked up in the returned layout, not in itemView.
        View view = viewStub.inflate();
        shapeImageView_rp = (ShapeImageView)view.findViewById(R.id.feed_replay_header);
        tvName_rp = (TextView) view.findViewById(R.id.feed_replay_name);
        tvTime_rp = (TextView) view.findViewById(R.id.create_replay_time);
        tvContent_rp = (TextView) view.findViewById(R.id.content_replay);
        if (isUnfold) {
            tvContent_rp.setMaxLines(Integer.MAX_VALUE);
        }
    }

    @Override
    public void bindHolder(ITopicDetailBean item, int position) {
        // The parent also checks the type and logs, but its return only leaves the parent method,
        // so the check is repeated here and a wrong type is logged twice.
        super.bindHolder(item, position);
        if (!(item instanceof TopicDetailQuestionListOutput.QuestionOutput)) {
            ToonLog.log_d("InteractTopicDetailQuestionReplayHolder", "数据格式错误：" + item + " ,position " + position);
            return;
        }
        TopicDetailQuestionListOutput.QuestionOutput output = (TopicDetailQuestionListOutput.QuestionOutput) item;
        // The reply avatar goes through setReplierInfo, so unlike the question avatar it gets no
        // click handler.
        setReplierInfo(shapeImageView_rp, tvName_rp, output.getReplier());
        setInfo(tvTime_rp, tvContent_rp, DateUtil.getTime_Circle(output.getReplyTime()),  output.getReplyContent());
    }
}
