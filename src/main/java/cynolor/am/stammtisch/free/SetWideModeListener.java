package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * Setzt den Drehmodus auf "Quer" und waehlt die beiden anderen Optionen ab
 */
final class SetWideModeListener implements View.OnClickListener {
	final SKOptionsActivity activity;

	SetWideModeListener(final SKOptionsActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		// Clears the other two rotation boxes; handyDrehenMode records the choice as the string
		// Quer.
		SKOptionsActivity.handyDrehenZulassen.setChecked(false);
		SKOptionsActivity.handyDrehenHochformat.setChecked(false);
		SKOptionsActivity.handyDrehenMode = "Quer";
	}
}
