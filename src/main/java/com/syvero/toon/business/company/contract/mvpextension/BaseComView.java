package com.syvero.toon.business.company.contract.mvpextension;

import android.view.View;

import com.syvero.toon.common.base.BaseTitleActivity;

/**
 * Base of the company screens: the page is the layout getLayoutId() names; once it is shown, its views are
 * found (initView), its presenter made (initPresenter, which hands itself to the screen) and its listeners
 * set (initListener).
 *
 * @param <P> the presenter of the screen
 */
public abstract class BaseComView<P> extends BaseTitleActivity {

    protected P presenter;

    /** The layout of the page. */
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initPresenter();

    protected abstract void initListener();

    @Override
    public View onCreateContentView() {
        return View.inflate(this, getLayoutId(), null);
    }

    @Override
    public void setViewListener() {
        initView();
        initPresenter();
        initListener();
    }
}
