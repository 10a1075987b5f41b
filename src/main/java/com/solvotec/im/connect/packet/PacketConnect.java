/*
 * Holds one client's login data. The constructor fixes the credentials and device values, while
 * connectId and ipAddress are filled in later through setters. It never serializes itself:
 * packetEncode yields no bytes and getLength is 0, so the connection code has to read the getters.
 */
package com.solvotec.im.connect.packet;

/**
 * The login of one client (packet type 0): who logs in, with which token and device, and, for the service, the
 * connect id (package name) and the "host:port" address of the message server.
 */
public class PacketConnect extends Packet {

    /**
     * Null until setConnectId is called. MsgCenterService.connect uses it as the key under which
     * it registers the client.
     */
    private String connectId;
    private String clientId;
    private String userName;
    private String token;
    private int deviceType;
    private String deviceId;
    private String version;
    private int toonType;
    private int appType;
    /**
     * Null until setIpAddress is called.
     */
    private String ipAddress;

    public PacketConnect(String clientId, String userName, String token, int deviceType, String deviceId,
                         String version, int toonType, int appType) {
        this.clientId = clientId;
        this.userName = userName;
        this.token = token;
        this.deviceType = deviceType;
        this.deviceId = deviceId;
        this.version = version;
        this.toonType = toonType;
        this.appType = appType;
        setPacketType(0);
    }

    public String getConnectId() {
        return connectId;
    }

    public void setConnectId(String connectId) {
        this.connectId = connectId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getClientId() {
        return clientId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getVersion() {
        return version;
    }

    public int getToonType() {
        return toonType;
    }

    public int getAppType() {
        return appType;
    }

    @Override
    public int getType() {
        // Returns type code 1, unlike packetType, which is 0. Code 1 is also the code that
        // ConnectReq's comment gives for a login request.
        return 1;
    }

    @Override
    public int getLength() {
        return 0;
    }

    @Override
    public byte[] packetEncode() {
        // An empty array, not null, so writing it sends nothing and its size agrees with
        // getLength.
        return new byte[0];
    }
}
