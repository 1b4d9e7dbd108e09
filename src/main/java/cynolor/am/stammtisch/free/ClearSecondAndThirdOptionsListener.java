/*
 * On a click, unchecks the alleWeiterRamsch and alleWeiterNix boxes of the options screen. The
 * clicked view itself is not touched and keeps whatever state the click gave it.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * Loescht die zweite und dritte "Alle weiter"-Option (exklusives entweder-oder)
 */
final class ClearSecondAndThirdOptionsListener implements View.OnClickListener {
	final SKOptionsActivity activity;

	ClearSecondAndThirdOptionsListener(final SKOptionsActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		SKOptionsActivity.alleWeiterRamsch.setChecked(false);
		SKOptionsActivity.alleWeiterNix.setChecked(false);
	}
}
