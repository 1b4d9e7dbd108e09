/*
 * Confirm button handler that clears the static MainCynolorActivity.resetPending flag and then
 * calls the activity's resetOptions. Because of this order, the flag is already false while
 * resetOptions runs.
 */
package cynolor.am.stammtisch.free;

import android.content.DialogInterface;

final class MainCynolorResetConfirmListener implements DialogInterface.OnClickListener {
	final MainCynolorActivity activity;
	MainCynolorResetConfirmListener(final  MainCynolorActivity activity_) {
		activity=activity_;
	}
	@Override
	public final void onClick(final  DialogInterface d, final  int w) {
		MainCynolorActivity.resetPending=false;
		activity.resetOptions();
	}
}
