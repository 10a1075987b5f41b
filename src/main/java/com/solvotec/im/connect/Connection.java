/*
 * Holds the connection configuration and the registries that route packets to interested code, and
 * leaves connecting, login, sending and state tracking to subclasses. Each instance gets a serial
 * number from a class-wide atomic counter, and one static set of creation listeners is shared by
 * all instances. Per-connection state consists of connection listeners, packet collectors, receive
 * and send listeners, and interceptors. Each fire method walks one registry and hands the packet
 * to every entry whose filter is null or accepts it. All registries are concurrent collections, so
 * they can be changed while a fire method is iterating.
 */
package com.solvotec.im.connect;

import com.solvotec.im.connect.packet.Packet;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 管理TIM连接和链接状态监听
 * 不关注连接谁
 */
public abstract class Connection {
    /**
     * Connection的计数
     */
    private final static AtomicInteger mConnectionCounter = new AtomicInteger(0);

    /**
     * Connection创建监听
     */
    private static final Set<ConnectionCreationListener> mConnectionEstablishedListeners = new CopyOnWriteArraySet<>();

    /**
     * Connection监听，存储所有connection监听
     */
    private final Collection<ConnectionListener> mConnectionListeners = new CopyOnWriteArrayList<>();

    /**
     * 包收集器
     */
    private final Collection<PacketCollector> mPacketCollectors = new ConcurrentLinkedQueue<>();

    /**
     * 接收监听自己设置过滤条件
     */
    private final Map<PacketListener, ListenerWrapper> mReceiveListeners = new ConcurrentHashMap<>();

    /**
     * 发送监听自己设置过滤条件
     */
    private final Map<PacketListener, ListenerWrapper> mSendListeners = new ConcurrentHashMap<>();

    /**
     * Packet拦截器
     */
    private final Map<PacketInterceptor, InterceptorWrapper> mInterceptors = new ConcurrentHashMap<>();

    /**
     * The field initializer runs before the constructor body, and getAndIncrement is atomic, so
     * instances get 0, 1, 2… with no duplicates even when created on several threads.
     */
    final int mConnectionCounterValue = mConnectionCounter.getAndIncrement();

    /**
     * Not final, and read through getConfiguration and isReconnectionAllowed, so it must be set
     * before those are called.
     */
    ConnectionConfiguration mConfiguration;

    protected Connection(ConnectionConfiguration configuration) {
        mConfiguration = configuration;
    }

    protected ConnectionConfiguration getConfiguration() {
        return mConfiguration;
    }

    public abstract void connect();

    abstract void login();

    public abstract void disconnect(int reconnectStatus);

    /**
     * Shortcut for disconnect(NO_RECONNECT), which is 0 in MsgConstant.ReconnectStatus.
     */
    public void disconnect() {
        disconnect(MsgConstant.ReconnectStatus.NO_RECONNECT);
    }

    /**
     * 是否允许重连
     */
    boolean isReconnectionAllowed(){
        // Delegates to the configuration, so a connection built with a null configuration throws
        // NullPointerException here.
        return mConfiguration.isReconnectionAllowed();
    }


    /**
     * 新连接创建监听
     */
    static void addConnectionCreationListener(ConnectionCreationListener connectionCreationListener){
        // Static and backed by a set, so one registration covers every connection, and adding the
        // same listener again has no effect.
        mConnectionEstablishedListeners.add(connectionCreationListener);
    }

    public static void removeConnectionCreationListener(ConnectionCreationListener connectionCreationListener){
        mConnectionEstablishedListeners.remove(connectionCreationListener);
    }

    static Collection<ConnectionCreationListener> getConnectionCreationListeners() {
        // A read-only view of the live set rather than a snapshot, so later additions and removals
        // show through it.
        return Collections.unmodifiableCollection(mConnectionEstablishedListeners);
    }

    void addConnectionListener(ConnectionListener connectionListener){
        // Null is silently ignored here, whereas the packet-listener and interceptor adders throw
        // NullPointerException.
        if(connectionListener == null)return;
        // Duplicates are detected with equals, so a listener registered twice stays in the list
        // once and is notified once.
        if(!mConnectionListeners.contains(connectionListener)) {
            mConnectionListeners.add(connectionListener);
        }
    }

    public void removeConnectionListener(ConnectionListener connectionListener){
        mConnectionListeners.remove(connectionListener);
    }

    Collection<ConnectionListener> getConnectionListeners(){
        // Returns the live list itself, so callers can add or remove entries and bypass the null
        // and duplicate checks.
        return mConnectionListeners;
    }

    /**
     * 创建一个包收集器
     * @param packetFilter 过滤条件
     */
    public PacketCollector createPacketCollector(PacketFilter packetFilter){
        // The collector receives this connection and stays registered until removePacketCollector
        // is called with it.
        PacketCollector packetCollector = new PacketCollector(this, packetFilter);
        mPacketCollectors.add(packetCollector);
        return packetCollector;
    }


    void removePacketCollector(PacketCollector packetCollector){
        mPacketCollectors.remove(packetCollector);
    }

    Collection<PacketCollector> getPacketCollectors(){
        return mPacketCollectors;
    }

