/*
 * Stand-in for the Renren SDK's request listener.
 */
package com.renren.api.connect.android.common;

import com.renren.api.connect.android.exception.RenrenError;

public abstract class AbstractRequestListener {
	public abstract void onComplete(ResponseBean bean);

	public abstract void onRenrenError(RenrenError error);

	public abstract void onFault(Throwable fault);
}
