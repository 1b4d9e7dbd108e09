/*
 * Click listener that ignores every click, so taps on the views it is attached to have no effect.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

final class MainCynolorEmptyClickListenerThree implements	View.OnClickListener {
	final MainCynolorActivity activity;
	MainCynolorEmptyClickListenerThree(final  MainCynolorActivity activity_) {
		activity=activity_;
	}
	@Override
	public final void onClick(final  View v) {
	}
}
