/*
 * When the hide-cards button is shown, a click sets cardVisible[1] to false, clears the table
 * cards, hides this button and the reset button, and sends command 2030.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * OnClickListener for the "hide cards" button
 */

final class HideCardsClickListener implements View.OnClickListener {
	final MainCynolorActivity activity;

	HideCardsClickListener(final MainCynolorActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		// A click on a hidden button does nothing.
		if (!MainCynolorActivity.isButtonHidden(activity, MainCynolorActivity.hideCardsButton)) {
			MainCynolorActivity.cardVisible[1] = false;

			activity.clearTableCards(MainCynolorActivity.tableCards);

			MainCynolorActivity.hideCardsButton.setVisibility(View.INVISIBLE);
			MainCynolorActivity.resetButton.setVisibility(View.INVISIBLE);

			MainCynolorActivity.sendCommand(2030);
		}
	}
}
