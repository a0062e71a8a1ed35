/*
 * Describes one order in a list: ids, price and status strings, links, and a list of actions held
 * as nested Serializable objects.
 */
package com.melvolor.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

//订单列表单个订单
public class OrderBean implements Serializable{

	public String id;
	
	public String order_sn;
	
	public String partner_name;
	
	public String server_time;
	
	public String order_price;
	
	public String sevice_time_title;
	
	public String order_status_desc;
	
	public int category_id;
	
	public String order_details_url;
	
	public int pay_type;

	public int partner_id;
	
	public String third_order_id;
	
	public String yingfu;
	
	public ArrayList<OrderAction> order_action;
	
	public static class  OrderAction implements Serializable{
		
		/**
		 * Starts as empty text and type -1, so an action never filled in shows a blank label
		 * instead of null.
		 */
		public String order_action_desc="";
		
		public int order_action_type=-1;
		
		public String order_action_url;
	}
}
