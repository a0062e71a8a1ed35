/*
 * Turns each connectivity broadcast into an EventBus event that holds whether a network is usable
 * and its type name.
 */
package com.melvolor.platform.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import de.greenrobot.event.EventBus;

/**
 * Declared in the manifest for CONNECTIVITY_CHANGE; posts the new state for BaseActivity.
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network counts as unavailable and gives a null type name, so subscribers must
		// allow for null.
		boolean available = info != null && info.isAvailable();
		EventBus.getDefault().post(new NetworkChangedEnvent(available, info == null ? null : info.getTypeName()));
	}
}
