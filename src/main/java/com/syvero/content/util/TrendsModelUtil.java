/*
 * Stateless. A meta code of 0 is the only success value.
 */
package com.syvero.content.util;

import android.support.v4.util.Pair;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;

/**
 * Turns a service's (meta, data) pair into the data, or into an RxError: (-1, -1) for no answer, the meta's code
 * and message for an error code.
 */
public class TrendsModelUtil {

    public static <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair == null || pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        // The data is emitted even when it is null.
        if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        }
        // The first argument is 1 here and -1 for a missing meta. Example: meta code 5 gives an
        // error carrying 5 and the meta's message.
        return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }
}
