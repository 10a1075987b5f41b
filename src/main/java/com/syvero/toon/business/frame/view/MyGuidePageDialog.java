/*
 * Shows a full-screen, two-step guide dialog for the workbench. The constructor inflates the
 * layout, sizes both pages to the screen and makes the dialog non-cancelable. page1 shows first; a
 * tap on it, a tap on page2Head or the back key switches to page2 and makes the dialog cancelable.
 * A tap on page2 dismisses the dialog and saves the guide status as seen.
 */
package com.syvero.toon.business.frame.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.ScreenUtil;

public class MyGuidePageDialog extends Dialog implements View.OnClickListener {

    private View page1, page2;
    private ImageView page1Head;
    private View page2Head;
    /**
     * Set to false only by page2Head's click; while it is true, every back key press also calls
     * setOnFirstPage.
     */
    private boolean first = true;
    private Context mContext;

    public MyGuidePageDialog(Context context, int hTop) {
        super(context, R.style.dialog_normal_guide);
        this.mContext = context;
        // init must come first, because it assigns the pages and heads that setFirstView and
        // setTwoView change.
        init();
        setFirstView();
        setTwoView();
        setCancelable(false);
    }

    public void init() {

        View view = View.inflate(mContext, R.layout.new_guide_page_view, null);
        setContentView(view);

        page1 = view.findViewById(R.id.page1);
        page2 = view.findViewById(R.id.page2);
        page1Head = (ImageView) view.findViewById(R.id.page1_head_workbench);
        page2Head = (View) view.findViewById(R.id.two_top);

        page1.setVisibility(View.VISIBLE);
        page1.setOnClickListener(this);
        page2.setVisibility(View.GONE);

        page2Head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                first = false;
                setOnFirstPage();
            }
        });

        page2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page2.setVisibility(View.GONE);
                dismiss();
                // Only a tap on page2 records the guide as seen; leaving page2 with the back key
                // cancels the dialog without saving it.
                SharedPreferencesUtil.getInstance().putWorkBenchGuideStatus(true);
            }
        });

    }

    /**
     * Despite its name, this sizes page2 to the full screen and pushes page2Head down by the
     * screen width. From KitKat on, the status bar height is subtracted: a width of 1080 and a
     * status bar of 72 give a top margin of 1008. The cast requires page2Head's parent to be a
     * LinearLayout.
     */
    public void setFirstView(){
        LinearLayout.LayoutParams ps=new LinearLayout.LayoutParams(ScreenUtil.widthPixels,ScreenUtil.heightPixels);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) page2Head.getLayoutParams();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ScreenUtil.getStatusBarHeight();
            params.setMargins(0, ScreenUtil.widthPixels - statusBarHeight , 0, 0);
        } else {
            params.setMargins(0, ScreenUtil.widthPixels , 0, 0);
        }
        page2Head.setLayoutParams(params);
        page2.setLayoutParams(ps);
    }

    /**
     * Sizes page1 to the full screen and places page1Head 13 dp from each side. Its top margin is
     * the screen width minus 93 dp, and from KitKat on the status bar height is also subtracted.
     */
    public void setTwoView(){
        LinearLayout.LayoutParams ps=new LinearLayout.LayoutParams(ScreenUtil.widthPixels,ScreenUtil.heightPixels);

        int statusBarH = ScreenUtil.getStatusBarHeight();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams params1= (LinearLayout.LayoutParams) page1Head.getLayoutParams();
            params1.setMargins(ScreenUtil.dp2px(13),
                    ScreenUtil.widthPixels - ScreenUtil.dp2px(93) - statusBarH, ScreenUtil.dp2px(13), 0);
            page1Head.setLayoutParams(params1);
        } else {
            LinearLayout.LayoutParams params1= (LinearLayout.LayoutParams) page1Head.getLayoutParams();
            params1.setMargins(ScreenUtil.dp2px(13),
                    ScreenUtil.widthPixels - ScreenUtil.dp2px(93), ScreenUtil.dp2px(13), 0);
            page1Head.setLayoutParams(params1);
        }
        page1.setLayoutParams(ps);
    }

    @Override
    public void onBackPressed() {
        // While the dialog is not cancelable, the base call does nothing, so the first back press
        // only switches to page2. Once the dialog is cancelable, the base call cancels it.
        super.onBackPressed();
        if (first) {
            setOnFirstPage();
        }
    }

    private void setOnFirstPage() {
        page1.setVisibility(View.GONE);
        page2.setVisibility(View.VISIBLE);
        setCancelable(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.page1:
                setOnFirstPage();
                break;
            case R.id.page2:
                page2.setVisibility(View.GONE);
                dismiss();
                SharedPreferencesUtil.getInstance().putWorkBenchGuideStatus(true);
                break;
            default:
                break;
        }
    }

}
