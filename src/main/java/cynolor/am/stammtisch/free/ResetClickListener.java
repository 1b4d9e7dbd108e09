/*
 * While the reset button is not hidden, a click resets the round through MainCynolorActivity and
 * then sends command 2030, the same command the hide-cards button sends.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * OnClickListener for the "reset card" button
 */
final class ResetClickListener implements View.OnClickListener {
	final MainCynolorActivity activity;

	ResetClickListener(final MainCynolorActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		if (!MainCynolorActivity.isButtonHidden(activity, MainCynolorActivity.resetButton)) {
			MainCynolorActivity.resetRound(activity);
			MainCynolorActivity.sendCommand(2030);
		}
	}
}
