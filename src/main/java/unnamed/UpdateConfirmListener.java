/*
 * Handles the update dialog's confirm button: it closes the dialog and starts UpdateService with a
 * notification id, an app name and the download URL from Globals.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.telrono.healthof99.news.service.UpdateService;

import java.util.Random;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateChecker checker;

	UpdateConfirmListener(UpdateChecker checker) {
		this.checker = checker;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		Intent updateIntent = new Intent(checker.context, UpdateService.class);
		// The id ranges from 0 to 1665: nextInt gives 0 to 999, which is multiplied by 5 and
		// divided by 3 in integer math, so 999 gives 1665.
		updateIntent.putExtra("titleId", new Random().nextInt(1000)*5/3);
		updateIntent.putExtra("appname", "");
		updateIntent.putExtra("appurl", Globals.appUrl);
		checker.context.startService(updateIntent);
	}

}
