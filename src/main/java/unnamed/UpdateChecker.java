/*
 * Compares a server version code with the installed app's versionCode, which is read once at
 * construction. When the server's code is higher, it shows a dialog whose buttons either start the
 * update service or close the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telrono.healthof99.R;

public final class UpdateChecker {
	Context context;
	private int versionCode = 1;

	public UpdateChecker(Context context) {
		this.context = context;
		versionCode = getVersionCode(context);
	}

	public static String getVersionName(Context context) {
		// Stays "" if the package lookup fails.
		String versionName = "";
		try {
			String pkName = context.getPackageName();
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(pkName, 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	private static int getVersionCode(Context context) {
		// Stays 1 if the package lookup fails.
		int versionCode = 1;
		try {
			String pkName = context.getPackageName();
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(pkName, 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	/**
	 * Returns true only when the dialog was shown; equal codes such as 5 and 5 count as no update.
	 */
	public final Boolean checkUpdate(int serverCode) {
		if (serverCode > versionCode) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.soft_update_title);
			builder.setMessage(R.string.soft_update_info);
			builder.setPositiveButton(R.string.soft_update_updatebtn, new UpdateConfirmListener(this));
			builder.setNegativeButton(R.string.soft_update_later, new UpdateCancelListener(this));
			AlertDialog alert = builder.create();
			alert.show();
			return true;
		} else {
			return false;
		}
	}
}
