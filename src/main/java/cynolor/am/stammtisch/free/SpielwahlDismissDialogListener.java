/*
 * Dialog button handler for the game selection screen that dismisses the dialog; which button was
 * pressed is ignored.
 */
package cynolor.am.stammtisch.free;

import android.content.DialogInterface;

final class SpielwahlDismissDialogListener implements DialogInterface.OnClickListener {
	final SpielwahlActivity activity;

	SpielwahlDismissDialogListener(final SpielwahlActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
