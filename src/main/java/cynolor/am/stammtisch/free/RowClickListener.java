package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * Closes the welcome dialog with the clicked row's tag as result.
 */
final class RowClickListener implements View.OnClickListener {
	final Dialog_BenutzerWellcomeActivity activity;

	RowClickListener(final Dialog_BenutzerWellcomeActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finishWithResult((Integer) v.getTag());
	}
}
