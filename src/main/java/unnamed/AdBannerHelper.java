package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.revmob.RevMob;

/**
 * The app's ad glue: banner slots for the screens' ad layouts, and the calls that hand on to the
 * ad SDKs.
 */
public class AdBannerHelper {

	public RevMob revMob;
	public AdLoader adLoader;
	public String adUnitId = "YOUR_AD_UNIT_ID";

	public void initialize(Activity activity) {
		revMob = RevMob.start(activity);
	}

	/** The banner slot a screen adds to its ad layout. */
	public LinearLayout createBannerLayout(Context context) {
		return new LinearLayout(context);
	}

	/** Requests an ad for the screen's banner. */
	public void requestAds(Activity activity) {
		adLoader = new AdLoader(activity);
		adLoader.setAdUnitId(adUnitId);
		adLoader.loadAd(new AdRequest.Builder().build());
	}

	/** Loads an interstitial that ShowOnLoadListener shows once it has loaded. */
	public void showFullscreenAd(Activity activity) {
		requestAds(activity);
		adLoader.setAdListener(new ShowOnLoadListener(this));
	}

	/**
	 * The interstitial's listener: shows the ad once it has loaded.
	 */
	public static class ShowOnLoadListener extends AdListener {

		private final AdBannerHelper helper;

		public ShowOnLoadListener(AdBannerHelper helper) {
			this.helper = helper;
		}

		@Override
		public void onAdLoaded() {
			helper.adLoader.show();
		}
	}
}
