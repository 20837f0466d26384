/*
 * Shows the splash layout, then a background thread waits three seconds, opens FirstActivity with
 * VAL set to 1 and finishes the splash.
 */
package com.jalnotor.ghostcamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MainActivity extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		SplashThread splashThread = new SplashThread();
		splashThread.start();
	}

	final class SplashThread extends Thread {
		@Override
		public void run() {
			try {
				Thread.sleep(3000);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			} finally {
				// Placed in finally, so the next screen opens even if the sleep is interrupted.
				startActivity(new Intent(getApplicationContext(),
						FirstActivity.class).putExtra("VAL", 1));
				finish();
			}
		}
	}
}
