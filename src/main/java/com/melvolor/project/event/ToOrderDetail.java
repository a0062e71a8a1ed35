/*
 * Event with status and url, both assigned after construction.
 */
package com.melvolor.project.event;

/**
 * 跳转到详情页
 */
public class ToOrderDetail extends EEvent {
	public int status;
	public String url;
}
