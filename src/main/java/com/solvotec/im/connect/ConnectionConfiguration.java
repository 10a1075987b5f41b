/*
 * Holds the server's service name, host and port, whether reconnecting is allowed, and the login
 * packet that is built from user credentials. Connection reads the reconnect flag through
 * isReconnectionAllowed. Login info stays null until setLoginInfo is called, and clearLoginInfo
 * returns it to null.
 */
package com.solvotec.im.connect;

import com.solvotec.im.connect.packet.PacketConnect;

/**
 * 链接配置
 */
public class ConnectionConfiguration implements Cloneable{
    /**
     * 服务名称
     */
    private String mServiceName;

    /**
     * 服务器地址
     */
    private String mHost;

    /**
     * 服务器端口
     */
    private int mPort;

    /**
     * 是否允许重连
     */
    private boolean mReconnectionAllowed = true;

    /**
     * 登录信息
     */
    private PacketConnect mLoginInfo;


    public ConnectionConfiguration(String serviceName, String host, int port) {
        this.mServiceName = serviceName;
        this.mHost = host;
        this.mPort = port;
    }

    public ConnectionConfiguration(String host, int port) {
        // Uses "TMTP" as the service name when none is given.
        this("TMTP", host, port);
    }

    public String getServiceName() {
        return mServiceName;
    }

    public String getHost() {
        return mHost;
    }

    public int getPort() {
        return mPort;
    }

    public boolean isReconnectionAllowed() {
        return mReconnectionAllowed;
    }

    public void setReconnectionAllowed(boolean reconnectionAllowed) {
        this.mReconnectionAllowed = reconnectionAllowed;
    }

    public void setLoginInfo(String clientId, String userName, String token, String deviceId, int toonType, int appType, String version) {
        // Builds the login packet immediately. Its argument order differs from this method's:
        // token is followed by the fixed value 2, then deviceId and version, with toonType and
        // appType last.
        this.mLoginInfo = new PacketConnect(clientId, userName, token, 2, deviceId, version, toonType, appType);
    }

    public PacketConnect getLoginInfo() {
        return mLoginInfo;
    }

    public void clearLoginInfo() {
        // After this call getLoginInfo returns null until setLoginInfo is called again.
        mLoginInfo = null;
    }

}
