package cynolor.am.stammtisch.free;

import android.os.Handler;
import android.os.Message;

/**
 * handler that refreshes the UI after a delay; a new request replaces a pending one
 */
final class DelayedRefreshHandler extends Handler {
	final MainCynolorActivity activity;

	DelayedRefreshHandler(final MainCynolorActivity pActivity) {
		activity = pActivity;
	}

	public final void scheduleRefresh(final long delay) {
		// Removing pending messages first collapses rapid calls into one refresh, fired the given
		// delay after the last call.
		removeMessages(0);

		sendMessageDelayed(obtainMessage(0), delay);
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.refreshScreen();
	}
}
