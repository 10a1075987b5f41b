/*
 * Binds one comment row on a reply detail screen: author avatar and name, time, comment text with
 * an optional tappable "@name" reply prefix, and at most one picture. bindHolder stores the
 * CommentOutput in a field before calling setInfo, which is overridden here and builds the text
 * from that field instead of its msg argument. The first picture URL decides how the image loads:
 * a .gif URL goes through the emoji gif loader, and anything else goes through ToonImageLoader
 * with a tap that opens a full-screen preview. Row, avatar and @name taps go to the listener.
 */
package com.syvero.toon.business.interact.holder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.face.util.FaceImageUtils;
import com.syvero.toon.business.interact.bean.ITopicDetailBean;
import com.syvero.toon.business.interact.bean.TopicReplayDetailGetCommentListOutput;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.business.myfocusandshare.view.CirclePhotoPreviewActivity;
import com.syvero.toon.business.trends.bean.FixTouchConsumeTextView;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.EmojiUtils;
import com.syvero.toon.core.gif.GifImageView;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.chat.itembean.ItemEmoji;

import java.util.ArrayList;
import java.util.List;

public class InteractTopicReplayDetailCommentHolder extends InteractTopicDetailQuestionHolder {


    /**
     * Separate from the parent's private output field; bindHolder sets it before setInfo, which
     * depends on it.
     */
    private TopicReplayDetailGetCommentListOutput.CommentOutput output;
    private ShapeImageView shapeImageView_rp;
    private TextView tvName_rp;
    private TextView tvTime_rp;
    private TextView tvContent_rp;
    private GifImageView gifImageView;

    /**
     * Uses the three-argument parent constructor, so the parent's question views stay null; this
     * class looks up its own reply-style views and sets the listener itself.
     */
    public InteractTopicReplayDetailCommentHolder(View itemView, Activity activity, String contentId, ITopicDetailReplayClickListener listener,
                                                  boolean isUnfold) {
        super(itemView, activity,contentId);
        this.listener = listener;

        shapeImageView_rp = (ShapeImageView) itemView.findViewById(R.id.feed_replay_header);
        tvName_rp = (TextView) itemView.findViewById(R.id.feed_replay_name);
        tvTime_rp = (TextView) itemView.findViewById(R.id.create_replay_time);
        tvContent_rp = (TextView) itemView.findViewById(R.id.content_replay);
        gifImageView = (GifImageView) itemView.findViewById(R.id.comment_img);
        if (isUnfold) {
            tvContent_rp.setMaxLines(Integer.MAX_VALUE);
        }
    }

