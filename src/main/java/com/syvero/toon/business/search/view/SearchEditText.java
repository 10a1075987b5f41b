/*
 * Compound search box that wraps an EditText with a clear button, a progress bar and a cancel
 * button, all bound after inflation. Typing reports the trimmed text to the SearchPrompt hook and
 * fades the clear button in or out. The keyboard search action hands the untrimmed text to
 * OnSearchListener. showProgressBar and hideProgressBar lock and restore input around a search.
 */
package com.syvero.toon.business.search.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.circlesocial.util.BasicAnimationListener;
import com.syvero.toon.business.circlesocial.util.CircleSoftInputTool;
import com.syvero.toon.business.search.contract.SearchAdditionalContract;
import com.syvero.toon.core.utils.ToonMetaData;

public class SearchEditText extends RelativeLayout implements View.OnClickListener {
    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEditText(Context context) {
        super(context);
    }

    /**
     * These stay null until onFinishInflate binds them; only setHideText checks for that.
     */
    private EditText keyword;
    private View closeBtn, searchProgressBar;
    private OnSearchListener onSearchListener;
    private SearchAdditionalContract.SearchPrompt searchPrompt;


    /**
     * Returns true for every action, so all editor actions are consumed. Only the search action
     * with a listener set triggers onSearch, and it passes the raw text, which the caller trims.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            String text = v.getText().toString();
            if (EditorInfo.IME_ACTION_SEARCH == actionId && onSearchListener != null) {
                onSearchListener.onSearch(text);
            }
            return true;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // The hook gets trimmed text, so input of only spaces reports "". The clear button follows
        // the raw length, so spaces still show it. The visibility checks stop the fade from
        // restarting on every keystroke.
        @Override
        public void afterTextChanged(Editable editable) {
            if (searchPrompt != null) {
                searchPrompt.getEditInput(editable.toString().trim());
            }

            if (editable.length() > 0) {
                if (closeBtn.getVisibility() != View.VISIBLE) {
                    showCloseIcon();
                }
            } else {
                if (closeBtn.getVisibility() == View.VISIBLE) {
                    hideCloseIcon();
                }
            }
        }
    };

    public void setSearchPrompt(SearchAdditionalContract.SearchPrompt searchPrompt) {
        this.searchPrompt = searchPrompt;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // When no prompt hook is set, the keyboard is closed on every window focus change.
        if (searchPrompt == null) {
            hideSoftInput();
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void hideSoftInput() {
        // The context is cast to Activity, so this view must live directly inside an Activity.
        if (CircleSoftInputTool.isSoftInputOpen((Activity) getContext())) {
            CircleSoftInputTool.hideSoftInput(getContext(), keyword);
        }
    }

    /**
     * Locks input while searching: the clear icon fades out and editing is disabled until
     * hideProgressBar runs.
     */
    public void showProgressBar() {
        searchProgressBar.setVisibility(View.VISIBLE);
        closeInputState();
    }

    public void closeInputState() {
        hideCloseIcon();
        keyword.setEnabled(false);
    }

    public void hideProgressBar() {
        searchProgressBar.setVisibility(View.INVISIBLE);
        restoreInputState();
    }

    private void restoreInputState() {
        String text = keyword.getText().toString();
        // A view tagged "v2" always gets the clear icon back. Otherwise it returns only when there
        // is text, and the cursor moves to the end of that text.
        if ("v2".equals(getTag())) {
            showCloseIcon();
        } else if (text.length() > 0) {
            showCloseIcon();
            keyword.setSelection(text.length());
        }
        keyword.setEnabled(true);
    }

    public String getText() {
        return keyword.getText().toString().trim();
    }

    public void setText(String result) {
        keyword.setText(result);
    }

    public void setHideText(String hideStr){
        if(keyword != null) {
            keyword.setHint(hideStr);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchProgressBar = findViewById(R.id.searchProgressBar);
        keyword = (EditText) findViewById(R.id.keyword);
        keyword.addTextChangedListener(textWatcher);
        keyword.setOnEditorActionListener(onEditorActionListener);

        closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(this);

        TextView cancelBtn = (TextView) findViewById(R.id.cancelBtn);
        if (ToonMetaData.TOON_APP_TYPE == 102 || ToonMetaData.TOON_APP_TYPE == 105) {
            cancelBtn.setTextColor(getResources().getColor(R.color.search_back));
        }
        cancelBtn.setOnClickListener(this);
    }

    /**
     * Clearing the text fires afterTextChanged, which fades the clear icon and reports "" so the
     * suggestion popup hides.
     */
    public void closeText() {
        keyword.setText("");
        keyword.setFocusable(true);
        keyword.requestFocus();
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.closeBtn) {
            closeText();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * GONE is set only when the 80 ms fade ends, so the fade stays visible. showCloseIcon does the
     * reverse and sets VISIBLE before fading in.
     */
    private void hideCloseIcon() {
        AlphaAnimation fadeAnimation = new AlphaAnimation(1, 0);
        fadeAnimation.setDuration(80);
        fadeAnimation.setAnimationListener(new BasicAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                closeBtn.setVisibility(View.GONE);
            }
        });
        closeBtn.startAnimation(fadeAnimation);
    }

    private void showCloseIcon() {
        AlphaAnimation fadeAnimation = new AlphaAnimation(0, 1);
        fadeAnimation.setDuration(80);
        closeBtn.setVisibility(View.VISIBLE);
        closeBtn.startAnimation(fadeAnimation);
    }

    public interface OnSearchListener {
        void onSearch(String text);
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public void setHint(String hint){
        keyword.setHint(hint);
    }
}
