/*
 * Single model call that sends a TNPUserDeviceInfoInput as an RxJava request emitting Object.
 */
package com.syvero.toon.user.setting.interfaces;

import com.syvero.toon.common.toontnp.user.TNPUserDeviceInfoInput;

import rx.Observable;

public interface IUserCommonModel {
    /**
     * 更新设备信息
     */
    Observable<Object> updateDeviceInfo(TNPUserDeviceInfoInput tnpUserDeviceInfoInput);
}
