/*
 * Hosts the interaction detail screen. The integer intent extra "detail_business_is" decides which
 * layout operator and presenter fill the inherited fields: 1 gives the around variant and 2 gives
 * the news variant. The inherited activity then reaches them through overridden callbacks, most of
 * which hand the call to the operator. Some of these check for IExtraView first and some do not.
 * Header buttons and comment-list taps go to the presenter.
 */
package com.syvero.toon.business.interact.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.interact.adapter.InteractDetailAdapter;
import com.syvero.toon.business.interact.adapter.InteractHeaderDetailAdapter;
import com.syvero.toon.business.interact.presenter.AroundPresenter;
import com.syvero.toon.business.interact.presenter.NewsDetailPresenter;
import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.bean.NewsBean;
import com.syvero.toon.business.trends.view.DetailLayoutOperator;
import com.syvero.toon.business.trends.view.RichDetailActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

public class MCRichDetailActivity extends RichDetailActivity {

    @Override
    public Header onCreateHeader(RelativeLayout containerLayout) {
        // Both header listeners read the presenter field only when tapped, so the presenter must
        // be assigned by the time of a tap, not when the header is built.
        Header.Builder builder = new Header.Builder(this, containerLayout);
        builder.setTitle(R.string.myfocusandshare_main_body);
        builder.setBackButton(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View view) {
                        presenter.clickBack();
                    }
                });
        int isBusiness = getIntent().getIntExtra("detail_business_is",0);
        // Only the around variant (extra value 1) gets the vertical more icon. It sets the same
        // title again, and a tap on the icon goes to presenter.clickRightBtn.
        if(isBusiness == 1){
            builder.setTitle(R.string.myfocusandshare_main_body);
            builder.setNormalIcon(R.drawable.common_dot_more_white_vertical_new,new OnClickListenerThrottle(){

                        @Override
                        public void onClickBack(View view) {
                            presenter.clickRightBtn();
                        }
                    });
        }
        mHeader = builder.build();
        // The delete button stays hidden for every variant.
        isShowDelBtn(false);
        return mHeader;
    }

    @Override
    public void allocateBusiness() {
        int isBusiness = getIntent().getIntExtra("detail_business_is",0);
        // Any value other than 1 or 2, including the default 0 when the extra is missing, assigns
        // neither operator nor presenter here, so both keep whatever they already held.
        switch (isBusiness){
            case 1:
                operator = new AroundLayoutOperator(this);
                presenter = new AroundPresenter(this);
                break;
            case 2:
                operator = new NewsLayoutOperator(this);
                presenter = new NewsDetailPresenter(this);
                break;
            default:
                break;
        }
        // The two adapters are created for every variant, unlike operator and presenter.
        adapter = new InteractDetailAdapter(this);
        headerAdapter = new InteractHeaderDetailAdapter(this);
    }

    @Override
    public void setFavourCount(int num,int favourStatus) {
        // Does nothing when the operator does not implement IExtraView.
        if(operator instanceof DetailLayoutOperator.IExtraView){
            ((DetailLayoutOperator.IExtraView) operator).setFavourCount(num,favourStatus);
        }
    }

    public void setNewsList(List<NewsBean> list) {
        if(operator instanceof DetailLayoutOperator.IExtraView){
            ((DetailLayoutOperator.IExtraView) operator).setNewsList(list);
        }
    }


    @Override
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                // 0: the comment list is currently displayed
                if (adapter.getCurrentDisplay() == 0) {
                    // Converts the ListView position to an index into the comment data by skipping
                    // header views. For example, with 2 headers a tap at i = 5 selects comment 3,
                    // while a tap on a header gives a negative index that the check below ignores.
                    int position = i - listView.getHeaderViewsCount();
                    List<CommentItemBean> data = adapter.getCommentData();
                    if (data != null && position >= 0 && position < data.size()) {
                        CommentItemBean bean = data.get(position);
                        presenter.replyComment(bean);
                    }
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        };
    }

    @Override
    public void setLocation(String name, String friends) {
        // Only an AroundLayoutOperator receives the location. For any other operator, the
        // inherited tv_location shows the name and keeps friends as its tag, and it is hidden when
        // the name is null or empty.
        if(operator instanceof AroundLayoutOperator){
            ((DetailLayoutOperator.IExtraView) operator).setLocation(name, friends);
        }else {
            if (!TextUtils.isEmpty(name)) {
                tv_location.setVisibility(View.VISIBLE);
                tv_location.setText(name);
                tv_location.setTag(friends);
            } else {
                tv_location.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Unlike setFavourCount, the cast here has no instanceof check, so the operator must implement
     * IExtraView.
     */
    @Override
    public void openReplayCommentView(CommentItemBean bean) {
        ((DetailLayoutOperator.IExtraView)operator).openReplayCommentView(bean);
    }

    @Override
    public void onSendCommentState(boolean isSuccess) {
        ((DetailLayoutOperator.IExtraView)operator).onSendCommentState(isSuccess);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the result first, then the operator gets the same request code,
        // result code and data.
        super.onActivityResult(requestCode,resultCode,data);
        operator.onActivityResult(requestCode,resultCode,data);
    }
}
