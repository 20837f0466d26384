package com.revmob;

import android.app.Activity;

/**
 * Stand-in for the RevMob ad SDK: start gives a session and showFullscreen shows no ad.
 */
public class RevMob {

	public static RevMob start(Activity activity) {
		return new RevMob();
	}

	public void showFullscreen(Activity activity) {
	}
}
