/*
 * Stand-in for the Sina Weibo SDK's sign-in listener.
 */
package unnamed;

import android.os.Bundle;

public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onCancel();

	void onError(WeiboDialogError e);

	void onWeiboException(ResultData e);
}
