/*
 * Binds one interaction-feed list item. It extends the trends holder with a feed header, a
 * like/comment footer, and helpers that subclasses use for media content. bindHolder parses the
 * item's rssContent into mInteractContent and mDataList. initFeed and initLikeComment look up
 * their views in mView and route taps to mInterListener, which is set only when the supplied
 * listener implements OnInteractItemClickListener. Praise and detail taps hand over
 * mUpdateLikeCommentNumListener, so results flow back into the footer views and the bound trends.
 * openToonProtocol and openHtml open links through IAppProvider under a default card that
 * getmDefaultCard resolves lazily.
 */
package com.syvero.toon.business.interact.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.interact.bean.ImageContentItem;
import com.syvero.toon.business.interact.bean.InteractMainListContent;
import com.syvero.toon.business.interact.listener.OnInteractItemClickListener;
import com.syvero.toon.business.interact.listener.OnUpdateLikeCommentNumListener;
import com.syvero.toon.business.interact.util.InteractUtil;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.bean.ToonTrends;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.holder.TrendsHomePageHolder;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import java.lang.reflect.Type;
import java.util.List;

public class InteractMainHolder extends TrendsHomePageHolder {
    /**
     * 图片配置
     */
    protected ToonDisplayImageConfig mConfig = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    /**
     * Null when the constructor's listener is not an OnInteractItemClickListener; every click
     * handler checks it and then does nothing.
     */
    protected OnInteractItemClickListener mInterListener;
    protected int mMaxWidth;
    //默认名片
    protected String mDefaultCard = "";
    protected Bitmap mLoadingBitmap;
    /**
     * Last like status shown, where 0 means not liked; incoming statuses are compared with it to
     * decide whether the praise icon animates.
     */
    private int mCurrentState = 0;
    private TextView mTimeView;
    private ImageView mPraiseIcon;
    private TextView mPraiseNum;
    private TextView mCommentNum;
    private ImageView mCommentIcon;
    private LinearLayout mPraiseParent;
    private LinearLayout mCommentParent;
    private ShapeImageView mFeedViewHeaderIcon;
    private TextView mFeedViewTitle;
    private TextView mFeedViewSubTitle;
    protected List<ImageContentItem> mDataList;
    protected InteractMainListContent mInteractContent;
    protected OnUpdateLikeCommentNumListener mUpdateLikeCommentNumListener;

