/*
 * Rewrites the three option labels for speed, table card size and own card size from their seek
 * bars' current progress whenever a bar changes.
 */
package cynolor.am.stammtisch.free;

import android.widget.SeekBar;

/**
 * Fuehrt das Aktualisieren der Textfelder mit den Werten der SeekBars durch
 */
final class OptionsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final SKOptionsActivity activity;

	OptionsSeekBarListener(final SKOptionsActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Each label reads its own bar rather than the progress argument, so the labels stay
		// correct whichever bar raised the event.
		SKOptionsActivity.speedLabel.setText("Spielgeschwindigkeit: " + SKOptionsActivity.speedSeekBar.getProgress());

		SKOptionsActivity.tischKartengroesseLabel
				.setText("Größe der Karten auf dem Tisch: "
						+ SKOptionsActivity.tischKartenSeekBar.getProgress());
		SKOptionsActivity.frontKartengroesseLabel.setText("Größe der eigenen Karten: "
				+ SKOptionsActivity.frontKartenSeekBar.getProgress());

	}

	/**
	 * Touch start and stop need no action, since the labels already follow every change.
	 */
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
