/*
 * Drop-down popup menu. Callers set colours and backgrounds, then setItemView builds the item
 * views and keeps them in itemList. showAsDropDown shows the popup, adds those views with a
 * slide-in animation and dims the activity window; dismissing removes them and restores full
 * opacity, so the same views are added again on each show. Each item's index is stored in its tag
 * and passed to the listener. When both text colours are set, the clicked item takes the no-click
 * colour and the previously selected one reverts. The context must be an Activity, because dimming
 * and positioning cast it.
 */
package com.syvero.toon.user.setting.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;

import java.util.ArrayList;
import java.util.List;

public class DrapDownMenu implements View.OnClickListener {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private LinearLayout drapdownView = null;
    private OnDrapDownMenuItemClickListener mOnDrapDownMenuItemClickListener;

    private View contentView;
    private LayoutInflater inflater;
    private List<View> itemList;
    /**
     * Zero means not set for these four values; they are applied only while setItemView builds
     * items, so they must be set before it is called.
     */
    private int resid_item_bg;
    private int resid_item_divider;
    private int color_item_text;
    private int color_item_text_noclick;

    public DrapDownMenu(Context context, int width, int height) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        contentView = inflater.inflate(R.layout.view_drapdown, null, true);

        drapdownView = (LinearLayout) contentView.findViewById(R.id.drapdown_view);

        mPopupWindow = new PopupWindow(contentView, width, height);
        // A background drawable is set so that outside touches, enabled below, can dismiss the
        // popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The items are detached on dismiss so the next show can add the same views again;
                // a view that still has a parent cannot be added to another one.
                drapdownView.removeAllViews();
                backgroundAlpha(1f);
            }
        });
        itemList = new ArrayList<View>();
    }

    public void setContentViewBg(int resid) {
        if (contentView != null) {
            contentView.setBackgroundResource(resid);
        }
    }

    public void setItemBackgroundResource(int resid) {
        resid_item_bg = resid;
    }

    public void setItemDivider(int resid) {
        resid_item_divider = resid;
    }

    public void setItemTextColor(int color) {
        color_item_text = color;
    }

    public void setItemTextColorForNoclick(int color) {
        color_item_text_noclick = color;
    }
    
    /**
     * Starts at 0, which matches item 0 being drawn in the no-click colour when items are built.
     */
    private int previousPosition = 0;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setItemView(String[] names, int[] resIds) {
        // resCount stays 0 when resIds is null, which selects text-only items.
        int resCount = 0;
        if (names != null) {
            int txtCount = names.length;

            if (resIds != null) {
                resCount = resIds.length;
            }


            // Items are built only when the arrays match in length or there are no icons; for
            // example, 3 names with 2 icons builds nothing. itemList is appended to and not
            // cleared, so a second call adds a second set of items.
            if (txtCount == resCount || resCount == 0) {
                for (int i = 0; i < txtCount; i++) {
                    View itemView = inflater.inflate(R.layout.drapdown_view_item, null, true);

                    RelativeLayout rl = (RelativeLayout) itemView.findViewById(R.id.drapdown_view_item_rl);
                    ImageView item_icon = (ImageView) itemView.findViewById(R.id.drapdown_view_item_imgvIcon);
                    TextView item_tv = (TextView) itemView.findViewById(R.id.drapdown_view_item_tv);

                    View item_divider = itemView.findViewById(R.id.drapdown_view_item_divider);

                    if (resCount == 0) {
                        item_icon.setVisibility(View.GONE);
                        // Without an icon, the text is centred.
                        item_tv.setGravity(Gravity.CENTER);
                    } else {
                        item_icon.setVisibility(View.VISIBLE);
                        item_icon.setImageResource(resIds[i]);
                    }

                    item_tv.setText(names[i]);

                    if (color_item_text != 0)
                        item_tv.setTextColor(color_item_text);
                    
                  //第一项使用不可点击状态的文字颜色
                    if (color_item_text_noclick != 0 && i == 0)
                    	item_tv.setTextColor(color_item_text_noclick);

                    // The index stored here is read back in onClick to find the item and report
                    // its position.
                    rl.setTag(i);
                    rl.setOnClickListener(this);


                    if (resid_item_bg != 0)
                        rl.setBackgroundResource(resid_item_bg);

                    if (resid_item_divider != 0)
                        item_divider.setBackgroundResource(resid_item_divider);

                    // The last item hides its divider; with 3 names, item 2 shows none.
                    if (i == txtCount - 1)
                        item_divider.setVisibility(View.GONE);

                    itemList.add(itemView);
                }
            }
        }
    }

    // 7.0以上不使用showAsDropDown，按anchor在屏幕中的位置加偏移量用showAtLocation展示
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Above API 23 the position is computed from the anchor's screen location: x = left +
        // xoff, y = top + height + yoff; an anchor at (100, 200) with height 48 and offsets 0 and
        // 10 gives (100, 258).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            //得到anchor所在的window的Decor view
            View rootView = ((Activity) mContext).getWindow().getDecorView();
            mPopupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, x + xoff, y + anchor.getHeight() + yoff);
        } else {
            mPopupWindow.showAsDropDown(anchor, xoff, yoff);
        }
        // Items are added only after showing, and onDismiss removes them again.
        initItem();

        // The window is dimmed to 0.9 alpha while open; onDismiss restores 1.
        backgroundAlpha(0.9f);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public void setOnDrapDownMenuItemClickListener(OnDrapDownMenuItemClickListener l) {
        mOnDrapDownMenuItemClickListener = l;
    }


    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (mOnDrapDownMenuItemClickListener != null) {
        	// Child indexes match item indexes because initItem adds the views in itemList order,
        	// so the tag selects the right child.
        	if (color_item_text != 0 && color_item_text_noclick != 0){
        		TextView item_previos =(TextView) drapdownView.getChildAt(previousPosition).findViewById(R.id.drapdown_view_item_tv);
                item_previos.setTextColor(color_item_text);
                TextView item_now = (TextView) drapdownView.getChildAt((int) view.getTag()).findViewById(R.id.drapdown_view_item_tv);
            	item_now.setTextColor(color_item_text_noclick);
        	}
        	// The selection is recorded only when a listener is set.
        	previousPosition = (int) view.getTag();
            mOnDrapDownMenuItemClickListener.onItemClick(view, (int) view.getTag());
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 初始化下拉菜单项
     */
    private void initItem() {
        // Each show replays the item animation, with 350 ms per item.
        drapdownView.setLayoutAnimation(getAnimationController(350));

        for (View item : itemList) {
            drapdownView.addView(item);
        }
    }


    /**
     * 设置屏幕背景透明效果
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        if (mContext != null) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = bgAlpha; //0.0-1.0
            ((Activity) mContext).getWindow().setAttributes(lp);
        }

    }


    /**
     * Each item slides up from six times its own height below into place over time ms, and each
     * starts 0.1 of the duration after the previous one; with 350 ms the items are staggered by 35
     * ms.
     */
    public static LayoutAnimationController getAnimationController(int time) {
        //初始化动画
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 6.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        mShowAction.setDuration(time);
        LayoutAnimationController lac = new LayoutAnimationController(mShowAction, 0.1f);
        // ORDER_NORMAL animates items from first to last.
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);

        return lac;
    }

    public interface OnDrapDownMenuItemClickListener {
        void onItemClick(View v, int pos);
    }

}
