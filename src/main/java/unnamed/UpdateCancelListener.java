/*
 * Handles the update dialog's later button by closing the dialog; the checker it stores is not
 * read.
 */
package unnamed;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {
	final UpdateChecker checker;

	UpdateCancelListener(UpdateChecker checker) {
		this.checker = checker;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
