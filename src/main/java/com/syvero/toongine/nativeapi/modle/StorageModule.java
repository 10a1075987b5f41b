/*
 * Gives JS a per-app key/value store plus device storage figures. Each app's values live in one
 * file, <stream dir>/<appId>/storage/storage.txt, holding a JSON object encoded as Base64.
 * setStorage reads, merges and rewrites the whole file through setData2SD, getStorage decodes it
 * and looks up one key through getData, and clearStorage deletes it. The app id comes from the
 * activity's OpenAppInfo and must be non-empty and digits-only for the size, set and get calls,
 * while clearStorage only requires it to be non-empty.
 */
package com.syvero.toongine.nativeapi.modle;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.JSMethod;
import com.syvero.toongine.nativeapi.factory.JSMoudle;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.utils.SystemUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@JSMoudle(name = "storage")
@NBSInstrumented
public class StorageModule extends TNModule {
    /**
     * setStorage needs more than this many parameters, and getStorage needs at least this many.
     */
    private static final int THRESHOLD_VALUE1 = 1;
    private static final String TAG = StorageModule.class.getSimpleName();
    private static final String KEY_FLAG = "key";
    private static final String DATA_FLAG = "data";


    /**
     * JS Call getStorageSpace
     */
    @JSMethod(alias = "getStorageSpace")
    public void getStorageSpace(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        if (prepareCheck(activity)) return;
        if (function == null) return;

        OpenAppInfo openAppInfo = activity.getOpenAppInfo();
        // appId becomes a directory name in the storage path, so it must be present and
        // digits-only; otherwise the call fails.
        if (openAppInfo == null || TextUtils.isEmpty(openAppInfo.appId) || !TextUtils.isDigitsOnly(openAppInfo.appId)) {
            callBackFailure(function);
            return;
        }
        String filePath = FileHelper.getStreamDir() + "/" + openAppInfo.appId + "/storage" + "/" + "storage.txt";
        // Reports the size of the stored file itself, which holds the Base64 text rather than the
        // decoded JSON.
        long size = FileHelper.getFileSize(filePath);

        function.onCallBack(new CallbackObj(0,
                "msg-default-success",
                String.valueOf(size)));

    }

    /**
     * JS Call getAvailableSpace
     */
    @JSMethod(alias = "getAvailableSpace")
    public void getAvailableSpace(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        if (prepareCheck(activity)) return;
        if (function == null) return;

        long availableSpace;
        try {
            // Any exception from SystemUtils is sent to JS as failure instead of a number.
            availableSpace = SystemUtils.getSDAvailableSize(activity);
        } catch (Exception e) {
            callBackFailure(function);
            return;
        }
        function.onCallBack(new CallbackObj(0,
                "msg-default-success",
                String.valueOf(availableSpace)));
    }

    /**
     * JS Call getTotalSpace
     */
    @JSMethod(alias = "getTotalSpace")
    public void getTotalSpace(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        if (prepareCheck(activity)) return;
        if (function == null) return;

        long totalSpace;
        try {
            totalSpace = SystemUtils.getSDTotalSize(activity);
        } catch (Exception e) {
            callBackFailure(function);
            return;
        }
        function.onCallBack(new CallbackObj(0,
                "msg-default-success",
                String.valueOf(totalSpace)));
    }

    /**
     * JS Call setStorage
     */
    @JSMethod(alias = "setStorage")
    public void setStorage(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        if (prepareCheck(activity)) return;
        if (function == null) return;
        // Empty data returns without any callback, not even failure.
        if (TextUtils.isEmpty(dataFromJS)) return;

        OpenAppInfo openAppInfo = activity.getOpenAppInfo();
        if (openAppInfo == null || TextUtils.isEmpty(openAppInfo.appId) || !TextUtils.isDigitsOnly(openAppInfo.appId)) {
            callBackFailure(function);
            return;
        }
        HashMap<String, Object> paramsMap = ApiUtils.genParamsMap(activity, dataFromJS);

        // Both "key" and "data" must be present. For example, {"key":"a"} has one entry and fails
        // here.
        if (paramsMap.size() <= THRESHOLD_VALUE1 || !paramsMap.containsKey(KEY_FLAG) || !paramsMap.containsKey(DATA_FLAG)) {
            callBackFailure(function);
            return;
        }

        // String.valueOf turns numbers and other values into their string form; a data value of 5
        // is stored as "5".
        String key = String.valueOf(paramsMap.get(KEY_FLAG));
        String data = String.valueOf(paramsMap.get(DATA_FLAG));

        if (setData2SD(key, data, openAppInfo.appId)) {
            function.onCallBack(new CallbackObj(0,
                    "msg-default-success",
                    "data-default-success"));
            return;
        }
        callBackFailure(function);
    }

