/*
 * Opens apps described by an OpenAuthAppInfo, first as a router URI and otherwise as an H5 page
 * gated by real-name auth level. openAppDisplay rewrites group-chat URLs, tries the router,
 * appends the saved person token, checks network and audit status, and then shows an auth prompt
 * dialog or calls openH5. openH5 fetches a cipher code through BJAppModel on an IO thread and
 * appends it to the URL. handleOpenApp then adds extra params, and openAppShow starts the display
 * screen. The static isLock flag blocks re-entry while the flow runs and is cleared by
 * openAppShow, by prompts and by early returns.
 */
package com.syvero.toonlib.hybrid.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.apps.view.AppDisplayActivity;
import com.syvero.toon.citycore.provider.OpenAuthAppInfo;
import com.syvero.toon.common.base.BaseFragmentActivity;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.jump.RouterEngineNew;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.facecheck.FaceCheckLogic;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.utils.BJSharedPreferencesUtil;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.NameIdCardAuthActivity;
import com.syvero.toonlib.R;
import com.syvero.toonlib.hybrid.contract.IBJAppProvider;
import com.syvero.toonlib.hybrid.model.BJAppModel;
import com.syvero.user.common.router.ConfigCenterRouter;
import com.syvero.user.login.listener.DialogClickBtnListener;
import com.syvero.user.login.util.RegisterProtocolUtils;
import com.solbeto.router.AndroidRouter;
import com.solvotec.logger.log.ToonLog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.math.NumberUtils;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import syvero.com.app.mutual.OpenAppAssist;

@NBSInstrumented
public class BJAppProvider implements IBJAppProvider {
    /**
     * Config-center key whose value becomes the body text of the auth protocol dialog.
     */
    public static final String AUTH_AGREEMENT_AND_PRIVACY_CONTENT = "AUTH_AGREEMENT_AND_PRIVACY_CONTENT";

    /**
     * Holds the current cipher-code request so its observer can unsubscribe it once the stream
     * ends; a new openH5 call overwrites it.
     */
    private Subscription subscribe;
    /**
     * Static, so it is shared by all instances; true while an app open is in progress.
     */
    private static boolean isLock;

    static {
        isLock = false;
    }

