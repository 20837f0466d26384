package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the StartApp interstitial ad. It is made in a field initializer, before the
 * activity has a context, so the constructor does not touch it. No ad is loaded or shown.
 */
public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void loadAd() {
	}

	public void showAd() {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
