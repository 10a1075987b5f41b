/*
 * Subscribes to RxBus for String and for Integer, sends one event of each, unsubscribes, sends
 * once more, then checks that each list got only its own type and nothing after unsubscribing. The
 * assertions come straight after send with no waiting, so the test expects delivery to happen
 * synchronously.
 */
package com.syvero.toon.common.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * An event sent on the bus reaches the subscribers of its type only.
 */
public class RxBusTest {

    @Test
    public void eventReachesSubscribersOfItsType() {
        final List<String> strings = new ArrayList<>();
        final List<Integer> numbers = new ArrayList<>();
        // RxBus is a shared singleton, so both subscriptions must be ended before the test
        // returns.
        Subscription stringSubscription = RxBus.getInstance().toObservable(String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                strings.add(s);
            }
        });
        Subscription numberSubscription = RxBus.getInstance().toObservable(Integer.class).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer i) {
                numbers.add(i);
            }
        });
        RxBus.getInstance().send("refresh");
        RxBus.getInstance().send(7);
        stringSubscription.unsubscribe();
        numberSubscription.unsubscribe();
        // This is sent after unsubscribing and must not reach strings.
        RxBus.getInstance().send("late");
        assertEquals("[refresh]", strings.toString());
        assertEquals("[7]", numbers.toString());
    }
}
