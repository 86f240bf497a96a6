/*
 * Part of the API server stand-in: the start (m=mobileinfo, m=catelog). Registering a device keeps
 * its decoded fields under its IMEI and answers "isok"; the catalog is data/catalog.json.
 */
package apiserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class StartApi {

	/** The registered devices by IMEI: each one's decoded request fields. */
	static final Map<String, Map<String, String>> DEVICES = new ConcurrentHashMap<String, Map<String, String>>();

	static void register() {
		ApiServer.route("mobileinfo", StartApi::mobileinfo);
		ApiServer.route("catelog", request -> Data.text("catalog.json"));
	}

	static Object mobileinfo(ApiServer.Request request) {
		String imei = request.get("IMEI");
		if (imei == null) {
			return "noimei";
		}
		DEVICES.put(imei, request.params);
		return "isok";
	}
}
