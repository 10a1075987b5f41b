/*
 * Adapts TrendsTimerUtil's callback to two abstract methods, adding to each tick the percent done,
 * worked out from the starting length.
 */
package com.syvero.toongine.nativeapi.common.media.audio.record;

import com.syvero.toon.business.trends.util.TrendsTimerUtil;

/**
 * A countdown that can be paused and resumed (the engine's voice views): each tick gives the time left and how
 * far (percent) the countdown has gone.
 */
public abstract class AbstractVancedTimer extends TrendsTimerUtil {

    public AbstractVancedTimer(final long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        setOnTickCallBack(new ITimerCallBack() {
            @Override
            public void onTick(long millisUntilFinished, TrendsTimerUtil timer) {
                // Gives the share of the full length that is done: 10000 ms with 2500 left gives
                // 100 * 7500 / 10000 = 75. A length of 0 or less reports 100 instead of dividing
                // by zero.
                int percent = millisInFuture <= 0 ? 100 : (int) (100 * (millisInFuture - millisUntilFinished) / millisInFuture);
                AbstractVancedTimer.this.onTick(millisUntilFinished, percent);
            }

            @Override
            public void onFinish() {
                AbstractVancedTimer.this.onFinish();
            }
        });
    }

    public abstract void onTick(long millisUntilFinished, int percent);

    public abstract void onFinish();

    /** The time left (ms). */
    public long getmRemainTime() {
        return getMillisUntilFinished();
    }
}
