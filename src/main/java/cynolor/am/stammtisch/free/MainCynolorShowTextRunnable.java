/*
 * Runnable that puts its text into the shared static status TextView and makes that view visible,
 * swallowing any exception from this step. If the activity holds a progress dialog, it then
 * dismisses the dialog and calls onTextDismissed.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

final class MainCynolorShowTextRunnable implements Runnable {
	final MainCynolorActivity activity;
	private final String text;
	MainCynolorShowTextRunnable( final MainCynolorActivity activity_,final  String s) {
		activity = activity_;
		text = s;
	}
	@Override
	public final void run() {
		try {
			MainCynolorActivity.statusText.setText(text);
			MainCynolorActivity.statusText.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.onTextDismissed();
		}
	}
}
