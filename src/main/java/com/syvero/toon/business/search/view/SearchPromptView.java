/*
 * Shows search suggestions in a popup list below an anchor view and forwards the chosen string to
 * a listener. setData stores the list and creates or refills the adapter, dismissing the popup
 * when the list is null or empty. A global layout listener on the activity's content view resizes
 * the popup while the soft keyboard is open, and showAsDropDown repeats that sizing when it opens
 * the popup.
 */
package com.syvero.toon.business.search.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.circlesocial.util.CircleSoftInputTool;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.core.utils.ScreenUtil;

import java.util.List;

/**
 * Registers itself as the adapter's item click listener and translates positions into strings for
 * OnItemClickListener.
 */
public class SearchPromptView implements AdapterView.OnItemClickListener {
    private RelativeLayout contentView;
    private RecyclerView listView;
    private PopupWindow mPopupWindow;
    private Context mContext;
    private LayoutInflater inflater;
    private SearchPrompAdapter searchPrompAdapter;
    private List<String> data;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Popup height used while the keyboard is open; set by both the layout listener and
     * showAsDropDown.
     */
    private int lowerHeight;
    private View contextRootView;

    /**
     * The context must be an Activity: it is cast to reach the window's content view and again in
     * sizing code.
     */
    public SearchPromptView(Context context) {
        this.mContext = context;
        contextRootView =((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        inflater = LayoutInflater.from(context);
        contentView = (RelativeLayout) inflater.inflate(R.layout.search_view_prompt, null, true);
        listView = (RecyclerView) contentView.findViewById(R.id.view_search_prompt_listview);
        listView.setLayoutManager(new LinearLayoutManager(context));
        mPopupWindow = new PopupWindow(contentView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        controlKeyboardLayout(contextRootView);
    }

    /**
     * Runs on every layout pass of the content view, so the popup height follows the keyboard as
     * it opens and closes.
     */
    private void controlKeyboardLayout(final View root) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //获取当前根视图在屏幕上显示的大小
                        Rect r = new Rect();
                        //r是当前窗口可视区域
                        root.getWindowVisibleDisplayFrame(r);
                        //根视图不可见部分的高度
                        int rootInvisibleHeight = root.getRootView().getHeight()-r.bottom;
                        Log.i("rex", "rootInvisibleHeight : " + rootInvisibleHeight);
                        // More than 100 px hidden below the visible frame is taken as an open
                        // keyboard. Example: root height 1920 with visible bottom 1100 gives 820,
                        // so lowerHeight becomes heightPixels minus keyboard height minus three
                        // status-bar heights, such as 1920 - 800 - 3*60 = 940.
                        if(rootInvisibleHeight>100){
                            lowerHeight = ScreenUtil.heightPixels
                                    - CircleSoftInputTool.getSoftInputHeight((Activity) mContext)
                                    -  CircleSoftInputTool.getStatusBarHeight((Activity) mContext)*3;
                            mPopupWindow.getContentView().setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.widthPixels, lowerHeight));
                        }else {
                            // With no keyboard, the popup content takes the full screen size.
                            mPopupWindow.getContentView().setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.widthPixels, ScreenUtil.heightPixels));
                        }
                    }
                });
    }

    /**
     * Binds each suggestion string to the text view of search_view_prompt_item.
     */
    public class SearchPrompAdapter extends BaseRecyclerAdapter<String> {

        public SearchPrompAdapter(Context context, List<String> data) {
            super(context, data);
        }

        public void setData(List<String> data) {
            replaceList(data);
        }

        @Override
        public int onCreateViewLayoutID(int viewType) {
            return R.layout.search_view_prompt_item;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int postion) {
            String result = getItem(postion);
            TextView name = holder.get(R.id.tv_search_prompt_item);
            name.setText(result);
        }
    }

    /**
     * The adapter is created on the first non-empty list and refilled afterwards; a null or empty
     * list closes the popup instead.
     */
    private void setAdapterData() {
        if (data != null && data.size() > 0) {
            if (searchPrompAdapter == null) {
                searchPrompAdapter = new SearchPrompAdapter(mContext, data);
                searchPrompAdapter.setOnItemClickListener(this);
                listView.setAdapter(searchPrompAdapter);
            } else {
                searchPrompAdapter.setData(data);

            }
        } else {
            dismiss();
        }
    }

    public void setContentViewBg(int resid) {
        if (contentView != null) {
            contentView.setBackgroundResource(resid);
        }
    }

    public void setData(List<String> data) {
        this.data = data;
        setAdapterData();
    }

    /**
     * Opens nothing when there are no suggestions.
     */
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (data != null && data.size() > 0) {
            // Above API 23 the popup is placed by screen coordinates directly under the anchor.
            // Example: anchor at (0, 200) with height 48 and offsets (0, 10) is shown at (0, 258).
            if(Build.VERSION.SDK_INT > 23){
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int x_on_screen = location[0];
                int y_on_screen = location[1];
                mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.NO_GRAVITY, x_on_screen+xoff, anchor.getHeight() + y_on_screen + yoff);
            }else {
                mPopupWindow.showAsDropDown(anchor, xoff, yoff);
            }
            //当输入法打开时  计算popupwindow的高度
            if(CircleSoftInputTool.isSoftInputOpen((Activity)mContext)){
                // Same formula as the layout listener, so the popup is sized right even if no
                // layout pass follows.
                lowerHeight = ScreenUtil.heightPixels
                        - CircleSoftInputTool.getSoftInputHeight((Activity) mContext)
                        -  CircleSoftInputTool.getStatusBarHeight((Activity) mContext)*3;
                mPopupWindow.getContentView().setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.widthPixels, lowerHeight));
            }
        }
    }


    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public void setmOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }


    /**
     * Receives the suggestion text, not its position.
     */
    public interface OnItemClickListener {
        void onItemClick(String item);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Only positions inside the current data list reach the listener.
        if (mOnItemClickListener != null && data.size() > position) {
            mOnItemClickListener.onItemClick(data.get(position));
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
