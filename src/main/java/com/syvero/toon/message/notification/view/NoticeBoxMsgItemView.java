/*
 * Renders one notice message from a service box as a list row: the session name and avatar, an
 * optional time, a title, head and recipient card avatars, summary, text, image, video and voice
 * content, and a status area that holds accept/refuse buttons, one action button or a
 * finished/expired icon. refreshView fills the whole row from a ServiceBoxMessage whose body is a
 * NoticeBody, and keeps that message in mViewBean for the later click and long-click handlers.
 * Clicks open card pages, play video or voice from a cache folder after downloading when needed,
 * open the next page for the action button, or pass accept/refuse to the NotifyItemMenuListener.
 * Every long click offers a one-item delete dialog. showHeadFeed writes mHeadFeedExistStatus, and
 * onClick reads it before it sends accept/refuse.
 */
package com.syvero.toon.message.notification.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.customization.ToonConfigs;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.toon.common.base.BaseFragmentActivity;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.DownloadCallback;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.DateUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.message.chat.utils.IMCustomizationUtils;
import com.syvero.toon.message.chat.view.ChatVideoPlayFragment;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.adapter.CatalogShellAdapter;
import com.syvero.toon.message.notification.bean.ServiceBoxMessage;
import com.syvero.toon.message.notification.contract.NotifyItemMenuListener;
import com.syvero.toon.message.notification.utils.NoticeCommonUtil;
import com.syvero.toon.message.utils.SoundManager;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.NoticeBody;
import com.solvotec.tnim.message.CTNMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The row is its own click and long-click listener for its child views, and it also receives long
 * clicks forwarded by CatalogShellAdapter. Both long-click paths lead to the same delete dialog.
 */
