/*
 * Click handler that forwards a tap to the main activity as selectOption(1, 2). The clicked view
 * is not inspected.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

final class MainCynolorOptionOneTwoListener implements View.OnClickListener {
	final MainCynolorActivity activity;
	MainCynolorOptionOneTwoListener(final  MainCynolorActivity activity_) {
		activity = activity_;
	}
	@Override
	public final void onClick(final  View v) {
		activity.selectOption(1, 2); 
	}
}
