package cynolor.am.stammtisch.free;

import android.util.Log;

/**
 * Writes the game's debug and error lines to the Android log.
 */
final class Logger {
	private static final String TAG = "Cynolor";

	private Logger() {
	}

	static void log(String text) {
		Log.d(TAG, text);
	}

	static void logError(String text) {
		Log.e(TAG, text);
	}
}
