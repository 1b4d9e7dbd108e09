/*
 * Unless startGameButton is hidden, a click sets currentScreen to "SPIELE" and opens the game
 * screen, the same effect as the play button.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * OnClickListener for the "start game" button
 */

final class StartGameClickListener implements View.OnClickListener {
	final MainCynolorActivity activity;

	StartGameClickListener(final MainCynolorActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		if (!MainCynolorActivity.isButtonHidden(activity, MainCynolorActivity.startGameButton)) {
			MainCynolorActivity.currentScreen = "SPIELE";
			activity.showGameScreen();
		}
	}
}
