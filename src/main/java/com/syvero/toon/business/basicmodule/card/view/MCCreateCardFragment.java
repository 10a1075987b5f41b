/*
 * Card-creation screen that changes only the recommend-friend step: it passes the feed id to the
 * main module's provider, which opens the main activity with the fixed argument 2.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.view.View;

import com.syvero.toon.business.basicmodule.card.contract.CreateCardContract;
import com.syvero.toon.business.main.contract.IMainProvider;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.PublicProviderUtils;

public class MCCreateCardFragment extends CreateCardFragment implements RippleView.OnRippleCompleteListener, View.OnClickListener, CreateCardContract.View {

    public static final String TAG = MCCreateCardFragment.class.getSimpleName();

    public MCCreateCardFragment() {
    }

    @Override
    public void openRecommendFriend(String feedId) {
        // The provider lookup can return null, for example when that module is not available; in
        // that case the call does nothing.
        IMainProvider mainProvider = PublicProviderUtils.getProvider(IMainProvider.class);
        if (mainProvider != null) {
            mainProvider.openMainActivity(getActivity(),
                    2,
                    feedId,
                    null);
        }
    }
}
