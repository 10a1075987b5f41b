/*
 * Shows the detail page of one shared link: a header with the sharer's avatar and summary, then a
 * list that switches between comments and likes. Presenter callbacks fill the page through the
 * view methods, such as setFeedInfo, setSummaryData, the count setters and the refresh methods.
 * Two copies of the comment/like tab bar stay in sync: one sits inside the list header, and one
 * floats over the list once the header scrolls away. The fields zan_index/zan_offset and
 * comment_index/comment_offset keep each tab's own scroll position. commentCount and favourCount
 * decide whether pull-up paging is enabled.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.myfocusandshare.adapter.DetailContentAdapter;
import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.bean.FavourResultBean;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.myfocusandshare.utils.OnItemClickListenerThrottle;
import com.syvero.toon.business.trends.contract.LinkBodyContract;
import com.syvero.toon.business.trends.presenter.LinkBodyPresenter;
import com.syvero.toon.business.trends.util.GetRemarkNameUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

/**
 * Also acts as the adapter's IExtendSpace source through getSpace. It swallows long presses, so
 * comment actions go through the throttled single-tap handler instead.
 */
public class LinkBodyActivity extends BaseTitleActivity implements LinkBodyContract.View, View.OnClickListener, DetailContentAdapter.IExtendSpace, AdapterView.OnItemLongClickListener {
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private DetailContentAdapter adapter;

    private LinkBodyContract.Presenter presenter;

    private RadioGroup header_group;
    private RadioButton header_comment;//评论
    private RadioButton header_favour;//赞

    private RadioGroup header_float_group;
    private RadioButton header_float_comment;//评论
    private RadioButton header_float_favour;//赞


    private View header;

    private TextView tv_title;//头像下标题
    private TextView tv_subTitle;//头像下副标题

    private TextView tv_comment;//share评论文字
    private TextView tv_share_txt;//share内容

    private TextView tv_date;//分享时间

    private ImageView img_share_icon_header;//小图



    private LinearLayout ll_share;





    private ImageView btn_bottom_favour_img;

    private RelativeLayout btn_bottom_favour;
    private TextView btn_bottom_comment;
    private TextView btn_bottom_share;

    private ShapeImageView shapeImageView;

    private View float_header;



    private View v_base_line_float;
    private View v_base_line;

    /**
     * Total like count from setFavourCount. checkPullToRefreshEnable compares it with the loaded
     * like rows to decide whether more pages exist.
     */
    private int favourCount;

    /**
     * Total comment count from setCommentCount, used the same way for the comment tab.
     */
    private int commentCount;
    /**
     * Width the underline is scaled against in moveTo. It starts at 30dp in initHeaderView and is
     * replaced by the comment button's measured width in setCommentCount, so the comment tab then
     * scales to 1.
     */
    private int v_line_base_length=0;

