/*
 * Carries six public String settings with no behaviour, and can be written whole through Java
 * serialization.
 */
package com.melvolor.project.bean;

import java.io.Serializable;

public class AppConfigBean implements Serializable{

	public String active_package;
	
	public String user_apply;
	
	public String user_address_list;
	
	public String kefu_phone;
	
	public String user_agreement;
	
	public String user_suggest;
}
