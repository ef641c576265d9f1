package com.dorromex.port.model.event;

/**
 * 添加订单成功事件
 */
public class AddOrEditOrderSuccess {
}
