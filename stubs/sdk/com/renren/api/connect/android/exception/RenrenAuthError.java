/*
 * Stand-in for the Renren SDK's sign-in error.
 */
package com.renren.api.connect.android.exception;

public final class RenrenAuthError extends RuntimeException {
	private final String error;
	private final String description;

	public RenrenAuthError(String error, String description) {
		this.error = error;
		this.description = description;
	}

	public String getError() {
		return error;
	}

	public String getErrorDescription() {
		return description;
	}
}
