/*
 * Order event with id, index and status, all set by its constructor.
 */
package com.melvolor.project.event;

public class OrderCancle extends EEvent {
	public String orderId;
	public int index = -1;
	public int stauts;
	public OrderCancle(String id,int index,int status){
		this.orderId = id;
		this.index = index;
		this.stauts = status;
	}
}
