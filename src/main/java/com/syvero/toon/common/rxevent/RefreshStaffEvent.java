package com.syvero.toon.common.rxevent;

/**
 * 刷新员工列表事件
 * */
public class RefreshStaffEvent {
}
