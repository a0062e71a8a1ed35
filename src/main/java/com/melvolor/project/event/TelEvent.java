/*
 * Plain event carrying a tel string, outside the EEvent hierarchy.
 */
package com.melvolor.project.event;

public class TelEvent {
	public String tel;
	
	public TelEvent(String tel){
		this.tel = tel;
	}
}
