/*
 * Callbacks for one connection's states. The first two report final closes, and the last three
 * report reconnect progress.
 */
package com.solvotec.im.connect;

/**
 * Follows the life of one connection: closed, closed on an error, reconnecting, reconnected or failing to.
 */
public interface ConnectionListener {
    void connectionClosed(boolean isKickOut);

    void connectionClosedOnError(Throwable e);

    /**
     * The delay, in seconds, before the next attempt.
     */
    void reconnectingIn(int seconds);

    void reconnectionSuccessful();

    void reconnectionFailed(Exception e);
}
