/*
 * Hosts the single-type search result page, such as one message kind. It reads key, type, scene
 * and myFeedId from the launching Intent before inflating its content, and exposes them through
 * getters that SearchOneTypeResultFragment reads during its init. It also draws the empty state
 * the fragment asks for, sizing the image and hint text from the given values.
 */
package com.syvero.toon.business.search.view;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.core.utils.ScreenUtil;

/**
 * 搜索结果页 单一类型 如 会话消息 图片消息等.与更多类型页面不同
 */
public class SearchOneTypeResultActivity extends BaseTitleActivity{


    /**
     * Filled from Intent extras in onCreateContentView; getStringExtra returns null for any extra
     * that was not supplied.
     */
    private String key;
    private String type;
    private String scene;
    private String myFeedId;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(getString(R.string.search_result));

        // Back button just finishes the activity; the throttle listener wraps the click.
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                SearchOneTypeResultActivity.this.finish();
            }
        });

        mHeader = builder.build();

        return mHeader;
    }

    /**
     * Extras are read before the layout is inflated, so the fields are set before any view from
     * that layout can call the getters.
     */
    @Override
    public View onCreateContentView() {
        Intent intent = getIntent();
        key = intent.getStringExtra("key");
        type = intent.getStringExtra("type");
        scene = intent.getStringExtra("scene");
        myFeedId = intent.getStringExtra("myFeedId");

        LayoutInflater inflater = getLayoutInflater();
        return inflater.inflate(R.layout.search_activity_one_result, container, false);
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getScene() {
        return scene;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    /**
     * Does nothing unless imgResId is nonzero and the base no-data view exists; otherwise the
     * content stays visible.
     */
    @Override
    public void showNoDataView(int imgResId, String hintText, int intrinsicWidth, int intrinsicHeight) {
        if (imgResId != 0 && mNoDataView != null) {
            ImageView tv_contacts_no_friend = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            View parent = (View) tv_contacts_no_friend.getParent();

            // Stretches the image's parent to fill its container so the centered image and text
            // sit in the middle of the page.
            RelativeLayout.LayoutParams params_Parent = new RelativeLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            parent.setLayoutParams(params_Parent);

            if(imgResId != 0){
                // Width and height arrive in dp and are converted to pixels for the image size.
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                ScreenUtil.dp2px(intrinsicWidth),
                                ScreenUtil.dp2px(intrinsicHeight));
                params.gravity = Gravity.CENTER_HORIZONTAL;
                tv_contacts_no_friend.setLayoutParams(params);
                // Places the image 120 dp below the top and 44 dp above the hint text.
                params.setMargins(0, ScreenUtil.dp2px(120), 0, ScreenUtil.dp2px(44));
                tv_contacts_no_friend.setImageResource(imgResId);
            }

            TextView nodata = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
            LinearLayout.LayoutParams paramsTV = (LinearLayout.LayoutParams) nodata.getLayoutParams();
            // Keeps the text view's current width and height, adds weight 1.0 and centers it
            // horizontally.
            LinearLayout.LayoutParams paramsTV1 = new LinearLayout.LayoutParams(paramsTV.width, paramsTV.height, 1.0f);
            paramsTV1.gravity= Gravity.CENTER_HORIZONTAL;
            nodata.setLayoutParams(paramsTV1);
            nodata.setText(hintText);

            // Swaps the result content out for the empty view.
            mContentView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        // Only key and type are cleared; the other fields stay until the activity is collected.
        super.onDestroy();
        key = null;
        type = null;
    }
}
