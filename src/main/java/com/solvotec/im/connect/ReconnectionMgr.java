/*
 * Drives automatic reconnection by reacting to a Connection's events. A static initializer
 * registers a creation listener, so each created connection gets its own instance as a connection
 * listener. Errors lead either to an immediate reconnect, one try after 500 ms, or to a delayed
 * retry whose wait grows with the attempt count; both run on daemon threads and post the actual
 * connect to a main-looper Handler. Starting one mode resets the other, and a mode marked active
 * is not restarted within 10 seconds of the last reset.
 */
package com.solvotec.im.connect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.solvotec.im.utils.MsgUtil;
import com.solvotec.im.utils.log.IMLog;

import java.net.SocketException;

class ReconnectionMgr implements ConnectionListener {
    private static final String TAG = ReconnectionMgr.class.getSimpleName();
    /**
     * 0 when idle, 1 while an immediate reconnect is set up, 2 while a delayed retry is set up, as
     * assigned by the methods below.
     */
    private volatile int mConnectStatus = 0;
    private volatile boolean stopRetryConnect = false;
    private volatile boolean stopImmediatelyConnect = false;
    /**
     * True after a close or a successful reconnect; while true, isReconnectionAllowed returns
     * false and no attempt starts.
     */
    private volatile boolean done = false;
    private Thread mImmediateReconnectThread;
    private Thread mUnlimitedReconnectThread;
    /**
     * Count of delayed connects posted; it selects the wait in timeDelay and is reset by
     * retryConnectImmediately and reconnectionSuccessful.
     */
    private int mAttempts = 0;
    private long mConnectLastTime = 0;
    private Connection mConnection;
    private String mConnectId;
    private final static int mConnectWhat = 0;

