/*
 * A single hook that is handed each new Connection object.
 */
package com.solvotec.im.connect;

/**
 * Told of each new connection when it first connects (ReconnectionMgr attaches itself this way).
 */
public interface ConnectionCreationListener {
    void connectionCreated(Connection connection);
}
