/*
 * Stand-in for the Renren SDK's user info answer.
 */
package com.renren.api.connect.android.users;

import java.util.List;

import com.renren.api.connect.android.common.ResponseBean;

public final class UsersGetInfoResponseBean extends ResponseBean {
	private final List<UserInfo> users;

	public UsersGetInfoResponseBean(List<UserInfo> users) {
		this.users = users;
	}

	public List<UserInfo> getUsersInfo() {
		return users;
	}
}
