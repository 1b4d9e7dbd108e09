package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * Fuehrt das Loeschen gesetzter Levelsterne sowie das Setzen der neuen Levels durch
 */
final class SetLevelThreeListener implements View.OnClickListener {
	final SKOptionsActivity activity;

	SetLevelThreeListener(final SKOptionsActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		// Clears levelLow and levelTop and leaves levelTop2 alone, then stores level 3 and redraws
		// the stars.
		SKOptionsActivity.levelLow.setChecked(false);
		SKOptionsActivity.levelTop.setChecked(false);
		SKOptionsActivity.level = 3;
		SKOptionsActivity.showLevelStars(SKOptionsActivity.level);
	}
}