@NBSInstrumented
public class NoticeBoxMsgItemView extends LinearLayout implements View.OnClickListener, CatalogShellAdapter.OnNoticeItemLongClickListener,
        View.OnLongClickListener {
    private static final String TAG = NoticeBoxMsgItemView.class.getSimpleName();
    /**
     * VOICE and VIDEO are the download type passed to download(), which picks the player once the
     * file arrives. VOICE and FINISH share the value 1 but are compared against different things.
     */
    private static final int VOICE = 1;
    /**
     * Compared with NoticeBody.getFinishFlag(); a body whose flag equals this value shows the
     * finished icon instead of the accept/refuse buttons.
     */
    private static final int FINISH = 1;
    private static final int VIDEO = 2;
    /**
     * Window in milliseconds. A click that arrives within this time of the last accepted click is
     * ignored.
     */
    private static final int FAST_DOUBLE_CLICK_DURATION_TIME = 500;
    /**
     * Values for mHeadFeedExistStatus. Only NETWORK_OVERTIME blocks accept/refuse in onClick.
     */
    private static int FEED_EXIST = 1;
    private static int FEED_NON_EXIST = 2;
    private static int NETWORK_OVERTIME = 3;
    private TextView mTvTime;
    private TextView mTvTitle;
    private RelativeLayout mRlHeadFeedContainer;
    ShapeImageView ivItemBoxAvatar;
    TextView tvItemBoxName;
    private ShapeImageView mIvHeadFeedAvatar;
    private TextView mTvHeadFeedTitle;
    private TextView mTvHeadFeedSubtitle;
    private ShapeImageView mIvToAvatar;
    private TextView mTvSummary;
    private TextView mTvContent;
    private ImageView mIvImage;
    private View mVideoContainer;
    private ImageView mIvVideoImg;
    private ImageView mIvVideoPlay;
    private ImageView mIvVoice;
    private View mHandleBtnContainer;
    private TextView mTvAccept;
    private TextView mTvRefuse;
    private TextView mTvHandle;
    private ImageView mIvHandleStatus;
    private NotifyItemMenuListener mMenuListener;
    private View mMsgContainer;
    /**
     * Time of the last click that onClick accepted. It is shared by all clickable children, so it
     * throttles across buttons, not per button.
     */
    private long mAvatarClickTime = 0;
    private boolean mPreview;//是否是预览页面
    private boolean isShowHeadFeed = false;
    private boolean isShowToFeed = false;
    /**
     * Starts at NETWORK_OVERTIME, so accept/refuse do nothing until showHeadFeed finds the head
     * feed in the cache or obtainFeed answers. Only showHeadFeed changes it. When a later message
     * does not show the head feed, the value left by an earlier message stays in place.
     */
    private int mHeadFeedExistStatus = NETWORK_OVERTIME;

    /**
     * Image options for the session avatar. The same default icon is used while loading, on
     * failure and for an empty URI, so the avatar slot is never blank.
     */
    private ToonDisplayImageConfig mNoticeOption = new ToonDisplayImageConfig.Builder()
            .showImageOnFail(R.drawable.notice_app_default_icon)
            .showImageForEmptyUri(R.drawable.notice_app_default_icon)
            .showImageOnLoading(R.drawable.notice_app_default_icon)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .build();

    private Context mContext;
    /**
     * Image options for the content image, built in the constructor. A failed load shows a flat
     * light grey color, and bitmaps use RGB_565 to save memory.
     */
    private ToonDisplayImageConfig mPictureOptions;
    private AnimationDrawable mVoiceAnim;
    private String mDeleteString;
    /**
     * The last message given to refreshView. The accept/refuse handlers and onLongClick act on it,
     * not on any view tag.
     */
    private CTNMessage mViewBean;

    private View mHeadContainer;
    private String mSessionName;

    public NoticeBoxMsgItemView(Context context) {
        super(context);
        mContext = context;
        mPictureOptions = new ToonDisplayImageConfig.Builder()
                .showImageOnFail(new ColorDrawable(0xfff2f2f4))
                .imageScaleType(ToonImageScaleType.NONE_SAFE)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
        // initView must run before initListener, because initListener registers listeners on the
        // views that initView finds.
        initView();
        initListener();
    }

    public void setIsPreview(boolean isPreview) {
        this.mPreview = isPreview;
    }

    /**
     * In preview mode the method returns false without dispatching the event, so no child receives
     * touches and none of the click or long-click handlers run.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return !mPreview && super.dispatchTouchEvent(ev);
    }

    public void setMenuListener(NotifyItemMenuListener menuListener) {
        this.mMenuListener = menuListener;
    }

    /**
     * The session name given here is used only as the "message_type" value of the analytics event
     * sent when the action button is clicked. When it is empty, a string resource is used instead.
     */
    public NoticeBoxMsgItemView(Context context, String sessionName) {
        this(context);
        this.mSessionName = sessionName;
    }

    private void initView() {
        // Inflates the layout into this LinearLayout as its parent, so later findViewById calls on
        // this view also reach the inflated children.
        View view = View.inflate(mContext, R.layout.item_notice_box, this);
        mMsgContainer = view.findViewById(R.id.item_notice_msg_container);
        ivItemBoxAvatar = (ShapeImageView) view.findViewById(R.id.iv_item_box_avatar);
        tvItemBoxName = (TextView) view.findViewById(R.id.tv_item_box_name);
        mTvTime = (TextView) view.findViewById(R.id.tv_item_notice_msg_time);
        mTvTitle = (TextView) view.findViewById(R.id.tv_item_notice_title);
        mHeadContainer = view.findViewById(R.id.item_notice_msg_head_container);
        mRlHeadFeedContainer = (RelativeLayout) view.findViewById(R.id.rl_item_notice_head_feed);
        mIvHeadFeedAvatar = (ShapeImageView) view.findViewById(R.id.iv_item_notice_headfeed_avatar);
        mTvHeadFeedTitle = (TextView) view.findViewById(R.id.tv_item_notice_headfeed_title);
        mTvHeadFeedSubtitle = (TextView) view.findViewById(R.id.tv_item_notice_headfeed_subtitle);
        mIvToAvatar = (ShapeImageView) view.findViewById(R.id.iv_item_notice_to_avatar);
        // The content views are looked up on this view directly. That works only because the
        // layout was already attached by the inflate call above.
        initContentView();
        mIvHandleStatus = (ImageView) view.findViewById(R.id.iv_item_notice_handle_status);
        // Runs after every view is found, because the customization reads and styles mTvSummary
        // and the three buttons.
        initCustomization();

    }

    private void initContentView() {
        mTvSummary = (TextView) findViewById(R.id.tv_item_notice_content_summary);
        mTvContent = (TextView) findViewById(R.id.tv_item_notice_content_info);
        mIvImage = (ImageView) findViewById(R.id.iv_item_notice_content_img);
        mVideoContainer = findViewById(R.id.fl_item_notice_content_video_container);
        mIvVideoImg = (ImageView) findViewById(R.id.iv_item_notice_content_video_icon);
        mIvVideoPlay = (ImageView) findViewById(R.id.iv_item_notice_content_video_play);
        mIvVoice = (ImageView) findViewById(R.id.iv_item_notice_content_voice);
        mHandleBtnContainer = findViewById(R.id.ll_item_notice_content_handle_btn_container);
        mTvAccept = (TextView) findViewById(R.id.tv_item_notice_content_accept);
        mTvRefuse = (TextView) findViewById(R.id.tv_item_notice_content_refuse);
        mTvHandle = (TextView) findViewById(R.id.tv_item_notice_content_handle);
    }

    private void initCustomization() {
        // Any exception in the customization lookups is only logged, so the row keeps the colors
        // and sizes from the layout.
        try {
            IMCustomizationUtils.customizationTextConfig(mTvTime,"58_0_text_color",R.color.item_time_color
                    ,"58_0_text_color",12);

            // The time label's background color is replaced only when its background is a
            // GradientDrawable and the configured color id is positive. Otherwise the layout
            // background stays.
            if (mTvTime.getBackground() instanceof GradientDrawable) {
                GradientDrawable drawable = (GradientDrawable) mTvTime.getBackground();
                int bgColorId = ToonConfigs.getInstance().getColor("58_0_background_color",R.color.notice_msg_item_text_background_color);
                if (bgColorId > 0) {
                    drawable.setColor(mContext.getResources().getColor(bgColorId));
                }
            }
            //标题
            IMCustomizationUtils.customizationTextConfig(mTvTitle,"38_0_text_title_color",R.color.c12
                    ,"38_0_text_title_font",16);
            //摘要
            IMCustomizationUtils.customizationTextConfig(mTvSummary,"38_0_text_subtitle_color",R.color.c12
                    ,"38_0_text_subtitle_font",15);
            //按钮相关样式
            imCustomFor25_2(mTvHandle);
            imCustomFor25_2(mTvRefuse);
            imCustomFor25_0(mTvAccept);
        } catch (Exception e) {
            IMLog.log_w(TAG, "initCustomization is failed");
        }
    }

    private void imCustomFor25_0(TextView textView) {
        IMCustomizationUtils.customizationTextConfig(textView, "25_0_text_color", R.color.c20, "25_0_text_font", 14);
        IMCustomizationUtils.customizationViewStyle(textView, "25_0_corner", 18, "25_0_button_color_normal", R.color.c3,
                "", 0, "", 0);
    }

    private void imCustomFor25_2(TextView textview) {
        IMCustomizationUtils.customizationTextConfig(textview, "25_2_text_color", R.color.c1, "", 0);
        IMCustomizationUtils.customizationViewStyle(textview, "", 16, "25_2_button_color_normal", R.color.c20,
                "", 1, "25_2_button_border_color", R.color.c3);
    }

    /**
     * The message container and the title only get long-click listeners. The head feed container,
     * the avatars, the buttons and the media icons get both click and long-click listeners.
     */
    private void initListener() {
        mMsgContainer.setOnLongClickListener(this);
        mTvTitle.setOnLongClickListener(this);
        mRlHeadFeedContainer.setOnClickListener(this);
        mRlHeadFeedContainer.setOnLongClickListener(this);
        mIvHeadFeedAvatar.setOnClickListener(this);
        mIvHeadFeedAvatar.setOnLongClickListener(this);
        mIvToAvatar.setOnClickListener(this);
        mIvToAvatar.setOnLongClickListener(this);
        mTvAccept.setOnClickListener(this);
        mTvAccept.setOnLongClickListener(this);
        mTvRefuse.setOnClickListener(this);
        mTvRefuse.setOnLongClickListener(this);
        mIvVideoPlay.setOnClickListener(this);
        mIvVideoPlay.setOnLongClickListener(this);
        mIvVoice.setOnClickListener(this);
        mIvVoice.setOnLongClickListener(this);
        mTvHandle.setOnClickListener(this);
        mTvHandle.setOnLongClickListener(this);
    }

    /**
     * Does nothing except log unless bean is non-null and its body is a NoticeBody, so a bean that
     * fails that check leaves the row showing the previous message.
     */
    public void refreshView(ServiceBoxMessage bean, boolean isShowTime) {
        if (bean != null && bean.getMsgBody() instanceof NoticeBody){
            mViewBean = bean;
            // The container is tagged with the bean so that code holding only the view can find
            // its message.
            mMsgContainer.setTag(bean);
            String nickname = bean.getSessionName();
            // Falls back to the sender id when the session has no name.
            if (!TextUtils.isEmpty(nickname)){
                tvItemBoxName.setText(nickname);
            }else {
                tvItemBoxName.setText(bean.getFrom());
            }
            ToonImageLoader.getInstance().displayImage(bean.getSessionAvatar(),
                    ivItemBoxAvatar, mNoticeOption);
            showTime(bean.getTimestamp(), isShowTime);
            NoticeBody body = (NoticeBody) bean.getMsgBody();
            // When the sub-catalog is null, the title is not cleared and keeps whatever text it
            // had before.
            if (body.getSubCatalog()!=null){
                mTvTitle.setText(body.getSubCatalog());
            }
            // Sets isShowHeadFeed and isShowToFeed, which decide the header layout below. The
            // whole head container is hidden only when both are false.
            handleHeadFlag(body.getHeadFlag());
            if (isShowHeadFeed || isShowToFeed) {
                mHeadContainer.setVisibility(VISIBLE);
                if (isShowHeadFeed) {
                    showHeadFeed(body);
                } else {
                    mIvHeadFeedAvatar.setVisibility(GONE);
                    mTvHeadFeedTitle.setVisibility(GONE);
                    mTvHeadFeedSubtitle.setVisibility(GONE);
                }
                if (isShowToFeed) {
                    showToFeed(bean);
                } else {
                    mIvToAvatar.setVisibility(GONE);
                }
            } else {
                mHeadContainer.setVisibility(GONE);
            }
            if (TextUtils.isEmpty(body.getSummary())) {
                mTvSummary.setVisibility(GONE);
            } else {
                mTvSummary.setText(body.getSummary());
                mTvSummary.setVisibility(VISIBLE);
            }
            setTempContentView(body);
            boolean isRelation = MsgUtils.isRelationSubCatalog(body.getSubCatalogId());
            boolean isExpire;
            // isExpire is false only when expireTime is zero or more and lies below both the
            // current time in seconds and the current time in milliseconds. For example, -1 gives
            // true, and 100 gives false. Every other value gives true, and only a true value lets
            // the accept/refuse buttons or the action button appear.
            if (body.getExpireTime() > -1
                    && body.getExpireTime() - (System.currentTimeMillis() / 1000) < 0
                    && body.getExpireTime() - System.currentTimeMillis() < 0) {
                isExpire = false;
            } else {
                isExpire = true;
            }

            boolean isDouble;
            // isDouble is true when the body is not finished, has a non-zero action type and
            // isExpire is true.
            if (body.getFinishFlag() != FINISH
                    && body.getActionType() != 0
                    && isExpire) {
                isDouble = true;
            } else {
                isDouble = false;
            }
            // Relation sub-catalogs that pass isDouble get the accept/refuse container.
            // Sub-catalog 4 gets one accept button that reads "去处理", and the refuse button is
            // hidden.
            if (isRelation && isDouble) {
                //subCatalogId 4是授受名片
                mIvHandleStatus.setVisibility(GONE);
                mTvHandle.setVisibility(GONE);
                mHandleBtnContainer.setVisibility(VISIBLE);
                refreshRelationButton(body.getSubCatalogId() == 4);
            } else {
                // The remaining cases are checked in this order: finished, no action, isExpire
                // false, then the action button. A finished body therefore shows the finished icon
                // even when its action type is 0.
                mHandleBtnContainer.setVisibility(GONE);
                if (body.getFinishFlag() == FINISH) {
                    mIvHandleStatus.setVisibility(VISIBLE);
                    mIvHandleStatus.setImageResource(R.drawable.notice_finish_icon);
                    refreshFinishStatus(body, bean);
                } else if (body.getActionType() == 0) {
                    mTvHandle.setVisibility(GONE);
                    mIvHandleStatus.setVisibility(GONE);
                } else if (!isExpire) {
                    mTvHandle.setVisibility(GONE);
                    mIvHandleStatus.setVisibility(VISIBLE);
                    mIvHandleStatus.setImageResource(R.drawable.notice_expire_icon);
                } else {
                    mIvHandleStatus.setVisibility(GONE);
                    mTvHandle.setVisibility(VISIBLE);
                    // The action button is tagged with the bean, because onClick reads the message
                    // from the tag to build the analytics event and open the next page.
                    mTvHandle.setTag(bean);
                    String btnTitle = body.getButtonTitle();
                    // An empty button title falls back to the default label "去看看".
                    if (TextUtils.isEmpty(btnTitle)) {
                        btnTitle = "去看看";
                        mTvHandle.setText(btnTitle);
                    } else {
                        mTvHandle.setText(btnTitle);
                    }
                }
            }
        } else {
            IMLog.log_i(TAG, "refreshView.error---bean is null");
        }

    }

    /**
     * After a finished notice, the action button appears only when the body has a finish URL, and
     * it uses the same title fallback as the unfinished case in refreshView.
     */
    private void refreshFinishStatus(NoticeBody body, CTNMessage bean) {
        if (body == null) {
            mTvHandle.setVisibility(GONE);
            IMLog.log_i(TAG, "refreshFinishStatus.error--- bean is null");
        } else {
            String finishUrl = body.getFinishUrl();
            if (TextUtils.isEmpty(finishUrl)) {
                mTvHandle.setVisibility(GONE);
            } else {
                mTvHandle.setVisibility(VISIBLE);
                mTvHandle.setTag(bean);
                String btnTitle = body.getButtonTitle();
                if (TextUtils.isEmpty(btnTitle)) {
                    btnTitle = "去看看";
                    mTvHandle.setText(btnTitle);
                } else {
                    mTvHandle.setText(btnTitle);
                }
            }
        }
    }

    /**
     * A true argument means sub-catalog 4, as passed by refreshView.
     */
    private void refreshRelationButton(boolean isContactSwapCard) {
        if (isContactSwapCard) {
            mTvAccept.setText("去处理");
            mTvRefuse.setVisibility(GONE);
        } else {
            mTvAccept.setText("接受");
            mTvRefuse.setVisibility(VISIBLE);
        }
    }

    private void setTempContentView(NoticeBody contentBean) {
        if (contentBean != null) {
            // The literal text "null" is treated like an empty message and hides the text view.
            if (TextUtils.isEmpty(contentBean.getMsg()) || TextUtils.equals("null", contentBean.getMsg())) {
                mTvContent.setVisibility(GONE);
            } else {
                mTvContent.setVisibility(VISIBLE);
                mTvContent.setText(contentBean.getMsg());
            }
            if (TextUtils.isEmpty(contentBean.getImg())) {
                mIvImage.setVisibility(GONE);
            } else {
                mIvImage.setVisibility(VISIBLE);
                ToonImageLoader.getInstance().displayImage(contentBean.getImg(),
                        mIvImage, mPictureOptions);
            }
            if (TextUtils.isEmpty(contentBean.getVideo())) {
                mVideoContainer.setVisibility(GONE);
            } else {
                mVideoContainer.setVisibility(VISIBLE);
                // The video container shows a loading image as its thumbnail. The video URL itself
                // is stored on the play icon's tag for onClick to read.
                ToonImageLoader.getInstance().displayImage(contentBean.getLoadingImage(), mIvVideoImg);
                mIvVideoPlay.setTag(contentBean.getVideo());
            }
            if (TextUtils.isEmpty(contentBean.getVoice())) {
                mIvVoice.setVisibility(GONE);
            } else {
                mIvVoice.setVisibility(VISIBLE);
                // The voice icon's drawable is assumed to be an AnimationDrawable. It is stopped
                // here so a row that is reused does not keep animating from an earlier playback.
                AnimationDrawable voiceAnim = (AnimationDrawable) mIvVoice.getDrawable();
                voiceAnim.stop();
                mIvVoice.setTag(contentBean.getVoice());
            }
        } else {
            // With a null body the content image view is not hidden here, unlike the text, video
            // and voice views.
            mTvContent.setVisibility(GONE);
            mIvVideoImg.setVisibility(GONE);
            mVideoContainer.setVisibility(GONE);
            mIvVoice.setVisibility(GONE);
        }
    }

    /**
     * headFlag 1 shows only the head feed, 2 shows the head feed and the recipient avatar, and any
     * other value shows neither.
     */
    private void handleHeadFlag(int headFlag) {
        switch (headFlag) {
            case 1:
                isShowHeadFeed = true;
                isShowToFeed = false;
                break;
            case 2:
                isShowHeadFeed = true;
                isShowToFeed = true;
                break;
            default:
                isShowHeadFeed = false;
                isShowToFeed = false;
                break;
        }
    }


    /**
     * Public entry point that lets the list change only the time visibility. Hiding needs no bean,
     * while showing a time needs one, and a null bean is only logged.
     */
    public void showTimeView(CTNMessage bean, boolean isShowTime) {
        if (mTvTime == null) {
            IMLog.log_i(TAG, "showTimeView.error--- mTvTime is null");
        } else {
            if (!isShowTime) {
                mTvTime.setVisibility(GONE);
            } else {
                if (bean == null) {
                    IMLog.log_i(TAG, "showTimeView.error-- bean is null");
                } else {
                    showTime(bean.getTimestamp(), true);
                }
            }
        }
    }

    private void showTime(long time, boolean isVisible) {
        if (mTvTime == null) {
            IMLog.log_i(TAG, "showTime.error--- mTvTime is null");
        } else {
            if (!isVisible) {
                mTvTime.setVisibility(GONE);
            } else {
                // A negative time is logged and leaves the label as it was, with its visibility
                // unchanged.
                if (time < 0) {
                    IMLog.log_i(TAG, "showTime.error--- time<0");
                } else {
                    String tempTime = buildDataString(time);
                    mTvTime.setText(tempTime);
                    mTvTime.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Timestamps with fewer than 11 digits are treated as seconds and scaled to milliseconds. For
     * example, 1234567890 has 10 digits and becomes 1234567890000, while a 13-digit value is
     * passed through unchanged to DateUtils.getChatTime.
     */
    private String buildDataString(long time) {
        String tempStr = String.valueOf(time);
        if (TextUtils.isEmpty(tempStr)) {
            IMLog.log_i(TAG, "buildDataString.error--- tempStr is empty");
            return "";
        } else {
            if (tempStr.length() < 11) {
                tempStr = String.valueOf(time * 1000);
            }
        }
        return DateUtils.getChatTime(tempStr);
    }

    private void showHeadFeed(NoticeBody bean) {
        if (mIvHeadFeedAvatar == null
                || mTvHeadFeedTitle == null
                || mTvHeadFeedSubtitle == null) {
            IMLog.log_i(TAG, "showHeadFeed.error---- headFeed相关view is null");
        } else {
            if (bean == null) {
                IMLog.log_i(TAG, "showHeadFeed.error---- bean is null");
            } else {
                if (TextUtils.isEmpty(bean.getHeadFeed())) {
                    IMLog.log_i(TAG, "showHeadFeed.error---- headFeed is null");
                } else {
                    String tempFeedId = bean.getHeadFeed();
                    // The container and the avatar are both tagged with the feed id, so a click on
                    // either one opens that card through openFrame.
                    mRlHeadFeedContainer.setTag(tempFeedId);
                    mIvHeadFeedAvatar.setTag(tempFeedId);
                    TNPFeed fromFeed = MessageModel.getInstance().getFeedByFeedId(tempFeedId);
                    mIvHeadFeedAvatar.setVisibility(VISIBLE);
                    mTvHeadFeedTitle.setVisibility(VISIBLE);
                    mTvHeadFeedSubtitle.setVisibility(VISIBLE);
                    // A feed found in the local cache is shown at once and marks the head feed as
                    // existing. Otherwise the title and subtitle are blanked, a default person
                    // image is shown, and the feed is fetched asynchronously.
                    if (fromFeed != null) {
                        mHeadFeedExistStatus = FEED_EXIST;
                        //有可能是群名片
                        MessageModel.getInstance().showAvatar(fromFeed.getFeedId(),
                                MessageModel.getInstance().getCardType(fromFeed.getFeedId(), fromFeed.getTag()),
                                fromFeed.getAvatarId(), mIvHeadFeedAvatar);
                        mTvHeadFeedTitle.setText(fromFeed.getTitle());
                        mTvHeadFeedSubtitle.setText(fromFeed.getSubtitle());
                    } else {
                        mTvHeadFeedTitle.setText("");
                        mTvHeadFeedSubtitle.setText("");
                        mIvHeadFeedAvatar.setImageResource(R.drawable.default_head_person132);
                        mIvHeadFeedAvatar.changeShapeType(1);
                        MessageModel.getInstance().obtainFeed(tempFeedId, new ModelListener<TNPFeed>() {
                            @Override
                            public void onSuccess(TNPFeed result) {
                                // The status is set to existing on any success callback, even when
                                // the result is null and the text stays blank.
                                mHeadFeedExistStatus = FEED_EXIST;
                                if (result != null) {
                                    MessageModel.getInstance().showAvatar(result.getFeedId(),
                                            MessageModel.getInstance().getCardType(result.getFeedId(), result.getTag())
                                            , result.getAvatarId(), mIvHeadFeedAvatar);
                                    mTvHeadFeedTitle.setText(result.getTitle());
                                    mTvHeadFeedSubtitle.setText(result.getSubtitle());
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errorStr) {
                                switch (errorCode) {
                                    // Error code 106019 marks the feed as not existing, which
                                    // still allows accept/refuse. Every other code becomes
                                    // NETWORK_OVERTIME, which blocks them.
                                    case 106019:
                                        mHeadFeedExistStatus = FEED_NON_EXIST;
                                        break;
                                    default:
                                        mHeadFeedExistStatus = NETWORK_OVERTIME;
                                        break;
                                }
                                IMLog.log_i(TAG, "showHeadFeed.obtainFeed.errorCode=" + errorCode);
                            }
                        });
                    }
                }

            }

        }
    }

    private void showToFeed(CTNMessage bean) {
        if (mIvToAvatar == null) {
            IMLog.log_i(TAG, "showToFeed.error--- mIvToAvatar is null");
        } else {
            if (bean == null
                    || TextUtils.isEmpty(bean.getTo())) {
                IMLog.log_i(TAG, "showToFeed.error--- bean is null or toFeed is null");
            } else {
                String toFeedId = bean.getTo();
                // The tag is set before the lookup, so a click on the avatar opens the recipient
                // card even when the feed is not cached.
                mIvToAvatar.setTag(toFeedId);
                TNPFeed toFeed = MessageModel.getInstance().getFeedByFeedId(toFeedId);
                if (toFeed != null) {
                    mIvToAvatar.setVisibility(VISIBLE);
                    //有可能是群名片
                    MessageModel.getInstance().showAvatar(toFeedId, MessageModel.getInstance().getCardType(toFeedId,""),
                            toFeed.getAvatarId(),
                            mIvToAvatar);
                } else {
                    boolean isRelation = MsgUtils.isRelationSubCatalog(bean.getSubCatalogId());
                    // For relation sub-catalogs whose recipient feed is not cached, the message's
                    // expire time is set to 0. This runs before refreshView reaches its expiry
                    // check, and the existing comment gives the intended effect.
                    if (isRelation){
                        //如果是关注或者授受名片，to_Feed加上不存在时则不显示CTA按钮
                        bean.setExpireTime(0);
                    }
                    // INVISIBLE keeps the avatar's space in the layout, unlike GONE.
                    mIvToAvatar.setVisibility(INVISIBLE);
                }

            }
        }
    }

    private void openFrame(String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            IMLog.log_i(TAG, "openFrame.error--- feedId is empty");
        } else {
            //群名片快捷菜单时的开放处理
            if (feedId.startsWith("g_")) {
                String creatorId = MessageModel.getInstance().getMyGroupCreaterByFeedId(feedId);
                if (!TextUtils.isEmpty(creatorId) && MessageModel.getInstance().isMyCard(creatorId)) {
                    // mContext is cast to Activity here and in the other page-opening methods, so
                    // this view must be built with an Activity context.
                    MessageModel.getInstance().openGroupMoreInfo((Activity) mContext, creatorId, feedId, String.valueOf(3));
                    return;
                }
            }
            MessageModel.getInstance().openFrameActivity((Activity) mContext, "", feedId, "");
        }
    }

    private void downloadVoice(String url) {
        //设置语音
        String fileName = String.valueOf(url.hashCode()) + "amr";
        File storeFile = new File(CommonFilePathConfig.DIR_APP_CACHE_VOICE, fileName);
        if (storeFile.exists()) {
            playVoice(storeFile.getPath());
        } else {
            download(url, CommonFilePathConfig.DIR_APP_CACHE_VOICE, ".amr", VOICE);
        }
    }

    private void playVoice(String path) {
        // mVoiceAnim is set in onClick just before downloadVoice, so playback started by a voice
        // click always has an animation to drive.
        if (mVoiceAnim == null) {
            IMLog.log_i(TAG, "playVoice.error--- mVoiceAnim is null");
        } else {
            mVoiceAnim.start();
            SoundManager.getInstance().playVoice(path, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When the sound completes, the animation stops and returns to its first
                    // frame, so the icon looks idle again.
                    mVoiceAnim.stop();
                    mVoiceAnim.selectDrawable(0);
                }
            });
        }
    }

    private void downloadVideo(String url) {
        // A null URL only shows an "invalid video" toast. A video that already exists in the cache
        // opens at once.
        if (url == null) {
            ToastUtil.showTextViewPrompt("无效视频");
        } else {
            String fileName = String.valueOf(url.hashCode()) + ".mp4";
            File storeFile = new File(CommonFilePathConfig.DIR_APP_CACHE_VIDEO, fileName);
            if (storeFile.exists()) {
                playVideo(storeFile);
            } else {
                download(url, CommonFilePathConfig.DIR_APP_CACHE_VIDEO, ".mp4", VIDEO);
            }
        }
    }

    /**
     * A loading dialog is shown for either base activity type, and each callback below except
     * progress closes it again. The two instanceof checks are independent, so a context that is
     * neither type shows no dialog.
     */
    private void download(String url, String cacheType, String sufix, final int type) {
        if (mContext instanceof BaseTitleActivity) {
            ((BaseTitleActivity) mContext).showLoadingDialog(true);
        }
        if (mContext instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) mContext).showLoadingDialog(true);
        }
        UpDownManager.getInstance().downloadFile(url,
                cacheType, sufix, new DownloadCallback() {
                    @Override
                    public void postSuccess(File localFile) {
                        if (mContext instanceof BaseTitleActivity) {
                            ((BaseTitleActivity) mContext).dismissLoadingDialog();
                        }
                        if (mContext instanceof BaseFragmentActivity) {
                            ((BaseFragmentActivity) mContext).cancelLoadingDialog();
                        }
                        // type picks the player: VOICE plays the file with the voice animation,
                        // and VIDEO opens the video page.
                        if (type == VOICE) {
                            playVoice(localFile.getPath());
                        }
                        if (type == VIDEO) {
                            playVideo(localFile);
                        }
                    }

                    @Override
                    public void postCancel(File file) {
                        if (mContext instanceof BaseTitleActivity) {
                            ((BaseTitleActivity) mContext).dismissLoadingDialog();
                        }
                        if (mContext instanceof BaseFragmentActivity) {
                            ((BaseFragmentActivity) mContext).cancelLoadingDialog();
                        }
                    }

                    @Override
                    public void postDownloadProgress(long totalSize, long currentSize) {

                    }

                    @Override
                    public void postFail(File file, int errorCode) {
                        if (mContext instanceof BaseTitleActivity) {
                            ((BaseTitleActivity) mContext).dismissLoadingDialog();
                        }
                        if (mContext instanceof BaseFragmentActivity) {
                            ((BaseFragmentActivity) mContext).cancelLoadingDialog();
                        }
                        // A failed download shows a "load failed" toast. A cancelled download
                        // closes the dialog without a message.
                        ToastUtil.showTextViewPrompt("加载失败");
                    }
                });
    }

    private void playVideo(File file) {
        // The local file path goes to ChatVideoPlayFragment under the key "videoPath", opened as a
        // single-fragment page.
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", file.getPath());
        MessageModel.getInstance().openSingleFragment((Activity) mContext, "",
                bundle, ChatVideoPlayFragment.class);
    }

    private void openNextPage(CTNMessage bean) {
        if (bean == null) {
            IMLog.log_i(TAG, "openNextPage.error--- bean is null");
        } else {
            NoticeCommonUtil.jumpNextPage(mContext,bean);
        }
    }

    private void showItemDeletePop(final CTNMessage bean) {
        final List<String> items = new ArrayList<String>();
        // The delete label is loaded from resources once and reused. The callback compares the
        // chosen entry against this same string.
        if (TextUtils.isEmpty(mDeleteString)){
            mDeleteString = mContext.getString(R.string.notice_delete);
        }
        items.add(mDeleteString);
        // The dialog lists only one entry. The callback receives the index of the entry picked,
        // and a null index means nothing was chosen.
        MessageModel.getInstance().showOperateDialog(mContext, items, null, 0, false, new Resolve<Integer>() {
            @Override
            public void call(Integer item) {
                if (item != null) {
                    String content = items.get(item);
                    //调用删除的逻辑
                    if (TextUtils.equals(content, mDeleteString)) {
                        mMenuListener.onDelete(bean);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every return path calls onClickEventExit after onClickEventEnter, so the instrumentation
        // enter and exit calls stay paired.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        long tempTime = System.currentTimeMillis();
        // For example, accepted clicks at 1000 and then a click at 1400 milliseconds give 400,
        // which is at most 500, so the second click is ignored. The stored time is not updated on
        // an ignored click, so a click at 1600 passes with 600.
        if (tempTime - mAvatarClickTime <= FAST_DOUBLE_CLICK_DURATION_TIME) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        mAvatarClickTime = tempTime;
        // A click on either avatar or on the head feed container opens the card whose id
        // refreshView stored in the view's tag. A view with no tag does nothing.
        if (view.getId() == R.id.iv_item_notice_headfeed_avatar
                || view.getId() == R.id.iv_item_notice_to_avatar
                || view.getId() == R.id.rl_item_notice_head_feed) {
            if (view.getTag() != null) {
                openFrame((String) view.getTag());
            }
        } else if (view.getId() == R.id.iv_item_notice_content_video_play) {
            String videoUrl = (String) view.getTag();
            downloadVideo(videoUrl);
        } else if (view.getId() == R.id.iv_item_notice_content_voice) {
            String voiceUrl = (String) view.getTag();
            // The voice drawable is saved before the download starts, because playVoice, which may
            // run later from the download callback, animates it.
            mVoiceAnim = (AnimationDrawable) ((ImageView) view).getDrawable();
            downloadVoice(voiceUrl);
        } else if (view.getId() == R.id.tv_item_notice_content_handle) {
            CTNMessage bean = (CTNMessage) view.getTag();
            if (bean == null || !(bean.getMsgBody() instanceof NoticeBody)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            NoticeBody body = (NoticeBody) bean.getMsgBody();
            /*
            神策埋点
            */
            try {
                // Sends an analytics event with the session name, or a default label, as the
                // message type, and the body's URL, or its toon URL when the URL is empty, as the
                // message URL. A JSON failure is only logged, and the next page still opens.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message_type", TextUtils.isEmpty(mSessionName) ? mContext.getString(R.string.notification_connect) : mSessionName);
                jsonObject.put("message_url", TextUtils.isEmpty(body.getUrl()) ? body.getToonUrl() : body.getUrl());
                SensorsDataUtils.track("MMessageTypeSeeButton", jsonObject);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "SensorsDataUtils is failed");
            }
            openNextPage(bean);
        } else if ((view.getId() == R.id.tv_item_notice_content_accept
                || view.getId() == R.id.tv_item_notice_content_refuse)) {
            // Accept/refuse are sent only when the head feed status is not NETWORK_OVERTIME.
            // isAccept is true only for the accept view, and both buttons act on mViewBean.
            if (mHeadFeedExistStatus != NETWORK_OVERTIME) {
                boolean isAccept = false;
                if (mTvAccept != null && view.getId() == mTvAccept.getId()) {
                    isAccept = true;
                }
                if (mMenuListener != null) {
                    mMenuListener.handRelationAction(mViewBean, isAccept);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 长按事件处理
     */
    @Override
    public void onItemLongClick(CTNMessage messageBean) {
        showItemDeletePop(messageBean);
    }

    @Override
    public boolean onLongClick(View v) {
        // Long clicks on any child registered in initListener ask to delete the message last shown
        // by refreshView. Returning true consumes the event, so no normal click follows it.
        showItemDeletePop(mViewBean);
        return true;
    }
}