    @Override
    public synchronized void openAppDisplay(Activity activity, OpenAuthAppInfo openAppInfo) {
        // A null argument or a flow that is already running returns silently, with no prompt.
        if (openAppInfo == null || activity == null || isLock) {
            return;
        }
        //isLock为true时拦截重复点击，直到应用打开或流程结束后才重置
        handleUrlForToon(openAppInfo);
        //先尝试按协议打开，打开失败（返回值小于0）时按H5应用处理
        if (RouterEngineNew.getInstance().openUri(activity, openAppInfo.url, true) < 0) {
            isLock = true;
            //不需要认证级别时直接打开H5应用
            if (openAppInfo.requiredAuthLevel == 0) {
                openH5(activity, openAppInfo);
            } else {
                //获取之前保存的授权Token
                if (openAppInfo != null && !TextUtils.isEmpty(openAppInfo.url)) {
                    if (openAppInfo.url.contains("?")) {
                        openAppInfo.url = openAppInfo.url + "&personToken=";
                    } else {
                        openAppInfo.url = openAppInfo.url + "?personToken=";
                    }
                    String personToken = BJSharedPreferencesUtil.getInstance().getPersonToken();
                    openAppInfo.url = openAppInfo.url + personToken;
                }
                //如果有网的话，那么获取初审状态和初审信息，如果没网的话，就不执行任何操作
                if (CheckNetUtil.getNetStatus(activity)) {
                    TNPUserNewAuditStatus tnpUserAuditStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
                    // When checkAuthing returns true the flow stops here and only unlocks; this
                    // method shows nothing else.
                    if (AuthCheckUtil.checkAuthing(activity, tnpUserAuditStatus, false)) {
                        isLock = false;
                        return;
                    }
                    //转圈
                    showLoadingDialog(activity);
                    //获取初审信息
                    final TNPUserNewAuditInfo tnpUserAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                    // A missing info object, data or status code ends in a generic error toast,
                    // after the loading dialog is closed.
                    if (tnpUserAuditInfo == null || tnpUserAuditInfo.getData() == null || TextUtils.isEmpty(tnpUserAuditInfo.getData().getStatusCode())) {
                        cancelLoadingDialog(activity);
                        ToastUtil.showTextViewPrompt(activity.getString(R.string.common_000_001));
                        isLock = false;
                        return;
                    }
                    String statusCode = tnpUserAuditInfo.getData().getStatusCode();
                    //如果requiredAuthLevel为1，状态为L0时弹出认证提示框，否则打开应用
                    //如果requiredAuthLevel为2，状态为L0或L1时弹出认证提示框，否则打开应用
                    if (openAppInfo.requiredAuthLevel == 1) {
                        if ("L0".equals(statusCode)) {
                            showAuthPromptDialog(activity, false, false);
                            isLock = false;
                            cancelLoadingDialog(activity);
                        } else {
                            //跳转应用
                            openAppInfo.toonNo = tnpUserAuditInfo.getData().getToonNo();
                            openH5(activity, openAppInfo);
                        }
                    } else if (openAppInfo.requiredAuthLevel == 2) {
                        // Status L1 makes the confirm button go straight to the face check; L0
                        // goes to the name and ID card screen. Both depend on the continue check
                        // in L3Face allowing it.
                        boolean isPrimaryAuthed = "L1".equals(statusCode);
                        if ("L0".equals(statusCode) || "L1".equals(statusCode)) {
                            showAuthPromptDialog(activity, true, isPrimaryAuthed);
                            isLock = false;
                            cancelLoadingDialog(activity);
                        } else {
                            //跳转应用
                            openAppInfo.toonNo = tnpUserAuditInfo.getData().getToonNo();
                            openH5(activity, openAppInfo);
                        }
                    } else {
                        // Any other requiredAuthLevel, such as 3, gets the same error toast.
                        cancelLoadingDialog(activity);
                        ToastUtil.showTextViewPrompt(activity.getString(R.string.common_000_001));
                        isLock = false;
                    }
                } else {
                    // Without network the lock is released and nothing is shown.
                    isLock = false;
                }
            }
        }
    }

    /**
     * 功能说明： 未达到所需认证级别时展示弹框
     */
    private void showAuthPromptDialog(Activity activity, boolean needFace, boolean isPrimmaryAuthed) {
        showProtocolDialog(activity, needFace, isPrimmaryAuthed);
    }

    //认证协议弹出框
    public static void showProtocolDialog(Activity activity, boolean needFace, boolean isPrimmaryAuthed) {
        // Only one config key is requested, and its value becomes the dialog content.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(AUTH_AGREEMENT_AND_PRIVACY_CONTENT);
        ConfigCenterRouter configCenterRouter = new ConfigCenterRouter();
        Map<String, String> configValues = configCenterRouter.getControlConfigValue(arrayList);
        String title;
        String secondTitle;
        // needFace picks the L3 wording and the face route; otherwise the L2 wording and the
        // primary-audit route are used.
        if (needFace) {
            title = "您尚未达到L3级认证";
            secondTitle = "达到L3级认证后才能享受此服务";
        } else {
            title = "您尚未达到L2级认证";
            secondTitle = "达到L2级认证后才能享受此服务";
        }
        showProtocolDialog(activity, title, secondTitle, configValues.get(AUTH_AGREEMENT_AND_PRIVACY_CONTENT),
                needFace, isPrimmaryAuthed);
    }

