/*
 * Queues outgoing packets and writes them to the connection's socket stream on a daemon writer
 * thread, while a second daemon thread sends a ping once 30 seconds pass without a write. Callers
 * never enqueue directly: sendPacket fires the connection's interceptors and sending listeners,
 * and the listener registered in the constructor converts each packet by type and enqueues it only
 * while the writer runs and the connection is connected. The writer thread blocks on the bounded
 * queue, encodes each PacketData and stamps the write time that the keep-alive task reads. The
 * expected order is resetWriter, init, startUp, startKeepAliveProcess, then shutDown and cleanUp.
 */
package com.solvotec.im.connect;

import com.solvotec.im.aidl.PacketMsg;
import com.solvotec.im.connect.packet.Packet;
import com.solvotec.im.connect.packet.PacketConnect;
import com.solvotec.im.connect.packet.PacketData;
import com.solvotec.im.utils.MsgUtil;
import com.solvotec.im.utils.log.IMLog;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

class PacketWriter {

    private static final String TAG = PacketWriter.class.getSimpleName();

    private DataOutputStream mWriter;

    private Thread mWriterThread;
    private Thread mKeepAliveThread;

    private TMTPConnection mConnection;
    private String mConnectId;

    /**
     * Time of the last socket write; the keep-alive task compares against it, so a ping goes out
     * only after 30 seconds without a write.
     */
    private long mLastActive = System.currentTimeMillis();

    /**
     * Bounded at 500 with fair ordering, so put in addDataToQueue blocks the caller once 500
     * packets are waiting.
     */
    private final BlockingQueue<Packet> mQueue = new ArrayBlockingQueue<>(500, true);
    /**
     * Set false by init and true by shutDown or a write failure; both the writer loop and the
     * keep-alive loop end once it is true.
     */
    private boolean done;

