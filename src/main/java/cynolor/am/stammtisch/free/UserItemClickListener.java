/*
 * Reads the clicked view's Integer tag and passes it, with the owning activity, to
 * BenutzerListeActivity.onUserItemClick.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

final class UserItemClickListener implements View.OnClickListener {
	final BenutzerListeActivity activity;

	UserItemClickListener(final BenutzerListeActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View view) {
		// A tag of any other type throws ClassCastException.
		Integer viewId = (Integer) view.getTag();
		BenutzerListeActivity.onUserItemClick(activity, viewId);
	}
}
