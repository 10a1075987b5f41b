/*
 * Builds the personal-center menu and decides where its real-name authentication entry leads.
 * getListData makes a new list of twelve items on each call. The authentication item's right-hand
 * hint comes from the real-name info cached in the RealNameAuthUtil singleton. When that cache
 * holds no recognised code, two background queries keyed by the stored mobile number start: one
 * refreshes the cached audit status, and the other refreshes the cached audit info and sets the
 * hint later on the main thread. openAuthenticationInfo reads those same caches to pick a
 * destination, so it acts on whatever the last query saved.
 */
package com.syvero.toon.user.setting.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.toon.R;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toon.business.authentication.config.AuthenticationConfigs;
import com.syvero.toon.business.authentication.contract.IAuthenticationProvider;
import com.syvero.toon.business.authentication.utils.RealNameAuthUtil;
import com.syvero.toon.business.authentication.view.AuthenticationLevelActivity;
import com.syvero.toon.common.disposal.ui.ComListItemView;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.MCPublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.hybrid.bean.MCOpenAppInfo;
import com.syvero.toon.hybrid.contract.IMCAppProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MCPersonalCenterPresenter extends PersonalCenterPresenter {

    /**
     * Replaced by a new list on every getListData call; the returned list is this field itself.
     */
    private List<ComListItemView.ComListItem> dataList;

    @Override
    public List<ComListItemView.ComListItem> getListData() {
        // A fresh list each call means items from an earlier call are dropped, though a query
        // started for one of them can still set that old item's hint when it answers.
        dataList = new ArrayList<>();
        ComListItemView.ComListItem data = new ComListItemView.ComListItem("公司管理", R.drawable.icon_my_company, true);
        dataList.add(data);
        data = new ComListItemView.ComListItem("钱包", R.drawable.icon_my_wallet, true);
        dataList.add(data);
        data = new ComListItemView.ComListItem("收藏", R.drawable.icon_my_collection, false);
        dataList.add(data);
        data = new ComListItemView.ComListItem("门禁", R.drawable.icon_my_door_guard, true);
        dataList.add(data);
        data = new ComListItemView.ComListItem("闪通", R.drawable.icon_my_beacon, false);
        dataList.add(data);
        data = new ComListItemView.ComListItem("更换皮肤", R.drawable.icon_my_skin, true);
        dataList.add(data);
        data = new ComListItemView.ComListItem("常用信息管理", R.drawable.icon_my_consult, false);
        dataList.add(data);
        data = new ComListItemView.ComListItem("常用地址管理", R.drawable.icon_my_address, false);
        dataList.add(data);
        data = new ComListItemView.ComListItem("意见反馈", R.drawable.icon_my_feedback, false);
        dataList.add(data);
        data = new ComListItemView.ComListItem("帐户设置", R.drawable.icon_my_account, true);
        dataList.add(data);
        // In the query branch below this same object is handed to getAuthData, so its hint can
        // change after this method has returned the list that holds it.
        data = new ComListItemView.ComListItem("实名认证", R.drawable.icon_personal_center_authentication, false);
        TNPUserNewAuditInfo tnpUserAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        // Stays null when nothing is cached, which sends control to the final else branch.
        String authStatus = null;
        if (tnpUserAuditInfo != null) {
            authStatus = tnpUserAuditInfo.getData().getStatusCode();
        }
        // The cached status is compared against the codes "1" to "4" and the levels L0-L2; any
        // other value, including null, triggers the network queries.
        if ("1".equals(authStatus) || "L0".equals(authStatus)) {
            data.setRightHint("未认证");
        } else if ("2".equals(authStatus)) {
            data.setRightHint("审核中");
        } else if ("3".equals(authStatus) || "L1".equals(authStatus) || "L2".equals(authStatus)) {
            data.setRightHint("已认证");
        } else if ("4".equals(authStatus)) {
            data.setRightHint("认证变更审核中");
        } else {
            // Both queries run concurrently with no ordering between them. Only getAuthData
            // touches the item; getUserApproveStatus just refreshes the status cache that
            // openAuthenticationInfo needs for code "1". Example: with an empty cache, authStatus
            // is null, both queries start, and a later info response of "L1" sets the hint to 已认证.
            getUserApproveStatus();
            getAuthData(data);
        }
        dataList.add(data);
        data = new ComListItemView.ComListItem("通用设置", R.drawable.icon_my_common, false);
        dataList.add(data);
        return dataList;
    }


    /**
     * Public entry that updates the given item once the info query answers; if no provider is
     * registered, nothing is queried and the hint keeps its current value.
     */
    public void getAuthData(final ComListItemView.ComListItem data) {
        IAuthenticationProvider provider = MCPublicProviderUtils.getProvider(IAuthenticationProvider.class);
        if (provider != null) {
            provider.newQueryUserAuditInfo(SharedPreferencesUtil.getInstance().getMobile())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPUserNewAuditInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // With the view gone, the error is dropped entirely, with no dialog
                            // dismissal and no toast.
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Errors that are not RxError only dismiss the loading dialog;
                                // RxError codes are mapped to a user message through
                                // ErrorCodeUtil.
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        }

                        @Override
                        public void onNext(TNPUserNewAuditInfo userNewAuditInfo) {
                            if (userNewAuditInfo != null) {
                                // The response is cached before its code is examined, so the cache
                                // is updated even when no branch below matches.
                                RealNameAuthUtil.getInstance().saveRealNameInfo(userNewAuditInfo);
                                String authStatus = userNewAuditInfo.getData().getStatusCode();
                                // Unlike getListData, the codes "1" and "3" are not handled here,
                                // so a response with either leaves the item's hint as it was,
                                // which is unset for a freshly built item.
                                if ("L0".equals(authStatus)) {
                                    data.setRightHint("未认证");
                                } else if ("2".equals(authStatus)) {
                                    data.setRightHint("审核中");
                                } else if ("L1".equals(authStatus) || "L2".equals(authStatus)) {
                                    data.setRightHint("已认证");
                                } else if ("4".equals(authStatus)) {
                                    data.setRightHint("认证变更审核中");
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Success only stores the status in the shared cache; nothing on screen changes, and a missing
     * provider skips the query.
     */
    private void getUserApproveStatus() {
        IAuthenticationProvider provider = MCPublicProviderUtils.getProvider(IAuthenticationProvider.class);
        if (provider != null) {
            provider.newQueryUserAuditStatus(SharedPreferencesUtil.getInstance().getMobile())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPUserNewAuditStatus>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only RxError failures show a toast, and only when the message is
                            // non-empty and the view is still attached.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                String msg = rxError.getMessage();
                                if (!TextUtils.isEmpty(msg) && mView != null) {
                                    Toast.makeText(mView.getContext(), msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onNext(TNPUserNewAuditStatus newAuditStatus) {
                            if (newAuditStatus != null) {
                                // This cached status holds the audit URL and app ID that
                                // openAuthenticationInfo uses for code "1".
                                RealNameAuthUtil.getInstance().saveRealNameStatus(newAuditStatus);
                            }
                        }
                    });
        }
    }

    @Override
    public void openAuthenticationInfo(Activity activity) {
        // A null cache leads to the generic prompt in the else branch at the end.
        TNPUserNewAuditInfo tnpUserAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (tnpUserAuditInfo != null) {
            // Codes that match no case fall out of the switch with no action and no prompt.
            switch (tnpUserAuditInfo.getData().getStatusCode()) {
                case "1": // 1.未认证
                    // Code "1" needs the separately cached audit status, which supplies the URL
                    // and app ID of the audit page opened through the app provider; without it,
                    // the same prompt as for a missing info cache is shown.
                    TNPUserNewAuditStatus tnpUserAuditStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
                    if (tnpUserAuditStatus != null) {
                        IMCAppProvider provider = MCPublicProviderUtils.getProvider(IMCAppProvider.class);
                        // A missing app provider means the tap does nothing.
                        if (provider != null) {
                            MCOpenAppInfo appInfo = new MCOpenAppInfo();
                            appInfo.url = tnpUserAuditStatus.getData().getUserAuditUrl();
                            appInfo.appId = tnpUserAuditStatus.getData().getUserAuditAppId();
                            provider.openAppDisplay(activity, appInfo);
                        }
                    } else {
                        ToastUtil.showTextViewPrompt(activity.getString(R.string.common_000_001));
                    }
                    break;
                case "2": // 2.审核中
                    ToastUtil.showTextViewPrompt(R.string.authentication_hint_unauthorized_audit);
                    break;
                // The audit query answers the account level (L0-L2, as getAuthData reads it): L0 opens the
                // level screen, as the settings' entry does.
                case AuthenticationConfigs.AUTH_STATUS_NOT:
                    AuthenticationLevelActivity.startActivity(activity, 4);
                    break;
                // Statuses 3 and 4 (and the levels L1, L2) share the same path and open the provider's
                // authentication info screen.
                case "3": // 3.已认证
                case "4": // 4.认证变更审核中
                case AuthenticationConfigs.AUTH_STATUS_JUNIOR:
                case AuthenticationConfigs.AUTH_STATUS_SENIOR:
                    // A missing authentication provider means the tap does nothing.
                    IAuthenticationProvider provider = MCPublicProviderUtils.getProvider(IAuthenticationProvider.class);
                    if (provider != null) {
                        provider.openAuthenticationInfo(activity);
                    }
                    break;
            }
        } else {
            ToastUtil.showTextViewPrompt(activity.getString(R.string.common_000_001));
        }
    }

}
