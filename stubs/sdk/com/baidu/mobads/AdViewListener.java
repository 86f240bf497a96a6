/*
 * Stand-in for the Baidu ads SDK's banner listener (com.baidu.mobads.AdViewListener): the events
 * that DetailAdListener handles.
 */
package com.baidu.mobads;

public interface AdViewListener {

	void onAdReady(AdView adView);

	void onAdFailed(String reason);
}
