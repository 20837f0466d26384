package unnamed;

/**
 * Stand-in for the ad SDK's listener type: onAdLoaded is called once an ad has loaded, which never
 * happens here.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}
}
