/*
 * Checked exception, built with or without a message, in the city-list contact package.
 */
package com.melvolor.project.business.home.city.citylist;

public class ContactItemException extends Exception {
	private static final long serialVersionUID = 7647899951417994241L;

	public ContactItemException(){
		super();
	}
	
	public ContactItemException(String msg){
		super(msg);
	}
}
