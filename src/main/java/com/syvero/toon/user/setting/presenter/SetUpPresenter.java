/*
 * Builds the settings menu list and opens the screen behind each entry: skin selection, common
 * information and common address management. One list field holds the entries; getListData refills
 * it on every call and onDestroyPresenter clears it.
 */
package com.syvero.toon.user.setting.presenter;

import android.app.Activity;

import com.syvero.toon.R;
import com.syvero.toon.common.base.ICommonProvider;
import com.syvero.toon.common.toontnp.user.TNPUserCommonSettingItem;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.user.setting.contract.SetUpContract;
import com.syvero.toon.user.setting.interfaces.ISettingProvider;
import com.syvero.toon.user.setting.mutual.OpenSettingAssist;
import com.syvero.user.skin.view.SkinFragment;

import java.util.ArrayList;
import java.util.List;

public class SetUpPresenter implements SetUpContract.Presenter {

    /**
     * getListData returns this same instance on every call, so earlier callers see it refilled. It
     * is null after onDestroyPresenter.
     */
    protected List<TNPUserCommonSettingItem> items = new ArrayList<>();
    protected SetUpContract.View mView;
    private OpenSettingAssist openSettingAssistant;

    public SetUpPresenter(SetUpContract.View view) {
        this.mView = view;
        openSettingAssistant = new OpenSettingAssist();
    }

    @Override
    public void onDestroyPresenter() {
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    @Override
    public List<TNPUserCommonSettingItem> getListData() {
        // Clearing first stops repeated calls from adding duplicates. The list always ends as ids
        // 10, 11 and 12 in that order, and only id 10 gets setShow(true).
        items.clear();
        TNPUserCommonSettingItem item = new TNPUserCommonSettingItem();
        item.setId(10);
        item.setName(mView.getContext().getString(R.string.toobar_setting_skin));
        item.setShow(true);
        items.add(item);

        TNPUserCommonSettingItem item3 = new TNPUserCommonSettingItem();
        item3.setId(11);
        item3.setName("常用信息管理");
        items.add(item3);
        TNPUserCommonSettingItem item4 = new TNPUserCommonSettingItem();
        item4.setId(12);
        item4.setName("常用地址管理");
        items.add(item4);
        return items;
    }

    @Override
    public void openPersonalSkin() {
        // Opens SkinFragment in a single-fragment host through ICommonProvider, titled with the
        // skin-change string. Nothing happens when no provider is registered.
        ICommonProvider commonProvider = PublicProviderUtils.getProvider(ICommonProvider.class);
        if (commonProvider != null)
            commonProvider.openSingleFragment((Activity) mView.getContext(),
                    R.string.toobar_setting_skin_change, null, SkinFragment.class);
    }

    @Override
    public void openPersonalConsult() {
        openSettingAssistant.openCommonInformation((Activity) mView.getContext());
    }

    @Override
    public void openPersonalAddress() {
        ISettingProvider provider =  PublicProviderUtils.getProvider(ISettingProvider.class);
        if(provider!=null){
            // Passes the title as a literal string, plus null and two zero arguments. Skipped when
            // no ISettingProvider is registered.
            provider.openCommonLocation((Activity) mView.getContext(), "常用地址管理", null, 0, 0);
        }

    }
}
