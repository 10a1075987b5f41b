/*
 * Exposes page-level UI operations to JavaScript running in the embedded web view: share info,
 * navigation title, refresh and load-more toggles, modals, toasts, loading indicators, action
 * sheets and pickers. Most methods first stop when prepareCheck returns true, and most also stop
 * silently when the callback is null. The raw JS parameter string is turned into a map by
 * ApiUtils.genParamsMap, and missing optional keys are filled with hard-coded defaults. The work
 * is handed to ShareUtil, AlertUtil, ToastUtil, ActionSheetUtil or PickUtil, and results go back
 * through CallbackObj with code 0 for success and -1 for failure. Action sheets and pickers answer
 * later, from their click listeners, rather than when the call is made.
 */
package com.syvero.toongine.nativeapi.modle;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.adapter.R;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.common.page.ActionSheetUtil;
import com.syvero.toongine.nativeapi.common.page.AlertUtil;
import com.syvero.toongine.nativeapi.common.page.PickUtil;
import com.syvero.toongine.nativeapi.common.page.ToastUtil;
import com.syvero.toongine.nativeapi.factory.JSMethod;
import com.syvero.toongine.nativeapi.factory.JSMoudle;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.nativeapi.share.ShareUtil;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.bean.GlobalBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@JSMoudle(name = "page")
@NBSInstrumented
public class PageModule extends TNModule {
    private static final String TAG = PageModule.class.getSimpleName();

    /**
     * JS Call setShareInfo
     */
    @JSMethod(alias = "setShareInfo")
    public void setShareInfo(ToongineActivity activity, String params, ICallBackFunction function) {
        // A true result from prepareCheck ends the call before any callback is sent.
        if (prepareCheck(activity)) return;
        // Empty params or a null callback make the call do nothing, and nothing is reported back.
        if (!TextUtils.isEmpty(params) && function != null) {
            ShareUtil shareUtil = ShareUtil.getInstance();
            // The boolean from saveShareInfo decides which of the two callback codes JS receives.
            boolean isOK = shareUtil.saveShareInfo(activity, params);

            if (!isOK) {
                function.onCallBack(new CallbackObj(-1,
                        "msg-default-failure",
                        "data-default-failure"));
                // Returning here keeps the success callback below from also being sent after a
                // failure.
                return;
            }

            function.onCallBack(new CallbackObj(0,
                    "msg-default-success",
                    "data-default-success"));
        }
    }

    /**
     * JS Call openShare
     */
    @JSMethod(alias = "openShare")
    public void openShare(ToongineActivity activity, String params, ICallBackFunction function) {
        if (prepareCheck(activity)) return;
        if (!TextUtils.isEmpty(params) && function != null) {
            // The listener for event 302 is registered before the share starts, so an event posted
            // during the share is caught. The success callback comes from this listener, not from
            // the end of this method.
            GlobalEventBus.register(this, 302, (GlobalBean globalBean) -> {
                globalBean.getValue().getData();
                function.onCallBack(new CallbackObj(0,
                        "msg-default-success",
                        "data-default-success"));
            });

            ShareUtil shareUtil = ShareUtil.getInstance();
            // Unlike setShareInfo, the save result is not checked here; doShare runs whatever was
            // saved.
            shareUtil.saveShareInfo(activity, params);

            shareUtil.doShare(activity);
        }
    }

