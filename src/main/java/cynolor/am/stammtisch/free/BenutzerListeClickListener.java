/*
 * Handles row taps by unboxing the tapped view's Integer tag and passing it to
 * BenutzerListeActivity.selectUser; a view without a tag throws on unboxing.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

final class BenutzerListeClickListener implements View.OnClickListener {
	final BenutzerListeActivity activity;
	BenutzerListeClickListener(final  BenutzerListeActivity activity_) {
		activity = activity_;
	}
	@Override
	public final void onClick(final  View v) {
		activity.selectUser((Integer)v.getTag());
	}
}
