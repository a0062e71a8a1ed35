// Stand-in for the NBS (Tingyun) APM agent, which no registry serves: analytics only, records nothing.
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {
	public static NBSAppAgent setLicenseKey(String key) {
		return new NBSAppAgent();
	}

	public void start(Context context) {
	}
}
