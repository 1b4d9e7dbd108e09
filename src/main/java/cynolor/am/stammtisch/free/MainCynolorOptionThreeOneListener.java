/*
 * Click handler that forwards a tap to the main activity as selectOption(3, 1). The clicked view
 * is not inspected.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

final class MainCynolorOptionThreeOneListener implements View.OnClickListener {
	final MainCynolorActivity activity;
	MainCynolorOptionThreeOneListener(final  MainCynolorActivity activity_) {
		activity = activity_;
	}
	@Override
	public final void onClick(final  View v) {
		activity.selectOption(3, 1); 
	}
}
