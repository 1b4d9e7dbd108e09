/*
 * Dialog button handler that finishes the main activity, whichever button index it receives.
 */
package cynolor.am.stammtisch.free;

import android.content.DialogInterface;

final class MainCynolorExitDialogListener implements DialogInterface.OnClickListener   {
	final MainCynolorActivity activity;
	MainCynolorExitDialogListener(final  MainCynolorActivity activity_) {
		activity=activity_;
	}
    @Override
    public final void onClick(final  DialogInterface d, final  int w) {
    	activity.finish();
    }
}
