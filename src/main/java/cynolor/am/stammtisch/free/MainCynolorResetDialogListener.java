/*
 * Dialog button handler that calls the static MainCynolorActivity.resetGame() first and dismisses
 * the dialog afterwards. The reset therefore runs while the dialog is still showing.
 */
package cynolor.am.stammtisch.free;

import android.content.DialogInterface;

final class MainCynolorResetDialogListener implements android.content.DialogInterface.OnClickListener {
	final MainCynolorActivity activity;
	MainCynolorResetDialogListener(final  MainCynolorActivity activity_) {
		activity = activity_;
	}
	@Override
	public final void onClick(final  DialogInterface dialog, final  int which) {
		MainCynolorActivity.resetGame(); 
		dialog.dismiss(); 
	}
}
