/*
 * Keeps the end of the countdown as an elapsedRealtime deadline and reposts a single Runnable on a
 * main-looper Handler. The time left is recomputed from the deadline at each tick, so late ticks
 * do not add up. pause stores the time left and removes the pending tick, and resume sets a new
 * deadline from that stored time. The running and paused flags decide whether a tick that does run
 * goes on or stops.
 */
package com.syvero.toon.business.trends.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown that can be paused and resumed (voice recording and playing): every interval it tells
 * the callback how long is left, and when nothing is left it calls onFinish.
 */
public class TrendsTimerUtil {

    /** Told of each tick and of the end of the countdown. */
    public interface ITimerCallBack {
        void onTick(long millisUntilFinished, TrendsTimerUtil timer);

        void onFinish();
    }

    /**
     * Ticks and callbacks always run on the main thread, whatever thread starts the timer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long millisInFuture;
    /**
     * One second when setTime is never called.
     */
    private long downInterval = 1000;
    private long millisUntilFinished;
    /**
     * The deadline uses elapsedRealtime, so changes to the wall clock do not move it.
     */
    private long stopTimeInFuture;
    private boolean paused;
    private boolean running;
    private ITimerCallBack callBack;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Stops a tick that runs after cancel or pause changed the flags, without rescheduling
            // it.
            if (!running || paused) {
                return;
            }
            millisUntilFinished = stopTimeInFuture - SystemClock.elapsedRealtime();
            // With a 3000 ms length and a 1000 ms interval, ticks report about 2000 and then 1000;
            // the third tick finds nothing left and calls onFinish instead of onTick with 0.
            if (millisUntilFinished <= 0) {
                millisUntilFinished = 0;
                running = false;
                if (callBack != null) {
                    callBack.onFinish();
                }
                return;
            }
            if (callBack != null) {
                callBack.onTick(millisUntilFinished, TrendsTimerUtil.this);
            }
            // The last delay is shortened so that the finish comes at the deadline; with 400 ms
            // left and a 1000 ms interval it waits 400.
            handler.postDelayed(this, Math.min(downInterval, millisUntilFinished));
        }
    };

    public TrendsTimerUtil() {
    }

    public TrendsTimerUtil(long millisInFuture, long downInterval) {
        setTime(millisInFuture, downInterval);
    }

    /** Sets the length of the countdown and its tick interval (ms); takes effect at the next start. */
    public void setTime(long millisInFuture, long downInterval) {
        this.millisInFuture = millisInFuture;
        this.downInterval = downInterval;
        // Also what getMillisUntilFinished reports before start.
        this.millisUntilFinished = millisInFuture;
    }

    public void setOnTickCallBack(ITimerCallBack callBack) {
        this.callBack = callBack;
    }

    /** Starts the countdown from its full length. */
    public synchronized void start() {
        handler.removeCallbacks(tick);
        paused = false;
        running = true;
        // Always restarts from the full length and drops any paused state.
        millisUntilFinished = millisInFuture;
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        // A zero or negative length posts with no delay, so onFinish comes on the next loop
        // without any onTick.
        handler.postDelayed(tick, Math.min(downInterval, Math.max(millisInFuture, 0)));
    }

    /** Stops the ticks and keeps the time left, for resume. */
    public void pause() {
        pause(true);
    }

    /** Sets whether the countdown is held; holding it keeps the time left for resume. */
    public synchronized void pause(boolean pause) {
        if (pause && running && !paused) {
            // The time left is taken from the deadline, not from the last tick: paused 300 ms
            // after a tick that reported 2000, it keeps 1700.
            millisUntilFinished = Math.max(stopTimeInFuture - SystemClock.elapsedRealtime(), 0);
            handler.removeCallbacks(tick);
        }
        // resume must run while paused is still true, because it returns at once otherwise; paused
        // is then set from the argument either way.
        if (!pause && paused) {
            resume();
        }
        paused = pause;
    }

    /** Goes on counting down from where pause left off. */
    public synchronized void resume() {
        if (!running || !paused) {
            return;
        }
        paused = false;
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisUntilFinished;
        handler.postDelayed(tick, Math.min(downInterval, millisUntilFinished));
    }

    /**
     * Stops without calling onFinish; millisUntilFinished keeps its last value.
     */
    public synchronized void cancel() {
        running = false;
        paused = false;
        handler.removeCallbacks(tick);
    }

    public long getDownInterval() {
        return downInterval;
    }

    public long getMillisUntilFinished() {
        return millisUntilFinished;
    }
}
