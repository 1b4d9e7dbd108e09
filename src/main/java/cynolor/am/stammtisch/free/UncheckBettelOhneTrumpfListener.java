package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * Beim Klick wird die andere Bettel-Option abgewaehlt (exklusives entweder-oder)
 */
final class UncheckBettelOhneTrumpfListener implements View.OnClickListener {
	final SKOptionsActivity activity;

	UncheckBettelOhneTrumpfListener(final SKOptionsActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		// Only unticks the other box; unlike the background listeners, no tint is refreshed.
		SKOptionsActivity.bettelOhneTrumpf.setChecked(false);
	}
}
