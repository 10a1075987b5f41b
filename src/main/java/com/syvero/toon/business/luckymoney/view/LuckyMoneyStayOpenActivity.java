/*
 * Hosts a lucky-money opening prompt as a popup over an invisible, screen-on window.
 * initDataFromFront marks the feature as foreground and builds the presenter from the
 * "luckyMoneyInput" extra. The presenter then calls showPopupView, and the popup's listener routes
 * close, open and look actions to dismissal or back to the presenter. Dismissing the popup, by any
 * route, finishes the activity with no transition, and onDestroy tears down the presenter and
 * clears LuckyMoneyConfig.isForeground.
 */
package com.syvero.toon.business.luckymoney.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.luckymoney.bean.TNPLuckyMoneyInput;
import com.syvero.toon.business.luckymoney.configs.LuckyMoneyConfig;
import com.syvero.toon.business.luckymoney.contract.LuckyMoneyStayOpenContract;
import com.syvero.toon.business.luckymoney.interfaces.ILuckyStayOpenListener;
import com.syvero.toon.business.luckymoney.presenter.LuckyMoneyStayOpenPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class LuckyMoneyStayOpenActivity extends BaseTitleActivity implements LuckyMoneyStayOpenContract.View {
    private LuckyMoneyStayOpenContract.Presenter mPresenter;
    private View rootView;
    private LuckyMoneyStayOpenPopupView popupView;

    /**
     * Close and look both dismiss the popup, whose dismiss listener then ends the activity; open
     * leaves the popup up and asks the presenter to open the packet.
     */
    private ILuckyStayOpenListener openListener = new ILuckyStayOpenListener() {
        @Override
        public void close() {
            if (popupView != null && popupView.isShowing()) {
                popupView.dismiss();
            }
        }

        @Override
        public void openLuck() {
            mPresenter.openRedPacket();
        }

        @Override
        public void lookLuck() {
            if (popupView != null && popupView.isShowing()) {
                popupView.dismiss();
            }
            mPresenter.openLuckyMoneyReceiveCrowdActivity();
        }
    };

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_luckmoney_stay_open, null);
        setHeaderVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Set here and cleared in onDestroy, so it stays true while this screen is alive.
        LuckyMoneyConfig.isForeground = true;

        TNPLuckyMoneyInput tnpLuckyMoneyInput = (TNPLuckyMoneyInput) getIntent().getSerializableExtra("luckyMoneyInput");
        // The presenter is built from the serialized extra; a missing extra reaches it as null.
        mPresenter = new LuckyMoneyStayOpenPresenter(this, tnpLuckyMoneyInput);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Assigning flags replaces any existing window flags with FLAG_KEEP_SCREEN_ON alone, and
        // alpha 0 makes the activity window invisible, so only the popup, which is its own window,
        // is seen.
        wl.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        wl.alpha = 0f;
        window.setAttributes(wl);
    }

    @Override
    public void showPopupView(TNPLuckyMoneyInput tnpLuckyMoneyInput) {
        popupView = new LuckyMoneyStayOpenPopupView(this, tnpLuckyMoneyInput, openListener);
        popupView.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Every dismissal, from any caller, finishes the activity with no exit animation, so the
        // popup's lifetime decides the screen's.
        popupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Window window = getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                wl.alpha = 0f;
                window.setAttributes(wl);

                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onFinish() {
        // While the popup is up, dismissing it is enough because its listener finishes the
        // activity; finishing directly only when no popup is showing avoids finishing twice.
        if (popupView != null && popupView.isShowing()) {
            popupView.dismiss();
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void showPopupNothing() {
        // Switches the visible popup to its nothing-left state; nothing happens when no popup is
        // showing.
        if (popupView != null && popupView.isShowing()) {
            popupView.showLuckyNothing();
        }
    }

    @Override
    public void setPresenter(LuckyMoneyStayOpenContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked and then cleared so the presenter is torn down only once.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        LuckyMoneyConfig.isForeground = false;
    }
}