    public static void showProtocolDialog(final Activity activity, final String title, final String secondTitle,
                                          final String content, final boolean needFace, final boolean isPrimmaryAuthed) {
        // Final so that the button and key callbacks can close this same dialog.
        final RegisterProtocolUtils mRegisterProtocolUtils = new RegisterProtocolUtils();
        mRegisterProtocolUtils.createDialog(activity,
                title,
                secondTitle,
                content,
                activity.getResources().getString(R.string.register_protocol_nocertification),
                activity.getResources().getString(R.string.register_protocol_agree_go),
                activity.getResources().getColor(R.color.protocol_nouse),
                activity.getResources().getColor(R.color.protocol_agree),
                new DialogClickBtnListener() {
                    //左边按钮的点击事件
                    @Override
                    public void clickLeft() {
                        mRegisterProtocolUtils.cancel();
                    }

                    //右边按钮的点击事件
                    @Override
                    public void clickRight() {
                        // needFace is always false when L2Auth is called from here.
                        if (needFace) {
                            Log.e("showProtocolDialog", "====================needFace");
                            L3Face(activity, isPrimmaryAuthed);
                        } else {
                            Log.e("showProtocolDialog", "===============no=====needFace");
                            L2Auth(activity, needFace);
                        }
                    }
                },
                new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean flag = true;
                        // A back press with no repeat closes the dialog and returns false, so the
                        // event is not consumed. Every other key, repeated back presses included,
                        // returns true and is swallowed.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            mRegisterProtocolUtils.cancel();
                            flag = false;
                        }
                        return flag;
                    }
                }
        );
    }

    /**
     * Sends a tracking event, then asks AuthCheckUtil whether another attempt is allowed, passing
     * 1; the no-chance callback does nothing. If allowed, a user at L1 starts the face liveness
     * check, and others open NameIdCardAuthActivity with true as its last argument.
     */
    private static void L3Face(Activity activity, boolean isPrimmaryAuthed) {
        SensorsDataUtils.track("HRAL2FaceAut");
        //获取中审的信息
        TNPUserNewAuditStatus tnpUserNewAuditStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
        //判断是否可以中审
        if (AuthCheckUtil.checkIsContinueAuth(activity, tnpUserNewAuditStatus, 1, new AuthCheckUtil.NoChanceDialogClickListener() {
            @Override
            public void onClick() {
            }
        })) {
            //根据初审级别，进行中审
            if (isPrimmaryAuthed) {
                FaceCheckLogic faceCheckLogic = new FaceCheckLogic(activity, true);
                faceCheckLogic.startLivingCheck();
            } else {
                NameIdCardAuthActivity.startActivity(activity, 2, true);
            }
        }
    }

    /**
     * Same gate as L3Face but passing 0, then opens NameIdCardAuthActivity with false as its last
     * argument; needFace is not read.
     */
    private static void L2Auth(Activity activity, boolean needFace) {
        SensorsDataUtils.track("HRAAut", null);
        //获取初审的信息
        TNPUserNewAuditStatus tnpUserNewAuditStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
        //判断是否可以初审
        if (AuthCheckUtil.checkIsContinueAuth(activity, tnpUserNewAuditStatus, 0, new AuthCheckUtil.NoChanceDialogClickListener() {
            @Override
            public void onClick() {
            }
        })) {
            //跳转初审
            NameIdCardAuthActivity.startActivity(activity, 2, false);
        }
    }

    /**
     * 处理toon协议url
     */
    private void handleUrlForToon(OpenAppInfo openAppInfo) {
        String url = openAppInfo.url;
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("toon://groupChat")) {
                if (url.contains("params")) {
                    String[] str = URLDecoder.decode(url).split("\\?params=");
                    try {
                        String groupId = NBSJSONObjectInstrumentation.init(str[1]).optString("groupChatId");
                        // The new URI carries only groupChatId and the app's feedId; other JSON
                        // fields are dropped.
                        url = new UriOpenerNew.UriBuilder()
                                .setHost("groupChat")
                                .append("groupChatId", groupId)
                                .append("myFeedId", openAppInfo.feedId)
                                .build();
                        openAppInfo.url = url;
                    } catch (Exception e) {
                        ToonLog.log_e("处理toon协议url异常", e.toString());
                    }
                } else {
                    String decodeUrl = URLDecoder.decode(url);
                    String[] urlSplit = decodeUrl.split("&");
                    for (String param : urlSplit) {
                        if (param.contains("myFeedId")) {
                            String key = param.split("=")[0];
                            openAppInfo.url = decodeUrl.replace(param, key + "=" + openAppInfo.feedId);
                        }
                    }

                }
            }
        }
    }

    @Override
    public Observable<String> generateCypherTextForBJToon(String appId, String toonNo) {
        // A new BJAppModel is made for each call, so no state is kept here.
        return new BJAppModel().generateCypherTextForBJToon(appId, toonNo);
    }

    @Override
    public void openH5(final Activity activity, final OpenAuthAppInfo openAppInfo) {
        // With no appId or no url, no code is requested and the app opens directly.
        if (!TextUtils.isEmpty(openAppInfo.appId) && !TextUtils.isEmpty(openAppInfo.url)) {
            // The request runs on the IO scheduler and results arrive on the main thread, so the
            // callbacks can touch the Activity.
            subscribe = new BJAppModel().generateCypherTextForBJToon(openAppInfo.appId, openAppInfo.toonNo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                            cancelLoadingDialog(activity);
                            // The observer releases the stored subscription itself once the stream
                            // completes.
                            subscribe.unsubscribe();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the app still opens, only without a code parameter;
                            // openAppShow closes the loading dialog.
                            handleOpenApp(activity, openAppInfo);
                            subscribe.unsubscribe();
                        }

                        @Override
                        public void onNext(String data) {
                            if (openAppInfo.url.contains("?")) {
                                openAppInfo.url = openAppInfo.url + "&code=";
                            } else {
                                openAppInfo.url = openAppInfo.url + "?code=";
                            }
                            openAppInfo.url = openAppInfo.url + data;
                            handleOpenApp(activity, openAppInfo);

                        }
                    });
        } else {
            handleOpenApp(activity, openAppInfo);
        }
    }

    /**
     * 应用带特殊参数需要拼接
     */
    private void handleOpenApp(Activity activity, OpenAppInfo openAppInfo) {
        // Extra params are appended only when the flag is set and entity is a HashMap; the cast
        // assumes string keys and values.
        if (openAppInfo.hasExtraParams && openAppInfo.entity != null &&
                openAppInfo.entity instanceof HashMap) {
            try {
                HashMap<String, String> stringHashMap = (HashMap<String, String>) openAppInfo.entity;
                Set<Map.Entry<String, String>> entries = stringHashMap.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    openAppInfo.url += "&" + entry.getKey() + "=" + entry.getValue();
                }
            } catch (Exception e) {
                // The failure is only logged, and the app opens with whatever was appended before
                // it.
                ToonLog.log_e(OpenAppAssist.class.getSimpleName(), "特殊参数拼接失败");
            }
        }
        openAppShow(activity, openAppInfo);
    }

    /**
     * 应用访问：应用启动
     */
    private void openAppShow(final Activity activity, OpenAppInfo openAppInfo) {
        // An app with this exact title goes to the router path toon/bjAppProvider/startAppDisplay,
        // with the activity and info as params, instead of starting the display screen here.
        if (TextUtils.equals(openAppInfo.title, "信用北京")){
            cancelLoadingDialog(activity);
            HashMap<String, Object> params = new HashMap<>();
            params.put("activity", activity);
            params.put("info", openAppInfo);
            AndroidRouter.open("toon", "bjAppProvider", "/startAppDisplay", params).call();
        }else {
            Intent intent = new Intent(activity, AppDisplayActivity.class);
            intent.putExtra("openAppInfo", openAppInfo);
            // The opt-info log is sent only for apps that ask for common logging.
            if (openAppInfo.useCommonLog) {
                TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "3",
                        openAppInfo.nameSpace, null, null, "4");
            }
            cancelLoadingDialog(activity);
            // A requestCode of 0 or Integer.MIN_VALUE means no result is wanted; any other value
            // starts AppDisplayActivity for a result with that code.
            if (openAppInfo.requestCode == NumberUtils.INTEGER_ZERO || openAppInfo.requestCode == Integer.MIN_VALUE) {
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, openAppInfo.requestCode);
            }
        }
        // Both branches end here, which releases the lock so the next openAppDisplay call can go
        // ahead.
        isLock = false;
    }

    /**
     * Posted to the UI thread so it can be called from any thread. Only the two base activity
     * types show a loader; other activities get none.
     */
    private void showLoadingDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) activity).showLoadingDialog(false);
                } else if (activity instanceof BaseTitleActivity) {
                    ((BaseTitleActivity) activity).showLoadingDialog(false);
                }
            }
        });
    }

    /**
     * Same dispatch as showLoadingDialog, but the two base types name their dismiss method
     * differently.
     */
    private void cancelLoadingDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) activity).cancelLoadingDialog();
                } else if (activity instanceof BaseTitleActivity) {
                    ((BaseTitleActivity) activity).dismissLoadingDialog();
                }
            }
        });
    }
}
