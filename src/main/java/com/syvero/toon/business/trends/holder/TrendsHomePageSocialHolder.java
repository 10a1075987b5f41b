/*
 * Binds one social post in the trends list to its row views: it parses the post's content JSON,
 * then fills the address, divider line, rich text and one media area (single photo, photo grid,
 * image or map snapshot, video cover or voice player). setContentInfo runs these steps in order.
 * setTextInfo first hides both media containers, and setPhotoInfo then shows the one the media
 * item needs. Voice playback state is held in current_play_view and current_play_position. The
 * play-click handler, the timer callback, the tick listener and stopPlay all share these two
 * fields, and each manager built in bindHolder gets a callback to stopPlay. When source_channel is
 * 1 the footer is hidden and no tap-through listeners are attached.
 */
package com.syvero.toon.business.trends.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.myfocusandshare.view.CirclePhotoPreviewActivity;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.bean.TrendsHomePageSocialContent;
import com.syvero.toon.business.trends.bean.TrendsLocationItem;
import com.syvero.toon.business.trends.bean.TrendsThumbnailBean;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.listener.OnStopAudioListener;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.business.trends.util.TrendsAnimotionUtil;
import com.syvero.toon.business.trends.util.TrendsTimerUtil;
import com.syvero.toon.business.trends.util.UrlUtils;
import com.syvero.toon.business.trends.view.SocialImageView;
import com.syvero.toon.business.trends.view.SocialTextView.MediaBean;
import com.syvero.toon.business.trends.view.SocialTextView.SpanTextManager;
import com.syvero.toon.business.trends.view.SocialTextView.SpanTextView;
import com.syvero.toon.business.trends.view.TrendsFeedManager;
import com.syvero.toon.business.trends.view.TrendsLikeCommentManager;
import com.syvero.toon.business.trends.view.TrendsMultiPhotoView;
import com.syvero.toon.business.trends.view.VoicePlayView;
import com.syvero.toon.common.base.ICommonProvider;
import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/***
 *@description:动态主页社交动态显示
 */
public class TrendsHomePageSocialHolder extends TrendsHomePageHolder implements VoicePlayView.OnTickListener {

    /**
     * Media container for a single image, the photo grid or a map snapshot; its width and height
     * are rewritten on each bind and again by the photo paths.
     */
    private RelativeLayout mContentView;
    /**
     * Holds an inflated video cover or voice player; removeAllViews runs before each new template
     * is added, so it only ever holds the latest one.
     */
    private LinearLayout mVoiceView;
    /**
     * Wrapper around the rich text; hidden when the content has no list or an empty list.
     */
    private LinearLayout mTextParent;
    private LinearLayout mLineView;
    private SpanTextView mTextView;
    private SocialImageView mImageView;
    /**
     * Parent of the map location label; non-map media set it INVISIBLE rather than GONE, so it
     * keeps its layout space.
     */
    private RelativeLayout mLocationViewParent;
    private TextView mLocationView;
    private View mPosition0View;
    /**
     * Shows the address from the trend's separate location JSON, not from the media item.
     */
    private TextView mLocationAddress;
    /**
     * Row footer; hidden in bindHolder when source_channel is 1.
     */
    private RelativeLayout footerView;

    //整条动态管理器
    private TrendsFeedManager feedManager;
    //点赞评论管理器
    private TrendsLikeCommentManager likeCommentManager;
    //动态结构体
    private TrendsHomePageSocialContent mContent;
    //最大宽高
    private int mMaxWidth;
    /**
     * Example: on a 1080-pixel-wide screen, mMaxHeight is 1080 * 190 / 375 = 547 (integer division
     * drops the .2) and mVideoHeight is 1080 * 3 / 4 = 810.
     */
    private int mMaxHeight;
    //视频的高度
    private int mVideoHeight;
    //图片加载默认的占位符
    private Bitmap mLoadingBitmap;

