package cynolor.am.stammtisch.free;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * "Ja" of the statistics screen's reset question. cmd 1 puts every account back to the start
 * capital, 2 sets the statistics counters to 0, 3 removes the best game; then the screen is built
 * anew from the preferences.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final showroomActivity activity;
	private final int cmd;

	ConfirmClickListener(final showroomActivity pActivity, final int pCmd) {
		activity = pActivity;
		cmd = pCmd;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (cmd == 1) {
			MainCynolorActivity.resetAccounts(activity);
		} else {
			SharedPreferences prefs = MainCynolorActivity.prefs(activity);
			SharedPreferences.Editor editor = prefs.edit();
			for (String key : prefs.getAll().keySet()) {
				boolean best = key.startsWith("STATISTIKBestSpiel_");
				if (cmd == 3 && best) {
					editor.remove(key);
				} else if (cmd == 2 && !best && key.startsWith("STATISTIK")) {
					editor.putInt(key, 0);
				}
			}
			editor.commit();
		}
		dialog.dismiss();
		activity.recreate();
	}
}
