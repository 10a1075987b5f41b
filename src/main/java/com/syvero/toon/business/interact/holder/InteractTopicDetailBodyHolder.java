/*
 * Binds the subject section at the top of a topic detail list. When the row's item is a
 * subject-content output, its banner list, title and introduce text go to the embedded
 * TopicDetailView in one setData call.
 */
package com.syvero.toon.business.interact.holder;

import android.view.View;

import com.syvero.toon.R;
import com.syvero.toon.business.interact.bean.ITopicDetailBean;
import com.syvero.toon.business.interact.bean.TopicDetailSubjectContentOutput;
import com.syvero.toon.business.interact.view.TopicDetailView;

public class InteractTopicDetailBodyHolder extends InteractTopicDetailBaseHolder {

    private TopicDetailView topicDetailView;

    public InteractTopicDetailBodyHolder(View itemView) {
        super(itemView);
        topicDetailView = (TopicDetailView) itemView.findViewById(R.id.topicDetailView);
    }

    @Override
    public void bindHolder(ITopicDetailBean item, int position) {
        // Any other bean type is ignored without logging, so a recycled row keeps whatever the
        // view showed before.
        if (item instanceof TopicDetailSubjectContentOutput) {
            TopicDetailSubjectContentOutput output = (TopicDetailSubjectContentOutput) item;
            topicDetailView.setData(output.getBannerList(), output.getTitle(), output.getIntroduce());
        }
    }
}
