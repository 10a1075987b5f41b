/*
 * Configures the detail screen for a nearby post. It restyles the shared feed and header views,
 * adds a like footer and a location row, and wires a comment editor fragment into a bottom tool
 * bar. A like toggles the button at once in onClick, and setFavourCount later confirms it and
 * re-enables the button. A comment goes through send, which checks the input, uses isSending to
 * refuse a second send while one is running, uploads an optional image first, and passes text,
 * image size and reply target to the presenter. onSendCommentState ends that cycle, and layout
 * must run first because it resolves every view and the sendComment fragment the other methods
 * use.
 */
package com.syvero.toon.business.interact.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.bean.ImageItem;
import com.syvero.toon.business.trends.bean.NewsBean;
import com.syvero.toon.business.trends.contract.RichDetailContract;
import com.syvero.toon.business.trends.listener.OnTrendsUploadListener;
import com.syvero.toon.business.trends.util.TrendsUploadUtil;
import com.syvero.toon.business.trends.view.DetailLayoutOperator;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AroundLayoutOperator extends DetailLayoutOperator implements View.OnClickListener, EditViewFragment.IEditViewCallBack , DetailLayoutOperator.IExtraView {

    private TextView tv_location;
    private View img_location;
    private View ll_zan;
    private TextView tv_zan;

    /**
     * The comment being replied to, or null for a top-level comment. openReplayCommentView sets
     * it, and only a successful send clears it, so after a failed send a retry still replies to
     * the same comment.
     */
    private CommentItemBean replayTaget;

    private EditViewFragment sendComment;
    /**
     * True from the start of a send until setSendState(false) runs. send checks it so a second tap
     * cannot start a parallel request.
     */
    private boolean isSending = false;

    public AroundLayoutOperator(RichDetailContract.View view) {
        super(view);
    }

    /**
     * Each step caches views that later calls depend on: layout_listview_foot fills ll_zan, tv_zan
     * and the location views, and layout_tool_bar fills sendComment.
     */
    @Override
    public void layout() {
        layout_feed_view();
        layout_listview_foot();
        layout_header();
        layout_tool_bar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result on to the comment fragment. sendComment is null until layout has
        // run.
        sendComment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Restyles the location row inside the list header and appends the like footer below it in the
     * bottom spacer.
     */
    private void layout_listview_foot() {
        ViewGroup foot_space = (ViewGroup) view.getHeaderView().findViewById(R.id.ll_lst_bottom_space);
        ViewGroup location_parent = (ViewGroup) view.getHeaderView().findViewById(R.id.ll_location);
        tv_location = (TextView) view.getHeaderView().findViewById(R.id.tv_location);
        img_location = view.getHeaderView().findViewById(R.id.img_location);
        location_parent.setBackgroundDrawable(view.getContext().getResources().getDrawable(R.drawable.interact_around_detail_location_bg));
        // The margins are changed on the existing params object in place. The cast requires
        // tv_location's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) tv_location.getLayoutParams());
        params.topMargin = ScreenUtil.dp2px(4);
        params.bottomMargin = ScreenUtil.dp2px(4);
        params.rightMargin = ScreenUtil.dp2px(8);
        tv_location.setTextColor(view.getContext().getResources().getColor(R.color.c10));
        tv_location.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        foot_space.setPadding(0, ScreenUtil.dp2px(15), 0, 0);

        // The footer is inflated with no parent and then added to foot_space, so its own root
        // layout params are not applied.
        View footView = View.inflate(view.getContext(), R.layout.view_interact_foot, null);
        ll_zan = footView.findViewById(R.id.ll_zan);
        tv_zan = (TextView) footView.findViewById(R.id.tv_zan);
        ll_zan.setOnClickListener(this);

        foot_space.addView(footView);
    }

    private void layout_header() {
        View fix_header = view.getFixHeaderView();
        View scroll_header = view.getScrollHeaderView();
        View fix_header_favour = fix_header.findViewById(R.id.btn_favour);
        View fix_header_read = fix_header.findViewById(R.id.btn_read);
        View fix_header_indicator = fix_header.findViewById(R.id.base_line);
        View scroll_header_favour = scroll_header.findViewById(R.id.btn_favour);
        View scroll_header_read = scroll_header.findViewById(R.id.btn_read);
        View scroll_header_indicator = scroll_header.findViewById(R.id.base_line);
        // The favour button, the read button and the indicator line are hidden in both the fixed
        // and the scrolling copy of the header, so both copies stay the same.
        fix_header_favour.setVisibility(View.GONE);
        fix_header_read.setVisibility(View.GONE);
        fix_header_indicator.setVisibility(View.GONE);
        scroll_header_favour.setVisibility(View.GONE);
        scroll_header_read.setVisibility(View.GONE);
        scroll_header_indicator.setVisibility(View.GONE);
    }

    private void layout_tool_bar() {
        View toolBar = View.inflate(view.getContext(), R.layout.view_beijing_comment_part, null);
        // The cast requires the view's context to be an Activity, and the fragment is looked up by
        // id in that activity's fragment manager.
        sendComment = (EditViewFragment) (((Activity) view.getContext()).getFragmentManager().findFragmentById(R.id.v_comment_part));
        view.addButtomToolBar(toolBar);
        // Registers this operator as the fragment's callback, so the fragment's send action comes
        // back to send.
        sendComment.setBack(this);
    }

    private void layout_feed_view() {
        TextView title = (TextView) view.getFeedView().findViewById(R.id.tv_title);
        title.setTextColor(view.getContext().getResources().getColor(R.color.c11));
    }

    /**
     * Re-enables the like button that onClick disabled and writes the count into the label, for
     * example 12 gives "12人点赞".
     */
    public void setFavourCount(int count) {
        ll_zan.setClickable(true);
        tv_zan.setText(String.format("%s人点赞", count));
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The button stays unclickable until the presenter answers through setFavourCount. Without
        // this, quick taps could send like and unlike requests that overlap.
        ll_zan.setClickable(false);
        ll_zan.setSelected(!ll_zan.isSelected());

        // The selection has already been flipped, so an unselected button now means the user
        // withdrew the like.
        if (!ll_zan.isSelected()) {
            this.view.getPresenter().cancelZan();
        } else {
            this.view.getPresenter().doZan();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void setFavourCount(int count, int state) {
        ll_zan.setClickable(true);
        checkState(state);
        // A count of -1 means the count is unknown, so the label is left as it is and only the
        // selected state is updated.
        if (count != -1) {
            tv_zan.setText(String.format("%s人点赞", count));
        }
    }

    @Override
    public void setNewsList(List<NewsBean> list) {

    }

    @Override
    public void openReplayCommentView(CommentItemBean target) {
        replayTaget = target;
        // The reply hint is built from the title of the target comment's feed.
        sendComment.setHint(String.format("回复@%s:", target.getFeed().getTitle()));
        sendComment.openInputView();
    }

    @Override
    public void onSendCommentState(boolean isSuccess) {
        setSendState(false);
        if (isSuccess) {
            sendComment.setDefault();
            replayTaget = null;
        }
        // Whatever the outcome, the send button is enabled again. On failure the typed text and
        // the reply target are kept.
        sendComment.setSendClickAble(true);
    }

    @Override
    public void setLocation(String location, String coordinate) {
        // An empty or null location hides both the icon and the text. Otherwise the coordinate is
        // stored as the text view's tag so it can be read back from the view later.
        if (!TextUtils.isEmpty(location)) {
            img_location.setVisibility(View.VISIBLE);
            tv_location.setVisibility(View.VISIBLE);
            tv_location.setText(location);
            tv_location.setTag(coordinate);
        } else {
            img_location.setVisibility(View.GONE);
            tv_location.setVisibility(View.GONE);
        }
    }

    private void checkState(int state) {
        // A state of 1 shows the button as liked, and any other value shows it as not liked.
        ll_zan.setSelected(state == 1);
    }

    /**
     * Keeps the loading dialog, the send button and the isSending flag in step, so none of them is
     * switched without the others.
     */
    private void setSendState(boolean isSending) {
        this.isSending = isSending;
        if (isSending) {
            view.showLoadingDialog(true);
            sendComment.setSendClickAble(false);
        } else {
            view.dismissLoadingDialog();
            sendComment.setSendClickAble(true);
        }
    }

    @Override
    public void send(final String msg, final String imgurl, final TNPFeed feed) {
        // The checks run in this order: an empty message with no image shows a prompt, then a
        // missing card shows a prompt, and only then is a new send started if none is running.
        if (TextUtils.isEmpty(msg) && TextUtils.isEmpty(imgurl)) {
            ToastUtil.showTextViewPrompt(view.getContext().getResources().getString(R.string.interact_comment_empty));
        } else if (feed == null) {
            ToastUtil.showTextViewPrompt("请选择名片！");
        } else if (!isSending) {
            setSendState(true);
            if (!TextUtils.isEmpty(imgurl)) {
                // The image is uploaded first and the comment is posted from the upload callback,
                // so isSending stays true through both network steps.
                TrendsUploadUtil.upload(Arrays.asList(imgurl), new OnTrendsUploadListener() {
                    @Override
                    public void onSuccess(List<String> files) {
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        // With inJustDecodeBounds set, only outWidth and outHeight are read from
                        // the local file and no pixels are loaded. If the file cannot be decoded,
                        // BitmapFactory sets both values to -1.
                        options.inJustDecodeBounds = true;
                        NBSBitmapFactoryInstrumentation.decodeFile(imgurl, options);
                        ImageItem picInput = new ImageItem();
                        picInput.setWidth(options.outWidth);
                        picInput.setHeight(options.outHeight);
                        List<ImageItem> picList = new ArrayList<ImageItem>();
                        // If the upload returns no URLs, the image item is still sent, but without
                        // a URL.
                        if (files != null && files.size() > 0) {
                            picInput.setUrl(files.get(0));
                        }
                        picList.add(picInput);
                        // replayTaget is read when the upload finishes, not when send was called.
                        // isSending stays true until the presenter reports through
                        // onSendCommentState.
                        view.getPresenter().addComment(feed.getFeedId(), msg, picList, replayTaget);
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtil.showErrorToast("图片上传失败！");
                        // On a failed upload the send state is reset so the user can try again. No
                        // comment request is made.
                        setSendState(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showErrorToast("图片上传失败！");
                        setSendState(false);
                    }
                });
            } else {
                // A text-only comment goes straight to the presenter with a null image list.
                view.getPresenter().addComment(feed.getFeedId(), msg, null, replayTaget);
            }
        }
    }
}
