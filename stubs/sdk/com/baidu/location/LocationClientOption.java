// Stand-in for the Baidu location SDK's options, which no registry serves: values are only stored.
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String coorType;
	int scanSpan;
	String addrType;

	public void setOpenGps(boolean open) { openGps = open; }
	public void setCoorType(String type) { coorType = type; }
	public void setScanSpan(int span) { scanSpan = span; }
	public void setAddrType(String type) { addrType = type; }
}
