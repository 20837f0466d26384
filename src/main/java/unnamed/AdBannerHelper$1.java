package unnamed;

/**
 * The interstitial's listener: shows the ad once it has loaded.
 */
public class AdBannerHelper$1 extends AdListener {

	private final AdBannerHelper helper;

	public AdBannerHelper$1(AdBannerHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onAdLoaded() {
		helper.adLoader.show();
	}
}
