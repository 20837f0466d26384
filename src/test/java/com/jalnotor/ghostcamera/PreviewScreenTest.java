/*
 * Tests the preview screen: swipes step through three drawables and stop at either end with a
 * toast, and back opens Exit. Which image is showing is read from the resource id that the
 * background drawable was created from.
 */
package com.jalnotor.ghostcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the preview screen. */
@RunWith(RobolectricTestRunner.class)
public class PreviewScreenTest {

	/**
	 * Only a down and an up event reach the activity's onTouchEvent, with no move between them;
	 * 300 to 50 is a 250 pixel swipe to the left at the same height.
	 */
	private static void swipe(PreviewScreen preview, float fromX, float toX) {
		preview.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		preview.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	private static int shown(PreviewScreen preview) {
		return shadowOf(preview.findViewById(R.id.imageView1).getBackground()).getCreatedFromResId();
	}

	@Test
	public void swipesStepThroughTheThreeImagesAndStopAtEitherEnd() {
		PreviewScreen preview = Robolectric.setupActivity(PreviewScreen.class);
		assertEquals(R.drawable.preview_screen, shown(preview));
		// A right-to-left swipe moves to the next image.
		swipe(preview, 300, 50);
		assertEquals(R.drawable.preview_screen_1, shown(preview));
		swipe(preview, 300, 50);
		assertEquals(R.drawable.preview_screen_2, shown(preview));
		// At the last image a further swipe changes nothing and shows the toast.
		swipe(preview, 300, 50);
		assertEquals(R.drawable.preview_screen_2, shown(preview));
		assertEquals("No More Images To Swipe", ShadowToast.getTextOfLatestToast());

		// Clearing toasts makes the last check prove that the toast came from the first-image end.
		ShadowToast.reset();
		// Two left-to-right swipes go back from the third image to the first.
		swipe(preview, 50, 300);
		swipe(preview, 50, 300);
		assertEquals(R.drawable.preview_screen, shown(preview));
		swipe(preview, 50, 300);
		assertEquals("No More Images To Swipe", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOpensExit() {
		PreviewScreen preview = Robolectric.setupActivity(PreviewScreen.class);
		// The back key is reported as handled, and Exit is the next screen.
		assertTrue(preview.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(Exit.class.getName(), Screens.next(preview));
	}
}
