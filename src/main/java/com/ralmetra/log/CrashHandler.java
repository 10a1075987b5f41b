/*
 * Provides one process-wide uncaught-exception handler, built lazily from the first Context passed
 * to instance. Setup, the handler callback and handleException are each handed to JniLib1563329351
 * with its own index.
 */
package com.ralmetra.log;

import android.content.Context;

import com.bangcle.andJni.JniLib1563329351;

public class CrashHandler extends Thread implements Thread.UncaughtExceptionHandler {
    private static CrashHandler sInstance;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler(Context context) {
        init(context);
    }

    private boolean handleException(Throwable th) {
        return JniLib1563329351.cZ(this, th, 132);
    }

    /**
     * Creation uses double-checked locking on the class. Only the first call's context reaches
     * init; later calls return the same instance and ignore their argument.
     */
    public static CrashHandler instance(Context context) {
        if (sInstance == null) {
            synchronized (CrashHandler.class) {
                if (sInstance == null) {
                    sInstance = new CrashHandler(context);
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        JniLib1563329351.cV(this, context, 130);
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public void uncaughtException(Thread thread, Throwable th) {
        JniLib1563329351.cV(this, thread, th, 131);
    }
}
