package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * Beim Klick wird die Option bayrisch1 abgewaehlt (exklusives entweder-oder)
 */
final class DisableBayrisch1Listener implements View.OnClickListener {
	final SKOptionsActivity activity;

	DisableBayrisch1Listener(final SKOptionsActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		// Unticks bayrisch1 so the choice stays exclusive, then refreshes the card tint.
		SKOptionsActivity.bayrisch1.setChecked(false);
		SKOptionsActivity.updateCardSetImages();
	}
}
