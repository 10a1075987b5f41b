/*
 * A template for company activities built on BaseTitleActivity. A subclass supplies the layout id
 * and the init steps, and this class calls them from the parent's hooks in a fixed order.
 */
package com.syvero.toon.business.company.contract.mvpextension;

import android.view.View;

import com.syvero.toon.common.base.BaseTitleActivity;

/**
 * Base of the company screens: the presenter is made first (initPresenter, which hands itself to the screen);
 * the page is the layout getLayoutId() names; once it is shown, its views are found (initView), its lists'
 * adapters set (initAdapter) and its listeners set (initListener).
 *
 * @param <P> the presenter of the screen
 */
public abstract class BaseComView<P> extends BaseTitleActivity {

    /**
     * The subclass sets this in initPresenter; it is null until initDataFromFront has run.
     */
    protected P presenter;

    /** The layout of the page. */
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initPresenter();

    protected abstract void initListener();

    /** Sets the adapters of the page's lists, after initView (none by default). */
    protected void initAdapter() {
    }

    /** The log tag of the screen. */
    protected String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public View onCreateContentView() {
        // The layout is inflated without a parent, so its root's own layout params are ignored.
        return View.inflate(this, getLayoutId(), null);
    }

    /** The presenter is made first, before the title bar, which may ask it (e.g. for the card's type). */
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        initPresenter();
    }

    @Override
    public void setViewListener() {
        // Order matters here: initAdapter and initListener use the views that initView found, so
        // they must come after it.
        initView();
        initAdapter();
        initListener();
    }
}
