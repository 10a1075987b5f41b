package com.solvotec.im.connect;

import com.solvotec.im.connect.packet.Packet;

/**
 *  包过滤接口
 */
public interface PacketFilter {

    // 判断包是否接收
    boolean accept(Packet packet);
}