    /**
     * Config for the share thumbnail in the header. RGB_565 uses 2 bytes per pixel instead of the
     * 4 of ARGB_8888, and placeholders cover loading, empty-URL and failed loads.
     */
    private ToonDisplayImageConfig img_option = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.icon_mycircle_empty_h5)
            .showImageOnFail(R.drawable.default_app_iamge)
            .showImageOnLoading(R.drawable.icon_mycircle_empty_h5)
            .considerExifParams(true).build();
    /**
     * Index into the adapter's comment list of the last tapped comment, kept for
     * deleteItemComment. A value of -1 means no comment has been tapped yet.
     */
    private int item_comment_delete_position=-1;//删除的评论位置





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs presenter to be set already; it is assigned in onCreateContentView.
        presenter.initDataFromFront(getIntent());



    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.myfocusandshare_main_body);
        // Back and the "more" icon go through throttled listeners, so rapid repeated taps don't
        // call the presenter more than once.
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                presenter.clickBack();
            }
        });
        builder.setNormalIcon(R.drawable.common_dot_more_white_vertical_new, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                presenter.clickRightBtn();
            }
        });
        // Kept in mHeader because isShowRightBtn, called at the end of onCreateContentView, reads
        // its normal icon view.
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View  rootView = View.inflate(this,R.layout.activity_trends_linkbody,null);
        pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
        // Every pull mode starts off; checkPullToRefreshEnable turns pull-up loading on once a
        // data count shows more pages exist.
        pullToRefreshListView.setPullRefreshEnabled(false);
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setScrollLoadEnabled(false);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the next page of whichever tab is showing: 1 means comments, 0 means
                // likes.
                presenter.loadDataMore(adapter.getCurrentDisplay());
            }
        });

        View view = View.inflate(this, R.layout.view_trends_linkbody_header, null);

        initHeaderView(view);
        // Looks up ll_header in the root layout, not in the list header inflated above.
        // float_header is therefore the overlay copy, separate from the header view added to the
        // list below.
        initFloatTabView(rootView);
        initBottomBar(rootView);





        listView = pullToRefreshListView.getRefreshableView();

        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setDividerHeight(0);
        FrameLayout.LayoutParams layoutParams_listView = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(layoutParams_listView);
        listView.addHeaderView(view);

        listView.setOnItemLongClickListener(this);
        // Taps on header rows are ignored. In comment mode the tapped row maps to a comment index
        // by subtracting the header count, and that index is kept for a later delete.
        listView.setOnItemClickListener(new OnItemClickListenerThrottle() {
            @Override
            public void onItemClickBack(AdapterView<?> parent, View view, int position, long id) {
                // Example: with one header view, list position 3 is comment index 2.
                if(position>=listView.getHeaderViewsCount()){
                    if(adapter.getCurrentDisplay()==1){
                        CommentItemBean item= adapter.getCommentData().get(position-listView.getHeaderViewsCount());
                        presenter.pressLongCommentItem(item);
                        item_comment_delete_position=position-listView.getHeaderViewsCount();
                    }
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Cached on the first scroll callback and reused afterwards as the reference row for
            // the scroll height estimate.
            private View firstView;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int height = 0;
                if(firstView == null){
                    firstView = listView.getChildAt(0);
                }
                if(firstView != null){
                    // Estimates scrolled pixels as first visible position times the reference row
                    // height, plus how far that row's top is above the list. Example: position 0
                    // with top at -120 gives 120.
                    int i = listView.getFirstVisiblePosition();
                    height = i * firstView.getHeight() + (-firstView.getTop());
                }


                // show the floating tab bar once the list header has scrolled past its top
                if(height >= header.getTop() && header.getTop()!= 0){
                    float_header.setVisibility(View.VISIBLE);
                }else{
                    float_header.setVisibility(View.GONE);
                }

            }
        });

        // Created after the list listeners are attached. Those listeners only read presenter and
        // adapter when they fire, after this method has returned.
        presenter = new LinkBodyPresenter(this);
        adapter = new DetailContentAdapter(this);
        adapter.setPresenter(presenter);
        listView.setAdapter(adapter);

        // Hides the header's "more" icon until the presenter decides to show it.
        isShowRightBtn(false);

        return rootView;
    }

    private void initBottomBar(View rootView) {
//-------------------------bottom_bar--------------------------------------------


        btn_bottom_comment = (TextView) rootView.findViewById(R.id.btn_bottom_comment);
        btn_bottom_comment.setOnClickListener(this);
        btn_bottom_share = (TextView) rootView.findViewById(R.id.btn_bottom_share);
        // The share button uses a throttled listener, so the btn_bottom_share case in onClick is
        // not reached through this button.
        btn_bottom_share.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                presenter.clickShare(v);
            }
        });
        btn_bottom_favour = (RelativeLayout) rootView.findViewById(R.id.btn_bottom_favour);
        btn_bottom_favour_img = (ImageView) rootView.findViewById(R.id.btn_bottom_favour_img);

        btn_bottom_favour.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Passes the heart image so the presenter can act on that view directly.
                presenter.clickZanBtn(btn_bottom_favour_img);
            }
        });
    }

    private void initHeaderView(View view) {

        shapeImageView = (ShapeImageView) view.findViewById(R.id.img_head);


        tv_title = (TextView) view.findViewById(R.id.tv_title);//修改标题
        tv_subTitle = (TextView) view.findViewById(R.id.tv_subTitle);//修改副标题

        tv_comment = (TextView) view.findViewById(R.id.tv_comment);
        img_share_icon_header = (ImageView) view.findViewById(R.id.img_share_icon_header);
        tv_share_txt = (TextView) view.findViewById(R.id.tv_share_txt);
        tv_date = (TextView) view.findViewById(R.id.tv_date);


        ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        ll_share.setOnClickListener(this);

        shapeImageView.setOnClickListener(this);

        // ll_header here is the tab bar inside the list header. Its base_line is stored as
        // v_base_line_float, and the overlay's base_line is stored as v_base_line.
        header = view.findViewById(R.id.ll_header);
        header_comment = (RadioButton) header.findViewById(R.id.btn_comment);
        header_favour = (RadioButton) header.findViewById(R.id.btn_favour);
        header_group = (RadioGroup) header.findViewById(R.id.radio_group);

        v_base_line_float = header.findViewById(R.id.base_line);

        header_comment.setOnClickListener(this);
        header_favour.setOnClickListener(this);

        // Initial underline reference width; setCommentCount replaces it once the comment button
        // has been measured.
        v_line_base_length = ScreenUtil.dp2px(30);
    }

    /**
     * Both tab bars route their clicks to onClick, which keeps the two RadioGroups checked alike.
     */
    public void initFloatTabView(View view){
        float_header = view.findViewById(R.id.ll_header);
        header_float_group = (RadioGroup) float_header.findViewById(R.id.radio_group);

        header_float_comment = (RadioButton) float_header.findViewById(R.id.btn_comment);
        header_float_favour = (RadioButton) float_header.findViewById(R.id.btn_favour);

        v_base_line = float_header.findViewById(R.id.base_line);

        header_float_comment.setOnClickListener(this);
        header_float_favour.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each click is wrapped between enter and exit calls to the tracing engine, so every path
        // out of the switch must reach the exit call at the bottom.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.btn_bottom_comment://底部评论
                presenter.clickCommentBtn();

                break;
            case R.id.btn_bottom_share://底部分享
                presenter.clickShare(v);
                break;
            case R.id.btn_comment:{
                // The parent group tells which bar was tapped. The other bar is checked to match,
                // and both underlines slide to the tapped button's x inside the header row.
                // Example: button left 20, group padding 10, group left 0 gives 10.
                if(v.getParent() == header_group){
                    header_float_group.check(R.id.btn_comment);
                    moveTo(v.getLeft()-header_group.getPaddingLeft()+header_group.getLeft(),(float)header_comment.getWidth()/v_line_base_length);


                }else if(v.getParent() == header_float_group){
                    header_group.check(R.id.btn_comment);
                    moveTo(v.getLeft()-header_float_group.getPaddingLeft()+header_float_group.getLeft(),(float)header_float_comment.getWidth()/v_line_base_length);

                }
                // Saves the like tab's scroll position before the adapter switches to comments, so
                // returning to likes can restore it.
                zan_index=listView.getFirstVisiblePosition();
                View firstView = listView.getChildAt(0);
                zan_offset = (firstView != null) ? firstView.getTop() : 0;


                adapter.switchMode(1);
                ToonLog.log_d("ABC","zan_index "+zan_index+ "zan_offset "+zan_offset+" comment_index "+comment_index+ "comment_offset "+comment_offset);
                // Paging must be recomputed after switchMode, because the active list and its
                // total count have changed.
                checkPullToRefreshEnable();

                // Scroll position is only restored when the header has already scrolled out of
                // view. If there is no saved comment position, the first list row is pinned a
                // header's height from the top.
                if (listView.getFirstVisiblePosition() > 0) {

                    if(comment_index>0){
                        listView.setSelectionFromTop( comment_index, comment_offset);

                    }else{

                        listView.setSelectionFromTop(1, header.getHeight());
                    }

                }


            }
            break;
            case R.id.btn_favour:
            {
                if(v.getParent() == header_group){
                    header_float_group.check(R.id.btn_favour);
                    moveTo(v.getLeft()-header_group.getPaddingLeft()+header_group.getLeft(),(float)header_favour.getWidth()/v_line_base_length);

                }else if(v.getParent() == header_float_group){
                    header_group.check(R.id.btn_favour);
                    moveTo(v.getLeft()-header_float_group.getPaddingLeft()+header_float_group.getLeft(),(float)header_float_favour.getWidth()/v_line_base_length);

                }

                // Mirror of the comment case: saves the comment tab's position, switches to likes
                // (mode 0), then restores the saved like position if there is one.
                comment_index=listView.getFirstVisiblePosition();
                View firstView = listView.getChildAt(0);
                comment_offset =(firstView == null)?0:firstView.getTop();

                adapter.switchMode(0);
                ToonLog.log_d("ABC", "zan_index " + zan_index + "zan_offset " + zan_offset + " comment_index " + comment_index + "comment_offset " + comment_offset);
                checkPullToRefreshEnable();

                if (listView.getFirstVisiblePosition() > 0) {
                    if(zan_index>0){
                        listView.setSelectionFromTop( zan_index, zan_offset);

                    }else{
                        listView.setSelectionFromTop(1, header.getHeight());
                    }
                }
            }
            break;
            case R.id.img_head:
                presenter.openFrame();
                break;


            case R.id.ll_share:
                presenter.openH5Link();
                break;


        }
        NBSEventTraceEngine.onClickEventExit();

    }

    /**
     * Pull-up paging is on only while the total count is larger than the rows loaded. Example: 25
     * comments with 20 loaded turns it on, and 20 of 20 turns it off.
     */
    private void checkPullToRefreshEnable(){
       if(adapter.getCurrentDisplay()==1){
            if(adapter.getCommentData()!=null&&commentCount>adapter.getCommentData().size()){
                pullToRefreshListView.setPullLoadEnabled(true);
            }else{
                pullToRefreshListView.setPullLoadEnabled(false);
            }
        }else{
            if(adapter.getFavourData()!=null&&favourCount>adapter.getFavourData().size()){
                pullToRefreshListView.setPullLoadEnabled(true);
            }else{
                pullToRefreshListView.setPullLoadEnabled(false);
            }
        }

    }

    /**
     * Moves both underlines together, so the floating and in-list tab bars show the same
     * selection.
     */
    private void moveTo(int x,float ratioX) {
        ObjectAnimator v_base_line_x = ObjectAnimator.ofFloat(v_base_line, "translationX", x);
        ObjectAnimator v_base_line_float_x = ObjectAnimator.ofFloat(v_base_line_float, "translationX", x);
        ObjectAnimator v_base_line_x_scale = ObjectAnimator.ofFloat(v_base_line, "scaleX", ratioX);
        ObjectAnimator v_base_line_float_x_scale = ObjectAnimator.ofFloat(v_base_line_float, "scaleX", ratioX);
        // A pivot at the left edge makes scaleX stretch the underline rightward from its new x,
        // not around its centre.
        v_base_line.setPivotX(0);
        v_base_line_float.setPivotX(0);
        com.nineoldandroids.animation.AnimatorSet animator = new com.nineoldandroids.animation.AnimatorSet();
        animator.playTogether(v_base_line_x, v_base_line_float_x, v_base_line_float_x_scale, v_base_line_x_scale);
        animator.start();
    }

    @Override
    public void showDelDialog() {
        // Only the confirm button reaches the presenter; cancel just closes the dialog.
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(this, getString(R.string.myfocusandshare_read_del_verify),
                getString(R.string.cancel),
                getString(R.string.ok), new DialogViewListener() {

                    @Override
                    public void btnRightConfirm() {
                        presenter.clickDelDialogSureBtn();

                    }

                    @Override
                    public void btnLeftCancel() {

                    }
                });
    }

    @Override
    public void isShowRightBtn(boolean show) {
        // Requires onCreateHeader to have run, since mHeader is read here.
        mHeader.getNormalView().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(LinkBodyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showNoDataView(int resId, String code, int outWidth, int outHeight) {
        // Does nothing unless a drawable is given and the base class has a no-data view. Otherwise
        // the content stays visible.
        if (resId != 0 && mNoDataView != null) {
            ImageView imageView = ((ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg));
            View parent = (View) imageView.getParent();
            RelativeLayout.LayoutParams params_Parent=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parent.setLayoutParams(params_Parent);

            if (resId != 0) {
                // Width and height arrive in dp and are converted to pixels. The margins are set
                // on the same params object already attached to the image.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dp2px(outWidth), ScreenUtil.dp2px(outHeight));
                params.gravity = Gravity.CENTER_HORIZONTAL;
                imageView.setLayoutParams(params);
                params.setMargins(0, ScreenUtil.dp2px(120), 0, ScreenUtil.dp2px(44));
                imageView.setImageResource(resId);
            }
            TextView textView = ((TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg));
            LinearLayout.LayoutParams paramsTV = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // Keeps the text's width and height but adds weight 1, so it takes the space left in
            // the vertical layout.
            LinearLayout.LayoutParams paramsTV1 = new LinearLayout.LayoutParams(paramsTV.width, paramsTV.height, (float) 1.0);

            paramsTV1.gravity = Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(paramsTV1);
            textView.setText(code);

            mContentView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handed to the presenter and consumed, so the default finish does not run
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            presenter.clickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void isFavourHave(boolean isHave) {
        if (isHave) {
            btn_bottom_favour_img.setBackgroundResource(R.drawable.icon_circle_zan_done);

        } else {
            btn_bottom_favour_img.setBackgroundResource(R.drawable.icon_trends_praise_undone);
        }
    }

    @Override
    public void refreshCommentData(List<CommentItemBean> data, String feedId) {//刷新评论

        if (adapter != null) {
            // Ends any pending pull-up animation before new comments arrive, then recomputes
            // whether more pages remain.
            pullToRefreshListView.onPullUpRefreshComplete();
            adapter.setCommentData(data,feedId);
            checkPullToRefreshEnable();
        }
    }


    @Override
    public void refreshFavourData(List<FavourResultBean> data) {//刷新赞数据
        if (adapter != null) {
            adapter.setFavourData(data);
            checkPullToRefreshEnable();
            pullToRefreshListView.onPullUpRefreshComplete();

        }
    }



    @Override
    public void setFavourCount(int count) {
        String countStr=getNum(count);
       // The count is shortened by getNum, put into the like-title string resource, and copied to
       // the floating tab.
       header_favour.setText(String.format(getResources().getText(R.string.myfocusandshare_detail_favour_title).toString(),countStr));
        header_float_favour.setText(header_favour.getText());
        favourCount=count;

    }
    /**
     * Saved first-visible position and top offset per tab: zan_* for likes, comment_* for
     * comments. A value of 0 means nothing saved, so a header-aligned scroll is used instead.
     */
    int zan_index,zan_offset,comment_index,comment_offset;
    @Override
    public void setCommentCount(int count) {

        String countStr=getNum(count);
        header_comment.setText(String.format(getResources().getText(R.string.myfocusandshare_detail_comment_title).toString(),countStr));
        header_float_comment.setText(header_comment.getText());
        commentCount=count;
        // Both underlines share one params object sized to the comment button. v_line_base_length
        // is set to the same width, so moveTo's scale ratio is 1 on the comment tab.
        ViewGroup.LayoutParams params = v_base_line.getLayoutParams();
        params.width=header_comment.getMeasuredWidth();
        v_base_line.setLayoutParams(params);
        v_base_line_float.setLayoutParams(params);

        v_line_base_length=header_comment.getMeasuredWidth();


    }


    @Override
    public void setFeedInfo(TNPFeed feed, String visitorFeedId) {
        if(feed!=null) {
            // The card type comes from the feed id and picks the avatar style.
            AvatarUtils.showAvatar(AppContextUtils.getAppContext(), FeedUtils.getCardType(feed.getFeedId()),
                    feed.getAvatarId(), shapeImageView);
          String title=null;
            // Any exception from the remark-name lookup is caught, and a null title is shown as
            // empty text.
            try{
                title= GetRemarkNameUtil.getName(feed.getTitle(), visitorFeedId, feed.getFeedId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            tv_title.setText(title == null ? "" : title);
            tv_subTitle.setText(feed.getSubtitle());

        }else{
            // Without a feed, a default person avatar is shown with shape type 1.
            shapeImageView.changeShapeType(1);
            shapeImageView.setImageResource(R.drawable.default_head_person132);
        }

    }

    @Override
    public void setSummaryData(String comment, String imgUrl, String txt, Long time) {
        tv_comment.setText(comment);
        ToonImageLoader.getInstance().displayImage(imgUrl, img_share_icon_header, img_option);
        tv_share_txt.setText(txt);

        // The timestamp is formatted by DateUtil.getTime_Circle.
        tv_date.setText(DateUtil.getTime_Circle(time));

    }

    @Override
    public void scrollToHeader() {
        // Deferred by 10 ms on the list's queue, so the jump runs after pending list updates
        // rather than immediately.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelectionFromTop(1, header.getHeight());
            }
        }, 10);
    }

    @Override
    public void showOrHideTab(boolean show) {

    }


    @Override
    public int getSpace() {
        // Child 1 is taken as the first data row, because child 0 is the header when the list is
        // at the top.
        View last_child = listView.getChildAt(listView.getChildCount() - 1);//最后一项列表
        View list_first = listView.getChildAt(1);//listview第一项
        View listView_header = header; //listview 头高度
        // Fewer than two visible children means there are no rows to measure, so no extra space is
        // reported.
        if(last_child==null||list_first==null){
            return 0;
        }else {
            // Blank height left under the rows: list height minus the rows' span minus the header
            // height. Example: 1000 − 300 − 400 = 300.
            return listView.getHeight() - (last_child.getBottom()-list_first.getTop()) - listView_header.getHeight();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the activity's own teardown so the presenter can release its work.
        presenter.onDestroyPresenter();
    }

    private String getNum(Integer num){
        // Count formatting is delegated to DateUtil.getNum.
        return DateUtil.getNum(num);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes every long press, so no long-click action runs on any row.
        return true;
    }

    @Override
    public void deleteItemComment() {
        // Uses the index saved by the last comment tap. If no tap has happened, -1 skips the
        // delete.
        if(item_comment_delete_position!=-1){
            adapter.deleteComment(item_comment_delete_position);
        }

    }


}
