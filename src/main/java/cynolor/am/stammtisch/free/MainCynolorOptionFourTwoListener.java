/*
 * Click handler that forwards a tap to the main activity as selectOption(4, 2). The clicked view
 * is not inspected.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

final class MainCynolorOptionFourTwoListener implements View.OnClickListener {
	final MainCynolorActivity activity;
	MainCynolorOptionFourTwoListener(final  MainCynolorActivity activity_) {
		activity = activity_;
	}
	@Override
	public final void onClick(final  View v) {
		activity.selectOption(4, 2); 
	}
}