    PacketWriter(TMTPConnection connection) {
        this.mConnection = connection;
        mConnectId = connection.getConnectId();

        // Every outgoing packet passes through here: type 0 is converted from a PacketConnect,
        // type 2 from a PacketMsg, type 3 is already PacketData, and type 1 goes to the reader
        // instead of the socket.
        mConnection.addPacketSendingListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                PacketData data;
                switch (packet.getPacketType()) {
                    case 0:
                        data = MsgUtil.productPacketDataByPacketConnect((PacketConnect) packet);
                        if (data != null) {
                            IMLog.log_i(TAG + "." + mConnectId, "send login to server packet");
                            // Unlike types 2 and 3, this case does not require isLogged, so it can
                            // be queued before the connection is logged in.
                            if (!done && mConnection.isConnected()) {
                                addDataToQueue(data);
                            }
                        }
                        break;
                    case 1:
                        if (mConnection != null && mConnection.mPacketReader != null) {
                            IMLog.log_i(TAG + "." + mConnectId, "send connect status packet");
                            mConnection.mPacketReader.processPacket(packet);
                        }
                        break;
                    case 2:
                        data = MsgUtil.productPacketDataByPacketMsg((PacketMsg) packet);
                        if (data != null) {
                            IMLog.log_i(TAG + "." + mConnectId, "send msg to server packet:\n" + data.toString());
                            if (!done && mConnection.isConnected() && mConnection.isLogged())
                                addDataToQueue(data);
                        }
                        break;
                    case 3:
                        data = (PacketData)packet;
                        if (data.getType() == 0) {
                            IMLog.log_i(TAG + "." + mConnectId, "send keep alive packet");
                        } else {
                            IMLog.log_i(TAG + "." + mConnectId, "send msg data packet");
                        }

                        // When the writer is stopped or the connection is not ready, the data is
                        // dropped and a socket packet with code 101 goes back through the same
                        // sendPacket path.
                        if (!done && mConnection.isConnected() && mConnection.isLogged()) {
                            addDataToQueue(data);
                        } else {
                            sendPacket(MsgUtil.
                                    productSocketPacket(101,
                                            new IOException("can not send any packet")));
                        }
                        break;
                }
            }
        }, new PacketFilter() {
            @Override
            public boolean accept(Packet packet) {
                if (packet != null && mConnection != null) {
                    return true;
                }
                return false;
            }
        });

        mConnection.addPacketInterceptor(new PacketInterceptor() {
            @Override
            public void interceptPacket(Packet packet) {
            }
        }, null);
    }


    /**
     * If the blocked put is interrupted, the packet is dropped and only a log line remains.
     */
    private void addDataToQueue(PacketData data) {
        try {
            mQueue.put(data);
        } catch (InterruptedException ie) {
            IMLog.log_i(TAG + "." + mConnectId, "put queue is interrupted");
        }
    }

    /**
     * Discards anything still queued for the previous socket and takes the current socket's
     * stream; with no socket the previous mWriter is kept.
     */
    void resetWriter() {
        mQueue.clear();
        if (mConnection != null && mConnection.mSocket != null) {
            mWriter = mConnection.mSocket.getWriter();
        }
    }

    /**
     * Creates but does not start the writer thread; an older writer loop exits on its next check
     * because mWriterThread no longer equals its own thread.
     */
    void init() {
        done = false;

        mWriterThread = new Thread() {
            public void run() {
                writePackets(this);
            }
        };
        mWriterThread.setName("packet writer (" + mConnection.mConnectionCounterValue + ")," + "thread:" + mWriterThread.getId());
        mWriterThread.setDaemon(true);
    }

    /*
     * keep alive thread
     */
    synchronized void startKeepAliveProcess() {
        // Each call overwrites mKeepAliveThread, so an earlier task ends at its next loop check
        // because its own thread no longer matches.
        try {
            KeepAliveTask keepAliveTask = new KeepAliveTask();
            mKeepAliveThread = new Thread(keepAliveTask);
            keepAliveTask.setThread(mKeepAliveThread);
            mKeepAliveThread.setDaemon(true);
            mKeepAliveThread.setName("TMTP keep alive (" + mConnection.mConnectionCounterValue + ")" + " thread:" + mKeepAliveThread.getId());
            mKeepAliveThread.start();
        } catch (Exception ex) {
            IMLog.log_i(TAG + "." + mConnectId, "start keep alive is exception:" + ex.getMessage());
        }
    }

    private class KeepAliveTask implements Runnable {

        private Thread thread;
        private long delay = 30 * 1000;

        KeepAliveTask() {
        }

        void setThread(Thread thread) {
            this.thread = thread;
        }

        private void handlePing() {
            // Example: with the last write at time t, the first check after t + 30000 ms sends a
            // type 0 packet; since checks run every 30 s, that can be up to about 60 s after the
            // write.
            if (System.currentTimeMillis() - mLastActive > delay) {
                sendPacket(MsgUtil.productPacketByType(0));
            }
        }

        @Override
        public void run() {
            while (!done && mKeepAliveThread == this.thread) {
                try {
                    handlePing();
                    Thread.sleep(delay);
                } catch (NullPointerException | InterruptedException e) {
                    if (mKeepAliveThread != null) {
                        mKeepAliveThread.interrupt();
                        mKeepAliveThread = null;
                    }
                    IMLog.log_i(TAG + "." + mConnectId, "send ping packet is interrupted:" + e.getMessage());
                }
            }
        }
    }

    /**
     * Sending means notifying the connection: interceptors first, then sending listeners, among
     * them the constructor's listener that actually enqueues the data.
     */
    void sendPacket(Packet packet) {
        if (mConnection != null) {
            mConnection.firePacketInterceptors(packet);
            mConnection.firePacketSendingListeners(packet);
        }
    }

    void startUp() {
        if (mWriterThread != null) mWriterThread.start();
    }

    /**
     * Stops both loops through done, then flushes and closes the stream and drops the reference so
     * resetWriter must supply a new one.
     */
    void shutDown() {
        done = true;
        try {
            if (mWriter != null) {
                mWriter.flush();
                mWriter.close();
                mWriter = null;
            }
        } catch (IOException ioe) {
            IMLog.log_e(TAG, "shut down writer is failed:" + ioe.getMessage());
        }
    }

    /**
     * Clears every interceptor and sending listener on the connection, not only the ones this
     * writer registered.
     */
    void cleanUp() {
        if (mConnection != null) {
            mConnection.getPacketInterceptors().clear();
            mConnection.getPacketSendingListeners().clear();
        }
    }

    private void writePackets(Thread thisThread) {
        try {
            // take blocks until a packet is queued; each written packet refreshes mLastActive for
            // the keep-alive check.
            while (!done && (mWriterThread == thisThread)) {
                PacketData data = (PacketData) mQueue.take();
                if (data != null && mWriter != null) {
                    mWriter.write(data.packetEncode());
                    mLastActive = System.currentTimeMillis();
                }
            }

            // A superseded writer thread returns without draining, leaving the queue to the newer
            // thread.
            if (mWriterThread != thisThread) return;

            // After a normal stop, whatever is still queued is written while the stream remains
            // open, then the queue is cleared.
            while (!mQueue.isEmpty() && mWriter != null) {
                PacketData data = (PacketData) mQueue.remove();
                mWriter.write(data.packetEncode());
            }
            mQueue.clear();
        } catch (IOException | InterruptedException | NullPointerException | NoSuchElementException e) {
            // Only the current, still-running writer reports: done is set so nothing resumes, and
            // a socket packet with code 102 goes out through sendPacket.
            if (!done && mWriterThread == thisThread) {
                //notify fail
                done = true;
                sendPacket(MsgUtil.productSocketPacket(102, e));
            }
        }
    }
}
