/*
 * Stand-in for the Renren SDK's answer type.
 */
package com.renren.api.connect.android.common;

public abstract class ResponseBean {
}
