/*
 * No-op listener, so subclasses override only the delivery threads they need.
 */
package com.melvolor.project.event;

public class BaseEventListener implements EventListener {

	@Override
	public void onEvent(EEvent object) {
	}

	@Override
	public void onEventMainThread(EEvent object) {
	}

	@Override
	public void onEventBackgroundThread(EEvent object) {
	}

	@Override
	public void onEventAsync(EEvent object) {
	}

}