    /**
     * Looks up every child view once per holder and computes the screen-based sizes; the
     * placeholder bitmap is decoded here so handleMap and setSinglePhoto can size the image view
     * to it before the real image arrives.
     */
    public TrendsHomePageSocialHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);

        mContentView = (RelativeLayout) itemView.findViewById(R.id.trends_showtype_circle_releartive);
        mVoiceView = (LinearLayout) itemView.findViewById(R.id.trends_showtype_circle_voice);
        mTextParent = (LinearLayout) itemView.findViewById(R.id.trends_showtype_circle_content_parent);
        mLineView = (LinearLayout) itemView.findViewById(R.id.trends_showtype_head_line_circle);
        mTextView = (SpanTextView) itemView.findViewById(R.id.trends_showtype_circle_content);
        mImageView = (SocialImageView) itemView.findViewById(R.id.trends_showtype_circle_img);
        mLocationViewParent = (RelativeLayout) itemView.findViewById(R.id.trends_showtype_circle_map_location);
        mLocationView = (TextView) itemView.findViewById(R.id.trends_showtype_circle_map_address);
        mPosition0View = itemView.findViewById(R.id.trends_showtype_head_line_0);
        mLocationAddress = (TextView) itemView.findViewById(R.id.trends_showtype_circle_location_address);
        footerView = (RelativeLayout) itemView.findViewById(R.id.trends_feed_view_footer);
        // 获取手机屏幕宽度
        mMaxWidth = ScreenUtil.getScreenInfo()[0];
        //根据UI的比例计算出该图片的最大高度在手机屏幕上的大小
        mMaxHeight = mMaxWidth * 190 / 375;
        //根据4:3的比例计算视频的大小
        mVideoHeight = mMaxWidth * 3 / 4;

        //默认占位图
        mLoadingBitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.icon_trends_loading_bg);
    }

    /**
     * Runs on every bind: parses the content, resets the media container size, builds fresh feed
     * and like-comment managers for the current mBean and mPosition, then fills the content areas
     * or hides them all.
     */
    @Override
    public void bindHolder(final TrendsHomePageListItem bean, int position) {

        super.bindHolder(bean, position);
        //解析内容的json
        Gson gson = new Gson();
        // If the content JSON parses to null, the text, image, voice and location areas are hidden
        // for this bind.
        String rssContent = mBean.getTrends().getRssContent();
        Type type = new TypeToken<TrendsHomePageSocialContent>() {
        }.getType();
        mContent = (TrendsHomePageSocialContent) NBSGsonInstrumentation.fromJson(gson, rssContent, type);

        //动态显示内容依赖于上图容器的宽度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        // Each bind resets the container to full screen width and mMaxHeight; setPhotoInfo may
        // then replace the height with wrap content for a grid, 190 dp for handleMap, or a
        // ratio-based value once a single photo loads.
        layoutParams.width = mMaxWidth;
        layoutParams.height = mMaxHeight;
        mContentView.setLayoutParams(layoutParams);
        //整条动态管理器
        feedManager = new TrendsFeedManager(mView, mContext, mBean, mIsShowFeedInfo, mVisitFeedId, mListener, new OnStopAudioListener() {
            // Both managers get this callback, so they can stop any voice clip this holder is
            // playing.
            @Override
            public void stopAudio() {
                stopPlay();
            }
        });
        //设置头部
        setHeadView(feedManager.getHeadView());
        //设置位置（快速回复，已阅前设置好位置）
        feedManager.setmPosition(mPosition);
        //设置已阅
        feedManager.setReplyRead();
        //动态也可为空
        if (mContent != null) {
            //如果内容不为空，才去解析
            setContentInfo();
        } else {
            // With no content all four areas are hidden, so nothing from an earlier bind of this
            // holder stays on screen.
            mTextParent.setVisibility(View.GONE);
            mContentView.setVisibility(View.GONE);
            mVoiceView.setVisibility(View.GONE);
            mLocationAddress.setVisibility(View.GONE);
        }
        likeCommentManager = new TrendsLikeCommentManager(mView, mContext, mBean, mPosition, true, mVisitFeedId, mListener, new OnStopAudioListener() {
            @Override
            public void stopAudio() {
                stopPlay();
            }
        });
        // The same source_channel value also keeps setTextInfo, handleMap, setSinglePhoto and
        // setLocationInfo from attaching their tap-through listeners.
        if (source_channel == 1) {
            if (footerView != null) {
                footerView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Order matters: setTextInfo hides mVoiceView and mContentView before setPhotoInfo shows
     * whichever one the media needs; calling setPhotoInfo first would leave the media hidden.
     */
    private void setContentInfo() {
        //设置地址
        setLocationInfo();
        //设置边线
        setLineInfo();
        //设置富文本
        setTextInfo();
        //设置图片
        setPhotoInfo();
    }

    /**
     * Routes the single media item. Without a thumbnail layout, or for any type other than 1, it
     * goes by type through setMediaPic. A type-1 item with a thumbnail goes to the single-photo or
     * grid path by image count. Example: type 1 with imgCount 3 builds the grid.
     */
    private void setPhotoInfo() {
        if (mContent != null) {
            //媒体内容
            final MediaBean media = mContent.getMediaContent();
            //多图布局结构化
            TrendsThumbnailBean bean = mContent.getThumbnail();
            // A missing media item hides the container, while text and address may still show.
            if (media != null) {
                //设置内容的图片可见
                mContentView.setVisibility(View.VISIBLE);
                if (bean == null) {
                    setMediaPic(media);
                } else if (media.getType() != 1) {
                    //非图片类型
                    setMediaPic(media);
                } else if (bean.getImgCount() == 1) {
                    //单图
                    setSinglePhoto(media);
                } else if (bean.getImgCount() > 1) {
                    //多图
                    setMultiPhotoInfo(bean);
                }
            } else {
                //设置内容的图片不可见
                mContentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the photo grid inside mContentView after hiding the single image view and map label
     * that share the container.
     */
    private void setMultiPhotoInfo(TrendsThumbnailBean bean) {
        //移除其他可能的可见view
        if (mVoiceView != null) {
            // A video or voice template from an earlier bind is removed, so it does not show next
            // to the grid.
            mVoiceView.removeAllViews();
            mVoiceView.setVisibility(View.GONE);
        }
        mImageView.setVisibility(View.GONE);
        mLocationViewParent.setVisibility(View.GONE);
        //设置内容的图片可见
        mContentView.setVisibility(View.VISIBLE);
        //还原容器的高度，让它自适应
        ViewGroup.LayoutParams viewPrams = mContentView.getLayoutParams();
        // Wrap content lets the grid set the height, replacing the fixed mMaxHeight set in
        // bindHolder.
        viewPrams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(viewPrams);
        //显示多图
        TrendsMultiPhotoView photoView = new TrendsMultiPhotoView(mContext, mBean, mContent, mPosition, mListener);
        //移除多图使用的网格图
        View view = mContentView.getChildAt(2);
        // Whatever sits at child index 2 is removed first, so a grid added by an earlier bind does
        // not stack with the new one.
        if (view != null) {
            mContentView.removeView(view);
        }
        //根据配置设置样式
        if (TrendsConfig.THUMBNAIL_TYPE == 0) {
            // TrendsConfig.THUMBNAIL_TYPE picks the grid style; a value other than 0 or 1 adds no
            // grid.
            photoView.getView(bean, mContentView);
        } else if (TrendsConfig.THUMBNAIL_TYPE == 1) {
            photoView.getNinesView(bean, mContentView);
        }
    }

    //根据类型来设置图片
    private void setMediaPic(MediaBean bean) {
        //1：图片，2：地图，3：视频，4：语音
        switch (bean.getType()) {
            // Types 1 and 2 share handleMap, which reads the type again to choose the image sizing
            // and tap behaviour; other type values show nothing here.
            case 1:
            case 2:
                //图片-地图
                handleMap(bean);
                break;
            case 3:
                //视频
                handleVideo(bean);
                break;
            case 4:
                //音频
                handleVoice(bean, mPosition);
                break;
        }
    }

    /**
     * Shows a video cover in mVoiceView at full width and mVideoHeight (810 px on a 1080-px
     * screen) and hides mContentView. Tapping the cover passes the resource URL, the cover URL and
     * the cover view to the listener, then stops any voice clip.
     */
    private void handleVideo(final MediaBean media) {
        //这时候显示的是想关内容
        //移除其他可能的可见view
        if (mVoiceView != null) {
            mVoiceView.removeAllViews();
            mVoiceView.setVisibility(View.VISIBLE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        //inflate出一个模板
        View video = LayoutInflater.from(mContext).inflate(R.layout.item_trends_video_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mVideoHeight);
        mVoiceView.addView(video, params);
        final ImageView picView = (ImageView) video.findViewById(R.id.item_trends_video_view_pic);
        ImageView playIcon = (ImageView) video.findViewById(R.id.item_trends_video_view_play);
        //播放
        video.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null && media != null) {
                    //播放视频
                    mListener.clickToVideo(media.getResUrl(), media.getImageUrl(), picView);
                }
                //停止音频播放
                stopPlay();
            }
        });
        // While it loads, the cover shows a default drawable; it is cached in memory and on disk
        // and decoded as RGB_565 without scaling.
        ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.icon_trend_default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ToonImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(media.getImageUrl()), picView, config);
    }

    //当前需要播放的音频
    private VoicePlayView current_play_view;
    //需要播放的音频的唯一标识
    private int current_play_position = -1;

    /**
     * Inflates a voice player for the item and reconnects it to the clip this holder is playing
     * when the position matches. The click handler sets current_play_view and
     * current_play_position, the timer callback reads them, and onFinish clears them to null and
     * -1.
     */
    private void handleVoice(final MediaBean bean, final int position) {
        //这时候显示的是想关内容
        //移除其他可能的可见view
        if (mVoiceView != null) {
            mVoiceView.removeAllViews();
            mVoiceView.setVisibility(View.VISIBLE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        //inflate出一个模板
        View voice = LayoutInflater.from(mContext).inflate(R.layout.item_trends_voice_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mVoiceView.addView(voice, params);
        final VoicePlayView playView = (VoicePlayView) voice.findViewById(R.id.item_trends_voice_view_player);
        // The position given to the player is the row index used to match ticks and taps to the
        // playing clip.
        playView.setVoice(bean.getResUrl(), bean.getDuration());
        playView.setPosition(position);
        //播放控制和时间回写
        playView.setOnTickCallBack(timerCallBack);

        //解决复用问题
        if (current_play_view != null && position == current_play_position) {
            //同步状态
            playView.getTimeView().setText(current_play_view.getTime());
            // Copying the time text and state before attach makes the new view show the same
            // progress as the view that was playing this position.
            playView.setViewState(current_play_view.getState());
            //当前这个相同的需要进行播放
            current_play_view.attach(playView);
        } else {
            //播放停止状态
            playView.unAttach();
            //等待继续播放
            playView.setOnTickListener(this);
        }

        //播放
        playView.setOnPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                //点击语音event
                if (mListener != null) {
                    // The listener is told first, with this holder and the row position.
                    mListener.clickAudio(TrendsHomePageSocialHolder.this, position);
                }
                // On the first tap since the last finish, the tapped view becomes current, so the
                // stop below never runs on null.
                if (current_play_view == null) {
                    current_play_view = playView;
                }
                // Example: clip at position 2 playing, tap on position 5: the view for 2 is
                // stopped, then position 5 and its view become current. A second tap on the same
                // position skips the stop.
                if (current_play_position != -1) {
                    if (position != current_play_position) {
                        //停止上一个正在播放的
                        current_play_view.stop();
                    }
                }
                current_play_position = position;
                //设置当前播放的界面
                current_play_view = playView;
                playView.setPosition(position);
                //停止上一个
                playView.unAttach();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    //停止播放
    public void stopPlay() {
        // Stops only the view recorded as current. Every tap that leaves for a detail page, map or
        // video calls this, and so does each manager's stop callback. It does nothing when no clip
        // has been tapped since the last finish.
        if (current_play_view != null) {
            current_play_view.stop();
        }
    }


    //语音播放计时回调
    private TrendsTimerUtil.ITimerCallBack timerCallBack = new TrendsTimerUtil.ITimerCallBack() {

        // When the current view's position still matches the playing one, it shows the remaining
        // time minus one interval; otherwise it is reset.
        @Override
        public void onTick(long millisUntilFinished, TrendsTimerUtil timer) {
            if (current_play_view != null) {
                if (current_play_view.getPosition() == current_play_position) {
                    // Example: 5000 ms left with a 1000 ms interval shows 4000 ms.
                    current_play_view.setTime(millisUntilFinished - timer.getDownInterval());
                } else {
                    current_play_view.reset();
                }
            }
        }

        @Override
        public void onFinish() {
            // The current view is stopped but the shared fields are kept; onFinish below is the
            // path that clears them.
            if (current_play_view != null) {
                //停止上一个
                current_play_view.stop();
            }
        }
    };


    /**
     * Set on views that were not attached to the playing clip; only a view whose position matches
     * the playing one shows the time.
     */
    @Override
    public void onTick(VoicePlayView playView, long millisUntilFinished) {
        if (playView.getPosition() == current_play_position) {
            //播放控制和时间回写
            playView.setTime(millisUntilFinished);
        }
    }

    /**
     * Ends playback for the given view and clears the shared fields, so the next tap on any
     * position has no previous view to stop.
     */
    @Override
    public void onFinish(VoicePlayView playView) {

        //停止上一个
        playView.stop();
        //重置唯一标识
        current_play_position = -1;
        current_play_view = null;

    }


    //封装map操作
    private void handleMap(final MediaBean media) {
        // Shows one image or map snapshot in mContentView at a fixed container height. The image
        // view first takes the placeholder's size, and after loading the listener sizes it by
        // type. For photos (type 1) the size declared in the media item picks the case, and crops
        // are done in the decoded bitmap's pixels.
        mImageView.setVisibility(View.VISIBLE);
        mLocationViewParent.setVisibility(View.VISIBLE);
        //设置容器的高度为190dp
        ViewGroup.LayoutParams viewPrams = mContentView.getLayoutParams();
        // The height is 190 dp scaled by density, not the mMaxHeight computed from the screen
        // width.
        viewPrams.height = ScreenUtil.dp2px(190);
        mContentView.setLayoutParams(viewPrams);
        //移除多图使用的网格图
        View view = mContentView.getChildAt(2);
        // As in setMultiPhotoInfo, a grid left from an earlier bind is removed first.
        if (view != null) {
            mContentView.removeView(view);
        }
        if (media != null) {
            //若类型为0，不显示图片
            if (media.getType() == 0) {
                mContentView.setVisibility(View.GONE);
            } else {
                mContentView.setVisibility(View.VISIBLE);
                //用来重置imageView的样式
                mImageView.setType(media.getType());
                // Until the image arrives the view is placeholder-sized and centred, with the
                // placeholder as its background and no foreground bitmap, so an image from an
                // earlier bind is not shown.
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                param.addRule(17);
                //默认显示的大小为默认占位符的大小
                param.width = mLoadingBitmap.getWidth();
                param.height = mLoadingBitmap.getHeight();
                mImageView.setLayoutParams(param);
                //不缩放
                mImageView.setScaleType(ImageView.ScaleType.CENTER);
                mImageView.setImageBitmap(null);
                //设置默认占位图
                mImageView.setBackgroundDrawable(new BitmapDrawable(mLoadingBitmap));
                // This config has no loading drawable; the placeholder background set above fills
                // that role.
                ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ToonImageScaleType.NONE)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ToonImageLoaderListener toonImageLoaderListener = new ToonImageLoaderListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        //加载完成后，让动态布局大小按照指定的大小来
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                        params.addRule(17);
                        mImageView.setLayoutParams(params);
                        //在加载完成后，调整宽高
                        switch (media.getType()) {
                            // The declared width and height pick the layout case; factWidth and
                            // factHeight are the decoded bitmap's size, which can be smaller.
                            case 1: {
                                mImageView.setBackgroundDrawable(null);
                                int width = media.getImageWidth();
                                int height = media.getImageHeight();
                                int factWidth = loadedImage.getWidth();
                                int factHeight = loadedImage.getHeight();
                                TNBLogUtil.info("================mPosition=" + mPosition);
                                TNBLogUtil.info("width=" + width + " height=" + height);
                                TNBLogUtil.info("factWidth=" + factWidth + " factHeight=" + factHeight);
                                TNBLogUtil.info("maxWidth=" + mMaxWidth + " maxheight=" + mMaxHeight);
                                //宽高都不小于最大宽高，按最大宽高居中裁剪
                                if (width >= mMaxWidth && height >= mMaxHeight) {
                                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                    param.addRule(17);
                                    param.width = mMaxWidth;
                                    param.height = mMaxHeight;
                                    mImageView.setLayoutParams(param);
                                    mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    mImageView.setBackgroundDrawable(null);
                                    mImageView.setImageBitmap(loadedImage);
                                    break;
                                }
                                // CENTER applies to the long, wide and small cases below; the last
                                // case switches back to CENTER_CROP.
                                mImageView.setScaleType(ImageView.ScaleType.CENTER);
                                //长图：截取中间部分
                                if (width <= mMaxWidth && height > mMaxHeight * 3) {
                                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                    param.addRule(17);
                                    param.width = width;
                                    param.height = mMaxHeight;
                                    mImageView.setLayoutParams(param);
                                    // ratio is the declared width divided by the bitmap width,
                                    // rounded up, and converts declared pixels to bitmap pixels.
                                    // Example: declared 1000 wide, bitmap 300 wide: 1000 % 300 =
                                    // 100, so ratio = 3 + 1 = 4; over a 500-wide bitmap it is
                                    // exactly 2.
                                    int ratio;
                                    if (width % factWidth == 0) {
                                        ratio = width / factWidth;
                                    } else {
                                        ratio = width / factWidth + 1;
                                    }
                                    TNBLogUtil.info("ratio=" + ratio);
                                    // Cuts a band mMaxHeight declared pixels tall from the
                                    // vertical middle. Example with mMaxHeight 547, declared
                                    // height 2000 and ratio 2: y = (2000 - 547) / 2 / 2 = 363, and
                                    // the band is 547 / 2 = 273 bitmap pixels tall, at full bitmap
                                    // width.
                                    Bitmap bm = Bitmap.createBitmap(loadedImage, 0, (height - mMaxHeight) / 2 / ratio, factWidth, mMaxHeight / ratio);
                                    mImageView.setBackgroundDrawable(new BitmapDrawable(bm));
                                    mImageView.setImageBitmap(null);
                                    break;
                                }
                                //宽图：截取中间部分
                                if (height < mMaxHeight && width > mMaxWidth * 3) {
                                    // Wide case: declared height below mMaxHeight and width above
                                    // three screen widths, for example 4000 x 300 on a 1080-wide
                                    // screen (4000 > 3240).
                                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                    param.addRule(17);
                                    param.width = mMaxWidth;
                                    param.height = height;
                                    mImageView.setLayoutParams(param);
                                    int ratio;
                                    if (width % factWidth == 0) {
                                        ratio = width / factWidth;
                                    } else {
                                        ratio = width / factWidth + 1;
                                    }
                                    // The same ratio rule; the band is mMaxWidth declared pixels
                                    // centred horizontally. Example: declared 4000 wide, bitmap
                                    // 1000 wide, ratio 4: x = (4000 - 1080) / 2 / 4 = 365, and the
                                    // band is 1080 / 4 = 270 pixels wide.
                                    Bitmap bm = Bitmap.createBitmap(loadedImage, (width - mMaxWidth) / 2 / ratio, 0, mMaxWidth / ratio, factHeight);
                                    mImageView.setBackgroundDrawable(new BitmapDrawable(bm));
                                    mImageView.setImageBitmap(null);
                                    break;
                                }
                                //小图：按原大小显示
                                if (height <= mMaxHeight && width <= mMaxWidth) {
                                    // Small case: the image fits inside the max box and is shown
                                    // at its declared size as a background.
                                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                    param.addRule(17);
                                    param.width = width;
                                    param.height = height;
                                    mImageView.setLayoutParams(param);
                                    mImageView.setImageBitmap(null);
                                    mImageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                                    break;
                                }
                                //其余情况限制在最大宽高内居中裁剪
                                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                param.addRule(17);
                                // Other sizes clamp each side to the max on its own. Example:
                                // declared 1200 x 400 on a 1080 x 547 box misses every case above
                                // and becomes 1080 x 400, centre-cropped.
                                if (width > mMaxWidth) {
                                    width = mMaxWidth;
                                }
                                param.width = width;
                                if (height > mMaxHeight) {
                                    height = mMaxHeight;
                                }
                                param.height = height;
                                mImageView.setLayoutParams(param);
                                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                mImageView.setImageBitmap(loadedImage);
                                mImageView.setBackgroundDrawable(null);
                                break;
                            }

                            // Map (2) and video-cover (3) images are drawn as the background over
                            // the whole mMaxWidth by mMaxHeight box.
                            case 2:
                            case 3:
                                //加载完成后，让图片按照指定的大小来
                                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                param.addRule(17);

                                param.width = mMaxWidth;
                                param.height = mMaxHeight;
                                mImageView.setLayoutParams(param);
                                mImageView.setImageBitmap(null);
                                //设置图片
                                mImageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                                break;
                            // Other types show the bitmap in the foreground with the scale type
                            // already set.
                            default:
                                //加载完成后，让图片按照指定的大小来
                                mImageView.setImageBitmap(loadedImage);
                                mImageView.setBackgroundDrawable(null);
                                break;
                        }
                        // The image view is made visible and animated only after loading
                        // completes.
                        mImageView.setVisibility(View.VISIBLE);
                        //添加动画
                        TrendsAnimotionUtil.showAnimation(mImageView);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                };
                //加载图片
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(media.getImageUrl()), mImageView, config, toonImageLoaderListener);
            }
            // Taps route by type: 1 opens the rich detail page and 2 opens the map, and both stop
            // voice playback; other types do nothing on tap.
            if (source_channel != 1) {
                mContentView.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        switch (media.getType()) {
                            case 1:
                                //跳转详情
                                if (mListener != null) {
                                    mListener.toRichDetail(mBean.getTrends().getRssId(), mVisitFeedId, mBean.getTrends().getFrom(), mBean.getTrends().getAppId(), mBean.getTrends().getTrendsId(), mPosition);
                                }
                                //停止音频播放
                                stopPlay();
                                break;
                            case 2:
                                toMap(media);
                                //停止音频播放
                                stopPlay();
                                break;
                        }
                    }
                });
            }
            // Only a map item shows its location text; INVISIBLE keeps the label's space for other
            // types.
            if (media.getType() == 2) {
                mLocationView.setText(media.getLocation());
                mLocationViewParent.setVisibility(View.VISIBLE);
            } else {
                mLocationViewParent.setVisibility(View.INVISIBLE);
            }
        } else {
            mContentView.setVisibility(View.GONE);
            mLocationViewParent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows one photo and, once it loads, sizes both the image view and mContentView from the
     * bitmap's shape. Photos at least twice as wide as tall fit the screen width, and shapes from
     * that down to width at 10/12 of height keep their ratio. Taller photos go in a 10:12 box with
     * centre crop.
     */
    private void setSinglePhoto(final MediaBean media) {
        mImageView.setVisibility(View.VISIBLE);
        // For a plain photo the map label stays hidden but keeps its space.
        mLocationViewParent.setVisibility(View.INVISIBLE);
        //移除多图使用的网格图
        View view = mContentView.getChildAt(2);
        if (view != null) {
            mContentView.removeView(view);
        }
        if (media != null) {
            if (media.getType() == 0) {
                //若类型为0，不显示图片
                mContentView.setVisibility(View.GONE);
            } else {
                mContentView.setVisibility(View.VISIBLE);
                //用来重置imageView的样式
                mImageView.setType(media.getType());
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                param.addRule(17);
                //默认显示的大小为默认占位符的大小
                param.width = mLoadingBitmap.getWidth();
                param.height = mLoadingBitmap.getHeight();
                mImageView.setLayoutParams(param);
                //不缩放
                mImageView.setScaleType(ImageView.ScaleType.CENTER);
                mImageView.setImageBitmap(null);
                //设置默认占位图
                mImageView.setBackgroundDrawable(new BitmapDrawable(mLoadingBitmap));
                ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ToonImageScaleType.NONE)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ToonImageLoaderListener toonImageLoaderListener = new ToonImageLoaderListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        //加载完成后，让动态布局大小按照指定的大小来
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                        params.addRule(17);
                        mImageView.setLayoutParams(params);

                        mImageView.setBackgroundDrawable(null);
                        //在加载完成后，调整宽高
                        int factWidth = loadedImage.getWidth();
                        int factHeight = loadedImage.getHeight();
                        TNBLogUtil.info("================mPosition=" + mPosition);
                        TNBLogUtil.info("factWidth=" + factWidth + " factHeight=" + factHeight);

                        //如果一张图片的宽度大于高度的2倍的时候,按照图片的宽高比，限制图片高度
                        if (factWidth >= factHeight * 2) {

                            //图片的宽度：最大宽度
                            //图片高度：与图片的宽高成比例
                            //设置容器的高度
                            ViewGroup.LayoutParams viewPrams = mContentView.getLayoutParams();
                            // Example on a 1080-px screen with a 1200 x 500 bitmap (1200 >= 1000):
                            // container height 540, image 1080 x 1080 * 500 / 1200 = 450,
                            // stretched by FIT_XY.
                            viewPrams.height = mMaxWidth / 2;
                            mContentView.setLayoutParams(viewPrams);

                            //控制imageView的宽度
                            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                            param.addRule(17);

                            param.width = mMaxWidth;
                            param.height = (mMaxWidth * factHeight) / factWidth;
                            mImageView.setLayoutParams(param);

                            //控制是否缩放
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            // A bitmap wider than twice the screen, such as 2400 on a 1080 screen,
                            // is first scaled to the target size by zoomImage; narrower bitmaps
                            // are shown as loaded.
                            mImageView.setBackgroundDrawable(null);

                            //图片宽度超过最大宽度的2倍时，将图片进行缩放
                            if (factWidth > 2 * mMaxWidth) {
                                //调用图片缩放
                                Bitmap newBitmap = zoomImage(loadedImage, param.width, param.height);
                                //加载完成后，让图片按照指定的大小来
                                mImageView.setImageBitmap(newBitmap);
                            } else {
                                //加载完成后，让图片按照指定的大小来
                                mImageView.setImageBitmap(loadedImage);
                            }
                        } else if (factWidth >= (factHeight * 10) / 12) {
                            // Middle band, where width is at least 10/12 of height. Example 800 x
                            // 900: 900 * 10 / 12 = 750 and 800 >= 750, so container and image
                            // become 1080 x 1080 * 900 / 800 = 1215.
                            ViewGroup.LayoutParams viewPrams = mContentView.getLayoutParams();
                            viewPrams.height = (mMaxWidth * factHeight) / factWidth;
                            mContentView.setLayoutParams(viewPrams);

                            //控制imageView的宽度
                            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                            param.addRule(17);

                            param.width = mMaxWidth;
                            param.height = (mMaxWidth * factHeight) / factWidth;
                            mImageView.setLayoutParams(param);

                            //控制是否缩放
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            mImageView.setBackgroundDrawable(null);
                            //加载完成后，让图片按照指定的大小来
                            mImageView.setImageBitmap(loadedImage);

                        } else {
                            // Taller photos get a fixed 10:12 box, 1080 x 1296 on a 1080 screen,
                            // with CENTER_CROP.
                            ViewGroup.LayoutParams viewPrams = mContentView.getLayoutParams();
                            viewPrams.height = (mMaxWidth * 12) / 10;
                            mContentView.setLayoutParams(viewPrams);

                            //控制imageView的宽度
                            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                            param.addRule(17);

                            //宽高比例为10：12
                            param.width = mMaxWidth;
                            param.height = (mMaxWidth * 12) / 10;
                            mImageView.setLayoutParams(param);

                            //控制是否缩放
                            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            mImageView.setBackgroundDrawable(null);
                            //居中裁剪
                            if (factHeight > 2 * factWidth) {
                                // A bitmap more than twice as tall as wide is first cut to a
                                // centred 10:12 slice. Example 600 x 1500: slice height 720, y =
                                // (1500 - 720) / 2 = 390.
                                int height = (factWidth * 12) / 10;
                                int y = (factHeight - height) / 2;
                                Bitmap temp = Bitmap.createBitmap(loadedImage, 0, y, factWidth, height);
                                //加载完成后，让图片按照指定的大小来
                                mImageView.setImageBitmap(temp);
                            } else {
                                //加载完成后，让图片按照指定的大小来
                                mImageView.setImageBitmap(loadedImage);
                            }
                        }
                        mImageView.setVisibility(View.VISIBLE);
                        //添加动画
                        TrendsAnimotionUtil.showAnimation(mImageView);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                };
                //加载图片
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(media.getImageUrl()), mImageView, config, toonImageLoaderListener);
            }
            // Any tap on the container opens the rich detail page and stops voice playback.
            if (source_channel != 1) {
                mContentView.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        //跳转详情
                        if (mListener != null) {
                            mListener.toRichDetail(mBean.getTrends().getRssId(), mVisitFeedId, mBean.getTrends().getFrom(), mBean.getTrends().getAppId(), mBean.getTrends().getTrendsId(), mPosition);
                        }
                        //停止音频播放
                        stopPlay();
                    }
                });
            }
        } else {
            mContentView.setVisibility(View.GONE);
            mLocationViewParent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 缩放图片
     *
     * @param bgimage
     * @param newWidth
     * @param newHeight
     * @return
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片的用matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        // Each axis gets its own factor, so the aspect ratio changes unless the target has the
        // same shape. Example: 4000 x 1000 to 1080 x 270 gives 0.27 on both axes.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // With the filter flag set to true, createBitmap returns the whole source scaled by the
        // matrix and smoothed.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

    /**
     * Hides both media containers, counts type-1 items into mImageCount, and renders the list into
     * mTextView through SpanTextManager. Must run before setPhotoInfo, which shows the media
     * container again.
     */
    private void setTextInfo() {
        //移除其他可能的可见view
        mVoiceView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
        List<MediaBean> list = mContent.getList();
        // Reset on each bind so the count does not carry over from the item bound to this holder
        // before.
        mImageCount = 0;
        if (list != null) {
            for (MediaBean bean : list) {
                if (bean.getType() == 1) {
                    mImageCount++;
                }
            }

            if (list.size() == 0) {
                mTextParent.setVisibility(View.GONE);
            } else {
                mTextParent.setVisibility(View.VISIBLE);
                //文字处理
                SpanTextManager spanTextManager = new SpanTextManager(mListener, mBean, mVisitFeedId, mPosition, new OnStopAudioListener() {
                    @Override
                    public void stopAudio() {
                        stopPlay();
                    }
                });
                spanTextManager.setSource_channel(source_channel);
                // Text width is the screen width minus 15 dp on each side. Example: a 1080-px
                // screen at density 3 gives 1080 - 45 * 2 = 990 px.
                spanTextManager.handleData(ScreenUtil.getScreenInfo()[0] - ScreenUtil.dp2px(15) * 2, list, mContext, mTextView);
                //解决点击变色问题
                mTextView.setHighlightColor(mContext.getResources().getColor(R.color.color_d2d2d4));
            }
        } else {
            mTextParent.setVisibility(View.GONE);
        }
        // Both the text wrapper and the text view get the same detail-page tap, so a tap on either
        // opens it and stops voice playback.
        if (source_channel != 1) {
            mTextParent.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    //跳转详情
                    if (mListener != null) {
                        mListener.toRichDetail(mBean.getTrends().getRssId(), mVisitFeedId, mBean.getTrends().getFrom(), mBean.getTrends().getAppId(), mBean.getTrends().getTrendsId(), mPosition);
                    }
                    //停止音频播放
                    stopPlay();
                }
            });
            mTextView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    //跳转详情
                    if (mListener != null) {
                        mListener.toRichDetail(mBean.getTrends().getRssId(), mVisitFeedId, mBean.getTrends().getFrom(), mBean.getTrends().getAppId(), mBean.getTrends().getTrendsId(), mPosition);
                    }
                    //停止音频播放
                    stopPlay();
                }
            });
        }
    }

    /**
     * When feed info is shown the whole divider is hidden; otherwise its extra top piece is hidden
     * only for the first row (position 0).
     */
    private void setLineInfo() {
        if (mIsShowFeedInfo) {
            mLineView.setVisibility(View.GONE);
        } else {
            mLineView.setVisibility(View.VISIBLE);
            if (mPosition == 0) {
                mPosition0View.setVisibility(View.GONE);
            } else {
                mPosition0View.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Reads the trend's own location JSON, separate from the media content. An empty string, a
     * null result, an empty address or any exception while parsing hides the address. Otherwise
     * the address is shown, and outside source channel 1 a tap opens a map at the parsed
     * coordinates.
     */
    private void setLocationInfo() {
        String location = mBean.getTrends().getLocation();
        if (!TextUtils.isEmpty(location)) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<TrendsLocationItem>() {
                }.getType();
                final TrendsLocationItem item = (TrendsLocationItem) NBSGsonInstrumentation.fromJson(gson, location, type);
                if (item == null || TextUtils.isEmpty(item.getAddress())) {
                    mLocationAddress.setVisibility(View.GONE);
                    return;
                }
                //设置位置
                mLocationAddress.setVisibility(View.VISIBLE);
                //地址
                mLocationAddress.setText(item.getAddress());
                if (source_channel != 1) {
                    mLocationAddress.setOnClickListener(new OnClickListenerThrottle() {
                        @Override
                        public void onClickBack(View v) {
                            // The provider is looked up at tap time; if none is registered the tap
                            // does nothing.
                            ICommonProvider provider = PublicProviderUtils.getProvider(ICommonProvider.class);
                            if (provider != null) {
                                // The coordinates are parsed at tap time; a coordinate that is
                                // not numeric opens no map.
                                try {
                                    provider.openMapShow((Activity) mContext, "", Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                mLocationAddress.setVisibility(View.GONE);
            }
        } else {
            mLocationAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a map at the media item's coordinates; only the handleMap tap on a type-2 item calls
     * it.
     */
    private void toMap(MediaBean media) {
        {
            ICommonProvider provider = PublicProviderUtils.getProvider(ICommonProvider.class);
            if (provider != null) {
                // Coordinates that are not numeric open no map. The context must be an Activity
                // for the cast.
                try {
                    provider.openMapShow((Activity) mContext, "地图", Double.parseDouble(media.getLatitude()), Double.parseDouble(media.getLongitude()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void bigPicture() {
        List<ImageUrlBean> imgUrllist = new ArrayList<ImageUrlBean>();
        ImageUrlBean iBean = new ImageUrlBean();
        iBean.setWidth(mContent.getMediaContent().getImageWidth());
        iBean.setHeight(mContent.getMediaContent().getImageHeight());
        iBean.setHttpUrl(mContent.getMediaContent().getImageUrl());
        imgUrllist.add(iBean);
        ImageUrlListBean urlListBean = new ImageUrlListBean();
        urlListBean.setImageUrlBeans(imgUrllist);
        // 图片集合浏览
        Intent intent = new Intent(mContext, CirclePhotoPreviewActivity.class);
        intent.putExtra("photo_uri_list_bean", urlListBean);
        intent.putExtra("current_index", 0);
        intent.putExtra("picture_shownum", true);
        mContext.startActivity(intent);
    }
}
