/*
 * Shows a page in a TNBWebView under a title bar whose back button walks the page history and
 * whose right button opens a dialog of three icon rows. initDataFromFront reads the address from
 * the intent extra. onCreateHeader and onCreateContentView build the header and the web view, and
 * initDataForActivity then loads the address, so the web view must exist before that load. Each
 * menu tap goes to its row's handler, together with a register bean built when the menu opened,
 * and handlers close the dialog through one shared close listener. onDestroy dismisses the dialog
 * and releases the web view.
 */
package com.syvero.toon.hybrid.apps.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.mwap.view.TNBWebView;
import com.syvero.toon.mwap.view.listener.TNBOnLoadStateListener;
import com.syvero.toon.mwap.view.listener.TNBOnTitleChangeListener;
import com.syvero.toon.taf.contentSharing.activities.registerview.TNCFunctionRegisterBean;
import com.syvero.toon.taf.contentSharing.activities.registerview.TNCOnCloseWindowListener;
import com.syvero.toon.taf.contentSharing.activities.registerview.TNCPopIconBean;
import com.syvero.toon.taf.contentSharing.activities.registerview.TNCPopRssInfoBean;
import com.syvero.toon.taf.contentSharing.activities.registerview.TNCPopScrollOneEvent;
import com.syvero.toon.taf.contentSharing.activities.registerview.TNCPopScrollThreeEvent;
import com.syvero.toon.taf.contentSharing.activities.registerview.TNCPopScrollTwoEvent;
import com.syvero.toon.taf.contentSharing.activities.registerview.TNCScrollViewAdapter;
import com.syvero.toon.third.share.bean.TNBShareContent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The H5 browser: shows an app (or a plain web address) in the app's web view (TNBWebView); the "openAppInfo"
 * extra (an OpenAppInfo of com.syvero.toon.common.utils.scould.bean or com.syvero.toon.router.provider.app) gives
 * its address and cards, the title is the page's own title. The title bar's menu is the content-sharing menu: its
 * three rows of icons are handled by TNCPopScrollOneEvent (collect, like, comment, forward to trends),
 * TNCPopScrollTwoEvent and TNCPopScrollThreeEvent.
 */
public class AppDisplayActivity extends BaseTitleActivity {

    /** The menu's rows, as the row handlers know their labels. */
    private static final String[][] MENU_ROWS = {{"收藏", "点赞", "评论", "转发"}, {"短信"}, {"拷贝", "调整字体", "删除"}};
    /**
     * Ids for the row grids, matched to MENU_ROWS by index; both arrays must keep the same length
     * or the loop in showMenu runs out of bounds.
     */
    private static final int[] MENU_ROW_IDS = {R.id.mwap_menu_row_1, R.id.mwap_menu_row_2, R.id.mwap_menu_row_3};

    /**
     * Set by initDataFromFront from either OpenAppInfo type; it stays null when the extra is
     * missing or of another type, and then nothing is loaded.
     */
    protected String url;
    /**
     * Set only for the scould.bean type; when null, the menu's register bean carries no namespace,
     * card ids or app id.
     */
    private OpenAppInfo appInfo;
    private TNBWebView webView;
    private Header header;
    /**
     * The dialog last built by showMenu; each call replaces it, and the close listener dismisses
     * whichever dialog is held here at that time.
     */
    private Dialog menu;

