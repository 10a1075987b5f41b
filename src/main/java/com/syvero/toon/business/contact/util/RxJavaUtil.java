/*
 * Builds a subscriber that hands each item to one action and logs errors instead of passing them
 * on.
 */
package com.syvero.toon.business.contact.util;

import com.syvero.toon.core.utils.log.ToonLog;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Rx helpers.
 */
public class RxJavaUtil {

    /** A subscriber that hands each item to ONNEXT and only logs an error (so it never crashes the app). */
    public static <T> Subscriber<T> addOnNextActionErrorDeal(final Action1<T> onNext) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only the throwable's string form is logged, not its stack trace; in RxJava the
                // stream has ended once onError is called.
                ToonLog.log_e(RxJavaUtil.class.getSimpleName(), String.valueOf(e));
            }

            @Override
            public void onNext(T t) {
                // With a null action, the subscriber drops every item.
                if (onNext != null) {
                    onNext.call(t);
                }
            }
        };
    }
}
