/*
 * Fills the news variant of the detail screen. It hides the feed view and the favour and read
 * header tabs, adds a related-news list below the content, and wires a bottom comment bar held in
 * an EditViewFragment. Comments go to the screen's presenter through addComment, after first
 * uploading the chosen image when one is given. The reply target and the isSending flag persist
 * from send until the later onSendCommentState callback. layout() must run before the other
 * methods, because it creates the adapter, the related-news view and the sendComment reference
 * they use.
 */
package com.syvero.toon.business.interact.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.interact.adapter.NewDetailAdapter;
import com.syvero.toon.business.interact.mutual.InteractAssist;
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

public class NewsLayoutOperator extends DetailLayoutOperator implements DetailLayoutOperator.IExtraView, EditViewFragment.IEditViewCallBack, AdapterView.OnItemClickListener {

    private NewDetailAdapter adapter;
    private View v_newsAbout;
    private ListView listView;
    private EditViewFragment sendComment;
    /**
     * The comment being replied to, or null for a top-level comment; it is cleared only after a
     * successful send.
     */
    private CommentItemBean replayTaget;
    /**
     * True from the start of a send until onSendCommentState or an upload failure resets it;
     * further sends are dropped in the meantime.
     */
    private boolean isSending = false;

    public NewsLayoutOperator(RichDetailContract.View view) {
        super(view);
    }

    @Override
    public void layout() {
        layout_listview_foot();
        layout_tool_bar();
        layout_header();
        layout_feed_view();
    }

    private void layout_feed_view(){
        view.getFeedView().setVisibility(View.GONE);
    }
    private void layout_listview_foot() {
        ViewGroup foot_space = (ViewGroup) view.getHeaderView().findViewById(R.id.ll_lst_bottom_space);
        v_newsAbout = View.inflate(view.getContext(), R.layout.view_news_foot, null);
        listView = (ListView) v_newsAbout.findViewById(R.id.lst_detail);
        View v_line = view.getHeaderView().findViewById(R.id.v_line_up);
        ((LinearLayout.LayoutParams) v_line.getLayoutParams()).topMargin = 0;
        // The divider above loses its top margin and the footer space gets a 15 dp top margin
        // before the related-news view is added into it.
        LinearLayout.LayoutParams list_param = (LinearLayout.LayoutParams) foot_space.getLayoutParams();
        list_param.topMargin = ScreenUtil.dp2px(15);
        adapter = new NewDetailAdapter(view.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        foot_space.addView(v_newsAbout);
    }

    private void layout_tool_bar() {
        View toolBar = View.inflate(view.getContext(), R.layout.view_beijing_comment_part, null);
        // The comment fragment is looked up by id in the activity's fragment manager after its bar
        // is inflated. setBack then routes the fragment's send callback to this operator.
        sendComment = (EditViewFragment) ((Activity) view.getContext()).getFragmentManager().findFragmentById(R.id.v_comment_part);
        view.addButtomToolBar(toolBar);
        sendComment.setBack(this);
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
        // Both header copies, fixed and scrolling, lose the favour and read buttons and their
        // indicator line.
        fix_header_favour.setVisibility(View.GONE);
        fix_header_read.setVisibility(View.GONE);
        fix_header_indicator.setVisibility(View.GONE);
        scroll_header_favour.setVisibility(View.GONE);
        scroll_header_read.setVisibility(View.GONE);
        scroll_header_indicator.setVisibility(View.GONE);
    }

    @Override
    public void setFavourCount(int num,int isFavour) {

    }

    @Override
    public void setNewsList(List<NewsBean> list) {
        // A null or empty list hides the related-news section. A later non-empty list fills the
        // adapter but does not make the section visible again.
        if (list == null || list.size() == 0) {
            v_newsAbout.setVisibility(View.GONE);
        } else {
            adapter.setData(list);
        }
    }

    @Override
    public void openReplayCommentView(CommentItemBean bean) {
        replayTaget = bean;
        // The hint names the replied comment's feed title; for example, a title of Daily gives
        // 回复@Daily:.
        sendComment.setHint(String.format("回复@%s:", bean.getFeed().getTitle()));
        sendComment.openInputView();
    }

    @Override
    public void onSendCommentState(boolean isSuccess) {
        // setSendState(false) already makes the send button clickable. On failure, the input and
        // reply target are kept so the same comment can be sent again.
        setSendState(false);
        if(isSuccess){
            sendComment.setDefault();
            replayTaget = null;
        }
        sendComment.setSendClickAble(true);
    }
    @Override
    public void setLocation(String s, String friends) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sendComment.onActivityResult(requestCode,resultCode,data);
    }
    private void setSendState(boolean flag){
        isSending = flag;
        if(flag){
            view.showLoadingDialog(true);
            sendComment.setSendClickAble(false);
        }else {
            view.dismissLoadingDialog();
            sendComment.setSendClickAble(true);
        }
    }
    @Override
    public void send(final String msg, final String imgUrl, final TNPFeed feed) {
        // If both text and image are empty, or no feed is selected, this only shows a prompt and
        // leaves the sending state unchanged.
        if(TextUtils.isEmpty(msg) && TextUtils.isEmpty(imgUrl)) {
            ToastUtil.showTextViewPrompt(view.getContext().getResources().getString(R.string.interact_comment_empty));
        }else if(feed == null){
            ToastUtil.showTextViewPrompt("请选择名片！");
        }else {
            // A send already in progress makes this call do nothing.
            if(isSending)
                return;
            // Sending stays on until onSendCommentState is called back or the upload fails;
            // neither addComment branch resets it here.
            setSendState(true);
            if(!TextUtils.isEmpty(imgUrl)){
                TrendsUploadUtil.upload(Arrays.asList(imgUrl), new OnTrendsUploadListener() {
                    @Override
                    public void onSuccess(List<String> files) {
                        // Reads only the local image's dimensions, since inJustDecodeBounds
                        // decodes no pixels. These go into the single ImageItem together with the
                        // first uploaded URL, if the upload returned any.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        NBSBitmapFactoryInstrumentation.decodeFile(imgUrl, options);
                        ImageItem picInput = new ImageItem();
                        picInput.setWidth(options.outWidth);
                        picInput.setHeight(options.outHeight);
                        List<ImageItem> picList = new ArrayList<>();
                        if(files != null && files.size() > 0)
                            picInput.setUrl(files.get(0));
                        picList.add(picInput);
                        // replayTaget is read when the upload finishes, not when send was called,
                        // so a reply target changed in between is the one used.
                        view.getPresenter().addComment(feed.getFeedId(), msg, picList, replayTaget);
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtil.showErrorToast("图片上传失败！");
                        setSendState(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.showErrorToast("图片上传失败！");
                        setSendState(false);
                    }
                });
            }else{
                // Without an image, the picture list passed on is null.
                view.getPresenter().addComment(feed.getFeedId(), msg, null, replayTaget);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> view, View view1, int i, long l) {
        NBSEventTraceEngine.onItemClickEnter(view1, i, this);
        // The position is used directly as the adapter index, since no header views are added to
        // this list here.
        NewsBean bean = adapter.getItem(i);
        InteractAssist.openNewsDetail((Activity) view1.getContext(),bean.getNewsId());
        NBSEventTraceEngine.onItemClickExit();
    }
}
