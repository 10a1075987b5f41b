/*
 * Loads one page of notices from several service sessions with a single database query and
 * attaches to each the title and avatar of the session it came from. The sessions are indexed by
 * id so each returned message can find its owner. The page boundary is the timestamp and pageCount
 * passed through to the query. The work is wrapped in an Rx Observable and runs only when
 * subscribed.
 */
package com.syvero.toon.message.notification.model;

import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNSession;
import com.syvero.toon.message.notification.bean.ServiceBoxMessage;
import com.syvero.toon.message.notification.contract.ServiceNotificationBoxContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Pages through the notices of the service sessions in the box, newest first, each with its service's name and
 * avatar.
 */
public class ServiceNotificationBoxModel implements ServiceNotificationBoxContract.Model {

    @Override
    public Observable<List<ServiceBoxMessage>> loadServiceBoxMessage(final List<CTNSession> sessionList,
                                                                     final long timestamp, final int pageCount) {
        // fromCallable defers the database read until subscription; the thread it runs on is
        // chosen by the subscriber.
        return Observable.fromCallable(new Callable<List<ServiceBoxMessage>>() {
            @Override
            public List<ServiceBoxMessage> call() {
                List<ServiceBoxMessage> page = new ArrayList<>();
                // A closed database gives an empty page, not an error.
                if (!ChatDBManager.isOpen()) {
                    return page;
                }
                Map<String, CTNSession> sessions = new HashMap<>();
                // Keyed by session id, so duplicate sessions collapse to the last one and each id
                // is queried once.
                for (CTNSession s : sessionList) {
                    sessions.put(s.getSessionId(), s);
                }
                for (CTNMessage m : ChatDBManager.getMessagesOfSessions(new ArrayList<>(sessions.keySet()),
                        timestamp, pageCount)) {
                    ServiceBoxMessage message = new ServiceBoxMessage(m);
                    // Finds the session that owns the message so its title and avatar can be
                    // copied.
                    CTNSession session = sessions.get(m.getSessionId());
                    message.setSessionName(session.getTitle());
                    message.setSessionAvatar(session.getAvatarId());
                    page.add(message);
                }
                return page;
            }
        });
    }
}
