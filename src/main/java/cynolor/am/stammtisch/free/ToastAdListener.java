/*
 * Writes each ad lifecycle callback from the Google Mobile Ads SDK to the log. A failed load is
 * logged as an error; the other events are logged normally.
 */
package cynolor.am.stammtisch.free;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
	private Context context;

	public ToastAdListener(Context pContext) {
		context = pContext;
	}

	@Override
	public void onAdLoaded() {
		Logger.log("ToastAdListener onAdLoaded");
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// Codes 0 to 3 map to a short reason. Any other code leaves the reason empty, so the
		// logged line ends right after the colon.
		String errorReason = "";
		switch (errorCode) {
			case 0:
				errorReason = "Internal error";
				break;
			case 1:
				errorReason = "Invalid request";
				break;
			case 2:
				errorReason = "Network Error";
				break;
			case 3:
				errorReason = "No fill";
				break;
		}
		Logger.logError("ToastAdListener Error: " + errorReason);
	}

	@Override
	public void onAdOpened() {
		Logger.log("ToastAdListener onAdOpened");
	}

	@Override
	public void onAdClosed() {
		Logger.log("ToastAdListener onAdClosed");
	}

	@Override
	public final void onAdLeftApplication() {
		Logger.log("ToastAdListener onAdLeftApplication");
	}
}
