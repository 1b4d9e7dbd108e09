/*
 * Stand-in for the ad service's banner view (the ad service is not served here): a plain text
 * banner that answers a load request at once with onAdLoaded().
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {
	private AdListener listener;

	public AdView(Context context) {
		super(context);
		setText("Werbung");
		setTextColor(Color.WHITE);
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd() {
		if (listener != null) {
			listener.onAdLoaded();
		}
	}
}
