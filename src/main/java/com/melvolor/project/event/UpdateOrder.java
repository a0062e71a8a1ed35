package com.melvolor.project.event;

/**
 * 刷新订单页
 */
public class UpdateOrder {
}
