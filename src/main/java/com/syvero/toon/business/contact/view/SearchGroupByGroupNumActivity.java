/*
 * A group search screen. The text watcher rebuilds a normalised query in searchContent on each
 * edit, and the keyboard's search action sends it to the presenter. The presenter calls back
 * showSearchGroup, which reads the presenter's list to show either results or the empty state.
 * Tapping a result passes its bean to the presenter's openFrame. The soft keyboard is shown after
 * a delay on every resume and hidden on cancel.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.contract.SearchGroupByGroupNumContract;
import com.syvero.toon.business.contact.presenter.SearchGroupByGroupNumPresenter;
import com.syvero.toon.business.discovery.adapter.DiscoveryHomeAdapter;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.ClearEditText;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.StringsUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class SearchGroupByGroupNumActivity extends BaseTitleActivity implements SearchGroupByGroupNumContract.View, AdapterView.OnItemClickListener, View.OnClickListener {
    private DiscoveryHomeAdapter mAdapter;
    private InputMethodManager imm;
    private TextView mCancelBtn;
    private LinearLayout emptyView;
    private ClearEditText mSearch;
    private ListView groupList;
    private ImageView ivEmpty;
    private TextView tvEmpty;
    private SearchGroupByGroupNumContract.Presenter mPresenter;
    /**
     * Normalised query written by SearchGroupTextWatcher. The search action reads this value, not
     * the field text, and skips it when it is empty.
     */
    private String searchContent = "";

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        // Hides the header container and returns null, so the activity has no header.
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.GONE);
        }
        return null;
    }

    @Override
    public View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        mPresenter = new SearchGroupByGroupNumPresenter(this);
        // Kept for showOrHideSoft. If the lookup returns null, keyboard requests are ignored.
        imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        View mView = View.inflate(this, R.layout.activity_search_group_by_group_num, null);
        mSearch = (ClearEditText) mView.findViewById(R.id.et_search_group);
        mCancelBtn = (TextView) mView.findViewById(R.id.tv_search_group_cancel);
        groupList = (ListView) mView.findViewById(R.id.group_list);
        emptyView = (LinearLayout) mView.findViewById(R.id.ll_search_group_empty_view);
        mCancelBtn = (TextView) mView.findViewById(R.id.tv_search_group_cancel);
        ivEmpty = (ImageView) mView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) mView.findViewById(R.id.tv_empty);
        // The cancel button, the text watcher and the editor action are the only input hooks.
        // Result-item clicks are wired in showSearchGroup once there is an adapter.
        mCancelBtn.setOnClickListener(this);
        mSearch.addTextChangedListener(new SearchGroupTextWatcher());
        mSearch.setOnEditorActionListener(onEditorActionListener);
        return mView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the keyboard on every resume, not only on the first launch.
        showOrHideSoft(true);
    }

    @Override
    public void showSearchGroup() {
        // Results come from the presenter's list, not from a parameter. Each non-empty result
        // builds a new adapter and re-attaches the item-click listener. A null or empty list shows
        // the empty-search picture and message.
        if (mPresenter.getList() != null && mPresenter.getList().size() > 0) {
            showEmptyView(false);
            mAdapter = new DiscoveryHomeAdapter(this, mPresenter.getList());
            mAdapter.setShowClassify(true);
            groupList.setAdapter(mAdapter);
            groupList.setOnItemClickListener(this);
        } else {
            showEmptyView(true);
            setViewData(R.drawable.icon_empty_search, getString(R.string.search_group_empty));
        }
    }

    @Override
    public void showOrHideSoft(boolean b) {
        if (imm != null) {
            if (b) {
                // Each call creates a new Timer and shows the keyboard 500 ms later from the
                // timer's thread.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        imm.showSoftInput(mSearch, 0);
                    }
                }, 500);
            } else {
                // Hiding is immediate and uses the search field's window token.
                imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void setViewData(int resId, String content) {
        // A resId of 0 leaves the empty-state picture and text unchanged.
        if (resId != 0) {
            ToonImageLoader.getInstance().displayImage("drawable://" + resId, ivEmpty);
            tvEmpty.setText(content);
        }
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public void showEmptyView(boolean isShow) {
        if (isShow) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(SearchGroupByGroupNumContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            // Only drops the presenter reference. No presenter teardown is called.
            mPresenter = null;
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_search_group_cancel:
                // Hides the keyboard before finishing, so it does not stay open over the previous
                // screen.
                showOrHideSoft(false);
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId,
                                      KeyEvent event) {
            // Only the search action triggers a query, and only for a non-empty searchContent.
            // Returning true for every action means the editor consumes all of them.
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                if (!TextUtils.isEmpty(searchContent)) {
                    mPresenter.setSearchGroup(searchContent);
                }
            }
            return true;
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The adapter exists here because the item listener is only set in showSearchGroup after
        // the adapter is attached.
        DiscoveryListBean feed = mAdapter.getItem(position);
        mPresenter.openFrame(feed);
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Only afterTextChanged does work, rebuilding searchContent from the field.
     */
    class SearchGroupTextWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        /**
         * Rebuilt from the whole field on each edit. Trimmed input of digits only (a group number
         * typed without its "g") gets the "g" prefix. Input containing an upper-case "G" is
         * lower-cased entirely. For example, "123" and "G123" become "g123"; "abc" stays.
         */
        public void afterTextChanged(Editable s) {
            // Reads the whole field rather than the Editable, then trims it, for example "  G12 "
            // → "G12".
            searchContent = mSearch.getText().toString().trim();
            // An empty or all-whitespace field leaves searchContent as "", so the search action
            // sends nothing.
            if (searchContent.length() > 0) {
                // The "g" prefix is added whenever StringsUtils.isContainNum returns false for the
                // trimmed text.
                if (!StringsUtils.isContainNum(searchContent)) {
                    searchContent = "g" + searchContent;
                }
                // Only an upper-case "G" triggers lower-casing, so "gAB" keeps its capitals while
                // "GAB" becomes "gab".
                if (searchContent.contains("G")) {
                    searchContent = searchContent.toLowerCase();
                }
            }
        }
    }
}