    /**
     * connect runs on the main thread, not on the reconnection threads that post this message.
     */
    private Handler mConnectHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case mConnectWhat:
                    mConnection.connect();
                    break;
            }
        }
    };

    static {
        // Loading this class registers the listener; TMTPConnection forces the load in its static
        // block.
        Connection.addConnectionCreationListener(new ConnectionCreationListener() {
            @Override
            public void connectionCreated(Connection connection) {
                IMLog.log_i(TAG + "." + connection.getConnectId(), "connectionCreated:" + connection);
                connection.addConnectionListener(new ReconnectionMgr(connection));
            }
        });
    }

    private ReconnectionMgr(Connection connection) {
        this.mConnectId = connection.getConnectId();
        this.mConnection = connection;
    }

    private boolean isReconnectionAllowed() {
        return !done && !mConnection.isConnected() && mConnection.isReconnectionAllowed();
    }

    /**
     * Seconds to wait: 1, 3, 5, 7, 9, 11 for attempts 0 to 5, then 30 for 6 to 10, 60 for 11 to 20
     * and 300 beyond.
     */
    private int timeDelay() {
        if (mAttempts <= 5) {
            return mAttempts * 2 + 1;
        } else if (mAttempts > 5 && mAttempts <= 10) {
            return 30;
        } else if (mAttempts > 10 && mAttempts <= 20) {
            return 60;
        } else {
            return 300;
        }
    }

    private synchronized void retryConnect() {
        if (mConnectStatus == 2 || mUnlimitedReconnectThread != null) {
            if (System.currentTimeMillis() - mConnectLastTime < 10 * 1000) {
                IMLog.log_i(TAG + "." + mConnectId, "retryConnect is connecting return");
                return;
            }
        }

        IMLog.log_i(TAG + "." + mConnectId, "reConnect  will connecting " + Thread.currentThread().getName());
        // Stops any immediate reconnect, which also sets mConnectStatus to 0 and restamps
        // mConnectLastTime.
        resetImmediateReconnection();

        if (isReconnectionAllowed()) {
            stopRetryConnect = false;

            mConnectStatus = 2;

            mUnlimitedReconnectThread = new Thread() {

                @Override
                public void run() {
                    while (isReconnectionAllowed() && !stopRetryConnect && !Thread.interrupted()) {
                        int remainingSeconds = timeDelay();
                        // Counts down one second at a time and reports the remaining seconds to
                        // every listener; this instance's reconnectingIn only logs values of zero
                        // or more.
                        while (isReconnectionAllowed() && remainingSeconds > 0
                                && !stopRetryConnect && !interrupted()) {
                            try {
                                sleep(1000);
                                remainingSeconds--;
                                notifyAttemptToReconnectIn(remainingSeconds);
                            } catch (InterruptedException e1) {
                                resetUnlimitedReconnection();
                                notifyReconnectionFailed(e1);
                                break;
                            }
                        }

                        // Posts one connect and resets both modes; that interrupts this thread and
                        // sets stopRetryConnect, and the larger mAttempts makes the next
                        // retryConnect wait longer.
                        if (isReconnectionAllowed() && !stopRetryConnect) {
                            mAttempts++;
                            mConnectHandler.sendEmptyMessage(mConnectWhat);
                            resetReconnection();
                        }
                        // If no reset happened yet, it happens here, so the outer loop runs at
                        // most once per thread.
                        if (!stopRetryConnect) {
                            resetReconnection();
                        }
                    }
                }
            };
            mUnlimitedReconnectThread.setName("unlimited reconnection thread:" + mUnlimitedReconnectThread.getId());
            mUnlimitedReconnectThread.setDaemon(true);
            mUnlimitedReconnectThread.start();
        }
    }

    /**
     * 立即连接
     */
    private synchronized void retryConnectImmediately() {
        // A later delayed retry therefore starts again from the 1-second wait.
        mAttempts = 0;
        if (mConnectStatus == 1 || mImmediateReconnectThread != null) {
            if (System.currentTimeMillis() - mConnectLastTime < 10 * 1000) {
                IMLog.log_i(TAG + "." + mConnectId, "retryConnectImmediately is connecting return");
                return;
            }
        }

        IMLog.log_i(TAG + "." + mConnectId, "retryConnectImmediately will connecting");

        // Stops any delayed retry so only one mode runs.
        resetUnlimitedReconnection();
        if (isReconnectionAllowed()) {
            stopImmediatelyConnect = false;
            mConnectStatus = 1;
            mImmediateReconnectThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    if (isReconnectionAllowed() && !stopImmediatelyConnect && !Thread.interrupted()) {
                        try {
                            sleep(500);
                        } catch (InterruptedException e1) {
                            resetImmediateReconnection();
                            notifyReconnectionFailed(e1);
                            return;
                        }
                        // The reset runs before the connect is posted, clearing
                        // mImmediateReconnectThread and setting stopImmediatelyConnect so the next
                        // check skips a second reset.
                        if (isReconnectionAllowed() && !stopImmediatelyConnect) {
                            resetImmediateReconnection();
                            mConnectHandler.sendEmptyMessage(mConnectWhat);
                        }
                        if (!stopImmediatelyConnect) {
                            resetImmediateReconnection();
                        }
                    }
                }
            };
            mImmediateReconnectThread.setName("immediate reconnection thread:" + mImmediateReconnectThread.getId());
            mImmediateReconnectThread.setDaemon(true);
            mImmediateReconnectThread.start();
        }
    }

    /**
     * Listeners hear of a failure only while reconnection is still allowed; this instance's
     * reconnectionFailed turns it into a socket packet with code 109.
     */
    private void notifyReconnectionFailed(Exception e) {
        if (isReconnectionAllowed()) {
            for (ConnectionListener listener : mConnection.getConnectionListeners()) {
                listener.reconnectionFailed(e);
            }
        }
    }

    private void notifyAttemptToReconnectIn(int seconds) {
        if (isReconnectionAllowed()) {
            for (ConnectionListener listener : mConnection.getConnectionListeners()) {
                listener.reconnectingIn(seconds);
            }
        }
    }

    @Override
    public void connectionClosed(boolean isKickOut) {
        done = true;
        if (isKickOut) {
            resetReconnection();
            mConnection.disconnect();
        }
    }

    @Override
    public void connectionClosedOnError(Throwable e) {
        // An error clears done so reconnection can start. The lower-cased message decides:
        // containing unreach starts the delayed retry, containing timeout only pushes status 108
        // without reconnecting, and anything else, including a null or empty message, tries an
        // immediate reconnect.
        done = false;
        IMLog.log_i(TAG + "." + mConnectId, "connect closed exception:" + e.getMessage());
        String exceptionDetail = e.getMessage();
        if (!TextUtils.isEmpty(exceptionDetail)) {
            exceptionDetail = exceptionDetail.toLowerCase();
            if (exceptionDetail.contains("unreach")) {
                if (isReconnectionAllowed()) {
                    retryConnect();
                    return;
                }
            } else if (exceptionDetail.contains("timeout")) {
                mConnection.pushConnectStatusToClient(108);
                return;
            }
        }
        if (isReconnectionAllowed()) {
            retryConnectImmediately();
        }
    }

    @Override
    public void reconnectingIn(int seconds) {
        // A negative count restarts from scratch: both modes stop, the connection is marked
        // disconnected so isReconnectionAllowed can pass, and an immediate reconnect is tried.
        if (seconds < 0) {
            resetReconnection();
            done = false;
            mConnection.setConnect(false);
            if (isReconnectionAllowed()) {
                retryConnectImmediately();
            }
        } else {
            IMLog.log_d(TAG + "." + mConnectId, "reconnect in " + seconds + " later");
        }
    }

    @Override
    public void reconnectionSuccessful() {
        IMLog.log_i(TAG + "." + mConnectId, "connection success");
        resetReconnection();
        mAttempts = 0;
        done = true;
        mConnection.setConnect(true);
    }

    @Override
    public void reconnectionFailed(Exception e) {
        if (mConnection != null) {
            mConnection.sendPacket(MsgUtil.
                    productSocketPacket(109,
                            new SocketException("reconnectionFailed :" + e.getMessage())));
        }
    }

    private void resetReconnection() {
        resetImmediateReconnection();
        resetUnlimitedReconnection();
    }

    /**
     * Interrupting wakes a sleeping reconnect thread, the stop flag ends it otherwise, and the
     * time stamp opens the 10-second window checked on restart.
     */
    private void resetImmediateReconnection() {
        if (mImmediateReconnectThread != null) {
            mImmediateReconnectThread.interrupt();
            mImmediateReconnectThread = null;
        }
        stopImmediatelyConnect = true;
        mConnectStatus = 0;
        mConnectLastTime = System.currentTimeMillis();
    }

    private void resetUnlimitedReconnection() {
        if (mUnlimitedReconnectThread != null) {
            mUnlimitedReconnectThread.interrupt();
            mUnlimitedReconnectThread = null;
        }
        stopRetryConnect = true;
        mConnectStatus = 0;
        mConnectLastTime = System.currentTimeMillis();
    }
}
