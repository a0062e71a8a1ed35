/*
 * Event telling subscribers whether the user is now logged in.
 */
package com.melvolor.project.event;

public class LoginStateChanged extends EEvent {
	public boolean isLogin;
	
	public LoginStateChanged(boolean isLogin){
		this.isLogin = isLogin;
	}
}
