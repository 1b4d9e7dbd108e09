/*
 * On a click, unchecks bgHolz and then calls updateBackgroundImages, so the refresh runs after the
 * box has changed.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * Beim Klick wird die Holz-Option abgewaehlt (exklusives entweder-oder)
 */
final class UncheckFirstOptionListener implements View.OnClickListener {
	final SKOptionsActivity activity;

	UncheckFirstOptionListener(final SKOptionsActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		SKOptionsActivity.bgHolz.setChecked(false);
		SKOptionsActivity.updateBackgroundImages();
	}
}
