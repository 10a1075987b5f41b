/*
 * Turns view events into an RxJava stream for throttled clicks. The constructor calls
 * addEventListener before subclass fields are initialised, and call stores the subscriber that
 * receives the events.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.view.View;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public abstract class MyOnSubscribe implements Observable.OnSubscribe<View> {
    protected Subscriber mSubscriber;
    public MyOnSubscribe(View view) {
        addEventListener(view);
    }
    public abstract void addEventListener(View view);

    @Override
    public void call(Subscriber<? super View> subscriber) {
        mSubscriber = subscriber;
    }
    public void clickByRangeTime(int mils, Action1<View> action) {
        // throttleFirst passes the first event in each mils window and drops the rest.
        Observable.create(this)
                .throttleFirst(mils, TimeUnit.MILLISECONDS)
                .subscribe(action);
    }
}
