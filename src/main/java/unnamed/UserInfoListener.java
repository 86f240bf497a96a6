/*
 * Receives the async users-info answer started by RenrenShare.fetchUserName, takes the first
 * user's name, saves it and passes it to the share's name callback. Faults and API errors are
 * ignored, so the callback is not called on those paths.
 */
package unnamed;


import com.renren.api.connect.android.common.AbstractRequestListener;
import com.renren.api.connect.android.common.ResponseBean;
import com.renren.api.connect.android.exception.RenrenError;
import com.renren.api.connect.android.users.UserInfo;
import com.renren.api.connect.android.users.UsersGetInfoResponseBean;

final class UserInfoListener extends AbstractRequestListener {
	final RenrenShare share;

	UserInfoListener(RenrenShare share) {
		this.share = share;
	}

	public final void onComplete(final ResponseBean responseBean) {
		UsersGetInfoResponseBean resp = ((UsersGetInfoResponseBean) responseBean);
		
		if (resp != null && resp.getUsersInfo().size()> 0) {				
			UserInfo user = resp.getUsersInfo().get(0);
			String name = user.getName();
			if (name != null) {
				// The stored and delivered value has "]" appended, so "abc" becomes "abc]".
				String userName = "" + name + "]";
				share.saveUserName(userName);		
				
				share.callback.onName(userName);
			}		
		}

	}

	public final void onFault(Throwable throwable) {
	}

	public final void onRenrenError(RenrenError renrenError) {
	}
}
