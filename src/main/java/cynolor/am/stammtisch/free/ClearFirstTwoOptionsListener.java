/*
 * On a click, unchecks the alleWeiterAufstocken and alleWeiterRamsch boxes of the options screen.
 * The clicked view itself is not touched and keeps whatever state the click gave it.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * Loescht die ersten beiden "Alle weiter"-Optionen (exklusives entweder-oder)
 */
final class ClearFirstTwoOptionsListener implements View.OnClickListener {
	final SKOptionsActivity activity;

	ClearFirstTwoOptionsListener(final SKOptionsActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		SKOptionsActivity.alleWeiterAufstocken.setChecked(false);
		SKOptionsActivity.alleWeiterRamsch.setChecked(false);
	}
}
