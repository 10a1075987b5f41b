/*
 * Question-row subtype that adds nothing and uses the one-argument parent constructor, which looks
 * up no child views.
 */
package com.syvero.toon.business.interact.holder;

import android.view.View;

public class InteractTopicReplayDetailCommentHeaderHolder extends InteractTopicDetailQuestionHolder {

    public InteractTopicReplayDetailCommentHeaderHolder(View itemView) {
        super(itemView);
    }
}
