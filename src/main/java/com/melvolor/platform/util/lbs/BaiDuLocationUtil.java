/*
 * Wraps a Baidu LocationClient configured for GPS, gcj02 coordinates, full address info and
 * periodic updates. startLocation registers a listener and starts the client, and requestLoacation
 * starts it if needed before asking for a fix.
 */
package com.melvolor.platform.util.lbs;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiDuLocationUtil {

	private LocationClient mLocClient;

	public BaiDuLocationUtil(Context mContext) {
		mLocClient = new LocationClient(mContext);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("gcj02");
		// 600000 ms, so periodic fixes come every ten minutes.
		option.setScanSpan(600000);
		option.setAddrType("all");
		mLocClient.setLocOption(option);
	}

	public void startLocation(final BDLocationListener myListener) {
		mLocClient.registerLocationListener(myListener);
		mLocClient.start();
	}

	public void requestLoacation() {
		if (!mLocClient.isStarted()) {
			mLocClient.start();
		}
		mLocClient.requestLocation();
	}

	public void stopLocation() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
	}

}
