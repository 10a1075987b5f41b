/*
 * Shows the workbench page for a user who has no card yet: a layout with a background and a create
 * button whose click opens card creation. Every card-data show method does nothing, and so do
 * refresh, finishPage, setPresenter, setAnimationStatus and showAppPluginData. The head,
 * background, loading-view and context getters all return null, so callers get no views or context
 * from this page. Only the constructor and a click on the create button do any work.
 */
package com.syvero.toon.business.frame.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.frame.bean.WorkBenchIntentBean;
import com.syvero.toon.business.frame.contract.MyWorkBenchCardContract;
import com.syvero.toon.common.toontnp.card.TNPUserCardSelfIntrolLabel;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Work bench view for creating a card
 */

public class MyWorkBenchCreateCardView extends MyWorkBenchChildBaseView implements View.OnClickListener {

    /**
     * Inflated root of the page, returned by getView.
     */
    private View mView;
    private Context mContext;
    private ImageView backgroundView;
    private ImageView createView;
    private LinearLayout rlPanel;

    /**
     * Takes no grid, view pager or feed id, unlike the company page; only the header views go to
     * the base constructor.
     */
    public MyWorkBenchCreateCardView(Context context, TextView headLeftTv, View headView, ImageView smallImageView) {
        super(context, headLeftTv, headView, smallImageView);
        mContext = context;
        // initView runs in the constructor, so getView returns the inflated layout as soon as
        // construction ends.
        initView();
    }

    @Override
    public void initView() {
        mView = View.inflate(mContext, R.layout.item_view_workbench_create_view, null);
        rlPanel = (LinearLayout) mView.findViewById(R.id.rl_panel);
        backgroundView = (ImageView) mView.findViewById(R.id.iv_card_bg);
        createView = (ImageView) mView.findViewById(R.id.iv_create_view);
        // The background is sized through getScreenInit, the same call the company page makes for
        // its background.
        getScreenInit(backgroundView);
        // Only the create button gets a click listener; the panel and the background have none.
        createView.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void showAvatar(String feedId, String avatarId) {

    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void showSubtitle(String title) {

    }

    @Override
    public void showCardNo(String no) {

    }

    @Override
    public void showCardAge(String age) {

    }

    @Override
    public void showCardSex(String sex) {

    }

    @Override
    public void showCardConstellation(String constellation) {

    }

    @Override
    public void showCardTable(List<TNPUserCardSelfIntrolLabel> tables) {

    }

    @Override
    public void showCardPhone(HashMap<Integer, String> map) {

    }

    @Override
    public void showCardEmail(HashMap<Integer, String> map) {

    }

    @Override
    public void showBackground(String bg) {

    }

    @Override
    public void showAuthSex(String sex) {

    }

    @Override
    public void showAuthBrith(String year, String month, String day) {

    }

    @Override
    public void showAuthNo(String no) {

    }

    @Override
    public void showAuthIntegral(String integral) {

    }

    @Override
    public void setAnimationStatus() {

    }

    @Override
    public void showAppPluginData(List<?> plugins, AdapterView.OnItemClickListener listener) {

    }

    @Override
    public void refresh(WorkBenchIntentBean bean) {

    }

    @Override
    public void finishPage() {

    }

    @Override
    public ShapeImageView getHeadView() {
        return null;
    }

    @Override
    public ImageView getBackgroundView() {
        return null;
    }

    @Override
    public ImageView getLoadingView() {
        return null;
    }

    @Override
    public void setPresenter(MyWorkBenchCardContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_create_view:
                // The card provider is looked up at click time, and if none is found the click
                // does nothing. The context must be an Activity, because openAgainCreateCard takes
                // one and the cast throws otherwise.
                ICardProvider provider = PublicProviderUtils.getProvider(ICardProvider.class);
                if (provider != null) {
                    provider.openAgainCreateCard((Activity) mContext);
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