    @Override
    public void initDataFromFront() {
        // A missing extra gives null, which matches neither instanceof test, so url stays null.
        Serializable info = getIntent().getSerializableExtra("openAppInfo");
        if (info instanceof com.syvero.toon.common.utils.scould.bean.OpenAppInfo) {
            appInfo = (OpenAppInfo) info;
            url = ((com.syvero.toon.common.utils.scould.bean.OpenAppInfo) info).url;
        } else if (info instanceof com.syvero.toon.router.provider.app.OpenAppInfo) {
            url = ((com.syvero.toon.router.provider.app.OpenAppInfo) info).url;
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // The title starts empty and is filled in by the web view's title listener.
        header = new Header.Builder(this, container).setTitle("").setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first steps through the page history; the screen closes only when there is
                // no history left or the web view has already been released.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        }).setRightButton(R.string.mwap_menu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        }).build();
        return header;
    }

    @Override
    public View onCreateContentView() {
        webView = new TNBWebView(this);
        webView.setWebcontext(this);
        webView.setTitleChangeListener(new TNBOnTitleChangeListener() {
            @Override
            public void onTitleChange(String title) {
                // A title can arrive before the header exists, or as null; both cases are skipped
                // and the earlier title stays.
                if (header != null && title != null) {
                    header.setTitle(title);
                }
            }
        });
        webView.setOnLoadStateListener(new TNBOnLoadStateListener() {
            @Override
            public void onLoadSuccess() {
                dismissNoDataView();
            }

            @Override
            public void onLoadFailed() {
                // Replaces the page with the shared no-network empty view; onLoadSuccess removes
                // it again.
                showNoDataView(R.drawable.icon_empty_non_net, getString(R.string.common_000_001), 240, 288);
            }

            @Override
            public void onNetworkError() {
                // A network error shows the same empty view as a failed load.
                onLoadFailed();
            }
        });
        return webView;
    }

    @Override
    public void initDataForActivity() {
        // Without an address the web view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** The address the screen shows. */
    public String getUrl() {
        return url;
    }

    /** The browser's web view. */
    public TNBWebView getWebView() {
        return webView;
    }

    /** Opens the content-sharing menu for the page shown now. */
    public void showMenu() {
        // Built once per opening, so the shared title and address are those of the page shown when
        // the menu opened, not when an icon is tapped.
        final TNCFunctionRegisterBean item = registerBean();
        menu = new Dialog(this);
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        // Shared by all three rows; a handler that reports failure leaves the dialog open.
        final TNCOnCloseWindowListener close = new TNCOnCloseWindowListener() {
            @Override
            public void closeByStr(boolean isSuccess, String iconText) {
                if (isSuccess && menu != null) {
                    menu.dismiss();
                }
            }
        };
        for (int i = 0; i < MENU_ROWS.length; i++) {
            // Copied into a final local so the click listener can choose the row's handler.
            final int row = i;
            List<TNCPopIconBean> icons = new ArrayList<>();
            for (String label : MENU_ROWS[i]) {
                TNCPopIconBean icon = new TNCPopIconBean();
                icon.iconText = label;
                icons.add(icon);
            }
            final TNCScrollViewAdapter adapter = new TNCScrollViewAdapter(this, icons);
            GridView grid = new GridView(this);
            grid.setId(MENU_ROW_IDS[i]);
            // One column per label keeps each row on a single line: four, one and three columns.
            grid.setNumColumns(icons.size());
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Every row after the second goes to the third handler; position is the icon's
                    // index within its own row's labels.
                    if (row == 0) {
                        TNCPopScrollOneEvent.handleEvent(AppDisplayActivity.this, webView, adapter, item, position, close);
                    } else if (row == 1) {
                        TNCPopScrollTwoEvent.handleEvent(AppDisplayActivity.this, webView, adapter, item, position, close);
                    } else {
                        TNCPopScrollThreeEvent.handleEvent(AppDisplayActivity.this, webView, adapter, item, position, close);
                    }
                }
            });
            rows.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        menu.setContentView(rows);
        menu.show();
    }

    /** The page the menu acts on: the app and its cards, and what the page shares. */
    private TNCFunctionRegisterBean registerBean() {
        TNCFunctionRegisterBean item = new TNCFunctionRegisterBean();
        TNCPopRssInfoBean rss = new TNCPopRssInfoBean();
        if (appInfo != null) {
            item.nameSpace = appInfo.nameSpace;
            item.visitFeedId = appInfo.feedId;
            item.visitedFeedId = appInfo.beVisitFeedId;
            item.rssId = appInfo.appId;
        }
        // Takes the title and share address that the page declares; when the page gives no share
        // address, the page's own url is used instead.
        TNBShareContent share = webView.getShareFromHTML().getShareContent();
        rss.rssId = item.rssId;
        rss.title = share.getShareTitle();
        rss.url = share.getShareUrl() == null ? url : share.getShareUrl();
        // The menu handlers receive the share info as JSON text, not as an object.
        item.rssInfo = new Gson().toJson(rss);
        return item;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            // Forwarded so that a page which started another screen gets that screen's answer.
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes away, so the dialog does not outlive its window.
        if (menu != null) {
            menu.dismiss();
            menu = null;
        }
        if (webView != null) {
            // Nulled after release, so the back button and result forwarding, which both check for
            // null, skip the web view from then on.
            webView.releaseWebview();
            webView = null;
        }
        super.onDestroy();
    }
}