    /**
     * JS Call clearStorage
     */
    @JSMethod(alias = "clearStorage")
    public void clearStorage(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        if (prepareCheck(activity)) return;
        if (function == null) return;
        OpenAppInfo openAppInfo = activity.getOpenAppInfo();
        // Only emptiness is checked here; there is no digits-only check as in the other calls.
        if (openAppInfo == null || TextUtils.isEmpty(openAppInfo.appId)) {
            callBackFailure(function);
            return;
        }
        try {
            String filePath = FileHelper.getStreamDir() + "/" + openAppInfo.appId + "/storage" + "/" + "storage.txt";
            long fileSize = FileHelper.getFileSize(filePath);
            // The file is deleted only when its size is nonzero. A missing or empty file still
            // reports success.
            if (fileSize != 0) {
                FileHelper.delPath(filePath);
            }
        } catch (Exception e) {
            // Any exception during lookup or deletion is reported as failure.
            callBackFailure(function);
            return;
        }
        function.onCallBack(new CallbackObj(0,
                "msg-default-success",
                "data-default-success"));


    }

    /**
     * JS Call getStorage
     */
    @JSMethod(alias = "getStorage")
    public void getStorage(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        if (prepareCheck(activity)) return;
        if (function == null) return;
        // Empty data returns with no callback.
        if (TextUtils.isEmpty(dataFromJS)) return;
        OpenAppInfo openAppInfo = activity.getOpenAppInfo();
        if (openAppInfo == null || TextUtils.isEmpty(openAppInfo.appId) || !TextUtils.isDigitsOnly(openAppInfo.appId)) {
            callBackFailure(function);
            return;
        }
        HashMap<String, Object> paramsMap = ApiUtils.genParamsMap(activity, dataFromJS);
        if (paramsMap.size() < THRESHOLD_VALUE1 || !paramsMap.containsKey(KEY_FLAG)) {
            callBackFailure(function);
            return;
        }
        String key = String.valueOf(paramsMap.get(KEY_FLAG));

        // A missing file or key gives "" but still success code 0, so JS cannot tell an absent key
        // from an empty value.
        String data = getData(key, openAppInfo.appId);
        function.onCallBack(new CallbackObj(0,
                "msg-default-success",
                data));
    }

    /**
     * Sends the shared failure payload with code -1.
     */
    private void callBackFailure(ICallBackFunction function) {
        function.onCallBack(new CallbackObj(-1,
                "msg-default-failure",
                "data-default-failure"));
    }

    /**
     * Merges one key into the app's store and rewrites the file. Returns true only when a write
     * was reached, and false on empty decoded content, invalid JSON, or an empty encoding.
     */
    private boolean setData2SD(String key, String data, String appId) {

        try {
            String basePath = FileHelper.getStreamDir() + "/" + appId + "/storage";
            // The directory is created first so the first write for an app has somewhere to go.
            FileHelper.mkDir(basePath);
            String finalPath = basePath + "/storage.txt";

            String buf;

            // the storage file holds a base64-encoded JSON object
            if (FileHelper.isExist(finalPath)) {
                buf = FileHelper.readFileByChars(finalPath);
                buf = FileHelper.base64ToString(buf);
                // If the existing file decodes to nothing, the write is refused and the file stays
                // as it was.
                if (TextUtils.isEmpty(buf)) return false;
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(buf);
                // put replaces any earlier value under the same key, so setting "a" twice keeps
                // only the second value.
                jsonObject.put(key, data);
                buf = NBSJSONObjectInstrumentation.toString(jsonObject);
                buf = FileHelper.stringToBase64(buf);
                FileHelper.writeNewFile(finalPath, buf);
                return true;
            }

            JSONObject json = new JSONObject();
            json.put(key, data);
            buf = NBSJSONObjectInstrumentation.toString(json);
            buf = FileHelper.stringToBase64(buf);
            if (!TextUtils.isEmpty(buf)) {
                FileHelper.writeNewFile(finalPath, buf);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }


    /**
     * Returns the stored string for key, or "" when the file is missing, decodes empty, lacks the
     * key or fails to parse.
     */
    private String getData(String key, String appId) {
        try {
            String filePath = FileHelper.getStreamDir() + "/" + appId + "/storage" + "/" + "storage.txt";
            if (FileHelper.isExist(filePath)) {
                String buf = FileHelper.readFileByChars(filePath);
                buf = FileHelper.base64ToString(buf);
                if (TextUtils.isEmpty(buf)) {
                    return "";
                }
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(buf);
                // Values were stored as strings by setStorage, so String.valueOf returns them
                // unchanged.
                return jsonObject.has(key) ? String.valueOf(jsonObject.get(key)) : "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

}
