// Stand-in for the Baidu location SDK, which no registry serves: a device stand-in. start() (and
// requestLocation() while started) posts one location to the listeners on the main thread, and while
// started another follows after each scan span of the option (when > 0); its city is the system
// property "lbs.city" read at delivery time (unset or empty: null city, i.e. no fix).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;
	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			deliver();
			handler.postDelayed(this, option.scanSpan);
		}
	};

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		deliver();
		handler.removeCallbacks(scan);
		if (option != null && option.scanSpan > 0) {
			handler.postDelayed(scan, option.scanSpan);
		}
	}

	public void requestLocation() {
		if (started) {
			deliver();
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	private void deliver() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = new BDLocation();
				String city = System.getProperty("lbs.city");
				location.city = city == null || city.length() == 0 ? null : city;
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
		});
	}
}