    @Override
    public void bindHolder(ITopicDetailBean item, int position) {
        if (!(item instanceof TopicReplayDetailGetCommentListOutput.CommentOutput)) {
            ToonLog.log_d("InteractTopicReplayDetailCommentHolder", "数据格式错误：" + item + " ,position " + position);
            return;
        }
        // Only position 2 hides the top divider, and nothing in this class shows it again.
        if (position == 2) {
            rootView.findViewById(R.id.div_replay_top).setVisibility(View.GONE);
        }
        output = (TopicReplayDetailGetCommentListOutput.CommentOutput) item;
        // The comment author reuses setFeedInfo, so tapping the avatar calls clickHeader with the
        // author's feed.
        setFeedInfo(shapeImageView_rp, tvName_rp, output.getFeed(), null);
        setInfo(tvTime_rp, tvContent_rp, DateUtil.getTime_Circle(output.getCreateTime()), output.getContent());

        // Only the first picture is used, and only if its URL is non-empty; otherwise imgUrl stays
        // null and the image view is hidden.
        String imgUrl = null; 
        if (output.getPictureList() != null && output.getPictureList().size() > 0) {
            if (!TextUtils.isEmpty(output.getPictureList().get(0).getUrl())) {
                imgUrl = output.getPictureList().get(0).getUrl();
            }
        } 
        setContentPictures(imgUrl, gifImageView);
        
        // The row tap reports the position captured at this bind along with the stored output.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickItem(position, output);
            }
        });
    }

    /**
     * Ignores msg and builds the text from the stored output, so output must be set before this is
     * called.
     */
    @Override
    protected void setInfo(TextView tvTime, TextView tvContent, String time,  String msg) {
        tvTime.setText(time);
        SpannableString content = null;
        // A link movement method is needed for ClickableSpan taps to reach onClick.
        tvContent.setMovementMethod(FixTouchConsumeTextView.LocalLinkMovementMethod.getInstance());


        // Example: a reply-to title of "abc" with content "hi" gives "回复@abc:hi", and the span
        // covers "@abc" from index 2 to 6. Tapping it calls clickHeader with the reply target's
        // feed.
        if (output.getToFeed() != null) {
            content = getClickableString(String.format("回复@%s:%s", output.getToFeed().getTitle(), output.getContent()),
                    "@" + output.getToFeed().getTitle(), AppContextUtils.getAppContext().getResources().getColor(R.color.circle_title_color),
                    new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            listener.clickHeader(output.getToFeed());
                        }
                    });
        } else {
            content = getClickableString(output.getContent(), null, AppContextUtils.getAppContext().getResources().getColor(R.color.circle_title_color), null);
        }

        // Null or empty content hides the view, because getClickableString returns null for empty
        // text. With a reply target the built string is never empty.
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Returns null for empty full text and plain text when click is empty. Otherwise it colors the
     * first occurrence of click with no underline and makes it tappable; the listener is optional.
     */
    private SpannableString getClickableString(String full, String click, final int color, final View.OnClickListener onClickListener) {
        SpannableString spannableString = null;
        
        
        if (TextUtils.isEmpty(full)) {
            return spannableString;
        }
        if (TextUtils.isEmpty(click)) {
            return new SpannableString(full);
        }
        
        // click must occur in full; if it does not, indexOf returns -1 and setSpan rejects the
        // negative start.
        int f_index = full.indexOf(click);
        int l_index = f_index + click.length();

        spannableString = new SpannableString(full);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (onClickListener != null) {
                    onClickListener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, f_index, l_index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Visibility is set on every bind, so recycled rows without a picture hide the view.
     */
    private void setContentPictures(final String imgUrl, GifImageView gifImageView) {
        if (!TextUtils.isEmpty(imgUrl)) {
            gifImageView.setVisibility(View.VISIBLE);
        } else {
            gifImageView.setVisibility(View.GONE);
            return;
        }

        // Only a lowercase ".gif" suffix takes the emoji path, and that path sets no preview tap.
        if (imgUrl.endsWith(".gif")) {
            ItemEmoji itemEmoji = new ItemEmoji();
            itemEmoji.setEmojiGifUrl(imgUrl);
            getEmoji(gifImageView, itemEmoji);
        } else {
            // Clearing the drawable first keeps a recycled row from showing the previous picture
            // while the new one loads.
            gifImageView.setImageDrawable(null);
            ToonImageLoader.getInstance().displayImage(imgUrl, gifImageView, option);
            gifImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview gets a one-item list opened at index 0. The activity is started
                    // from the application context, so FLAG_ACTIVITY_NEW_TASK is required.
                    List<ImageUrlBean> imgUrllist = new ArrayList<ImageUrlBean>();
                    ImageUrlBean iBean = new ImageUrlBean();

                    iBean.setHttpUrl(imgUrl);
                    imgUrllist.add(iBean);
                    ImageUrlListBean urlListBean = new ImageUrlListBean();
                    urlListBean.setImageUrlBeans(imgUrllist);
                    Intent intent = new Intent(ToonApplication.getInstance(), CirclePhotoPreviewActivity.class);
                    intent.putExtra("photo_uri_list_bean", urlListBean);
                    intent.putExtra("current_index", 0);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ToonApplication.getInstance().startActivity(intent);
                }
            });
        }
    }

    /**
     * Prefers the gif URL and falls back to a static icon only when the icon name contains ".png";
     * with neither, nothing is loaded.
     */
    private void getEmoji(ImageView imageView, ItemEmoji emoji) {
        if (imageView == null || emoji == null) {
            return;
        }
        if (!TextUtils.isEmpty(emoji.getEmojiGifUrl())) {
            FaceImageUtils.getInstance().getGifImage(imageView, emoji.getEmojiPackId(), emoji.getEmojiGif(), emoji.getEmojiGifUrl());
        } else if (!TextUtils.isEmpty(emoji.getEmojiIcon()) && (emoji.getEmojiIcon().contains(".png"))) {
            FaceImageUtils.getInstance().getPicImage(imageView, emoji.getEmojiPackId(), emoji.getEmojiIcon(), emoji.getEmojiIconUrl());
        }
    }

    private SpannableString getEmojiText(SpannableString body) {
        SpannableString string = null;
        // Matches one to three non-bracket characters inside square brackets, e.g. "[ab]"; if the
        // lookup throws, the method returns null.
        String zhengze = "\\[[^\\[\\]]{1,3}\\]";
        try {
            string = EmojiUtils.getInstance().getExpressionString(body, zhengze, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Loading options built once per holder: memory and disk caching, RGB_565 to use half the
     * memory of ARGB_8888, EXIF orientation applied, and the same default image while loading, on
     * failure and for an empty URL.
     */
    ToonDisplayImageConfig option = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image)
            .showImageOnFail(R.drawable.icon_trend_default_image)
            .showImageOnLoading(R.drawable.icon_trend_default_image)
            .considerExifParams(true)
            .build();
}
