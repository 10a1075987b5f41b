/*
 * Answers network questions from ConnectivityManager's active network, using the app context when
 * none is passed. It also turns connectivity broadcasts into EventNetChange posts on the RxBus.
 * beanToJson is a Gson round trip into org.json.
 */
package com.syvero.toon.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.rxevent.EventNetChange;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The network's state (connected at all, on mobile data), its changes posted on the RxBus, and the JSON of a
 * request bean.
 */
public class NetWorkUtils {

    /**
     * The single registered receiver; non-null means watchNetworkChange has already run.
     */
    private static BroadcastReceiver sNetReceiver;

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** Whether the connection in use is mobile data. */
    public static boolean isMOBILE(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Posts an EventNetChange on the RxBus each time the network comes or goes (the home pages reload on it);
     * called once where the program starts.
     */
    public static synchronized void watchNetworkChange(Context context) {
        // A repeat call does nothing, so each change is posted once.
        if (sNetReceiver != null) {
            return;
        }
        sNetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // The event carries whether any network is connected after the change, read again
                // at that moment, not what the broadcast says.
                RxBus.getInstance().send(new EventNetChange(isNetworkAvailable(ctx)));
            }
        };
        // Registered on the application context and not unregistered here, so it lasts as long as
        // the process.
        context.getApplicationContext().registerReceiver(sNetReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** bean as a JSON object; null when it is no object. */
    public static JSONObject beanToJson(Object bean) {
        try {
            // Gson turns the bean into text and org.json parses it; a list becomes a JSON array,
            // which doesn't parse as an object, so the result is null.
            return new JSONObject(new Gson().toJson(bean));
        } catch (JSONException e) {
            return null;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        Context ctx = context != null ? context : AppContextUtils.getAppContext();
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
