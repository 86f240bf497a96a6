/*
 * Stand-in for the Renren SDK's user info request.
 */
package com.renren.api.connect.android.users;

public final class UsersGetInfoRequestParam {
	public final String[] uids;

	public UsersGetInfoRequestParam(String[] uids) {
		this.uids = uids;
	}

	public void setFields(String fields) {
	}
}
