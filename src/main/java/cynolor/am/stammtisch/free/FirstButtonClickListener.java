package cynolor.am.stammtisch.free;

import android.view.View;

/**
 * Plays the sound clip of the test page's first button.
 */
final class FirstButtonClickListener implements View.OnClickListener {
	final sktestpageActivity activity;

	FirstButtonClickListener(final sktestpageActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.onClickSound(v);
	}
}
