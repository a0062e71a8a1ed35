/*
 * EventBus subscriber contract; method names choose posting, main, background or async delivery.
 */
package com.melvolor.project.event;

public interface EventListener {
	
	public void onEvent(EEvent object); 
	
	public void onEventMainThread(EEvent object);
	
	public void onEventBackgroundThread(EEvent object);
	
	public void onEventAsync(EEvent object); 
}
