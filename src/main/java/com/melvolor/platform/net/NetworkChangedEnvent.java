/*
 * Mutable value object that carries, as a single event payload, whether the network is available
 * and its type.
 */
package com.melvolor.platform.net;

public class NetworkChangedEnvent {

	private boolean avilable;

	/**
	 * Type label exactly as the creator passes it; no format is checked.
	 */
	private String netType;

	public NetworkChangedEnvent(boolean avilable, String netType) {
		this.avilable = avilable;
		this.netType = netType;
	}

	public boolean isAvilable() {
		return avilable;
	}

	public void setAvilable(boolean avilable) {
		this.avilable = avilable;
	}

	public String getNetType() {
		return netType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

}
