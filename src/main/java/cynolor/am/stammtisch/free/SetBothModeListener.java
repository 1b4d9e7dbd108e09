package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * Setzt den Drehmodus auf "Beide" und waehlt die Optionen "hoch" und "quer" ab
 */
final class SetBothModeListener implements View.OnClickListener {
	final SKOptionsActivity activity;

	SetBothModeListener(final SKOptionsActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		// Clears the other two rotation boxes; handyDrehenMode records the choice as the string
		// Beide.
		SKOptionsActivity.handyDrehenHochformat.setChecked(false);
		SKOptionsActivity.handyDrehenQuerformat.setChecked(false);
		SKOptionsActivity.handyDrehenMode = "Beide";
	}
}
