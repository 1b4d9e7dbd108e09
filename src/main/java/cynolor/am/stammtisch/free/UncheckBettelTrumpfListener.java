/*
 * On a click, unchecks the bettelTrumpf box and leaves the clicked view's own state to the widget.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * Beim Klick wird die Bettel-Trumpf-Option abgewaehlt (exklusives entweder-oder)
 */
final class UncheckBettelTrumpfListener implements View.OnClickListener {
	final SKOptionsActivity activity;

	UncheckBettelTrumpfListener(final SKOptionsActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		SKOptionsActivity.bettelTrumpf.setChecked(false);
	}
}
