/*
 * Reads device identifiers from the telephony service and joins them with build details into one
 * query-style string. getImei and getImsi each fetch TelephonyManager from the context, and info
 * calls both, then adds the saved city and the app version name.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class DeviceInfo {
    public static String getImei(Context context) {
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return phone.getDeviceId();
    }

    public static String getImsi(Context context) {
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return phone.getSubscriberId();
    }

    public static String info(Context context) {
        String imei = getImei(context);
        String imsi = getImsi(context);
        // Values are concatenated as they are, so a null identifier appears as the text null and
        // no value is URL-encoded.
        return "city=" + LocationHelper.getSavedCity(context) +
               "&IMEI=" + imei +
               "&IMSI=" + imsi +
               "&TYPE=" + android.os.Build.MODEL +
               "&brand=" + android.os.Build.MANUFACTURER +
               "&systemver=" + android.os.Build.VERSION.RELEASE +
               "&appver=" + UpdateChecker.getVersionName(context);
    }

}
