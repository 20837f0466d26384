package com.jalnotor.ghostcamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

/** What the tests share: where a screen went next, a known photo, and letting the main thread run. */
final class Screens {

	/** The class name of the activity that the screen started last, or null. */
	static String next(Activity screen) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
	}

	/** A photo whose left half is red and right half blue, with a green top-left quarter. */
	static Bitmap photo(int width, int height) {
		Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				photo.setPixel(x, y, x < width / 2 ? (y < height / 2 ? Color.GREEN : Color.RED) : Color.BLUE);
			}
		}
		return photo;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
