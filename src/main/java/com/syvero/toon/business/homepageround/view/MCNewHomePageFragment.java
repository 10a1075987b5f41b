/*
 * Adapts the inherited home page to another layout. setCreateView supplies its own layout, and
 * onCreateContentView, once the parent has built the view, centers the search bar and hides the
 * move buttons and the top view. setSearchHeadView is overridden empty, and setcityviewshow always
 * hides the city view. In each of the three dialogs only the confirm button reaches the inherited
 * presenter, and the permission callbacks react only to location permissions.
 */
package com.syvero.toon.business.homepageround.view;

import android.Manifest;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.syvero.toon.R;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.List;

public class MCNewHomePageFragment extends NewHomePageFragment {
    @Override
    protected View onCreateContentView() {
        // These settings run after the parent's build, so they are the last ones applied to these
        // views.
        View view = super.onCreateContentView();
        ll_search.setGravity(Gravity.CENTER);
        top_moveBtn.setVisibility(View.GONE);
        moveBtn.setVisibility(View.GONE);
        mViewTop.setVisibility(View.GONE);
        return view;
    }
    @Override
    protected View setCreateView() {
        return View.inflate(getContext(), R.layout.fragment_smart_city_tab_view, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void setSearchHeadView() {

    }

    @Override
    protected void setcityviewshow() {
        // The city view is hidden here instead of being shown.
        cityview.setVisibility(View.GONE);
    }

    @Override
    public void showOpenGpsDia() {
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(getActivity(),getString(R.string.homepage_round_need_open_gps), getString(R.string.close), getString(R.string.homepage_round_to_open), new DialogViewListener() {
            @Override
            public void btnRightConfirm() {
                // Only confirm acts; the cancel button does nothing here.
                presenter.clickOpenGpsDialogSureClick();
            }

            @Override
            public void btnLeftCancel() {

            }
        });
    }

    @Override
    public void showOpenGpsPermissionDia() {
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(getActivity(),getString(R.string.homepage_round_need_open_gps_permission), getString(R.string.close), getString(R.string.homepage_round_to_open), new DialogViewListener() {
            @Override
            public void btnRightConfirm() {
                presenter.clickOpenGpsPremissionDialogSureClick();
            }

            @Override
            public void btnLeftCancel() {

            }
        });
    }

    @Override
    public void showOpenNetDia() {
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(getActivity(),getString(R.string.homepage_round_empty_open_net), getString(R.string.close), getString(R.string.homepage_round_to_open), new DialogViewListener() {
            @Override
            public void btnRightConfirm() {
                presenter.clickOpenNetDialogSureClick();
            }

            @Override
            public void btnLeftCancel() {

            }
        });
    }

    @Override
    public void onPermissionGranted(List<String> grantedPermissions) {
        ToonLog.log_d("Home"," onPermissionGranted  当权限被授权 ");
        // Either fine or coarse location counts. A null list, or a grant of other permissions
        // only, does nothing, and refresh runs only when the presenter exists.
        if(grantedPermissions!=null  && (grantedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)||grantedPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) ){
            if(presenter!=null) {
                presenter.refresh();
            }
        }
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
        ToonLog.log_d("Home"," onPermissionDenied  当权限被拒绝  ");
        // Uses the same location filter as the grant path, but hands the presenter the full denied
        // list, not just its location entries.
        if(deniedPermissions!=null && (deniedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)||deniedPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION))) {
                if (presenter != null) {
                    presenter.onPermissionDenied(deniedPermissions);
                }
        }

    }
}
