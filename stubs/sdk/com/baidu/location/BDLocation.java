// Stand-in for the Baidu location SDK's BDLocation, which no registry serves: a fix that only carries a city.
package com.baidu.location;

public class BDLocation {
	String city;

	/** The city name, or null when there is no fix. */
	public String getCity() {
		return city;
	}
}
