/*
 * Configures the supplied location client, registers a CityLocationListener on it and starts one
 * city lookup. The listener writes the city back into this object's fields and then calls the
 * callback. A found city is stored under the key "gps" in the "mylocation" preferences, and
 * getSavedCity reads it back. Construct the object, then call start.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public final class LocationHelper {
	
	
	private static String prefsName = "mylocation";  
	
	Context context;
	
	LocationClient locationClient = null;
	/**
	 * Initialized before the constructor body runs, so it already exists when the constructor
	 * registers it.
	 */
	public BDLocationListener listener = new CityLocationListener(this);
	String city;
	LocationCallback callback;
	
	
	public LocationHelper(Context context,
			LocationClient locationClient, LocationCallback callback) {
		this.locationClient = locationClient;
		this.callback = callback;
		
		this.context = context;

		this.locationClient.registerLocationListener(listener);

		LocationClientOption option = new LocationClientOption();

		
		option.setOpenGps(true);
		
		option.setAddrType("all");
		option.setCoorType("");
		option.setScanSpan(5000);
		option.disableCache(true);
		option.setPoiNumber(2);
		option.setPoiDistance(1000);
		option.setPoiExtraInfo(true);
		this.locationClient.setLocOption(option);
	}


	public static String getSavedCity(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// Returns the empty string, not null, when no city has been saved.
		return prefs.getString("gps","");
	}
	
	public static void saveCity(Context context, String city) {		
		PrefsHelper prefs = new PrefsHelper(context, prefsName);
    	prefs.putString("gps", city);
	}
	
	public final void start() {
		this.locationClient.start();

		// requestLocation is sent only if the client reports that it has started.
		if (locationClient != null && locationClient.isStarted())
			locationClient.requestLocation();
		else
			Log.d("", locationClient.isStarted() + "__locClient is null or "
					+ "not started");
	}
}
