/*
 * Dialog button handler that only dismisses the dialog it was clicked in. The stored activity
 * reference is never used.
 */
package cynolor.am.stammtisch.free;

import android.content.DialogInterface;

final class MainCynolorCloseDialogListener implements android.content.DialogInterface.OnClickListener {
	final MainCynolorActivity activity;
	MainCynolorCloseDialogListener(final  MainCynolorActivity activity_) {
		activity = activity_;
	}
	@Override
	public final void onClick(final  DialogInterface dialog, final  int which) {
		dialog.dismiss(); 
	}
}
