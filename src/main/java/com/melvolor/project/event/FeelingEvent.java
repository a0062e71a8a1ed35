/*
 * Event carrying a page url and an id, set at construction.
 */
package com.melvolor.project.event;

public class FeelingEvent extends EEvent {
	public String url;
	public String id;
	public FeelingEvent(String pageUrl,String id){
		this.url = pageUrl;
		this.id = id;
	}
}
