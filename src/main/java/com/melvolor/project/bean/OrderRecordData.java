/*
 * Pairs a status and category id with a list of orders, which stays null until assigned.
 */
package com.melvolor.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderRecordData implements Serializable{

	public int status;
	
	public int category_id;
	
	public ArrayList<OrderBean> orders;
}
