package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial loader: there is no ad service here, so loadAd never
 * loads an ad, the listener is never called and show shows nothing.
 */
public class AdLoader {

	public AdLoader(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void show() {
	}
}
