/*
 * Opens an app from an MCOpenAppInfo. Group-chat toon URLs are first rewritten to carry the
 * caller's feedId, and the URL is then offered to RouterEngine. Only when the router declines the
 * URL does the code take the H5 path: it checks the required real-name level (isAuthentication 0,
 * 1 or 2) against the stored audit status, and shows a toast or prompt dialog if the level falls
 * short. openH5 can fetch a code from BJAppModel and append it to the URL. handleOpenApp then adds
 * any extra entity pairs, and openAppShow launches AppDisplayActivity. A static isLock flag drops
 * new calls from the start of the H5 path until a prompt, toast or launch releases it, so any new
 * exit path needs to clear it too.
 */
package com.syvero.toon.hybrid.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toon.business.authentication.utils.AuthCheckUtil;
import com.syvero.toon.business.authentication.utils.RealNameAuthUtil;
import com.syvero.toon.business.authentication.view.AuthenticationLevelActivity;
import com.syvero.toon.business.authentication.view.AuthenticationPromptDialog;
import com.syvero.toon.common.base.BaseFragmentActivity;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.jump.RouterEngine;
import com.syvero.toon.common.jump.UriOpener;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.hybrid.apps.mutual.OpenAppAssist;
import com.syvero.toon.hybrid.apps.view.AppDisplayActivity;
import com.syvero.toon.hybrid.bean.MCOpenAppInfo;
import com.syvero.toon.hybrid.contract.IMCAppProvider;
import com.syvero.toon.hybrid.model.BJAppModel;
import com.syvero.toon.log.TNLLogger;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MCAppProvider implements IMCAppProvider {
    /**
     * Static, so one lock covers every MCAppProvider instance. Each prompt, toast and launch below
     * resets it; a second tap while the audit check or code request is pending is ignored.
     */
    private static boolean isLock = false;//防止频繁触发
    /**
     * Holds the pending code request so its observer can unsubscribe itself when it finishes or
     * fails. Each openH5 call that fetches a code replaces it.
     */
    private Subscription subscribe;//调用BJ接口订阅

	/**
	 * 打开应用：先尝试通过路由中心打开，路由无法处理时按实名认证要求打开H5应用。
	 *
	 * @param activity
	 * @param info     里面包含完整URL、实名认证要求、feedId
	 */
	@Override
	public synchronized void openAppDisplay(final Activity activity, final MCOpenAppInfo info) {
        // Returns quietly on null input, or while an earlier open is still locked.
        if (info == null || activity == null || isLock){
            return;
        }
        // Must run before routing so the router sees the rewritten group-chat URL.
        handleUrlForToon(info);
        // A negative result means no router handler took the URI. Zero or above means the router
        // opened it, so nothing else happens and the lock is never taken.
        int result = RouterEngine.getInstance().openUri(activity, info.url, true);
        if (result < 0) {
            isLock = true;
            //1、需要判断是否需要二次校验实名认证，info.isAuthentication为0，不需要实名认证
            if (info.isAuthentication == 0) {
                openH5(activity, info);//不需要二次校验
            } else {
                //2、需要二次校验实名认证，先判断是否认证中
                showLoadingDialog(activity);
                TNPUserNewAuditStatus authStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
                // A pending audit ends the flow here: no app opens, and only the lock and loading
                // dialog are released.
                boolean isAuthing = AuthCheckUtil.checkAuthing(activity, authStatus, false);
                if (isAuthing) {
                    isLock = false;
                    cancelLoadingDialog(activity);
                } else {
                    //3、不在认证中，读取审核信息，审核状态为空时提示
                    TNPUserNewAuditInfo auditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                    // This guards a null auditInfo and an audit info with no data object.
                    if (auditInfo == null || auditInfo.getData() == null || TextUtils.isEmpty(auditInfo.getData().getStatusCode())) {
                        cancelLoadingDialog(activity);
                        ToastUtil.showTextViewPrompt(activity.getString(R.string.common_000_001));
                        isLock = false;
                        return;
                    }
                    //4、解析认证等级statusCode:L0、L1、L2，L0时弹框
                    String statusCode = auditInfo.getData().getStatusCode();
                    //info.isAuthentication：0-不需要实名认证 1-需要身份认证[L1,L2] 2-需要身份认证[L2]
                    if (info.isAuthentication == 1){
                        //认证等级为[L1/L2]时打开应用；为[L0]时弹框
                        if ("L0".equals(statusCode)) {
                            // false selects the lower-level prompt, because L1 would be enough
                            // here.
                            showAuthPromptDialog(activity, false);
                            isLock = false;
                            cancelLoadingDialog(activity);
                        } else {
                            // The audited toonNo is copied onto info so openH5 can send it with
                            // the appId when it requests the code.
                            info.toonNo = auditInfo.getData().getToonNo();
                            openH5(activity, info);
                        }

                    } else if (info.isAuthentication == 2){
                        //认证等级为[L0/L1]时弹框，否则打开应用
                        if ("L0".equals(statusCode) || "L1".equals(statusCode)) {
                            // true selects the higher-level prompt, because only L2 passes; any
                            // other code, such as L2, opens the app.
                            showAuthPromptDialog(activity, true);
                            isLock = false;
                            cancelLoadingDialog(activity);
                        } else {
                            info.toonNo = auditInfo.getData().getToonNo();
                            openH5(activity, info);
                        }
                    }else {
                        // An isAuthentication value other than 0, 1 or 2 gets the same toast as
                        // missing audit data.
                        cancelLoadingDialog(activity);
                        ToastUtil.showTextViewPrompt(activity.getString(R.string.common_000_001));
                        isLock = false;
                    }
                }
            }
        }
	}

    //弹框
    private void showAuthPromptDialog(final Context context, boolean isHigh) {
        AuthenticationPromptDialog promptDialog = new AuthenticationPromptDialog(context, isHigh, new AuthenticationPromptDialog.OnDialogClickListener() {
            @Override
            public void doOk() {
                // Confirming opens AuthenticationLevelActivity with the literal 2; cancelling does
                // nothing and leaves the user on the current screen.
                AuthenticationLevelActivity.startActivity(context, 2);
            }

            @Override
            public void doCancle() {

            }
        });
        promptDialog.show();
    }

    //群聊协议url，内部需要加上myFeedId参数才可正常使用
    private void handleUrlForToon(OpenAppInfo openAppInfo) {
        String handlerUrl = openAppInfo.url;
        if (TextUtils.isEmpty(handlerUrl) || !handlerUrl.startsWith("toon://groupChat")) {
            return;
        }
        // Handles two forms: a JSON payload after params, or plain query pairs that already hold a
        // myFeedId key.
        boolean urlParams = handlerUrl.contains("params");
        if (urlParams) {
            //根据params里面的groupChatId拼成新的url
            String[] urlSplit = URLDecoder.decode(handlerUrl).split("\\?params=");
            // If there is no ?params= part or the JSON is bad, the catch only logs, and the
            // original URL stays.
            try {
                JSONObject paramsObject = NBSJSONObjectInstrumentation.init(urlSplit[1]);
                // optString gives an empty string when groupChatId is absent, so the new URL still
                // gets built.
                String groupId = paramsObject.optString("groupChatId");
                UriOpener.UriBuilder builder = new UriOpener.UriBuilder();
                String newUrl = builder.setHost("groupChat").append("groupChatId", groupId).append("myFeedId", openAppInfo.feedId).build();
                openAppInfo.url = newUrl;
            }catch (Exception e){
                ToonLog.log_e("处理toon协议url异常",e.toString());
            }

        }else{
            //给myFeedId赋值操作
            String url = URLDecoder.decode(handlerUrl);
            // The first piece also carries the scheme and path. The URL switches to its decoded
            // form only when a myFeedId pair is found; otherwise the encoded original stays.
            String[] urlSplit = url.split("&");
            for (String paramS:urlSplit) {
                if (paramS.contains("myFeedId")){
                    // This sets the value of the matching pair to feedId. For "a&myFeedId=x"
                    // with feedId "f", it gives "a&myFeedId=f".
                    openAppInfo.url =  url.replace(paramS, paramS.split("=")[0] + "=" + openAppInfo.feedId);
                }
            }
        }
    }

    //有appId时先获取加密code拼接到url后再打开应用
    private void openH5(final Activity activity, final MCOpenAppInfo info) {
        String appId = info.appId ;
        if (!TextUtils.isEmpty(appId) && !TextUtils.equals(appId,"0") && !TextUtils.isEmpty(info.url)){
            // The request runs on the IO scheduler and results arrive on the main thread, so the
            // URL edits and the launch happen on the UI thread. toonNo is set only on the audit
            // paths; otherwise it is whatever the caller passed.
            subscribe = new BJAppModel().generateCypherTextForBJToon(info.appId, info.toonNo).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                @Override
                public void onCompleted() {
                    subscribe.unsubscribe();
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the app still opens, just without a code parameter.
                    handleOpenApp(activity,info);
                    subscribe.unsubscribe();
                }

                @Override
                public void onNext(String s) {
                    if (info.url.contains("?")) {
                        info.url += "&code=";
                    } else {
                        info.url += "?code=";
                    }
                    info.url +=s;
                    handleOpenApp(activity,info);
                }
            });
        }else {
            handleOpenApp(activity,info);
        }

    }

    private void handleOpenApp(Activity activity,OpenAppInfo openAppInfo){
        // Extras are appended only for a HashMap entity, each as &key=value with raw, unencoded
        // values.
        if (openAppInfo.hasExtraParams) {
            if (openAppInfo.entity != null && openAppInfo.entity instanceof HashMap) {
                try {
                    HashMap<String, String> entityMap = (HashMap<String, String>)openAppInfo.entity;
                    Set<Map.Entry<String, String>> entries = entityMap.entrySet();
                    for (Map.Entry<String, String> entry : entries) {
                        openAppInfo.url += "&" + entry.getKey() + "=" + entry.getValue();
                    }
                } catch (Exception e) {
                    // Any error while appending is only logged, and the app still opens with
                    // whatever pairs were already added.
                    ToonLog.log_e(OpenAppAssist.class.getSimpleName(), "特殊参数拼接失败");
                }
            }
        }
        openAppShow(activity,openAppInfo);
    }

    /**
     * 打开应用
     */
    private void openAppShow(Activity activity, OpenAppInfo openAppInfo) {

        Intent i = new Intent(activity, AppDisplayActivity.class);
        // AppDisplayActivity gets the whole info, including all the URL edits made above, under
        // the openAppInfo key.
        i.putExtra("openAppInfo", openAppInfo);
        if (openAppInfo.useCommonLog) {
            // A usage log is sent only when useCommonLog is set; the literal arguments are passed
            // as they are.
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "3", openAppInfo.nameSpace, null, null, "4");
        }
        cancelLoadingDialog(activity);
        // A requestCode of 0 or Integer.MIN_VALUE means no result is wanted. Any other value, e.g.
        // 5, uses startActivityForResult, so the caller later receives request code 5.
        if (openAppInfo.requestCode == NumberUtils.INTEGER_ZERO.intValue() || openAppInfo.requestCode == Integer.MIN_VALUE) {
            activity.startActivity(i);
        } else {
            activity.startActivityForResult(i, openAppInfo.requestCode);
        }
        // Released last, after the launch, ending the lock taken in openAppDisplay.
        isLock = false;
    }

    private void showLoadingDialog(final Activity activity) {
        //此处强制在主线程显示加载框
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) activity).showLoadingDialog(false);
                } else if (activity instanceof BaseTitleActivity){
                    ((BaseTitleActivity) activity).showLoadingDialog(false);
                }
            }
        });

    }
    private void cancelLoadingDialog(final Activity activity) {
        //此处强制在主线程关闭加载框
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) activity).cancelLoadingDialog();
                } else if (activity instanceof BaseTitleActivity){
                    ((BaseTitleActivity) activity).dismissLoadingDialog();
                }
            }
        });
    }
}
