/*
 * Handles row taps by unboxing the tapped view's Integer tag and passing it to
 * AuswahlListeActivity.selectItem; a view without a tag throws on unboxing.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

final class AuswahlListeClickListener implements View.OnClickListener {
	final AuswahlListeActivity activity;
	AuswahlListeClickListener(final  AuswahlListeActivity activity_) {
		activity = activity_;
	}
	@Override
	public final void onClick(final  View v) {
		activity.selectItem( (Integer)v.getTag());
	}
}
