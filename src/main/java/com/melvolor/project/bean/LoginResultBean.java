/*
 * Holds a login result in public fields: ids, tokens, session, type, phone and created/updated
 * strings, plus an integer expire.
 */
package com.melvolor.project.bean;

import java.io.Serializable;

public class LoginResultBean implements Serializable{

	public String id;
	
	public int expire;

	public String user_id;
	
	public String domain;
	
	public String created_at;
	
	public String updated_at;
	
	public String user_token;
	
	public String user_session;
	
	public String user_type;
	
	public String user_phone;
	
	public String push_token;

}
