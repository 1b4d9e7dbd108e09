/*
 * Ad callbacks for the main screen built on ToastAdListener. A loaded ad runs the superclass
 * handling, shows the activity's banner and is logged. A failed load runs the superclass handling
 * and is only logged. Opening an ad calls activity.delay(500) and skips the superclass handler.
 */
package cynolor.am.stammtisch.free;

import android.content.Context;

final class MainCynolorAdListener extends ToastAdListener {
	final MainCynolorActivity activity;
	MainCynolorAdListener(final  MainCynolorActivity activity_, final  Context context) {
		super(context);
		activity = activity_;
	}
	@Override
	public final void onAdLoaded() {
		super.onAdLoaded();
		activity.showAdBanner();
		CardImages.log("WERBUNG onAdLoaded Werbung_Ist_Bereit");
	}
	@Override
	public final void onAdFailedToLoad( final int reason) {
		super.onAdFailedToLoad(reason);
		CardImages.log("WERBUNG onAdLoaded Ad Failed to Load");
	}
	@Override
	public final void onAdOpened() {
		activity.delay(500);
	}
}
