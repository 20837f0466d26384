/*
 * Opens the splash screen and waits in real time, checking every 50 ms for up to 10 seconds, until
 * it finishes. It then checks that nearly three seconds passed and that the started intent goes to
 * FirstActivity with the extra VAL set to 1.
 */
package com.jalnotor.ghostcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void splashOpensFirstActivityAfterThreeSecondsAndFinishes() throws Exception {
		long start = System.currentTimeMillis();
		MainActivity splash = Robolectric.setupActivity(MainActivity.class);
		// The splash thread opens FirstActivity, then finishes.
		while (!splash.isFinishing() && System.currentTimeMillis() - start < 10000) {
			Thread.sleep(50);
		}
		assertTrue(splash.isFinishing());
		// The lower bound is 100 ms under three seconds, so only a splash that ends clearly early
		// fails here.
		assertTrue(System.currentTimeMillis() - start >= 2900);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("VAL", 0));
	}
}
