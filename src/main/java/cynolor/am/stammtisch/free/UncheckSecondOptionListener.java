/*
 * On a click, unchecks bgBay and then calls updateBackgroundImages, so the refresh runs after the
 * box has changed.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * Beim Klick wird die Bayern-Option abgewaehlt (exklusives entweder-oder)
 */
final class UncheckSecondOptionListener implements View.OnClickListener {
	final SKOptionsActivity activity;

	UncheckSecondOptionListener(final SKOptionsActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		SKOptionsActivity.bgBay.setChecked(false);
		SKOptionsActivity.updateBackgroundImages();
	}
}
