/*
 * Routes every click on its view to the activity's shuffle method, keeping that activity from
 * construction onward.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

final class DealClickListener implements View.OnClickListener {
	final MainCynolorActivity activity;

	DealClickListener(final MainCynolorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.shuffle();
	}
}
