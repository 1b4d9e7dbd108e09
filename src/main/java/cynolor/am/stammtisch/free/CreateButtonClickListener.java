/*
 * Picks the first eight cards of a freshly shuffled deck, so all eight are distinct numbers from 1
 * to 32, and hands them to the game generator as the freieKarten extra under request 7099.
 */
package cynolor.am.stammtisch.free;

import android.content.Intent;
import android.view.View;

import java.util.List;

/**
 * Opens the card generator with eight different cards, for request 7099.
 */
final class CreateButtonClickListener implements View.OnClickListener {
	final sktestpageActivity activity;

	CreateButtonClickListener(final sktestpageActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		List<Integer> deck = MainCynolorActivity.shuffledDeck();
		int[] cards = new int[8];
		for (int i = 0; i < 8; i++) {
			cards[i] = deck.get(i);
		}
		Intent intent = new Intent(activity, spielgeneratorActivity.class);
		intent.putExtra("freieKarten", cards);
		activity.startActivityForResult(intent, 7099);
	}
}
