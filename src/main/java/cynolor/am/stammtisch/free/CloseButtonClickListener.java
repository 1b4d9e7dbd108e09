/*
 * Finishes the start page activity it was built with whenever its view is clicked.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * Closes the start page.
 */
final class CloseButtonClickListener implements View.OnClickListener {
	final startseiteActivity activity;

	CloseButtonClickListener(final startseiteActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
