/*
 * Builds a vertical root that holds a title-bar container, a 1 px divider and a content frame that
 * fills the remaining height, then lets the subclass fill the container and the frame through
 * onCreateHeader and onCreateContentView. The empty placeholder shares the content frame with the
 * page. showNoDataView and dismissNoDataView only swap the visibility of those two views.
 */
package com.syvero.toon.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.user.skin.util.ToonResourcesManager;

/**
 * Base of the screens with a title bar. onCreate runs, in order: setTheme, initDataFromFront (read the intent),
 * onCreateHeader (build the title bar into the given container), onCreateContentView (the page below it),
 * setViewListener, initDataForActivity (first data), then loadStyle with the page's root for the skin.
 * It also carries the loading dialog and the empty placeholder (showNoDataView) of its MVP views.
 */
public abstract class BaseTitleActivity extends BaseActivity {

    protected Header mHeader;
    protected RelativeLayout mHeaderContainer;
    protected FrameLayout mContentContainer;
    /** The screen's root, holding the title bar and the page (the parent to inflate the page's layout against). */
    protected ViewGroup container;
    protected View mContentView;
    /** The empty placeholder over the page (image iv_base_empty_bg, hint tv_base_empty_bg); hidden at first. */
    protected View mNoDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and before any view is inflated, because views
        // take their styling from the theme that is current when they are made.
        setTheme();
        super.onCreate(savedInstanceState);
        // Made first: initDataFromFront and onCreateContentView may already call showNoDataView, which hides
        // mContentView; till the page is made that is a stand-in, and the page then starts hidden too.
        mNoDataView = View.inflate(this, R.layout.base_empty_view, null);
        mNoDataView.setVisibility(View.GONE);
        mContentView = new View(this);
        initDataFromFront();
        LinearLayout root = new LinearLayout(this);
        root.setId(R.id.main_layout_container);
        root.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new RelativeLayout(this);
        root.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View divider = new View(this);
        divider.setId(R.id.main_layout_divider);
        divider.setBackgroundColor(0xffe5e5e5);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mContentContainer = new FrameLayout(this);
        // container is assigned before the subclass hooks run, so onCreateContentView can inflate
        // its layout against it.
        container = root;
        // A height of 0 with weight 1 gives the content frame all the height left after the title
        // bar and the divider.
        root.addView(mContentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // The root is attached before onCreateHeader runs, so the title bar is built into a
        // container that is already in the activity's view tree.
        setContentView(root);
        mHeader = onCreateHeader(mHeaderContainer);
        mContentView = onCreateContentView();
        if (mContentView != null) {
            mContentContainer.addView(mContentView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mNoDataView.getVisibility() == View.VISIBLE) {
                mContentView.setVisibility(View.GONE);
            }
        }
        // Because it is added after the page, the placeholder is drawn above the page inside the
        // frame.
        mContentContainer.addView(mNoDataView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setViewListener();
        initDataForActivity();
        // This runs last so the skin reaches both the title bar and the page.
        loadStyle(root);
    }

    /** Sets the screen's own theme (setTheme(int)) before it is built; the app's theme by default. */
    protected void setTheme() {
    }

    /** Reads what the opener handed in (the intent's extras). */
    public void initDataFromFront() {
    }

    /** Builds the title bar into container and returns it; null for a page without one. */
    public abstract Header onCreateHeader(RelativeLayout container);

    /** Builds the page below the title bar. */
    public abstract View onCreateContentView();

    /** Sets the listeners of the page's views. */
    public void setViewListener() {
    }

    /** Loads the page's first data. */
    public void initDataForActivity() {
    }

    /** Shows or hides the title bar. */
    public void setHeaderVisibility(int visibility) {
        // Only the title-bar container is hidden; the divider below it stays visible.
        mHeaderContainer.setVisibility(visibility);
    }

    public Header getHeader() {
        return mHeader;
    }

    public void showToast(String msg) {
        ToastUtil.showTextViewPrompt(msg);
    }

    /**
     * Shows, in place of the page, the image imgResId (at width x height dp) above hintText: the string of that
     * name when there is one (callers pass a string's name, e.g. "tnt_toon_no_connect"), else the text as given.
     */
    public void showNoDataView(int imgResId, String hintText, int width, int height) {
        ImageView image = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
        // When imgResId is 0, the image keeps the drawable and size from its layout resource, and
        // only the hint text changes.
        if (imgResId != 0) {
            image.setImageResource(imgResId);
            // For example, a width of 100 and a height of 80 show the image at 100 x 80 dp, with a
            // top margin of 120 dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dp2px(width),
                    ScreenUtil.dp2px(height));
            params.topMargin = ScreenUtil.dp2px(120);
            image.setLayoutParams(params);
        }
        String named = ToonResourcesManager.getInstance(this).getString(hintText);
        ((TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg)).setText(TextUtils.isEmpty(named) ? hintText : named);
        mNoDataView.setVisibility(View.VISIBLE);
        // mContentView is null when onCreateContentView returned null, and then only the
        // placeholder changes.
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
    }

    /** Takes the placeholder away and shows the page again. */
    public void dismissNoDataView() {
        mNoDataView.setVisibility(View.GONE);
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadStyle(View parentView) {
        super.loadStyle(parentView);
        if (mHeader != null) {
            // The title colour is set after the base styling, so the theme's title colour is the
            // one that stays on the title bar.
            mHeader.getView().setBackgroundColor(ThemeUtil.getTitleBgColor());
        }
    }
}
