/*
 * The binary form of a login: eight optional Jce fields tagged 0 to 7 in declaration order.
 * readFrom mirrors writeTo tag for tag. The names are snake case except deviceId, which matters
 * wherever the fields are mapped by name.
 */
package com.solvotec.im.toon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Login request the client sends first on a new socket (packet type 1).
 */
public class ConnectReq extends JceStruct {

    private String client_id;
    private String user_name;
    private String password;
    private String deviceId;
    private int device_type;
    private int app_type;
    private int toon_type;
    private String version;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public int getApp_type() {
        return app_type;
    }

    public void setApp_type(int app_type) {
        this.app_type = app_type;
    }

    public int getToon_type() {
        return toon_type;
    }

    public void setToon_type(int toon_type) {
        this.toon_type = toon_type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // The write order follows the tags, but Jce finds fields by tag, so the tag numbers are
        // what a peer depends on.
        os.write(client_id, 0);
        os.write(user_name, 1);
        os.write(password, 2);
        os.write(deviceId, 3);
        os.write(device_type, 4);
        os.write(app_type, 5);
        os.write(toon_type, 6);
        os.write(version, 7);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // An absent string tag decodes as null, because isRequire is false.
        client_id = is.readString(0, false);
        user_name = is.readString(1, false);
        password = is.readString(2, false);
        deviceId = is.readString(3, false);
        // An absent int tag keeps the current value, so decoding into a reused object can leave
        // values from the previous decode.
        device_type = is.read(device_type, 4, false);
        app_type = is.read(app_type, 5, false);
        toon_type = is.read(toon_type, 6, false);
        version = is.readString(7, false);
    }
}