    public InteractMainHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        if (listener instanceof OnInteractItemClickListener) {
            this.mInterListener = (OnInteractItemClickListener) listener;
        }
        // Callback passed to the praise and detail actions. It does nothing until initLikeComment
        // has found mPraiseNum. After that it refreshes both counts, swaps the praise icon, and
        // writes the status and counts back into the bound trends, so a later rebind shows the
        // same values.
        mUpdateLikeCommentNumListener = new OnUpdateLikeCommentNumListener() {
            @Override
            public void updateLikeComment(int commentNum, int likeNum, int LikeStatus) {
                if (mPraiseNum != null) {
                    mPraiseNum.setText(DateUtil.getLikeNum(likeNum));
                    mCommentNum.setText(DateUtil.getCommentNum(commentNum));
                    // The icon pulses only when the status really changes: it scales from 70% to
                    // 120% around its centre for 400 ms and, with fillAfter false, returns to its
                    // normal size afterwards.
                    if (mCurrentState != LikeStatus) {
                        ScaleAnimation sa = new ScaleAnimation(0.7f, 1.2f, 0.7f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        sa.setDuration(400);

                        sa.setFillAfter(false);
                        mPraiseIcon.startAnimation(sa);
                    }
                    if (LikeStatus == 0) {
                        mPraiseIcon.setBackgroundResource(R.drawable.icon_interact_praise_undone);
                    } else {
                        mPraiseIcon.setBackgroundResource(R.drawable.icon_interact_praise_done);
                    }
                    mCurrentState = LikeStatus;
                    mBean.getTrends().setLikeStatus(LikeStatus);
                    mBean.getTrends().setLikeCount(likeNum);
                    mBean.getTrends().setCommentCount(commentNum);
                }
            }
        };
        // Decoded once per holder and kept for subclasses, so binding does not decode the resource
        // again.
        mLoadingBitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.icon_trends_loading_bg);
        int[] info = ScreenUtil.getScreenInfo();
        // mMaxWidth takes the first element returned by ScreenUtil.getScreenInfo().
        mMaxWidth = info[0];
    }


    /**
     * The item's rssContent is parsed as JSON into InteractMainListContent on every bind. A null
     * or empty rssContent yields a null result, and mDataList is then set to null.
     */
    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        // The parsing below reads mBean right after this call, so the superclass bind must already
        // have stored the new item.
        super.bindHolder(bean, position);
        Gson gson = new Gson();
        String rssContent = mBean.getTrends().getRssContent();
        Type type = new TypeToken<InteractMainListContent>() {
        }.getType();
        mInteractContent = (InteractMainListContent) NBSGsonInstrumentation.fromJson(gson, rssContent, type);
        // Subclasses read mDataList after this call and must handle it being null.
        mDataList = mInteractContent != null ? mInteractContent.getMediaList() : null;
    }

    /**
     * Looks up the header views on every call and fills them from mBean.getFeed(), so it depends
     * on an item having been bound.
     */
    protected void initFeed() {
        RelativeLayout mFeedParent = (RelativeLayout) mView.findViewById(R.id.interact_feed_view_head);
        mFeedViewHeaderIcon = (ShapeImageView) mView.findViewById(R.id.interact_showtype_feed_head_header);
        mFeedViewTitle = (TextView) mView.findViewById(R.id.interact_showtype_feed_head_title);
        mFeedViewSubTitle = (TextView) mView.findViewById(R.id.interact_showtype_feed_head_subtitle);
        // Both branches leave the avatar visible with shape type 1; without a feed, or with an
        // empty avatar id, the default head image is shown.
        if (mBean.getFeed() != null) {
            mFeedViewHeaderIcon.setVisibility(View.VISIBLE);
            mFeedViewHeaderIcon.changeShapeType(1);
            String url = mBean.getFeed().getAvatarId();
            if (TextUtils.isEmpty(url)) {
                // Clearing the drawable first drops whatever image the view held before the
                // default resource is set.
                mFeedViewHeaderIcon.setImageDrawable(null);
                mFeedViewHeaderIcon.setImageResource(R.drawable.default_head_person132);
            } else {
                AvatarUtils.showAvatar(mContext, FeedUtils.getCardType(mBean.getTrends().getFrom()), url, mFeedViewHeaderIcon);
            }
        } else {
            mFeedViewHeaderIcon.changeShapeType(1);
            mFeedViewHeaderIcon.setImageDrawable(null);
            mFeedViewHeaderIcon.setImageResource(R.drawable.default_head_person132);
            mFeedViewHeaderIcon.setVisibility(View.VISIBLE);
        }
        // Throttled tap on the avatar: opens the personal frame for trends.getFrom().
        mFeedViewHeaderIcon.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mInterListener != null) {
                    mInterListener.toPersonalFrame(mBean.getTrends().getFrom());
                }
            }
        });
        //标题
        if (mBean != null && mBean.getFeed() != null) {
            mFeedViewTitle.setText(mBean.getFeed().getTitle());
        } else {
            mFeedViewTitle.setText("");
        }
        //副标题
        if (mBean != null && mBean.getFeed() != null) {
            mFeedViewSubTitle.setText(mBean.getFeed().getSubtitle());
        } else {
            mFeedViewSubTitle.setText("");
        }


        // Tapping the header row opens the detail page and passes the update callback along, so
        // the detail side can push new counts back into this row.
        mFeedParent.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mInterListener != null) {
                    mInterListener.toThingsDetail(mBean, mPosition, mUpdateLikeCommentNumListener);
                }
            }
        });

    }


    //赞 和评论
    protected void initLikeComment() {
        // Looks up the footer views on every call; assigning mPraiseNum here is what makes
        // mUpdateLikeCommentNumListener start acting.
        RelativeLayout mFootView = (RelativeLayout) mView.findViewById(R.id.interact_showtype_feed_view_footer);

        mTimeView = (TextView) mView.findViewById(R.id.interact_showtype_footer_time);
        mPraiseIcon = (ImageView) mView.findViewById(R.id.interact_showtype_footer_praise_img);
        mPraiseNum = (TextView) mView.findViewById(R.id.interact_showtype_footer_praise_num);
        mCommentNum = (TextView) mView.findViewById(R.id.interact_showtype_footer_comment_num);
        mCommentIcon = (ImageView) mView.findViewById(R.id.interact_showtype_footer_comment_img);
        mPraiseParent = (LinearLayout) mView.findViewById(R.id.interact_showtype_footer_praise);
        mCommentParent = (LinearLayout) mView.findViewById(R.id.interact_showtype_footer_comment);

        ToonTrends trends = mBean.getTrends();
        mTimeView.setText(DateUtil.getTime_Circle(trends.getCreateTime()));
        // Seeding mCurrentState from the bound trends means the first callback animates only if
        // its status differs from what is shown. A null status leaves both the state and the icon
        // unchanged.
        if (trends.getLikeStatus() != null) {
            mCurrentState = trends.getLikeStatus();
            if (trends.getLikeStatus() == 0) {
                mPraiseIcon.setBackgroundResource(R.drawable.icon_interact_praise_undone);
            } else {
                mPraiseIcon.setBackgroundResource(R.drawable.icon_interact_praise_done);
            }
        }

        // A null count leaves the current text as it is.
        if (trends.getLikeCount() != null) {
            mPraiseNum.setText(DateUtil.getLikeNum(trends.getLikeCount()));
        }

        if (trends.getCommentCount() != null) {
            mCommentNum.setText(DateUtil.getCommentNum(trends.getCommentCount()));
        }


        // The count, the icon and their parent all send the same praise call; the footer and the
        // comment area open the detail page instead.
        mPraiseNum.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mInterListener != null) {
                    mInterListener.praise(mBean, mPosition, mUpdateLikeCommentNumListener);
                }
            }
        });
        mPraiseIcon.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mInterListener != null) {
                    mInterListener.praise(mBean, mPosition, mUpdateLikeCommentNumListener);
                }
            }
        });
        mPraiseParent.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mInterListener != null) {
                    mInterListener.praise(mBean, mPosition, mUpdateLikeCommentNumListener);
                }
            }
        });
        mFootView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mInterListener != null) {
                    mInterListener.toThingsDetail(mBean, mPosition, mUpdateLikeCommentNumListener);
                }
            }
        });
        mCommentParent.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mInterListener != null) {
                    mInterListener.toThingsDetail(mBean, mPosition, mUpdateLikeCommentNumListener);
                }
            }
        });

    }

    //  以默认名片打开链接
    protected void openToonProtocol(String linkUrl) {
        // The default card is resolved once and cached in mDefaultCard; while getmDefaultCard
        // returns null or empty, the lookup runs again on every call.
        if (TextUtils.isEmpty(mDefaultCard)) {
            mDefaultCard = getmDefaultCard();
        }
        TNBLogUtil.info("默认名片feedid=" + mDefaultCard);
        // The same card id fills both identity arguments and the aspect lookup. mContext must be
        // an Activity because of the cast below, and nothing opens when getProvider returns null.
        OpenAppInfo info = new OpenAppInfo(mDefaultCard, mDefaultCard, null, null, linkUrl, null, null, true, 0);
        info.visitType = 1;
        info.aspect = "" + BasicProvider.getInstance().getAspect(mDefaultCard, mDefaultCard);
        IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (appProvider != null) {
            appProvider.openAppDisplay((Activity) mContext, info);
        }
    }

    /**
     * Picks the first card of type "0". Only when that list is null or empty does it fall back to
     * the first card of type "1", and it returns null when both are empty.
     */
    protected String getmDefaultCard() {
        String feedId = null;
        List<TNPFeed> personList = FeedCardProvider.getInstance().getMyCardsByType("0");
        if (null != personList && personList.size() > 0) {
            feedId = personList.get(0).getFeedId();
        } else {
            List<TNPFeed> staffList = FeedCardProvider.getInstance().getMyCardsByType("1");
            if (null != staffList && staffList.size() > 0) {
                feedId = staffList.get(0).getFeedId();
            }
        }
        return feedId;
    }

    /**
     * @param linkUrl 点击打开的链接地址
     * @param appId   打开链接所使用的微应用id
     */
    protected void openHtml(String linkUrl, String appId) {
        if (TextUtils.isEmpty(mDefaultCard)) {
            mDefaultCard = getmDefaultCard();
        }
        // Builds the same OpenAppInfo as openToonProtocol, but also sets appId and logs nothing.
        OpenAppInfo info = new OpenAppInfo(mDefaultCard, mDefaultCard, null, null, linkUrl, null, null, true, 0);
        info.visitType = 1;
        info.aspect = "" + BasicProvider.getInstance().getAspect(mDefaultCard, mDefaultCard);
        info.appId = appId;
        IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (appProvider != null) {

            appProvider.openAppDisplay((Activity) mContext, info);
        }

    }


    /**
     * Creates num dot views, each 5 dp square with a 4 dp right margin, and appends them to
     * pointParent without removing its existing children, so callers clear it first. The first dot
     * is white and the rest are gray; for num 3 the row reads white, gray, gray. The parent is
     * hidden only when num is exactly 1.
     */
    protected ImageView[] getDotsView(int num, LinearLayout pointParent) {
        int dotWidthHeight = ScreenUtil.dp2px(5);
        if (num == 1) {
            pointParent.setVisibility(View.GONE);
        } else {
            pointParent.setVisibility(View.VISIBLE);
        }
        ImageView[] dotViews = new ImageView[num];
        for (int i = 0; i < num; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(dotWidthHeight, dotWidthHeight);
            layoutParam.rightMargin = ScreenUtil.dp2px(4);
            imageView.setLayoutParams(layoutParam);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            dotViews[i] = imageView;
            if (i == 0) {
                dotViews[i].setImageResource(R.drawable.icon_interact_news_banner_white_dot);
            } else {
                dotViews[i].setImageResource(R.drawable.icon_interact_news_banner_gray_dot);
            }
            pointParent.addView(dotViews[i]);
        }
        return dotViews;
    }

    /**
     * Marks dot selectItems white and all others gray; an index outside the array leaves every dot
     * gray.
     */
    protected void setImageBackground(ImageView[] dotViews, int selectItems) {
        for (int i = 0; i < dotViews.length; i++) {
            if (i == selectItems) {
                dotViews[i].setImageResource(R.drawable.icon_interact_news_banner_white_dot);
            } else {
                dotViews[i].setImageResource(R.drawable.icon_interact_news_banner_gray_dot);
            }
        }
    }

    /**
     * 标题未读为黑色 ；已读为浅黑色
     *
     * @param titleView
     */
    protected void setTitleColor(TextView titleView, String contentId) {
        // The read check is keyed only by contentId, so items that share an id share a title
        // color.
        if (InteractUtil.isReaded(contentId)) {
            titleView.setTextColor(Color.parseColor("#868686"));
        } else {
            titleView.setTextColor(mContext.getResources().getColor(R.color.c12));
        }
    }
}
