package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * Fuehrt das Loeschen gesetzter Levelsterne sowie das Setzen der neuen Levels durch
 */
final class SetLevelOneListener implements View.OnClickListener {
	final SKOptionsActivity activity;

	SetLevelOneListener(final SKOptionsActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		// Clears both top boxes and leaves levelLow alone, then stores level 1 and redraws the
		// stars.
		SKOptionsActivity.levelTop.setChecked(false);
		SKOptionsActivity.levelTop2.setChecked(false);
		SKOptionsActivity.level = 1;
		SKOptionsActivity.showLevelStars(SKOptionsActivity.level);
	}
}
