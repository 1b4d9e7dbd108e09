/*
 * On a click, unchecks the alleWeiterAufstocken and alleWeiterNix boxes of the options screen. The
 * clicked view itself is not touched and keeps whatever state the click gave it.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * Loescht die erste und dritte "Alle weiter"-Option (exklusives entweder-oder)
 */
final class ClearFirstAndThirdOptionsListener implements View.OnClickListener {
	final SKOptionsActivity activity;

	ClearFirstAndThirdOptionsListener(final SKOptionsActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		SKOptionsActivity.alleWeiterAufstocken.setChecked(false);
		SKOptionsActivity.alleWeiterNix.setChecked(false);
	}
}
