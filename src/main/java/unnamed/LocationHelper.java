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
	public BDLocationListener listener = new CityLocationListener(this);
	String city;
	LocationCallback callback;
	
	
	public LocationHelper(Context paramContext,
			LocationClient paramLocationClient, LocationCallback paramCity) {
		this.locationClient = paramLocationClient;
		this.callback = paramCity;
		
		this.context = paramContext;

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
		return prefs.getString("gps","");
	}
	
	public static void saveCity(Context context, String name) {		
		PrefsHelper p = new PrefsHelper(context, prefsName);
    	p.putString("gps", name);
	}
	
	public final void start() {
		this.locationClient.start();

		if (locationClient != null && locationClient.isStarted())
			locationClient.requestLocation();
		else
			Log.d("", locationClient.isStarted() + "__locClient is null or "
					+ "not started");
	}
}
