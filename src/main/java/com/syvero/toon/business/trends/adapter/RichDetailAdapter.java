/*
 * Renders a detail page's content blocks in a BaseAdapter-backed list. setData keeps only blocks
 * whose type is in the supported set. getView then dispatches on the block type to one attach
 * method per type. Each inflates its own row from a default layout or a subclass override, sizes
 * media to content_region_width, and hides the bottom divider on the last row. Voice rows share
 * current_play_view and current_play_position to track the one clip in play, so starting another
 * stops the first. Timer and finish callbacks then update or clear that state. Links drawn with
 * NoUnderlineSpan either open the dialer or go to the app provider.
 */
package com.syvero.toon.business.trends.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.bean.ExtInfo;
import com.syvero.toon.business.trends.util.CopyUtil;
import com.syvero.toon.business.trends.util.TextStringUtils;
import com.syvero.toon.business.trends.util.TrendsTimerUtil;
import com.syvero.toon.business.trends.util.UrlUtils;
import com.syvero.toon.business.trends.view.VoicePlayView;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.imageloader.core.DisplayImageOptions;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.toon.core.utils.imageloader.core.assist.FailReason;
import com.syvero.toon.core.utils.imageloader.core.assist.ImageLoadingListener;
import com.syvero.toon.core.utils.imageloader.core.assist.ImageScaleType;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;

import java.util.ArrayList;
import java.util.List;

public class RichDetailAdapter extends BaseAdapter implements VoicePlayView.OnTickListener {

    /**
     * Codes match ContentBean.getType() and drive the switch in getView; note voice is 4 and video
     * 3.
     */
    public static final int VIEW_TYPE_TEXT = 0;
    public static final int VIEW_TYPE_IMAGE = 1;
    public static final int VIEW_TYPE_MAP = 2;
    public static final int VIEW_TYPE_VOICE = 4;
    public static final int VIEW_TYPE_VIDEO = 3;
    public static final int VIEW_TYPE_TITLE = 5;
    /**
     * Whitelist read by filterData; blocks of any other type never reach getView.
     */
    private static List<Integer> support = new ArrayList<>();

    static {
        support.add(VIEW_TYPE_TEXT);
        support.add(VIEW_TYPE_IMAGE);
        support.add(VIEW_TYPE_MAP);
        support.add(VIEW_TYPE_VOICE);
        support.add(VIEW_TYPE_VIDEO);
        support.add(VIEW_TYPE_TITLE);
    }

