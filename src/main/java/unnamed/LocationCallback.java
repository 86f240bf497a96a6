/*
 * Reports the outcome of a location request: a city name or a failure.
 */
package unnamed;

public interface LocationCallback {

	abstract void onCityFound(String city);
	abstract void onLocationFailed();

}
