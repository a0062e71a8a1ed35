/*
 * Event with public fields set after construction; from stays -1 unless assigned.
 */
package com.melvolor.project.event;

/**
 * 关联订单页
 */
public class ToOrderAction extends EEvent {
	public int status;
	public String url;
	public int from = -1;
}
