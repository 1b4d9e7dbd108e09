/*
 * Dialog button handler for the shop list that dismisses the dialog; which button was pressed is
 * ignored.
 */
package cynolor.am.stammtisch.free;

import android.content.DialogInterface;

final class ShopDismissDialogListener implements DialogInterface.OnClickListener {
	final ShopListeActivity activity;

	ShopDismissDialogListener(final ShopListeActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
