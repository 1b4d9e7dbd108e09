package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * Setzt den Drehmodus auf "Hoch" und waehlt die beiden anderen Optionen ab
 */
final class SetHighModeListener implements View.OnClickListener {
	final SKOptionsActivity activity;

	SetHighModeListener(final SKOptionsActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		// Clears the other two rotation boxes; handyDrehenMode records the choice as the string
		// Hoch.
		SKOptionsActivity.handyDrehenZulassen.setChecked(false);
		SKOptionsActivity.handyDrehenQuerformat.setChecked(false);
		SKOptionsActivity.handyDrehenMode = "Hoch";
	}
}
