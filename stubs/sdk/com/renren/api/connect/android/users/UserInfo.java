/*
 * Stand-in for the Renren SDK's user record.
 */
package com.renren.api.connect.android.users;

public final class UserInfo {
	private final String name;

	public UserInfo(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