    private List<ContentBean> data = new ArrayList<>();
    private Context context;
    /**
     * Shared load options: memory and disk caching, RGB_565 bitmaps (two bytes per pixel instead
     * of four for ARGB_8888), and one placeholder drawable for loading, empty URI and failure.
     */
    DisplayImageOptions option = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image)
            .imageScaleType(ImageScaleType.NONE_SAFE)
            .showImageOnFail(R.drawable.icon_trend_default_image)
            .showImageOnLoading(R.drawable.icon_trend_default_image).considerExifParams(true)
            .build();
    private CopyUtil copyUtil = new CopyUtil();
    /**
     * -1 means no clip is tracked; onFinish resets it together with current_play_view.
     */
    private int current_play_position = -1;
    private VoicePlayView current_play_view = null;
    /**
     * Target width in pixels for image, video and map rows; it stays 0 until setContentRegionWidth
     * is called, so that call must come before rows are drawn.
     */
    private int content_region_width;

    public RichDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ContentBean> data) {
        // filterData builds a new list, except that null stays null, which getCount and getItem
        // treat as empty.
        this.data = filterData(data);
        notifyDataSetChanged();
    }

    private List<ContentBean> filterData(List<ContentBean> data) {
        List<ContentBean> temp;
        if (data == null) {
            temp = null;
        } else {
            temp = new ArrayList<ContentBean>();
            for (ContentBean bean : data) {
                // Example: blocks of types 0, 7 and 1 leave only the type 0 and type 1 blocks.
                if (support.contains(bean.getType())) {
                    temp.add(bean);
                }
            }
        }
        return temp;
    }

    public List<ContentBean> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ContentBean getItem(int position) {
        // A non-null list still throws from List.get for an out-of-range position.
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The block's raw content type doubles as the view type.
        return data.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_TEXT:
                // Text, image and video rows are not given convertView, and the other attach
                // methods ignore it, so each call inflates a fresh row.
                convertView = attachTextView(position);
                break;
            case VIEW_TYPE_IMAGE:
                convertView = attachImageView(position);
                break;
            case VIEW_TYPE_MAP:
                convertView = attachMapView(convertView, position);
                break;
            case VIEW_TYPE_VIDEO:
                convertView = attachVideoView(position);
                break;
            case VIEW_TYPE_VOICE:
                convertView = attachVoiceView(convertView, position);
                break;
            case VIEW_TYPE_TITLE:
                convertView = attachTitleView(convertView, position);
                break;
        }
        return convertView;
    }

    /**
     * view_type == 0
     */
    private View attachTextView(int position) {
        // A result of -1 from defineTextLayoutId selects the default layout; an override layout
        // must still contain tv_content and v_buttom_line.
        View holder = View.inflate(context,
                defineTextLayoutId() == -1 ? R.layout.item_rich_detail_text : defineTextLayoutId(),
                null);
        TextView tv = ViewHolder.get(holder, R.id.tv_content);
        ContentBean item = data.get(position);
        if (item != null) {
            tv.setText(item.getText());
        }
        // Each text row's TextView is handed to the shared CopyUtil.
        copyUtil.setTextView(tv);
        // Only the last row drops its bottom divider; every other type repeats this check.
        if (position == getCount() - 1) {
            holder.findViewById(R.id.v_buttom_line).setVisibility(View.GONE);
        } else {
            holder.findViewById(R.id.v_buttom_line).setVisibility(View.VISIBLE);
        }
        return holder;
    }

    private View attachImageView(int position) {
        View holder = View.inflate(context,
                defineImageLayoutId() == -1 ? R.layout.item_rich_detail_image : defineImageLayoutId(),
                null);
        ImageView imageView = ViewHolder.get(holder, R.id.img_icon);
        ContentBean item = data.get(position);
        String url = item.getImageUrl();

        Integer src_image_height = item.getImageHeight();
        Integer src_image_width = item.getImageWidth();

        // A missing or zero dimension falls back to a square of the content width, which also
        // keeps the division below away from zero.
        if (src_image_height == null || src_image_height == 0 || src_image_width == null || src_image_width == 0) {
            src_image_width = src_image_height = content_region_width;
        }

        // Only images at least as wide as the region are scaled, keeping the aspect ratio:
        // 2000x1000 in a 1000 px region becomes 1000x500, while a 600x400 image keeps its own
        // size.
        if (src_image_width >= content_region_width) {
            src_image_height = content_region_width * src_image_height / src_image_width;
            src_image_width = content_region_width;
        }

        // The cast requires img_icon's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = src_image_width;
        params.height = src_image_height;
        // All listener callbacks are empty, so the result shown comes only from the display
        // options.
        ImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url), imageView, option, new
                ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                            Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
        if (position == getCount() - 1) {
            holder.findViewById(R.id.v_buttom_line).setVisibility(View.GONE);
        } else {
            holder.findViewById(R.id.v_buttom_line).setVisibility(View.VISIBLE);
        }
        return holder;
    }

    private View attachVideoView(int position) {
        View holder = View.inflate(context,
                defineVideoLayoutId() == -1 ? R.layout.item_rich_detail_video : defineVideoLayoutId
                        (), null);
        View parent = ViewHolder.get(holder, R.id.flt_video_parent);
        ImageView imageView = ViewHolder.get(holder, R.id.img_video);
        ContentBean item = data.get(position);
        String url = item.getImageUrl();
        Integer src_image_height = item.getImageHeight();
        Integer src_image_width = item.getImageWidth();
        // A missing height defaults to 237 dp and a missing width to the content width.
        if (src_image_height == null) {
            src_image_height = ScreenUtil.dp2px(237);
        }
        if (src_image_width == null) {
            src_image_width = content_region_width;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The ratio is width over height; 1600x900 gives about 1.78.
        float ratio = (float) src_image_width / (float) src_image_height;
        // Portrait or square frames get a fixed 237 dp tall container with a c11 background, and
        // the image fills the content width at that height.
        if (ratio <= 1) {
            parent.setBackgroundColor(context.getResources().getColor(R.color.c11));
            parent.getLayoutParams().height = ScreenUtil.dp2px(237);
            params.height = parent.getLayoutParams().height;
            params.width = content_region_width;
        } else {
            params.width = content_region_width;
            // Landscape frames take their height from the ratio: a 1000 px region with ratio 1.78
            // gives an image 561 px tall inside a wrap_content parent.
            params.height = (int) (content_region_width / ratio);
            parent.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            parent.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        ImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url), imageView, option);
        if (position == getCount() - 1) {
            holder.findViewById(R.id.v_buttom_line).setVisibility(View.GONE);
        } else {
            holder.findViewById(R.id.v_buttom_line).setVisibility(View.VISIBLE);
        }
        return holder;
    }

    private View attachMapView(View holder, int position) {
        View view = View.inflate(context,
                defineMapLayoutId() == -1 ? R.layout.item_rich_detail_map : defineMapLayoutId(), null);
        ImageView imageView = ViewHolder.get(view, R.id.img_map);
        TextView textView = ViewHolder.get(view, R.id.tv_location);
        ContentBean item = data.get(position);
        String url = item.getImageUrl();
        Integer src_image_height = item.getImageHeight();
        Integer src_image_width = item.getImageWidth();
        // If either dimension is missing, a 1024x1024 size is assumed, giving a ratio of 1.
        if (src_image_height == null || src_image_width == null) {
            src_image_width = src_image_height = 1024;
        }
        // The ratio here is height over width, the inverse of the video row's.
        float ratio =
                (float) src_image_height / src_image_width;
        src_image_width = content_region_width;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView
                .getLayoutParams();
        params.width = src_image_width;
        // Example: an 800x600 map in a 1000 px region gets height round(1000 * 0.75) = 750.
        params.height = Math.round(src_image_width * ratio);
        imageView.setLayoutParams(params);
        // The URL is passed as-is, while the image and video rows first run theirs through
        // UrlUtils.getHttpUrl.
        ImageLoader.getInstance().displayImage(url, imageView, option);
        textView.setText(item.getLocation());
        if (position == getCount() - 1) {
            view.findViewById(R.id.v_buttom_line).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.v_buttom_line).setVisibility(View.VISIBLE);
        }
        return view;
    }

    private View attachVoiceView(View holder, final int position) {
        View view = View.inflate(context,
                defineVoiceLayoutId() == -1 ? R.layout.item_rich_detail_voice : defineVoiceLayoutId(), null);
        ContentBean bean = data.get(position);
        final VoicePlayView playView = ViewHolder.get(view, R.id.voice_play);
        //数据
        playView.setVoice(bean.getResUrl(), bean.getDuration());
        //标记位置
        playView.setPosition(position);
        //回调事件
        playView.setOnTickCallBack(timerCallBack);

        //显示状态
        if (current_play_view != null && position == current_play_position) {
            // A new row for the tracked position copies the tracked view's state, so a rebuilt row
            // still shows playback; every other row starts reset.
            playView.setViewState(current_play_view.getState());
        } else {
            playView.reset();
        }
        //监听点击事件
        playView.setOnPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The NBSEventTraceEngine enter and exit calls bracket the click body.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                //记录相关状态，关闭其他界面音频状态
                if (current_play_view == null) {
                    // Adopting the clicked view when none is tracked keeps the stop() call below
                    // from running on null.
                    current_play_view = playView;
                }
                // Clicking a different row while a clip is tracked stops that clip before this row
                // becomes the tracked one.
                if (current_play_position != -1 && position != current_play_position) {
                    current_play_view.stop();
                }
                current_play_position = position;
                current_play_view = playView;
                current_play_view.setPosition(position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        if (position == getCount() - 1) {
            view.findViewById(R.id.v_buttom_line).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.v_buttom_line).setVisibility(View.VISIBLE);
        }
        return view;
    }

    public View attachTitleView(View holder, int position) {
        View view = View.inflate(context, defineTitleLayoutId() == -1 ? R.layout.item_rich_detail_title : defineTitleLayoutId(), null);
        ContentBean bean = data.get(position);
        TextView title = (TextView) view.findViewById(R.id.tv_content);
        TextView src_class = (TextView) view.findViewById(R.id.tv_src);
        TextView date = (TextView) view.findViewById(R.id.tv_date);
        // The title text is passed through TextStringUtils.autoSplitText with the screen width
        // before display.
        title.setText(TextStringUtils.autoSplitText(ScreenUtil.widthPixels, title, bean.getText()));
        List<ExtInfo> list = bean.getExtInfo();
        String meta = context.getResources().getString(R.string.rich_item_sub_title);
        // The first two ExtInfo contents fill the rich_item_sub_title format; with fewer than two
        // entries the source view keeps its inflated text, and a third entry supplies the date.
        if (list.size() > 1) {
            meta = String.format(meta, list.get(0).getContent(), list.get(1).getContent());
            src_class.setText(meta);
        }
        if (list.size() > 2) {
            String dates = list.get(2).getContent();
            date.setText(dates);
        }
        // A leading or trailing " · " has every "·" removed and is trimmed, so " · News" becomes
        // "News".
        if (src_class.getText().toString().startsWith(" · ") || src_class.getText().toString()
                .endsWith(" · ")) {
            src_class.setText(src_class.getText().toString().replace("·", "").trim());
        }
        if (position == getCount() - 1) {
            view.findViewById(R.id.v_buttom_line).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.v_buttom_line).setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void setContentRegionWidth(int width) {
        content_region_width = width;
    }

    /**
     * Looks up voice_play inside the given row; for rows without one, nothing happens.
     */
    public void doPlayAction(View view) {
        if (view != null) {
            VoicePlayView playView = (VoicePlayView) view.findViewById(R.id.voice_play);
            if (playView != null) {
                playView.doPlayAction();
            }
        }
    }

    /**
     * Stops only the tracked clip; the tracked fields stay set until onFinish clears them.
     */
    public void stopVoice() {
        if (current_play_view != null) {
            current_play_view.stop();
        }
    }

    /**
     * 监听语音播放状态
     */
    @Override
    public void onTick(VoicePlayView playView, long millisUntilFinished) {
        // Shows the remaining time on the view whose timer ticked.
        playView.setTime(millisUntilFinished);
    }

    @Override
    public void onFinish(VoicePlayView playView) {
        // Clearing both fields means the next click has no earlier clip to stop.
        playView.stop();
        current_play_position = -1;
        current_play_view = null;
    }

    /**
     * Handed to every voice view, but it acts only on the tracked view.
     */
    private TrendsTimerUtil.ITimerCallBack timerCallBack = new TrendsTimerUtil.ITimerCallBack() {
        @Override
        public void onTick(long millisUntilFinished, TrendsTimerUtil timer) {
            if (current_play_view != null) {
                if (current_play_view.getPosition() == current_play_position) {
                    // The shown time is one interval ahead: 5000 ms remaining with a 1000 ms
                    // interval displays 4000.
                    current_play_view.setTime(millisUntilFinished - timer.getDownInterval());
                } else {
                    // If the tracked view's recorded position no longer matches the tracked
                    // position, the view is reset instead of updated.
                    current_play_view.reset();
                }
            }
        }

        @Override
        public void onFinish() {
            if (current_play_view != null) {
                current_play_view.stop();
            }
        }
    };



    /**
     * A URL span drawn in the link color without an underline, which on click routes by URL
     * prefix.
     */
    class NoUnderlineSpan extends URLSpan {

        public NoUnderlineSpan(String content) {
            super(content);
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            String span = getURL();
            if (!TextUtils.isEmpty(span)) {
                // tel: links open the dialer with the number filled in rather than placing a call.
                if (span.startsWith("tel:")) {
                    Uri uri = Uri.parse(span);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    RichDetailAdapter.this.context.startActivity(intent);
                } else if (span.startsWith("http")) {
                    String mMyFeedId = "";
                    String visitedFeedId = "";
                    OpenAppInfo info = new OpenAppInfo(mMyFeedId, visitedFeedId,
                            null,
                            null,
                            span,
                            null,
                            null,
                            true,
                            0);
                    info.visitType = 1;
                    info.aspect = "" + BasicProvider.getInstance().getAspect(mMyFeedId, visitedFeedId);
                    info.appId = "";
                    IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
                    // With no provider registered, the click does nothing.
                    if (appProvider != null) {
                        appProvider.openAppDisplay((Activity) RichDetailAdapter.this.context, info);
                    }
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the paint's link color and removes the underline.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * 自定义item布局 layoutid
     */
    protected int defineTextLayoutId() {
        // Each define method returns -1 here to mean "use the default layout"; a subclass returns
        // its own layout id for that row type.
        return -1;
    }

    protected int defineImageLayoutId() {
        return -1;
    }

    protected int defineMapLayoutId() {
        return -1;
    }

    protected int defineVoiceLayoutId() {
        return -1;
    }

    protected int defineVideoLayoutId() {
        return -1;
    }

    protected int defineTitleLayoutId() {
        return -1;
    }
}
