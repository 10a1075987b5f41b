/*
 * Resolves server IP groups per domain and reports readiness to registered listeners through a
 * shared status. getBasicRouterIps fetches the basic router list from a configured URL, or from
 * one built from app metadata, and caches it. It loads the app.syvero.com IPs into IPGroupMgr and
 * then requests the per-domain router table from that host. When either request fails, that step
 * replays its cached copy from SharedPreferences. parseDomain registers each domain's IPs,
 * persists the table and version, then sets Ok or Failed and notifies listeners. Status goes from
 * Init to Getting to Ok or Failed, and the parsing runs on ThreadPool threads.
 */
package com.syvero.network.common;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.customization.ToonConfigs;
import com.syvero.network.common.bean.TNPVersionForm;
import com.syvero.toon.bean.rxevent.RouterEvent;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.log.TNLLogger;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public final class RouterManager {

    public enum Status{
        Init,
        Getting,
        Ok,
        Failed,
    }

    /**
     * Declared volatile because it is written on pool threads and read from any thread through
     * getStatus.
     */
    private static volatile Status mStatus = Status.Init;

    public static Status getStatus() {
        return mStatus;
    }

    public interface RouterPrepareListener{
        void onSuccess();
        void onFailed();
    }
    /**
     * Uses a concurrent queue because parseDomain iterates it on a pool thread while callers may
     * add or remove listeners.
     */
    private static ConcurrentLinkedQueue<RouterPrepareListener> mListener = new ConcurrentLinkedQueue<RouterPrepareListener>();

    /**
     * A listener added once routing is Ok gets onSuccess immediately and is also stored, so a
     * later parseDomain run notifies it again. Adding the same listener twice keeps one entry.
     */
    public static void addRouterListener(RouterPrepareListener listener){
        if(mStatus==Status.Ok){
            listener.onSuccess();
        }
        if (listener != null && !mListener.contains(listener))
            mListener.add(listener);
    }
    public static void removeRouterListener(RouterPrepareListener listener){
        if (listener != null && mListener.contains(listener))
            mListener.remove(listener);
    }



    /**
     * Starts the refresh and returns. The status becomes Getting before the request is queued.
     */
    public static void getBasicRouterIps() {

        String  router_domain ="";
        // A config lookup that throws is treated like an empty value, which selects the metadata
        // fallback.
        try {
            router_domain = ToonConfigs.getInstance().getString("base_router_url", "");
        }catch (Exception e){
        }
        // The fallback URL is the toon_router_domain metadata value followed by the basic router
        // path.
        if(TextUtils.isEmpty(router_domain)) {
            String toonServerDomain = AppContextUtils.getStringMetaData("toon_router_domain");
            router_domain = toonServerDomain + "/user/router/basicRouter";
        }
        mStatus = Status.Getting;
        ToonServiceProxy.getInstance().addGetStringRequest("", router_domain, new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
            @Override
            public void onSuccess(MetaBean meta, final JSONObject data) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The raw response is cached before parsing so that onFail can replay it
                        // on a later run.
                        SharedPreferencesUtil.getInstance().putRouterServer(data.toString());
                        parseBasicRouter(data.toString());
                        getDomainRouter();
                        // Points the logger at the IP currently registered for the logging domain.
                        // parseDomain sets it again once the domain table is applied and has a
                        // non-empty IP for it.
                        TNLLogger.setUrl(AppContextUtils.getAppContext(), IPGroupMgr.getInstance().getIPByDomain("da.syswin.com"));
                    }
                });
            }

            @Override
            public void onFail(int code) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        String lastRouter = SharedPreferencesUtil.getInstance().getRouterServer();
                        // With a cached basic router the flow continues as if the request had
                        // succeeded. With none, the status becomes Failed and each listener gets
                        // onFailed.
                        if (lastRouter != null && lastRouter.length() != 0) {
                            parseBasicRouter(lastRouter);
                            getDomainRouter();
                        } else {
                            mStatus = Status.Failed;
                            for (RouterPrepareListener listener : mListener) {
                                listener.onFailed();
                            }
                        }
                    }
                });

            }
        }) {
            // A null payload is turned into onFail(0), so the cached-router fallback runs.
            @Override
            public void callBackSuccess(MetaBean meta, Object data) {
                if (getCallback() != null && data != null) {
                    getCallback().onSuccess(meta, (JSONObject) data);
                } else {
                    getCallback().onFail(0);
                }
            }
        }, null);
    }

    private static void parseBasicRouter(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray jsonArray = jsonObject.optJSONArray("basicRouter");
            JSONArray pluginSourceJarray = null;
            // Only the first element of basicRouter is read; a missing app.syvero.com array
            // throws inside the try and is just logged, leaving the group unchanged.
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject subObject = jsonArray.getJSONObject(0);
                pluginSourceJarray = subObject.optJSONArray("app.syvero.com");
                List<String> Ips = new ArrayList<>();
                for(int i = 0; i < pluginSourceJarray.length(); i++){
                    Ips.add(pluginSourceJarray.optString(i));
                }
                IPGroupMgr.getInstance().addIPGroup("app.syvero.com", Ips);
            }

        } catch (Exception e) {
            ToonLog.log_d("Router", "parseBasicRouter error = " + e.getMessage());

        }

    }

    /**
     * Posts the cached router version with the request. Both success and failure end in
     * parseDomain on a pool thread, and failure passes the cached table.
     */
    private static void getDomainRouter() {
        TNPVersionForm tnpRouterVersionForm = new TNPVersionForm();
        tnpRouterVersionForm.setVersion(SharedPreferencesUtil.getInstance().getRouterVersion());
        ToonServiceProxy.getInstance().addPostJsonRequest("app.syvero.com", "/user/router/domain", new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
            @Override
            public void onSuccess(MetaBean meta, final JSONObject data) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        parseDomain(data.toString());
                    }
                });
            }

            @Override
            public void onFail(int code) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        String routerInfo = SharedPreferencesUtil.getInstance().getRouterInfo();
                        parseDomain(routerInfo);
                    }
                });

            }
        }) {
            @Override
            public void callBackSuccess(MetaBean meta, Object data) {
                if (getCallback() != null  && data != null) {
                    getCallback().onSuccess(meta, (JSONObject) data);
                } else {
                    getCallback().onFail(0);
                }
            }
        }, tnpRouterVersionForm);
    }

    /**
     * Synchronized so that the live path and the cached fallback cannot interleave IPGroupMgr
     * updates and cache writes.
     */
    public static synchronized void parseDomain(String str) {
        try {
            JSONObject temp = new JSONObject(str);
            JSONArray domainJArray = null;
            if (temp != null) {
                domainJArray = temp.optJSONArray("domain");
                String version = temp.optString("version");
                // The version is stored only when the response carries a non-empty one, so the
                // previous version survives otherwise.
                if (!TextUtils.isEmpty(version)) {
                    SharedPreferencesUtil.getInstance().putRouterVersion(version);
                }
            }

            // A missing "domain" array falls back to the cached table. If the cache cannot be
            // parsed, a JSONException ends in Failed.
            if (domainJArray == null) {
                str = SharedPreferencesUtil.getInstance().getRouterInfo();
                temp = new JSONObject(str);
                domainJArray = temp.optJSONArray("domain");
            }

            if (domainJArray != null) {
                // Persists whichever text supplied the table, so a fresh response replaces the
                // cache.
                SharedPreferencesUtil.getInstance().putRouterInfo(str);
                for (int i = 0; i < domainJArray.length(); i++) {
                    JSONObject object = domainJArray.getJSONObject(i);
                    Iterator<String> iter = object.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        List<String> ips = JsonArray2List(object.getJSONArray(key));
                        IPGroupMgr.getInstance().addIPGroup(key, ips);
                    }
                }
                if(!TextUtils.isEmpty(IPGroupMgr.getInstance().getIPByDomain("da.syswin.com"))) {
                    //初始化tnp日志系统
                    TNLLogger.setUrl(AppContextUtils.getAppContext(), IPGroupMgr.getInstance().getIPByDomain("da.syswin.com"));
                }
                // RouterEvent(0) goes out on the bus only when a domain table was applied.
                RxBus.getInstance().send(new RouterEvent(0));
            }
            // The status reaches Ok even when neither the response nor the cache had a domain
            // array.
            mStatus = Status.Ok;
            for (RouterPrepareListener listener : mListener) {
                listener.onSuccess();
            }
        } catch (JSONException e) {
            mStatus = Status.Failed;
            for (RouterPrepareListener listener : mListener) {
                listener.onFailed();
            }
        }
    }

    /**
     * Converts the array element by element. If reading an element fails, the loop stops and the
     * strings collected so far are returned.
     */
    private static List<String> JsonArray2List(JSONArray jsonArray) {
        List<String> result = new ArrayList<String>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                result.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }



}
