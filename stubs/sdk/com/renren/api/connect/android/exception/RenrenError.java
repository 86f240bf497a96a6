/*
 * Stand-in for the Renren SDK's request error.
 */
package com.renren.api.connect.android.exception;

public final class RenrenError extends RuntimeException {
	public RenrenError(String message) {
		super(message);
	}
}
