package unnamed;

/**
 * Stand-in for the ad SDK's request: the builder makes an empty request.
 */
public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
