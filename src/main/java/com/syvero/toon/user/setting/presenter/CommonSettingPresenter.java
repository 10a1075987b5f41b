/*
 * Builds the fixed rows of the common settings list, each row an id and a localized name. The
 * strings are read through the screen given by setView, so setView must be called before
 * getListData.
 */
package com.syvero.toon.user.setting.presenter;

import com.syvero.toon.R;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.user.TNPUserCommonSettingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the common settings list (ids: 2 user agreement, 4 service agreement; the MC build
 * adds 1 new version download and 3 blacklist). Made by SpecialStartActivitiesUtil, then given its
 * screen with setView.
 */
public class CommonSettingPresenter {

    protected final List<TNPUserCommonSettingItem> items = new ArrayList<>();
    protected IBaseView mView;

    public void setView(IBaseView view) {
        mView = view;
    }

    /**
     * Refills and returns the one shared list rather than a new one, so a caller holding an
     * earlier result sees it rebuilt. Because the list is cleared first, two calls still give two
     * rows, not four.
     */
    public List<TNPUserCommonSettingItem> getListData() {
        items.clear();
        TNPUserCommonSettingItem agreement = new TNPUserCommonSettingItem();
        agreement.setId(2);
        agreement.setName(mView.getContext().getString(R.string.user_agreement));
        items.add(agreement);
        TNPUserCommonSettingItem service = new TNPUserCommonSettingItem();
        service.setId(4);
        service.setName(mView.getContext().getString(R.string.service_user_agreement));
        items.add(service);
        return items;
    }
}
