/*
 * Names one order-list type by id, name, parent id and description.
 */
package com.melvolor.project.bean;

import java.io.Serializable;

//订单列表类型
public class OrderTypeBean implements Serializable{

	public int id;
	
	public String name;
	
	public int parent_id;

	public String desc;
}
