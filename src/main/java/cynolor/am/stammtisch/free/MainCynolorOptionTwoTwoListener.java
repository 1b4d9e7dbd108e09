/*
 * Click handler that forwards a tap to the main activity as selectOption(2, 2). The clicked view
 * is not inspected.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

final class MainCynolorOptionTwoTwoListener implements View.OnClickListener {
	final MainCynolorActivity activity;
	MainCynolorOptionTwoTwoListener(final  MainCynolorActivity activity_) {
		activity = activity_;
	}
	@Override
	public final void onClick(final  View v) {
		activity.selectOption(2, 2); 
	}
}
