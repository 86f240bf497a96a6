/*
 * Stand-in for the Renren SDK's request runner: answers user info for the local account.
 */
package com.renren.api.connect.android;

import java.util.ArrayList;
import java.util.List;

import com.renren.api.connect.android.common.AbstractRequestListener;
import com.renren.api.connect.android.exception.RenrenError;
import com.renren.api.connect.android.users.UserInfo;
import com.renren.api.connect.android.users.UsersGetInfoRequestParam;
import com.renren.api.connect.android.users.UsersGetInfoResponseBean;

public final class AsyncRenren {
	private final Renren renren;

	public AsyncRenren(Renren renren) {
		this.renren = renren;
	}

	/**
	 * Answers on the caller's thread, unlike the Renren SDK, which runs requests on a background
	 * thread.
	 */
	public void getUsersInfo(UsersGetInfoRequestParam param, AbstractRequestListener listener) {
		if (!renren.isSessionKeyValid()) {
			listener.onRenrenError(new RenrenError("session key invalid"));
			return;
		}
		List<UserInfo> users = new ArrayList<UserInfo>();
		for (String uid : param.uids) {
			if (uid.equals(String.valueOf(Renren.uid(Renren.account())))) {
				users.add(new UserInfo(Renren.account()));
			}
		}
		listener.onComplete(new UsersGetInfoResponseBean(users));
	}
}
