package cynolor.am.stammtisch.free;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.android.vending.billing.Billing;

import java.time.Duration;

import org.robolectric.Robolectric;

/**
 * Starts the table as Android does and drives it like a player: behind the license check, which
 * the test passes itself through the game's own callback.
 */
final class TableHelper {
	private TableHelper() {
	}

	static MainCynolorActivity start() {
		Billing.setPaid(0, false);
		MainCynolorActivity.dealer = 4;
		MainCynolorActivity.licensed = false;
		MainCynolorActivity.startPending = false;
		MainCynolorActivity.gameRunning = false;
		MainCynolorActivity.question = 0;
		MainCynolorActivity.gameCode = 10;
		MainCynolorActivity activity = Robolectric.buildActivity(MainCynolorActivity.class).setup().get();
		idle();
		return activity;
	}

	/** The START screen, behind the license check. */
	static MainCynolorActivity startLicensed() {
		MainCynolorActivity activity = start();
		new LicenseCheckCallback(activity, (byte) 0).a();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void setting(MainCynolorActivity activity, String key, boolean value) {
		MainCynolorActivity.prefs(activity).edit().putBoolean(key, value).commit();
	}

	/**
	 * Deals (the next dealer is given), then replaces the four hands by the given ones before the
	 * fade-in ends and the bidding starts.
	 */
	static void deal(MainCynolorActivity activity, int dealer, int[]... cards) {
		MainCynolorActivity.dealer = dealer == 1 ? 4 : dealer - 1;
		activity.shuffle();
		for (int p = 1; p <= 4; p++) {
			System.arraycopy(cards[p - 1], 0, MainCynolorActivity.hands[p], 1, 8);
			MainCynolorActivity.dealtHands[p] = MainCynolorActivity.hands[p].clone();
		}
		idle(1600);
	}

	/** Lets the refresh steps run until the human is to play or nothing changes any more. */
	static void untilHumanTurn() {
		for (int i = 0; i < 40 && MainCynolorActivity.dragMode != 1; i++) {
			idle(600);
		}
	}

	/** Drags front card i up by dy pixels and lets it go. */
	static void drag(int i, int dy) {
		View card = MainCynolorActivity.frontCards[i];
		float x = card.getLeft() + 5, y = card.getTop() + 5;
		card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		if (dy != 0) {
			card.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y - dy, 0));
			idle();
		}
		card.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y - dy, 0));
	}

	static int indexOf(int card) {
		for (int i = 1; i <= 8; i++) {
			if (MainCynolorActivity.hands[1][i] == card) {
				return i;
			}
		}
		return 0;
	}

	static Intent nextStarted(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
