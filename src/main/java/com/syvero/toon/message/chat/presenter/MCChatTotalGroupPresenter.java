/*
 * Adds to the group-chat list presenter a way to open the group search screen. It fetches the
 * common provider, puts the caller's feed id into a bundle under "myFeedId", and asks the provider
 * to show ChatGroupSearchFragment in a single-fragment host, with the stored Activity as the host.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.syvero.toon.common.base.ICommonProvider;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.message.chat.contract.ChatTotalGroupContract;
import com.syvero.toon.message.chat.contract.MCChatTotalGroupContract;
import com.syvero.toon.message.chat.view.ChatGroupSearchFragment;

public class MCChatTotalGroupPresenter extends ChatTotalGroupPresenter implements MCChatTotalGroupContract.Presenter {

    /**
     * Kept here because the provider call needs an Activity to host the fragment.
     */
    private Activity mContext;

    public MCChatTotalGroupPresenter(Activity context, ChatTotalGroupContract.View view) {
        super(context, view);
        mContext = context;
    }

    @Override
    public void onGoToSearchChatGroup(String myFeedId) {
        ICommonProvider commonProvider = PublicProviderUtils.getProvider(ICommonProvider.class);
        Bundle bundle = new Bundle();
        bundle.putString("myFeedId", myFeedId);
        // With no provider registered, the search is skipped without any message or error.
        if (commonProvider != null) {
            commonProvider.openSingleFragment(mContext,
                    "", bundle, ChatGroupSearchFragment.class);
        }
    }
}
