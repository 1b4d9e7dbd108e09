package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * Fuehrt das Loeschen gesetzter Levelsterne sowie das Setzen der neuen Levels durch
 */
final class SetLevelTwoListener implements View.OnClickListener {
	final SKOptionsActivity activity;

	SetLevelTwoListener(final SKOptionsActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		// Clears levelLow and levelTop2 and leaves levelTop alone, then stores level 2 and redraws
		// the stars.
		SKOptionsActivity.levelLow.setChecked(false);
		SKOptionsActivity.levelTop2.setChecked(false);
		SKOptionsActivity.level = 2;
		SKOptionsActivity.showLevelStars(SKOptionsActivity.level);
	}
}
