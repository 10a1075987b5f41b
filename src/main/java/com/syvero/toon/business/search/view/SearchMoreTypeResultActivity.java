/*
 * Result screen that reads key, type, scene and myFeedId from the launching intent and exposes
 * them through getters. It builds a titled header whose back button closes the screen. It also
 * overrides the no-data view to size and place its image and text.
 */
package com.syvero.toon.business.search.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.core.utils.ScreenUtil;

public class SearchMoreTypeResultActivity extends BaseTitleActivity {

    private String key, type, scene, myFeedId;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(getString(R.string.search_result));
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                finish();
            }
        });
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {

        // Any extra that is missing leaves its field null, and the getter returns null.
        Intent intent = getIntent();
        key = intent.getStringExtra("key");
        type = intent.getStringExtra("type");
        scene = intent.getStringExtra("scene");
        myFeedId = intent.getStringExtra("myFeedId");

        return getLayoutInflater().inflate(R.layout.search_activity_more_result, container, false);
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
     * 显示无数据页面时设置背景图
     */
    @Override
    public void showNoDataView(int resourceId, String code, int outWidth, int outHeight) {
        // With no image or no no-data view, nothing changes and the content stays visible.
        if (resourceId == 0 || mNoDataView == null) {
            return;
        }
        ImageView imageView = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
        View parent = (View) imageView.getParent();
        // The image's parent is forced to fill its container, so the centered image and the
        // weighted text are laid out across the full area.
        RelativeLayout.LayoutParams params_Parent = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        parent.setLayoutParams(params_Parent);

        if (resourceId != 0) {
            // outWidth and outHeight are in dp. Gravity 1 is Gravity.CENTER_HORIZONTAL. The
            // margins change the params object already set, so they apply on the next layout pass.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dp2px(outWidth),
                    ScreenUtil.dp2px(outHeight));
            params.gravity = 1;
            imageView.setLayoutParams(params);
            //图片距离上下的距离：120dp，44dp
            params.setMargins(0, ScreenUtil.dp2px(120.0F), 0, ScreenUtil.dp2px(44.0F));
            imageView.setImageResource(resourceId);
        }

        TextView textView = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
        LinearLayout.LayoutParams paramsTV = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // The new params keep the old width and height but add weight 1 and horizontal centering,
        // so the text takes the leftover space along the parent's orientation.
        LinearLayout.LayoutParams paramsTV1 = new LinearLayout.LayoutParams(paramsTV.width, paramsTV.height, 1.0f);
        paramsTV1.gravity = 1;
        textView.setLayoutParams(paramsTV1);
        textView.setText(code);
        // The no-data view replaces the content rather than overlaying it.
        mContentView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        key = null;
        type = null;
    }
}
