/*
 * The "mine" tab, shown as a plain text list. onCreateContentView sets up the list and gets the
 * build's presenter. onResume asks the presenter for the rows each time, keeps them in mRows and
 * shows their text through an ArrayAdapter in the same order, so a list position indexes straight
 * into mRows. A tap turns the row's icon into a destination in onClickDrawable. That method knows
 * more icons than the base presenter makes, so a build's extra rows, such as wallet or door guard,
 * need no change here.
 */
package com.syvero.toon.user.setting.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.R;
import com.syvero.toon.business.companymanage.view.QuickLoginActivity;
import com.syvero.toon.business.toonpay.contract.IPayProvider;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.disposal.ui.ComListItemView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.taf.beacon.activity.DoorGuardMainActivity;
import com.syvero.toon.user.setting.contract.PersonalCenterContract;
import com.syvero.toon.user.setting.mutual.OpenSettingAssist;
import com.syvero.toon.user.setting.presenter.PersonalCenterPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "mine" tab: one row per thing of the user's (name, and a hint such as the real-name state);
 * a tap opens it by the row's icon (onClickDrawable). The rows come from the build's
 * PersonalCenterPresenter and are read again each time the tab shows.
 */
public class PersonalCenterFragment extends BaseFragment implements PersonalCenterContract.View,
        AdapterView.OnItemClickListener {

    protected PersonalCenterPresenter mPresenter;
    /**
     * Kept in the same order as the adapter's strings; onItemClick relies on list position N being
     * mRows.get(N).
     */
    private final List<ComListItemView.ComListItem> mRows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(getActivity(), container).setTitle(R.string.main_tab_mine).build();
    }

    @Override
    protected View onCreateContentView() {
        View view = View.inflate(getActivity(), R.layout.fragment_personal_center, null);
        ListView list = (ListView) view.findViewById(R.id.lv_personal_center);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        // Created here rather than in onResume, so onResume depends on the content view having
        // been built first.
        mPresenter = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(PersonalCenterPresenter.class);
        mPresenter.setView(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared and refilled on every resume, so a changed hint, such as a new real-name state,
        // shows without restarting the tab.
        mRows.clear();
        mRows.addAll(mPresenter.getListData());
        showRows();
    }

    private void showRows() {
        mAdapter.clear();
        for (ComListItemView.ComListItem row : mRows) {
            String hint = row.getRightHint();
            // A null or empty hint leaves the name alone; otherwise four spaces join the two, e.g.
            // name "Feedback" with hint "New" shows as "Feedback    New".
            mAdapter.add(hint == null || hint.isEmpty() ? row.getName() : row.getName() + "    " + hint);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onClickDrawable(mRows.get(position).getIconRes());
    }

    /**
     * Opens what the row with this icon stands for.
     */
    public void onClickDrawable(int drawableView) {
        OpenSettingAssist assist = new OpenSettingAssist();
        // Compares by drawable id; an icon that matches no branch is ignored.
        if (drawableView == R.drawable.icon_my_collection) {
            assist.openMyCollection(getActivity());
        } else if (drawableView == R.drawable.icon_my_consult) {
            assist.openCommonInformation(getActivity());
        } else if (drawableView == R.drawable.icon_my_address) {
            // Opens the common-location screen titled with the row's own label, passing null and
            // two zeros as the remaining arguments.
            assist.openCommonLocation(getActivity(), getString(R.string.common_position), null, 0, 0);
        } else if (drawableView == R.drawable.icon_my_feedback) {
            startActivity(new Intent(getActivity(), PersonalFeedBackActivity.class));
        } else if (drawableView == R.drawable.icon_my_account) {
            assist.openSafeAccount(getActivity());
        } else if (drawableView == R.drawable.icon_my_common || drawableView == R.drawable.icon_my_skin) {
            // The common-settings row and the skin row lead to the same settings screen.
            assist.openSetUpSetting(getActivity());
        } else if (drawableView == R.drawable.icon_my_company) {
            // the companies the user manages (the build's version of the list)
            SpecialStartActivitiesUtil.getInstance().startActivity(getActivity(), QuickLoginActivity.class);
        } else if (drawableView == R.drawable.icon_my_wallet) {
            IPayProvider payProvider = PublicProviderUtils.getProvider(IPayProvider.class);
            // Without a registered pay provider, the wallet row does nothing.
            if (payProvider != null) {
                payProvider.openWalletActivityNew(getActivity(), null, null);
            }
        } else if (drawableView == R.drawable.icon_my_door_guard) {
            startActivity(new Intent(getActivity(), DoorGuardMainActivity.class));
        } else if (drawableView == R.drawable.icon_my_beacon) {
            // the flash pass's lock screen (toon://toonflash/jumplock)
            Map<String, Object> params = new HashMap<>();
            // The router gets the hosting activity in its parameter map under the key "activity".
            params.put("activity", getActivity());
            AndroidRouter.open("toon", "toonflash", "/jumplock", params).call();
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(PersonalCenterContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        // Returns null while the fragment is not attached, and the presenter reads its strings
        // from this context.
        return getActivity();
    }

    @Override
    public void onDestroy() {
        // Drops the presenter's reference to the fragment before the fragment goes away.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
