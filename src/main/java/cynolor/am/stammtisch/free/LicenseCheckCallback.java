package cynolor.am.stammtisch.free;

import android.view.View;

final class LicenseCheckCallback implements com.android.vending.licensing.l {
	final MainCynolorActivity activity;

	private LicenseCheckCallback(final MainCynolorActivity pActivity) {
		activity = pActivity;
	}

	// package-visible constructor used by the activity
	LicenseCheckCallback(final MainCynolorActivity pActivity, byte unused) {
		this(pActivity);
	}

	/**
	 * Marks the app licensed, then starts the initial game, or continues a pending start instead.
	 */
	@Override
	public final void a() {

		// do nothing if this Activity has been shutdown
		if (activity.isFinishing()) {
			return;
		}
		MainCynolorActivity.showLicenseMessage(activity, activity.getString(R.string.license_allow));

		MainCynolorActivity.licensed = true;
		if (MainCynolorActivity.startPending == false) {

			MainCynolorActivity.startInitialGame();
		} else {
			activity.continueStart();
		}
	}

	/**
	 * Sets licensed to false before showing dialog 0.
	 */
	@Override
	public final void b() {
		// do nothing if this Activity has been shutdown
		if (activity.isFinishing()) {
			return;
		}
		MainCynolorActivity.showLicenseMessage(activity, activity
				.getString(R.string.license_dont_allow));

		MainCynolorActivity.licensed = false;
		activity.showDialog(0);

	}

	/**
	 * Leaves licensed unchanged and only shows the formatted error text and the error view.
	 */
	@Override
	public final void a(com.android.vending.licensing.m errorCode) {
		// do nothing if this Activity has been shut down
		if (activity.isFinishing()) {
			return;
		}
		String result = String.format(activity
				.getString(R.string.application_error), errorCode);

		MainCynolorActivity.showLicenseMessage(activity, result);
		MainCynolorActivity.licenseErrorView.setVisibility(View.VISIBLE);
	}

}
