/*
 * Staff list tab for the MC management screen. It treats itself as resumed only while it is the
 * host's selected tab.
 */
package com.syvero.toon.business.company.view;

/**
 * 通讯录界面
 */

public class MCStaffManageFragment extends StaffManageFragment {


    /**
     * 重写isFragmentResumed()方法，以宿主activity当前选中的页签为准
     *
     * @return 宿主activity当前页签是否为本页
     */
    @Override
    public boolean isFragmentResumed() {
        // Any other host, or a selected tab index different from mFragmentIndex, returns false.
        if (context instanceof MCComManageActivity){
            MCComManageActivity activity = (MCComManageActivity) context;
            if(activity.getCurrentTabIndex() == mFragmentIndex) return true;
        }
        return false;
    }
}
