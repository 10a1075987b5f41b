/*
 * Lays out a vertical column built in code: a banner view on top and a padded text for the
 * introduction below, both filled by setData.
 */
package com.syvero.toon.business.interact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.business.interact.bean.TopicDetailSubjectContentOutput;

import java.util.List;

/**
 * The head of a topic's detail: its pictures (a banner) with the title, then its introduction.
 */
public class TopicDetailView extends LinearLayout {

    private final BannerView banner;
    private final TextView introduce;

    public TopicDetailView(Context context) {
        // Delegates so that both constructors build the same two children.
        this(context, null);
    }

    public TopicDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        banner = new BannerView(context);
        addView(banner);
        introduce = new TextView(context);
        // These padding values are raw pixels, as setPadding takes them, not dp.
        introduce.setPadding(30, 20, 30, 20);
        addView(introduce);
    }

    public void setData(List<TopicDetailSubjectContentOutput.SubjectsBannerInput> bannerList, String title, String introduce) {
        // The title is drawn by the banner, not as a separate text.
        banner.bindData(bannerList, title);
        this.introduce.setText(introduce);
    }
}
