/*
 * Unless the play button is hidden, a click sets currentScreen to "SPIELE" and shows the game
 * screen.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * OnClickListener for the "play" button
 */
final class PlayClickListener implements View.OnClickListener {
	final MainCynolorActivity activity;

	PlayClickListener(final MainCynolorActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		// A click on a hidden button does nothing.
		if (!MainCynolorActivity.isButtonHidden(activity, MainCynolorActivity.spieleButton)) {
			MainCynolorActivity.currentScreen = "SPIELE";
			activity.showGameScreen();
		}
	}
}
