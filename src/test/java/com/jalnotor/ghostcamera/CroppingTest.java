/*
 * Robolectric tests of the Cropping screen, each starting from a 400 by 200 photo put into
 * SelectActivity.selectedBitmap before the screen opens. A test taps mode buttons, may drag on the
 * crop view, then taps Done and checks the size and pixels of Cropping.croppedImage. drag turns
 * photo pixels into view coordinates with the same fitting that CropImageView uses for touches, so
 * a drag lands on the intended photo pixels whatever size the view has.
 */
package com.jalnotor.ghostcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 6: cropping the picked photo. */
@RunWith(RobolectricTestRunner.class)
public class CroppingTest {

	private Cropping cropping;
	private CropImageView cropView;

	@Before
	public void openWithAPickedPhoto() {
		// 400 x 200: green top-left quarter, red bottom-left quarter, blue right half.
		SelectActivity.selectedBitmap = Screens.photo(400, 200);
		cropping = Robolectric.setupActivity(Cropping.class);
		cropView = cropping.findViewById(R.id.cropImageView);
	}

	/**
	 * Taps Done, checks that SelectedImageActivity is the next screen and that Cropping is
	 * finishing, then returns the static result.
	 */
	private Bitmap done() {
		cropping.findViewById(R.id.buttonDone).performClick();
		assertEquals(SelectedImageActivity.class.getName(), Screens.next(cropping));
		assertTrue(cropping.isFinishing());
		return Cropping.croppedImage;
	}

	/** A drag on the view between two points given in the photo's pixels. */
	private void drag(float fromX, float fromY, float toX, float toY) {
		// For an 800 by 600 view the scale is min(2, 3) = 2, the left offset 0 and the top offset
		// (600 - 400) / 2 = 100.
		float scale = Math.min(cropView.getWidth() / 400f, cropView.getHeight() / 200f);
		float left = (cropView.getWidth() - 400 * scale) / 2, top = (cropView.getHeight() - 200 * scale) / 2;
		cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left + fromX * scale, top + fromY * scale, 0));
		// A single move is enough, because CropImageView measures each move from the place
		// recorded at the down event.
		cropView.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, left + toX * scale, top + toY * scale, 0));
		cropView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, left + toX * scale, top + toY * scale, 0));
	}

	@Test
	public void sixteenByNineCropsTheCentredRegionAtFullResolution() {
		cropping.findViewById(R.id.button16_9).performClick();
		Bitmap cropped = done();
		// Since 400 / 200 = 2 is wider than 16 / 9, the frame takes the full height of 200 and a
		// width of 200 × 16 / 9 ≈ 355.6, which rounds to 356.
		assertEquals(200, cropped.getHeight());
		assertEquals(356, cropped.getWidth());
		// The frame starts 22 pixels in: green at its top left, blue at its right edge.
		assertEquals(Color.GREEN, cropped.getPixel(0, 0));
		assertEquals(Color.RED, cropped.getPixel(0, 199));
		assertEquals(Color.BLUE, cropped.getPixel(355, 100));
		assertEquals(Color.GREEN, cropped.getPixel(177, 0));
		assertEquals(Color.BLUE, cropped.getPixel(178, 0));
	}

	@Test
	public void rotateTurnsTheImageSoWidthAndHeightSwap() {
		cropping.findViewById(R.id.buttonRotateImage).performClick();
		// A 90 degree turn makes the 400 by 200 bitmap 200 wide, and the reset frame then covers
		// the whole turned image.
		assertEquals(200, cropView.getBitmap().getWidth());
		Bitmap cropped = done();
		assertEquals(200, cropped.getWidth());
		assertEquals(400, cropped.getHeight());
	}

	@Test
	public void circleGivesASquareWithTransparentCorners() {
		cropping.findViewById(R.id.buttonCircle).performClick();
		Bitmap cropped = done();
		// The circle uses ratio 1, so the frame is 200 by 200 from x = 100; crop pixel 150 is
		// photo pixel 250, in the blue half.
		assertEquals(200, cropped.getWidth());
		assertEquals(200, cropped.getHeight());
		assertEquals(0, Color.alpha(cropped.getPixel(0, 0)));
		assertEquals(0, Color.alpha(cropped.getPixel(199, 199)));
		assertEquals(Color.BLUE, cropped.getPixel(150, 100));
	}

	@Test
	public void dragInsideMovesTheFrameAndDragAtACornerResizesItKeepingTheRatio() {
		cropping.findViewById(R.id.buttonCustom).performClick();
		// 7:5 in 400 x 200: 280 x 200 from x = 60; moved fully left, its pixel 150 is green, not blue.
		drag(200, 100, 100, 100);
		// Done is tapped here without the checks in done, and the test then keeps tapping buttons
		// on the same screen.
		cropping.findViewById(R.id.buttonDone).performClick();
		// The move of −100 is clamped to −frame.left = −60, so the frame ends at x = 0 to 280.
		Bitmap moved = Cropping.croppedImage;
		assertEquals(280, moved.getWidth());
		assertEquals(Color.GREEN, moved.getPixel(150, 0));

		// Choosing 1:1 resets the frame to the largest centred square, 200 by 200 from x = 100.
		cropping.findViewById(R.id.button1_1).performClick();
		// The 200 x 200 frame from x = 100: its bottom-right corner dragged in by 100 leaves 100 x 100.
		drag(300, 200, 200, 100);
		Bitmap resized = done();
		assertEquals(100, resized.getWidth());
		assertEquals(100, resized.getHeight());
		assertEquals(Color.GREEN, resized.getPixel(50, 50));
	}
}
