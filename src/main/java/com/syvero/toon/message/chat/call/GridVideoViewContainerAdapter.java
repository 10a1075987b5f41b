/*
 * Grid adapter for a multi-person call. It takes a list of `VideoStatusData`, sizes every cell
 * from the screen width, and binds each cell to either the user's video `SurfaceView` or an info
 * panel. The info panel shows avatar, title, speaking, cover and busy states. The surfaces belong
 * to the `VideoStatusData` objects and move between cells, so a surface is detached from its old
 * parent before it is attached to a new one. The adapter's list is shared live with callers
 * through `getDataList`. A double tap on a cell is forwarded to the listener with that cell's
 * user.
 */
package com.syvero.toon.message.chat.call;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;

import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:多人语音/视频通话
 */
public class GridVideoViewContainerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "GridVideoViewContainerAdapter";


    protected final VideoViewEventListener mListener;
    protected final Context mContext;
    protected final LayoutInflater mInflater;
    /**
     * Cell sizes are computed once in `init` and applied to every inflated cell.
     */
    protected int mItemWidth;
    protected int mItemHeight;

    protected String mLocalUid;
    private RtcEngine mRtcEngine;
    private ArrayList<VideoStatusData> mUserData = new ArrayList<>();

    /**
     * The context is cast to `Activity` to get its inflater, so any other `Context` throws
     * `ClassCastException`.
     */
    public GridVideoViewContainerAdapter(Context context, List<VideoStatusData> uids, VideoViewEventListener listener) {

        mContext = context;
        mInflater = ((Activity) context).getLayoutInflater();

        mListener = listener;

        init(uids);
    }

    /**
     * Screen width is split into 3 cells when more than 4 users are passed, otherwise into 2. The
     * height is 1.1 times the width. For example, at 1080 px wide with 5 users a cell is 360 by
     * 396 px; with 4 users it is 540 by 594 px. The users are appended after any already held, and
     * the size is derived only from the list passed in this call.
     */
    public void init(List<VideoStatusData> uids) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        int row = (uids.size() > 4) ? 3 : 2;
        mItemWidth = outMetrics.widthPixels / row;
        mItemHeight = (int) (mItemWidth * 1.1f);

        // user id list
        mUserData.addAll(uids);
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it change what the
     * adapter shows.
     */
    public List<VideoStatusData> getDataList() {
        return mUserData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the view non-null layout params to
        // resize, while `RecyclerView` does the attaching itself.
        View v = mInflater.inflate(R.layout.call_video_view_container, parent, false);
        v.getLayoutParams().width = mItemWidth;
        v.getLayoutParams().height = mItemHeight;
        return new VideoUserStatusHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoUserStatusHolder myHolder = (VideoUserStatusHolder) holder;

        final VideoStatusData userData = mUserData.get(position);
        IMLog.log_d(TAG, "onBindViewHolder " + position + " " + userData + " " + myHolder + " " + myHolder.itemView);

        ViewGroup holderView = (ViewGroup) myHolder.itemView;

        ViewGroup video_user_info_container = (ViewGroup) holderView.findViewById(R.id.video_user_info_container);
        ViewGroup video_view_container = (ViewGroup) holderView.findViewById(R.id.video_view_container);

        // The container is refilled whenever it does not already show this user's surface, so a
        // recycled holder never keeps another user's video.
        SurfaceView target = userData.getView();
        if (video_view_container.getChildCount() == 0 || video_view_container.getChildAt(0) != target) {
            video_view_container.removeAllViews();
            // A view can have only one parent, so the surface is removed from whatever cell held
            // it before `addView`, which would otherwise throw.
            stripSurfaceView(target);
            // Layers this surface above other `SurfaceView`s in the same window.
            target.setZOrderMediaOverlay(true);
            video_view_container.addView(target, new FrameLayout.LayoutParams(-1, -1));
        }
        // Video is shown only for a joined user whose video is not muted. A new user at
        // `STATUS_DEFAULT` (video muted, not joined) gets the info panel with the opaque cover
        // visible.
        if (userData.isJoined() && !userData.isVideoMuted()) {
            video_user_info_container.setVisibility(View.INVISIBLE);
            video_view_container.setVisibility(View.VISIBLE);
        } else {
            video_user_info_container.setVisibility(View.VISIBLE);
            video_view_container.setVisibility(View.INVISIBLE);

            ShapeImageView video_peer_info_avatar = (ShapeImageView) holderView.findViewById(R.id.video_peer_info_avatar);
            TextView video_peer_info_title = (TextView) holderView.findViewById(R.id.video_peer_info_title);
            View call_speaking_status = holderView.findViewById(R.id.call_speaking_status);
            // The speaking marker follows the last stored volume; any value above 0 shows it.
            call_speaking_status.setVisibility(userData.getVolume() > 0 ? View.VISIBLE : View.INVISIBLE);
            FrameLayout cover = (FrameLayout) holderView.findViewById(R.id.video_peer_opaque_cover);
            boolean isJson = userData.isJoined() ? true : false;
            cover.setVisibility(userData.isJoined() ? View.GONE : View.VISIBLE);
            if (isJson) {//已加入通话，隐藏加载视图
                holderView.findViewById(R.id.fl_loading).setVisibility(View.GONE);
            }
            FrameLayout cover_busy = (FrameLayout) holderView.findViewById(R.id.video_peer_busy_cover);
            cover_busy.setVisibility(userData.isBusy() ? View.VISIBLE : View.GONE);

            TNPFeed feed = userData.getFeed();
            // The info branch reads the feed without a null check, so every user shown here needs
            // a feed.
            String cardType = MessageModel.getInstance().getCardType(feed.getFeedId(), feed.getTag());
            MessageModel.getInstance().showAvatar(userData.getFeed().getFeedId(), cardType, feed.getAvatarId(), video_peer_info_avatar);
            video_peer_info_title.setText(feed.getTitle());
        }
        // A new listener replaces the old one on each bind. The captured `userData` makes a double
        // tap report the user bound at that time, not one from an earlier use of the recycled
        // holder.
        holderView.setOnTouchListener(new OnDoubleTapListener(mContext) {
            public void onDoubleTap(View view, MotionEvent e) {
                if (mListener != null) {
                    mListener.onItemDoubleClick(view, userData);
                }
            }

            public void onSingleTapUp() {
            }
        });
    }

    /**
     * Assumes any current parent is a `FrameLayout`; another parent type causes a
     * `ClassCastException` in the cast.
     */
    protected final void stripSurfaceView(SurfaceView view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                (((FrameLayout) parent)).removeView(view);
            }
        }
    }


    /**
     * The id is the hash of the uid's decimal text; for example, uid 42 gives `"42".hashCode()`.
     */
    @Override
    public long getItemId(int position) {
        VideoStatusData user = mUserData.get(position);
        return String.valueOf(user.getUid()).hashCode();
    }

    @Override
    public int getItemCount() {
        return mUserData.size();
    }

    public VideoStatusData getItem(int position) {
        return mUserData.get(position);
    }

}
