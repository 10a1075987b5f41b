/*
 * Builds each scrolling item of a marquee from a ToplineTwoBean, showing two headline rows, top
 * and bottom, each with a tag icon and a title. generateMarqueeItemView inflates a fresh layout
 * per item, fills each row from its own ToplineBean, and wires each row's click to the listener
 * stored by setApponclick. Click handlers read that listener only when a row is tapped, so it can
 * be set before or after items are built but must be present before the first tap.
 */
package com.syvero.toonlib.business.homepageround.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.ToplineBean;
import com.syvero.toonlib.business.homepageround.bean.ToplineRssContentBean;
import com.syvero.toonlib.business.homepageround.bean.ToplineTwoBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

/**
 * 滚动视图：显示两条新闻title
 */
@NBSInstrumented
public class ComplexViewMFHeadline extends MarqueeFactory<RelativeLayout, ToplineTwoBean> {

    /**
     * Receives the ToplineBean of a tapped row; it is read inside each click handler at click
     * time, so replacing it also affects items that were already built.
     */
    protected OnItemClickAPP mApponclick;

    protected Context context;

    /**
     * Created once from the constructor's context and reused for every item view.
     */
    private LayoutInflater inflater;

    public ComplexViewMFHeadline(Context mContext) {
        super(mContext);
        this.context = mContext;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RelativeLayout generateMarqueeItemView(final ToplineTwoBean data) {
        // Inflated with a null root, so the layout's own root layout attributes are not applied to
        // the returned view.
        RelativeLayout mView = (RelativeLayout) inflater.inflate(R.layout.adapter_item_typei_complex_view, null);

        TextView topTv = (TextView) mView.findViewById(R.id.title_top);
        ImageView topIcon = (ImageView) mView.findViewById(R.id.icon_top);
        TextView bottomTv = (TextView) mView.findViewById(R.id.title_bottom);
        ImageView bottomIcon = (ImageView) mView.findViewById(R.id.icon_bottom);
        RelativeLayout rl_bottom = (RelativeLayout) mView.findViewById(R.id.rl_bottom);
        RelativeLayout rl_top = (RelativeLayout) mView.findViewById(R.id.rl_top);
        // A null top entry leaves the upper row unfilled by this code and with no click handler.
        final ToplineBean top = data.getToplineTop();
        if(top!=null){
            // Tag types outside 0 to 2 match no case, so the icon is left as inflated.
            switch (top.getTagType()){
                //类型0：最新、1：特别、2：火热
                case 0:
                    topIcon.setImageResource(R.drawable.icon_bj_interact_new);
                    break;
                case 1:
                    topIcon.setImageResource(R.drawable.icon_bj_interact_special);
                    break;
                case 2:
                    topIcon.setImageResource(R.drawable.icon_bj_interact_hot);
                    break;
            }

            // rssContent holds a JSON object of which only the title is shown; an empty or null
            // string skips parsing and leaves the title as inflated.
            if (!TextUtils.isEmpty(top.getRssContent())) {
                try {
                    Gson g = new Gson();
                    // Gson returns null for a JSON literal null, which shows as an empty title
                    // here instead of throwing.
                    ToplineRssContentBean toplineRssContentBean = (ToplineRssContentBean) NBSGsonInstrumentation.fromJson(g, top.getRssContent(), ToplineRssContentBean.class);
                    topTv.setText(toplineRssContentBean != null ? toplineRssContentBean.getTitle() : "");
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is only logged and the title stays as inflated, so one bad
                    // entry does not stop the item view from being returned.
                    e.printStackTrace();
                }
            }

            // top is final so the anonymous handler captures it; each click hands back exactly
            // this row's bean.
            rl_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    mApponclick.onToplineClick(top);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }


        // The lower row follows the same steps as the upper one; a null entry leaves it unfilled
        // and not clickable.
        final ToplineBean bottom = data.getToplineBotoom();
        if(bottom!=null){
            // As above, tag types other than 0, 1 or 2 leave the lower icon unchanged.
            switch (bottom.getTagType()){
                //类型0：最新、1：特别、2：火热
                case 0:
                    bottomIcon.setImageResource(R.drawable.icon_bj_interact_new);
                    break;
                case 1:
                    bottomIcon.setImageResource(R.drawable.icon_bj_interact_special);
                    break;
                case 2:
                    bottomIcon.setImageResource(R.drawable.icon_bj_interact_hot);
                    break;
            }

            rl_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    mApponclick.onToplineClick(bottom);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });


            // Parse failures here are handled as for the top row, and the click handler above is
            // already attached even if parsing fails.
            if (!TextUtils.isEmpty(bottom.getRssContent())) {
                try {
                    Gson g = new Gson();
                    ToplineRssContentBean toplineRssContentBean = (ToplineRssContentBean) NBSGsonInstrumentation.fromJson(g, bottom.getRssContent(), ToplineRssContentBean.class);
                    bottomTv.setText(toplineRssContentBean != null ? toplineRssContentBean.getTitle() : "");
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

        return mView;
    }


    /**
     * May be called after items exist, since handlers read the field at click time rather than at
     * build time.
     */
    public void setApponclick(OnItemClickAPP app) {
        this.mApponclick = app;
    }
}
