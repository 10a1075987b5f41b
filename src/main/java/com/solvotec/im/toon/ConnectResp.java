/*
 * A two-field Jce struct: the result code at tag 0 and a text message at tag 1.
 */
package com.solvotec.im.toon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The server's answer to a login (packet type 2); code 0 is success, 4 and 5 mean kicked out.
 */
public class ConnectResp extends JceStruct {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(code, 0);
        os.write(msg, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // A missing code keeps the current value, which is 0 in a new object and so reads as
        // success.
        code = is.read(code, 0, false);
        msg = is.readString(1, false);
    }
}
