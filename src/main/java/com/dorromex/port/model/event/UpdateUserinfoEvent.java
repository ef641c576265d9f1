package com.dorromex.port.model.event;

/**
 * 用户信息更新事件
 */
public class UpdateUserinfoEvent {
}