    /**
     * 自定义包接收过滤条件，添加包接收监听
     */
    void addReceivePacketListener(PacketListener packetListener, PacketFilter packetFilter){
        if (packetListener == null) {
            throw new NullPointerException("packet listener is null.");
        }
        ListenerWrapper wrapper = new ListenerWrapper(packetListener, packetFilter);
        // The map is keyed by listener, so adding the same listener again replaces its filter. For
        // example, after add(L, f1) then add(L, f2), L is notified only for packets that f2
        // accepts.
        mReceiveListeners.put(packetListener, wrapper);
    }

    public void removeReceivePacketListener(PacketListener packetListener){
        mReceiveListeners.remove(packetListener);
    }

    Map<PacketListener, ListenerWrapper> getReceivePacketListeners(){
        return mReceiveListeners;
    }

    void firePacketReceiveListeners(Packet packet){
        // ConcurrentHashMap iterators are weakly consistent and never throw
        // ConcurrentModificationException. A listener added or removed during the loop may or may
        // not be called, and the call order follows the map, not the order of registration.
        Iterator<ListenerWrapper> iterator = mReceiveListeners.values().iterator();
        while (iterator.hasNext()){
            iterator.next().notifyListener(packet);
        }
    }

    /**
     * 自定义包发送过滤条件，添加包发送监听
     */
    void addPacketSendingListener(PacketListener packetListener, PacketFilter packetFilter){
        if (packetListener == null) {
            throw new NullPointerException("packet listener is null.");
        }
        ListenerWrapper wrapper = new ListenerWrapper(packetListener, packetFilter);
        // As with receive listeners, a second registration of the same listener replaces the
        // earlier filter rather than adding another entry.
        mSendListeners.put(packetListener, wrapper);
    }

    public void removePacketSendingListener(PacketListener packetListener){
        mSendListeners.remove(packetListener);
    }

    Map<PacketListener, ListenerWrapper> getPacketSendingListeners() {
        return mSendListeners;
    }

    /**
     * 包发送监听回调
     */
    void firePacketSendingListeners(Packet packet) {
        Iterator<ListenerWrapper> iterator = mSendListeners.values().iterator();
        while (iterator.hasNext()) {
            iterator.next().notifyListener(packet);
        }
    }

    //PacketInterceptor

    void addPacketInterceptor(PacketInterceptor packetInterceptor, PacketFilter packetFilter) {
        if (packetInterceptor == null) {
            throw new NullPointerException("packet interceptor is null.");
        }
        InterceptorWrapper interceptorWrapper = new InterceptorWrapper(packetInterceptor,
                packetFilter);
        // Keyed by interceptor, so registering the same interceptor again swaps in the new filter.
        mInterceptors.put(packetInterceptor, interceptorWrapper);
    }

    public void removePacketInterceptor(PacketInterceptor packetInterceptor) {
        mInterceptors.remove(packetInterceptor);
    }

    Map<PacketInterceptor, InterceptorWrapper> getPacketInterceptors() {
        return mInterceptors;
    }

    void firePacketInterceptors(Packet packet){
        // A null packet is dropped here before any filter sees it. The listener fire methods have
        // no such check and pass null through to filters and listeners.
        if(packet != null){
            Iterator<InterceptorWrapper> iterator = mInterceptors.values().iterator();
            while (iterator.hasNext()){
                iterator.next().notifyListener(packet);
            }
        }
    }


    private static class InterceptorWrapper{  //包拦截
        private PacketInterceptor packetInterceptor;   //包拦截器
        private PacketFilter packetFilter;  //拦截器过滤条件

        InterceptorWrapper(PacketInterceptor packetInterceptor, PacketFilter packetFilter) {
            this.packetInterceptor = packetInterceptor;
            this.packetFilter = packetFilter;
        }


        @Override
        public boolean equals(Object object) {
            boolean status = false;
            if (object != null) {
                if (object instanceof InterceptorWrapper) {
                    // Two wrappers are equal when they wrap equal interceptors, and a wrapper also
                    // counts as equal to a bare PacketInterceptor that equals its own.
                    status = ((InterceptorWrapper) object).packetInterceptor.equals(packetInterceptor);
                } else if (object instanceof PacketInterceptor) {
                    status = object.equals(packetInterceptor);
                }
            }
            return status;
        }

        /**
         * 通知包拦截器回调
         */
        void notifyListener(Packet packet) {
            // A null filter accepts every packet. Otherwise the interceptor runs only when accept
            // returns true.
            if (packetFilter == null || packetFilter.accept(packet)) {
                packetInterceptor.interceptPacket(packet);
            }
        }

    }


    private static class ListenerWrapper{  //包监听
        private PacketListener packetListener;
        private PacketFilter packetFilter;

        ListenerWrapper(PacketListener packetListener, PacketFilter packetFilter) {
            this.packetListener = packetListener;
            this.packetFilter = packetFilter;
        }

        /**
         * 通知包发送或接收监听回调
         */
        void notifyListener(Packet packet) {
            // Shared by send and receive listeners. A null filter means the listener sees every
            // packet.
            if (packetFilter == null || packetFilter.accept(packet)) {
                packetListener.processPacket(packet);
            }
        }
    }

    /**
     * 发送包
     */
    public abstract void sendPacket(Packet packet);

    /**
     * 推送连接状态到界面
     */
    abstract void pushConnectStatusToClient(final int  connectState);

    public abstract boolean isConnected();

    abstract boolean isLogged();

    abstract void setLogged(boolean isLoggedIn);

    public abstract void setConnect(boolean isConnected);

    /**
     * 获取长连接的链接id
     */
    abstract String getConnectId();
}
