/*
 * Click handler that starts a game through the static MainCynolorActivity.startGame(). It ignores
 * both the clicked view and the stored activity.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

final class MainCynolorStartClickListener implements View.OnClickListener {
	final MainCynolorActivity activity;
	MainCynolorStartClickListener(final  MainCynolorActivity activity_) {
		activity = activity_;
	}
	@Override
	public final void onClick(final  View v) {
		MainCynolorActivity.startGame();
	}
}
