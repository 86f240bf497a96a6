/*
 * Receives results from the location client that LocationHelper registers it on. It writes the
 * city into that helper, stops the client, and reports through the helper's callback: on success
 * it saves the city and calls onCityFound, otherwise it calls onLocationFailed. The POI callback
 * reads values without acting on them.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class CityLocationListener implements BDLocationListener {
	final LocationHelper helper;

	public CityLocationListener(LocationHelper helper) {
		this.helper = helper;
	}

	public final void onReceiveLocation(BDLocation paramBDLocation) {
		if (paramBDLocation != null) {
			if (paramBDLocation.getLocType() == 61)
				;
			else if (paramBDLocation.getLocType() == BDLocation.TypeNetWorkLocation)
				helper.city = paramBDLocation.getCity();
			// The client is stopped after any non-null result, so each start() produces one
			// report.
			helper.locationClient.stop();
			// The city field is only written for network results and is never cleared here, so a
			// city from an earlier result still counts as success.
			if (paramBDLocation.getLocType() == 68 || helper.city == null) {
				if (helper.callback!= null)
					helper.callback.onLocationFailed();
			} else {
				LocationHelper.saveCity(helper.context, helper.city);
				if (helper.callback!= null) {
					helper.callback.onCityFound(helper.city);
				}
			}
		}
	}

	public final void onReceivePoi(BDLocation paramBDLocation) {
		if (paramBDLocation != null) {
			 paramBDLocation.getLocType();
			 paramBDLocation.hasPoi();

		}

	}
}
