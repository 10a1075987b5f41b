/*
 * Shows a company card's registered apps and links in a list and refreshes them every time the
 * page is shown. onCreateContentView builds the list and the adapter that onShow fills. A click on
 * the last row opens the app library for the card; other rows do nothing.
 */
package com.syvero.toon.business.company.view;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.syvero.toon.business.company.adapter.AppOrLinkDisplayAdapter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.toontnp.TNPPluginService;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;

import java.util.List;

/**
 * The app-and-link page of company management: the apps and links registered on the company card (argument
 * "feedId"); the last row opens the app library to add one.
 */
public class ComBusinessManageFragment extends BaseFragment {

    /**
     * Created with no data and filled by onShow, so the list is empty until the first answer.
     */
    private AppOrLinkDisplayAdapter adapter;

    @Override
    protected View onCreateContentView() {
        ListView list = new ListView(getActivity());
        adapter = new AppOrLinkDisplayAdapter(getActivity(), null);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            IAppProvider provider = PublicProviderUtils.getProvider(IAppProvider.class);
            // Only the last row reacts: with a count of 4 that is position 3.
            if (position == adapter.getCount() - 1 && provider != null) {
                String feedId = feedId();
                // The feed id fills both feed arguments, the optional "comId" argument goes as the
                // company, and 21 is the same request code NewComSettingPresenter uses.
                provider.enterNewPluginAppLibraryActivity((Activity) getActivity(), feedId, feedId,
                        getArguments() == null ? null : getArguments().getString("comId"), null, "", "app", 21);
            }
        });
        return list;
    }

    private String feedId() {
        // Null when the fragment has no arguments; the request then goes out with a null feed id.
        return getArguments() == null ? null : getArguments().getString("feedId");
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Sent on each show, so coming back from the library reloads the list; a null answer keeps
        // the rows already shown.
        TNPGetListRegisterAppInput input = new TNPGetListRegisterAppInput();
        input.setFeedId(feedId());
        TNPPluginService.getListOrgRegisteredApp(input, new ToonCallback<List<TNPGetListRegisterAppOutput>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPGetListRegisterAppOutput> data) {
                if (adapter != null && data != null) {
                    adapter.notifyDataSetChanged(data);
                }
            }
        });
    }
}
