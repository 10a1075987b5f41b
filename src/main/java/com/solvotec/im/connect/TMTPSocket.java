/*
 * Owns one connection's TCP socket and its data streams. initSocketConnection starts a daemon
 * thread that connects with a timeout and stores the socket and streams under the object lock. It
 * then reports success or failure through sendPacket on the owning TMTPConnection. The getters
 * return null until that store has happened, and releaseSocketConnection can close the socket from
 * any thread through the same lock.
 */
package com.solvotec.im.connect;

import com.solvotec.im.utils.MsgUtil;
import com.solvotec.im.utils.log.IMLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The TCP socket of one TMTP connection. It connects on its own thread (connect() may run on the main thread) and
 * reports the outcome to the connection as a status packet: 100 when connected, 103 with the error otherwise.
 */
class TMTPSocket {

    private static final String TAG = TMTPSocket.class.getSimpleName();
    /**
     * Milliseconds. If the server does not accept within 15 seconds, connect throws and the
     * failure status is sent.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;

    private final TMTPConnection mConnection;
    private final String mHost;
    private final int mPort;
    private Socket mSocket;
    private DataInputStream mReader;
    private DataOutputStream mWriter;

    TMTPSocket(TMTPConnection connection, String host, int port) {
        this.mConnection = connection;
        this.mHost = host;
        this.mPort = port;
    }

    void initSocketConnection() {
        Thread thread = new Thread("TMTP socket connect " + mHost + ":" + mPort) {
            @Override
            public void run() {
                try {
                    Socket socket = new Socket();
                    // Turns off Nagle's algorithm, so small frames go out at once instead of
                    // waiting to be coalesced.
                    socket.setTcpNoDelay(true);
                    socket.connect(new InetSocketAddress(mHost, mPort), CONNECT_TIMEOUT);
                    // All three fields are set under the lock that the getters and release also
                    // take, so other threads see them together.
                    synchronized (TMTPSocket.this) {
                        mSocket = socket;
                        mReader = new DataInputStream(socket.getInputStream());
                        mWriter = new DataOutputStream(socket.getOutputStream());
                    }
                    IMLog.log_i(TAG + "." + mConnection.getConnectId(), "socket connected " + mHost + ":" + mPort);
                    mConnection.sendPacket(MsgUtil.productSocketPacket(100, null));
                } catch (IOException | RuntimeException e) {
                    IMLog.log_e(TAG + "." + mConnection.getConnectId(), "socket connect failed:" + e.getMessage());
                    mConnection.sendPacket(MsgUtil.productSocketPacket(103, e));
                }
            }
        };
        // A daemon thread does not keep the process from exiting while a connect is pending.
        thread.setDaemon(true);
        thread.start();
    }

    synchronized DataInputStream getReader() {
        return mReader;
    }

    synchronized DataOutputStream getWriter() {
        return mWriter;
    }

    synchronized void releaseSocketConnection() {
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException e) {
            IMLog.log_e(TAG, "close socket failed:" + e.getMessage());
        }
        // Only the socket reference is cleared. The streams keep pointing at the closed socket,
        // and getReader and getWriter still return them.
        mSocket = null;
    }
}
