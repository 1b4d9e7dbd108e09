/*
 * On click, checks whether the game held in the static MainCynolorActivity.gameCode is enabled. If
 * it is not, the activity shows its no-game message.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

final class  MainCynolorCheckClickListener implements View.OnClickListener  {
	final MainCynolorActivity activity;
	MainCynolorCheckClickListener(final  MainCynolorActivity activity_) {
		activity=activity_;
	}
    @Override
    public final void onClick(final  View v) {
		if( ! activity. isGameEnabled(MainCynolorActivity.gameCode) ) activity. showNoGameMessage();
    }
}
