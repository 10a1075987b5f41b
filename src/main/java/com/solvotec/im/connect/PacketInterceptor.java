package com.solvotec.im.connect;

import com.solvotec.im.connect.packet.Packet;

/**
 *  包拦截接口
 */
public interface PacketInterceptor {

    // 拦截包
    void interceptPacket(Packet packet);
}
