/*
 * Stand-in for Baidu's location client (a device: no location service can be had here). The city
 * this device is in is the setting baidu.location.city (a system property); without it every
 * request fails. Answers reach the listeners on the main thread, as the real client's do.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * The option is ignored here. The real client applies the settings it holds, such as the scan
	 * span and the coordinate type.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public int requestLocation() {
		if (!started) {
			return 1;
		}
		String city = System.getProperty("baidu.location.city");
		final BDLocation location = city == null || city.length() == 0
				? new BDLocation(BDLocation.TypeCriteriaException, null)
				: new BDLocation(BDLocation.TypeNetWorkLocation, city);
		handler.post(new Runnable() {
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
		return 0;
	}
}
