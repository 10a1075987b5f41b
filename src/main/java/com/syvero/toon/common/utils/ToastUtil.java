/*
 * Routes every public method into show, which drops empty text, switches to the application
 * context and shows a Toast on the main thread. Calls from other threads are posted through a
 * shared main-looper Handler. The ok, warn, error and verbose notices are all the same short
 * prompt.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.toon.core.utils.AppContextUtils;

/**
 * The app's toasts: a prompt text (short or long), and the ok / warn / error / verbose notices. Any thread may
 * call them; an empty text shows nothing.
 */
public class ToastUtil {

    /**
     * Built on the main looper at class load, so it works from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showTextViewPrompt(String msg) {
        show(AppContextUtils.getAppContext(), msg, Toast.LENGTH_SHORT);
    }

    /** The text of the string resource resId. */
    public static void showTextViewPrompt(int resId) {
        Context context = AppContextUtils.getAppContext();
        // Without an app context there is nothing to resolve resId with, so nothing is shown.
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showTextViewPrompt(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showTextViewPromptShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showTextViewPromptLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showImageViewPromptLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showOkToast(String msg) {
        showTextViewPrompt(msg);
    }

    public static void showWarnToast(String msg) {
        showTextViewPrompt(msg);
    }

    public static void showErrorToast(String msg) {
        showTextViewPrompt(msg);
    }

    public static void showVerboseToast(String msg) {
        showTextViewPrompt(msg);
    }

    private static void show(Context context, final String msg, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context outlives the screen, so a toast posted after an activity
        // finished does not hold that activity; a null context falls back to the app's.
        final Context appContext = context != null ? context.getApplicationContext() : AppContextUtils.getAppContext();
        if (appContext == null) {
            return;
        }
        // Toasts need a thread with a Looper; off the main thread the toast is posted, so it
        // appears after this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, duration).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, duration).show();
                }
            });
        }
    }
}
