/*
 * Takes one message from the shared queue per run and validates it with
 * TrendsVerifyUtil.verifyTNMessage. It records an unread marker through the TrendsPolicer
 * singleton only when validation returns a bean. queue.remove() throws NoSuchElementException if
 * the queue is empty.
 */
package com.syvero.toon.business.trends.model;

import com.syvero.toon.business.trends.bean.TrendsIMUnReadBean;

import java.util.concurrent.LinkedBlockingQueue;

public class TrendsSaveIMRunnable implements Runnable {

    LinkedBlockingQueue<String> queue;

    public TrendsSaveIMRunnable(LinkedBlockingQueue<String> queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        String message = queue.remove();
        TrendsIMUnReadBean bean = TrendsVerifyUtil.verifyTNMessage(message);
        if (null != bean) {
            TrendsPolicer.getInstance().saveHaveUnRead(bean);
        }
    }

}
