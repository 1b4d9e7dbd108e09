package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * Beim Klick wird die Option franz abgewaehlt (exklusives entweder-oder)
 */
final class DisableFranzListener implements View.OnClickListener {
	final SKOptionsActivity activity;

	DisableFranzListener(final SKOptionsActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		// Unticks franz so the choice stays exclusive, then refreshes the card tint.
		SKOptionsActivity.franz.setChecked(false);
		SKOptionsActivity.updateCardSetImages();
	}
}
