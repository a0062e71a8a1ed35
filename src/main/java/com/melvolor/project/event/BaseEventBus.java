/*
 * Static wrapper around the default EventBus; listeners register and unregister through it.
 */
package com.melvolor.project.event;

import de.greenrobot.event.EventBus;

public class BaseEventBus {
	
	private static EventBus mEventBus = EventBus.getDefault();

	public static void register(EventListener listener) {
		mEventBus.register(listener);
	}

	public static void unRegister(EventListener listener) {
		mEventBus.unregister(listener);
	}
}
