/*
 * Supplies the rows of the "mine" tab and opens the real-name info screen through whichever
 * authentication provider is registered. setView must come before getListData, which reads every
 * label from the view's context. onDestroyPresenter clears the view, so the presenter cannot build
 * rows after it.
 */
package com.syvero.toon.user.setting.presenter;

import android.app.Activity;

import com.syvero.toon.R;
import com.syvero.toon.business.authentication.contract.IAuthenticationProvider;
import com.syvero.toon.common.disposal.ui.ComListItemView;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.user.setting.contract.PersonalCenterContract;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * The rows of the "mine" tab and the real-name screen it opens. Made by SpecialStartActivitiesUtil
 * (the MC build adds its own rows), then given its tab with setView.
 */
public class PersonalCenterPresenter implements PersonalCenterContract.Presenter {

    protected PersonalCenterContract.View mView;
    protected CompositeSubscription mSubscription = new CompositeSubscription();

    public void setView(PersonalCenterContract.View view) {
        mView = view;
    }

    @Override
    public List<ComListItemView.ComListItem> getListData() {
        // Builds a new list on each call, in display order. Each row's icon is also the key
        // PersonalCenterFragment.onClickDrawable uses to decide what a tap opens, so changing an
        // icon here changes where the row leads.
        List<ComListItemView.ComListItem> rows = new ArrayList<>();
        rows.add(new ComListItemView.ComListItem(mView.getContext().getString(R.string.my_collection),
                R.drawable.icon_my_collection, true));
        rows.add(new ComListItemView.ComListItem(mView.getContext().getString(R.string.common_information),
                R.drawable.icon_my_consult, false));
        rows.add(new ComListItemView.ComListItem(mView.getContext().getString(R.string.common_position),
                R.drawable.icon_my_address, false));
        rows.add(new ComListItemView.ComListItem(mView.getContext().getString(R.string.feedback),
                R.drawable.icon_my_feedback, true));
        rows.add(new ComListItemView.ComListItem(mView.getContext().getString(R.string.account_setting),
                R.drawable.icon_my_account, false));
        rows.add(new ComListItemView.ComListItem(mView.getContext().getString(R.string.common_setting),
                R.drawable.icon_my_common, false));
        return rows;
    }

    @Override
    public void openAuthenticationInfo(Activity activity) {
        IAuthenticationProvider provider = PublicProviderUtils.getProvider(IAuthenticationProvider.class);
        // When no provider is registered, nothing happens and the tap has no visible effect.
        if (provider != null) {
            provider.openAuthenticationInfo(activity);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Ends any work held in the composite, then drops the view so the presenter no longer
        // holds the tab.
        mSubscription.unsubscribe();
        mView = null;
    }
}