    /**
     * JS Call setNavigationBarTitle
     */
    @JSMethod(alias = "setNavigationBarTitle")
    public void setNavigationBarTitle(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        // There is no prepareCheck or null-callback guard here. Any exception while parsing or
        // applying the title goes to the catch and is reported as -1.
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(dataFromJS);
            // getString throws JSONException when "title" is absent, so a missing title is
            // reported as failure.
            String title = object.getString("title");
            activity.getToongineView().getAeWebView().setOnTitleChange(title);
            function.onCallBack(new CallbackObj(0,
                    "msg-default-success",
                    "data-default-success"));
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new CallbackObj(-1,
                    "msg-default-failure",
                    "data-default-failure"));
        }
    }

    /**
     * JS Call enableRefresh
     */
    @JSMethod(alias = "enableRefresh")
    public void enableRefresh(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        if (prepareCheck(activity)) return;
        if (function == null) return;
        try {
            // Success is reported only if enabling refresh throws nothing.
            activity.getSwipeRefreshLayout().setEnableRefresh(true);
            function.onCallBack(new CallbackObj(0,
                    "msg-default-success",
                    "data-default-success"));
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new CallbackObj(-1,
                    "msg-default-failure",
                    "data-default-failure"));
        }
    }

    /**
     * JS Call disableRefresh
     */
    @JSMethod(alias = "disableRefresh")
    public void disableRefresh(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        if (prepareCheck(activity)) return;
        if (function == null) return;
        try {
            // Mirrors enableRefresh with the flag set to false.
            activity.getSwipeRefreshLayout().setEnableRefresh(false);
            function.onCallBack(new CallbackObj(0,
                    "msg-default-success",
                    "data-default-success"));
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new CallbackObj(-1,
                    "msg-default-failure",
                    "data-default-failure"));
        }
    }

    /**
     * JS Call dismissRefresh
     */
    @JSMethod(alias = "dismissRefresh")
    public void dismissRefresh(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        if (prepareCheck(activity)) return;
        if (function == null) return;
        try {
            // The refresh-indicator change is posted to the UI thread, and success is sent right
            // after posting. The callback can therefore arrive before the indicator stops, and
            // exceptions inside the posted lambda are not caught by this try.
            activity.runOnUiThread(() -> activity.getSwipeRefreshLayout().setRefreshing(false));
            function.onCallBack(new CallbackObj(0,
                    "msg-default-success",
                    "data-default-success"));
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new CallbackObj(-1,
                    "msg-default-failure",
                    "data-default-failure"));
        }
    }
    /**
     * JS Call enableLoadMore
     */
    @JSMethod(alias = "enableLoadMore")
    public void enableLoadMore(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        if (prepareCheck(activity)) return;
        if (function == null) return;
            // Unlike the refresh methods, there is no try/catch here, so an exception from the
            // layout reaches the caller and no callback is sent.
            activity.getSwipeRefreshLayout().setEnableLoadMore(true);
            function.onCallBack(new CallbackObj(0,
                    "msg-default-success",
                    "data-default-success"));
    }

    /**
     * JS Call disableLoadMore
     */
    @JSMethod(alias = "disableLoadMore")
    public void disableLoadMore(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        if (prepareCheck(activity)) return;
        if (function == null) return;
        activity.getSwipeRefreshLayout().setEnableLoadMore(false);
        // Also hides the footer, so turning load-more off clears a footer already on screen.
        activity.getSwipeRefreshLayout().hideFooterView();
        function.onCallBack(new CallbackObj(0,
                "msg-default-success",
                "data-default-success"));
    }

    /**
     * JS Call dismissLoadMore
     */
    @JSMethod(alias = "dismissLoadMore")
    public void dismissLoadMore(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        if (prepareCheck(activity)) return;
        if (function == null) return;
        // Only hides the footer; load-more stays enabled.
        activity.getSwipeRefreshLayout().hideFooterView();
        function.onCallBack(new CallbackObj(0,
                "msg-default-success",
                "data-default-success"));
    }

    /**
     * JS Call showModal
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @JSMethod(alias = "showModal")
    public void alert(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        if (prepareCheck(activity)) return;
        if (function == null) return;
        // Empty data returns without showing a modal and without a callback.
        if (TextUtils.isEmpty(dataFromJS)) return;
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, dataFromJS);
        //required parameter
        String title = (String) enterParams.get("title");
        // title and content are cast directly. A value of another type throws ClassCastException,
        // and an absent key gives null.
        String content = (String) enterParams.get("content");
        //optional parameters
        Boolean showCancel;
        String cancelText, cancelColor;
        String confirmText, confirmColor;
        if (enterParams.containsKey("showCancel")) {
            showCancel = (Boolean) enterParams.get("showCancel");
        } else {
            // The cancel button is shown unless JS passes showCancel.
            showCancel = true;
        }
        if (enterParams.containsKey("cancelText")) {
            cancelText = (String) enterParams.get("cancelText");
        } else {
            // Default button labels come from string resources, so they follow the app's locale.
            cancelText = activity.getString(R.string.cancel);
        }
        if (enterParams.containsKey("cancelColor")) {
            cancelColor = (String) enterParams.get("cancelColor");
        } else {
            cancelColor = "#000000";
        }
        if (enterParams.containsKey("confirmText")) {
            confirmText = (String) enterParams.get("confirmText");
        } else {
            confirmText = activity.getString(R.string.determine);
        }

        //validity check
        int tempCancel = FileHelper.getRealLength(cancelText);
        int tempConfirm = FileHelper.getRealLength(confirmText);
        int maxLength = 8;
        // If either button label measures more than 8 by FileHelper.getRealLength, the modal is
        // not shown and no callback is sent. For example, a confirm label that measures 9 stops
        // the call here.
        if (tempCancel > maxLength || tempConfirm > maxLength) return;

        // confirmColor is resolved only after the length check passes, defaulting to "#3CC51F".
        if (enterParams.containsKey("confirmColor")) {
            confirmColor = (String) enterParams.get("confirmColor");
        } else {
            confirmColor = "#3CC51F";
        }

        // The callback goes to showAlert, so the user's choice is reported from the alert rather
        // than from this method.
        new AlertUtil.Build().setTitle(title)
                .setContent(content)
                .setCancelText(cancelText)
                .setCancelColor(cancelColor)
                .setConfirmText(confirmText)
                .setConfirmColor(confirmColor)
                .setShowCancel(showCancel)
                .build()
                .showAlert(activity, function);
    }


    /**
     * JS Call showToast
     */
    @JSMethod(alias = "showToast")
    public void showToast(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        if (prepareCheck(activity)) return;
        if (function == null) return;
        //create params
        String icon;
        int duration;
        Boolean mask;
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, dataFromJS);
        //required parameter
        String title = (String) enterParams.get("title");

        //optional parameters
        if (enterParams.containsKey("icon")) {
            icon = (String) enterParams.get("icon");
        } else {
            icon = "none";
        }
        if (enterParams.containsKey("duration")) {
            // duration is unboxed from Integer, so a non-integer value throws here. It defaults to
            // 1500 when absent.
            duration = (Integer) enterParams.get("duration");
        } else {
            duration = 1500;
        }

        if (enterParams.containsKey("mask")) {
            mask = (Boolean) enterParams.get("mask");
        } else {
            mask = false;
        }
        // Shows the toast using the resolved title, icon, duration and mask.
        ToastUtil.showToast(activity, title, icon, duration, mask);
    }

    /**
     * JS Call hideToast
     */
    @JSMethod(alias = "hideToast")
    public void hideToast(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        if (prepareCheck(activity)) return;
        if (function == null) return;

        // hideToast and hideLoading both go through ToastUtil.hideView; only hideLoading sends its
        // boolean result back.
        ToastUtil.hideView();
    }

    /**
     * JS Call showLoading
     */
    @JSMethod(alias = "showLoading")
    public void showLoading(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        if (prepareCheck(activity)) return;
        if (function == null) return;
        Boolean mask;
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, dataFromJS);
        // title is null when the key is absent; mask defaults to false.
        String title = (String) enterParams.get("title");
        if (enterParams.containsKey("mask")) {
            mask = (Boolean) enterParams.get("mask");
        } else {
            mask = false;
        }
        ToastUtil.showLoading(activity, title, mask);
    }

    /**
     * JS Call hideLoading
     */
    @JSMethod(alias = "hideLoading")
    public void hideLoading(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        if (prepareCheck(activity)) return;
        if (function == null) return;
        // The boolean from hideView chooses between the success and failure callbacks.
        if (ToastUtil.hideView()) {
            function.onCallBack(new CallbackObj(0,
                    "msg-default-success",
                    "data-default-success"));
        } else {
            function.onCallBack(new CallbackObj(-1,
                    "msg-default-failure",
                    "data-default-failure"));
        }

    }

    /**
     * JS Call showActionSheet
     */
    @JSMethod(alias = "showActionSheet")
    public void showActionSheet(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        if (prepareCheck(activity)) return;
        if (function == null) return;
        String itemColor;
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, dataFromJS);
        // itemList must come out of genParamsMap as a JSONArray. A missing key gives null, and the
        // length call then throws.
        JSONArray itemList = (JSONArray) enterParams.get("itemList");
        int maxListSize = 6;
        // More than 6 items returns without a sheet and without a callback.
        if (itemList.length() > maxListSize) return;
        if (enterParams.containsKey("itemColor")) {
            itemColor = (String) enterParams.get("itemColor");
        } else {
            itemColor = "#000000";
        }

        ActionSheetUtil pictureLayour = new ActionSheetUtil(activity, itemList, itemColor).builder()
                .setCancelable(false).setCanceledOnTouchOutside(true);
        // The sheet is shown before its listeners are set; both are attached right after, in the
        // same call.
        pictureLayour.show();
        // A single JSONObject is shared across item clicks; put replaces "tapIndex", so each
        // callback carries only the latest index.
        JSONObject json = new JSONObject();
        pictureLayour.setOnItemClickListener(new ActionSheetUtil.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                try {
                    // For example, which = 2 is sent as {"tapIndex":2}.
                    json.put("tapIndex", which);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack(new CallbackObj(0,
                        "msg-default-success",
                        NBSJSONObjectInstrumentation.toString(json)));
                // The sheet is dismissed after the callback, so each selection answers once per
                // open sheet.
                pictureLayour.dismiss();
            }
        });

        // The cancel view sends -1, which lets JS tell a cancel apart from a selection.
        pictureLayour.getCanvelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the handler body.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                function.onCallBack(new CallbackObj(-1,
                        "msg-default-failure",
                        "data-default-failure"));
                pictureLayour.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * JS Call showPicker
     */
    @JSMethod(alias = "showPicker")
    public void picker(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        if (prepareCheck(activity)) return;
        if (function == null) return;
        // The whole setup is inside this try. Any exception, such as a wrong-typed parameter, is
        // only printed, and JS gets no callback.
        try {
            String cancelText, cancelColor;
            String confirmText, confirmColor;
            HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, dataFromJS);
            // The column data is read from the "jsonStr" key as a JSONArray.
            JSONArray jsonArray = (JSONArray) enterParams.get("jsonStr");
            int type;
            if (enterParams.containsKey("type")) {
                // type is unboxed from the map value and defaults to 0, the independent-column
                // mode.
                type = (int) enterParams.get("type");
            } else {
                type = 0;
            }
            String title = (String) enterParams.get("title");

            if (enterParams.containsKey("cancelText")) {
                cancelText = (String) enterParams.get("cancelText");
            } else {
                cancelText = activity.getString(R.string.cancel);
            }
            // Cancel and confirm share this default color when JS gives neither.
            String defalutColor = "#2C7CF6";
            if (enterParams.containsKey("cancelColor")) {
                cancelColor = (String) enterParams.get("cancelColor");
            } else {
                cancelColor = defalutColor;
            }

            if (enterParams.containsKey("confirmText")) {
                confirmText = (String) enterParams.get("confirmText");
            } else {
                confirmText = activity.getString(R.string.determine);
            }
            if (enterParams.containsKey("confirmColor")) {
                confirmColor = (String) enterParams.get("confirmColor");
            } else {
                confirmColor = defalutColor;
            }

            PickUtil pickUtil = new PickUtil(activity, title, cancelText, cancelColor, confirmText, confirmColor);
            // type 0 shows independent columns, type 1 shows linked columns
            if (type == 0) {
                pickUtil.showNoPick(jsonArray);
            } else {
                // Any type other than 0 uses showPickerView.
                pickUtil.showPickerView(jsonArray);
            }
            pickUtil.setOnDoClickListener(new PickUtil.OnDoClickListener() {
                @Override
                public void onClick(int options1, int options2, int options3) {
                    // A new array is built on each confirm click, so repeated clicks each send a
                    // fresh result.
                    JSONArray json = new JSONArray();
                    if (type == 1) {
                        // In linked mode, column 2 is indexed under the column-1 choice, and
                        // column 3 under both earlier choices. For example, options (1,0,2) sends
                        // items1[1], items2[1][0] and items3[1][0][2].
                        json.put(pickUtil.getOptions1Items().get(options1));
                        json.put(pickUtil.getOptions2Items().get(options1).get(options2));
                        json.put(pickUtil.getOptions3Items().get(options1).get(options2).get(options3));
                    } else {
                        // Independent columns are each indexed on their own. A null column list
                        // adds "", so the result always has three entries; for example, two
                        // columns give ["a","b",""].
                        json.put(pickUtil.getArrayList1() == null ? "" : String.valueOf(pickUtil.getArrayList1().get(options1)));
                        json.put(pickUtil.getArrayList2() == null ? "" : String.valueOf(pickUtil.getArrayList2().get(options2)));
                        json.put(pickUtil.getArrayList3() == null ? "" : String.valueOf(pickUtil.getArrayList3().get(options3)));
                    }
                    function.onCallBack(new CallbackObj(0, "msg-default-success", NBSJSONArrayInstrumentation.toString(json)));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
