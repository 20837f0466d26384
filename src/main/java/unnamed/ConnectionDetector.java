package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network. One instance is shared; each getInstance call
 * points it at the caller's application.
 */
public class ConnectionDetector {

	private static ConnectionDetector instance;
	private Context context;

	public static synchronized ConnectionDetector getInstance(Context context) {
		if (instance == null) {
			instance = new ConnectionDetector();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	public boolean isConnected() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
