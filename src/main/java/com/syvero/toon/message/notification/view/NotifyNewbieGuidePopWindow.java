/*
 * Shows a guide hint as a full-screen, transparent popup whose only visible part is an image
 * placed just below a target view. The constructor builds and positions the content at once, so
 * the target view must already be laid out. showFullScreen then attaches the popup to the
 * activity's decor view at the top-left corner. A tap anywhere on the content dismisses it.
 */
package com.syvero.toon.message.notification.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.utils.ScreenUtil;
import com.solvotec.im.R;

public class NotifyNewbieGuidePopWindow extends PopupWindow {
    private View mTargetView;
    private Context mContext;

    public NotifyNewbieGuidePopWindow(Context context,View targetView) {
        super(context);
        mTargetView = targetView;
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        View topView = initView(context);
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(topView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Clipping is off so that the full-screen window can cover the whole screen, which keeps
        // the target's screen coordinates lined up with margins inside the popup.
        this.setClippingEnabled(false);
        this.update();
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.transparent));
        this.setBackgroundDrawable(dw);
    }

    private View initView(Context context) {
        View view = View.inflate(context, R.layout.notify_left_newbie_guide, null);
        TextView imageView = (TextView) view.findViewById(R.id.tv);
        imageView.setBackground(ToonConfigs.getInstance().getDrawable("m197",R.drawable.notify_newbie_guide));
        ScreenUtil.init(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(114f),ScreenUtil.dp2px(49.9f));
        int[] location = new int[2];
        mTargetView.getLocationOnScreen(location);
        // Places the hint right under the target: a target at screen y 200 px with a measured
        // height of 48 px gives a top margin of 248 px. Before layout, both values are 0 and the
        // hint sits at the top.
        layoutParams.topMargin = location[1] + mTargetView.getMeasuredHeight();
        layoutParams.leftMargin = ScreenUtil.dp2px(10f);//先写死
        imageView.setLayoutParams(layoutParams);
        return view;
    }

    /**
     *
     * 显示到全屏
     */
    public void showFullScreen() {
        // The context must be an Activity, or this cast fails.
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }
}
