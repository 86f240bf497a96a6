/*
 * Stand-in for Baidu location's result (see LocationClient): a type code and the city.
 */
package com.baidu.location;

public class BDLocation {

	/** A result found through the network. */
	public static final int TypeNetWorkLocation = 161;
	/** No location could be found. */
	public static final int TypeCriteriaException = 62;

	private final int locType;
	private final String city;

	public BDLocation(int locType, String city) {
		this.locType = locType;
		this.city = city;
	}

	public int getLocType() {
		return locType;
	}

	public String getCity() {
		return city;
	}

	public boolean hasPoi() {
		return false;
	}
}
