/*
 * Drives the editor over a 300×300 photo placed in Cropping.croppedImage, with the media store
 * provider registered before the editor opens. The answer helper runs child screens for real: it
 * builds the child from the intent the editor started for a result, lets a lambda act on it, and
 * hands the child's result code and intent back to the editor. The tests cover placing a ghost in
 * the slot of its index, opacity, dragging, selecting and removing it, adding and undoing a text
 * overlay, saving the composed picture to two files, and saves that fail and stay on the editor.
 */
package com.jalnotor.ghostcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Job 8: the editor, with the ghost picker and the text editor it opens. */
@RunWith(RobolectricTestRunner.class)
public class SelectedImageActivityTest {

	private SelectedImageActivity editor;

	@Before
	public void openWithACroppedPhoto() {
		// The editor takes its photo from this static, so it must be set before the activity is
		// built.
		Cropping.croppedImage = Screens.photo(300, 300);
		Robolectric.setupContentProvider(SelectActivityTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
		editor = Robolectric.setupActivity(SelectedImageActivity.class);
	}

	/** Runs the screen that the editor started for a result, lets a person act on it, and hands its result back. */
	private <T extends Activity> void answer(Class<T> screen, Consumer<T> person) {
		// Pops the latest for-result start. The child is built from that same intent, so any
		// extras the editor sent reach it.
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		T child = Robolectric.buildActivity(screen, request.intent).setup().get();
		person.accept(child);
		// The result is delivered against the original request intent, which lets Robolectric
		// match it to the request code the editor used.
		shadowOf(editor).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** The ghost at index in category, chosen in the picker: it goes to the slot of that index. */
	private void placeGhost(int category, int index) {
		editor.findViewById(R.id.TextView_Tattoo).performClick();
		// The category is tapped before the image because the picker's image grid changes with the
		// category.
		answer(TattooActivity.class, picker -> {
			((GridView) picker.findViewById(R.id.gridView_buttond)).performItemClick(null, category, category);
			((GridView) picker.findViewById(R.id.gridView1)).performItemClick(null, index, index);
		});
	}

	private int fireGhostColour() {
		// fg4 is the fire ghost at index 3, just as fg5 is at index 4 in the picker test. Its
		// pixel at (48, 48) is the reference colour for where the ghost is drawn.
		return BitmapFactory.decodeResource(editor.getResources(), R.drawable.fg4).getPixel(48, 48);
	}

	private static void assertNear(int expected, int actual) {
		// Each channel may differ by less than 12, which leaves room for JPEG loss when the saved
		// files are decoded.
		assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 12
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 12
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
	}

	@Test
	public void pickedGhostIsPlacedFadedDraggedSelectedAndRemoved() {
		// The fire ghost at index 3 goes to slot 3, layoutsticker4.
		placeGhost(1, 3);
		View slot = editor.findViewById(R.id.layoutsticker4);
		ImageView ghost = editor.findViewById(R.id.sticker4);
		assertEquals(View.VISIBLE, slot.getVisibility());
		Bitmap shown = ((BitmapDrawable) ghost.getDrawable()).getBitmap();
		assertEquals(fireGhostColour(), shown.getPixel(48, 48));

		// The seek bar only becomes visible after the opacity button is clicked.
		editor.findViewById(R.id.opacity).performClick();
		SeekBar opacity = editor.findViewById(R.id.seekBar1);
		assertEquals(View.VISIBLE, opacity.getVisibility());
		// Progress is used directly as image alpha: 100 gives alpha 100 out of 255, not a
		// percentage.
		opacity.setProgress(100);
		assertEquals(100, ghost.getImageAlpha());

		ImageView cross = editor.findViewById(R.id.stickercross4);
		// The drag goes from (75, 75) to (115, 95), a change of (40, 20), and that change becomes
		// the slot's translation.
		slot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 75, 75, 0));
		slot.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 115, 95, 0));
		slot.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 115, 95, 0));
		assertEquals(40, slot.getTranslationX(), 0.01);
		assertEquals(20, slot.getTranslationY(), 0.01);
		// The touch went through the sticker's frame, which selects it and shows its cross.
		assertEquals(R.drawable.cross_btn, shadowOf(cross.getDrawable()).getCreatedFromResId());

		// Removal hides the slot as INVISIBLE, so it keeps its place in the layout, and stores 0
		// under positionValue3, the zero-based index of this slot.
		cross.performClick();
		assertEquals(View.INVISIBLE, slot.getVisibility());
		assertEquals(0, editor.prefs.getInt("positionValue3", -1));
	}

	@Test
	public void theLastClipartGhostIsPlacedInTheLastSlot() {
		// Category 2, index 9 is cg10, the last clipart ghost. It must land in sticker10, which
		// checks the index-to-slot mapping at its top end.
		placeGhost(2, 9);
		Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.sticker10)).getDrawable()).getBitmap();
		// sameAs compares dimensions and pixels, so the ghost must be shown unscaled and
		// unaltered.
		assertTrue(shown.sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.cg10)));
	}

	@Test
	public void textOverlayIsAddedAndUndoRemovesIt() {
		// This is a live reference to the static list, so later sizes reflect what the text editor
		// and undo did. The starting size is recorded because earlier tests may have added
		// entries.
		List<Bitmap> texts = TextView_Tabs_Activity.savedBitmaps;
		int before = texts.size();
		ViewGroup area = editor.findViewById(R.id.layout_save);
		// The overlay is expected to be appended to the save area, so its index equals the old
		// child count.
		int children = area.getChildCount();
		editor.findViewById(R.id.text).performClick();
		answer(TextView_Tabs_Activity.class, textEditor -> {
			((EditText) textEditor.findViewById(R.id.main_editext1)).setText("Boo");
			textEditor.findViewById(R.id.btn_done1).performClick();
		});
		assertEquals(before + 1, texts.size());
		ImageView overlay = (ImageView) area.getChildAt(children);
		assertEquals(texts.get(before), ((BitmapDrawable) overlay.getDrawable()).getBitmap());

		// Undo sets the overlay to GONE and also removes its bitmap from the shared list.
		editor.findViewById(R.id.text_undo).performClick();
		assertEquals(View.GONE, overlay.getVisibility());
		assertEquals(before, texts.size());

		// Back from the editor returns to the photo-picking screen.
		editor.onBackPressed();
		assertEquals(SelectActivity.class.getName(), Screens.next(editor));
	}

	@Test
	public void saveWritesTheComposedPictureTwiceRegistersItAndOpensTheSavedPhoto() {
		placeGhost(1, 3);
		editor.findViewById(R.id.TextView_Save).performClick();
		File root = Environment.getExternalStorageDirectory();
		// The timestamped copy goes in a ghostcamera folder, and the fixed-name copy goes in the
		// storage root.
		File[] kept = new File(root, "ghostcamera").listFiles();
		assertEquals(1, kept.length);
		assertTrue(kept[0].getName().matches("Image\\d+\\.jpg"));
		View area = editor.findViewById(R.id.layout_save);
		// side is the smaller dimension of the save area and keeps the blue probe inside the
		// photo.
		int width = area.getWidth(), height = area.getHeight(), side = Math.min(width, height);
		// Both the fixed ghostcamera.jpg and the kept copy must hold the same composed picture at
		// the area's size.
		for (File file : new File[] { new File(root, "ghostcamera.jpg"), kept[0] }) {
			Bitmap saved = BitmapFactory.decodeFile(file.getPath());
			assertEquals(width, saved.getWidth());
			assertEquals(height, saved.getHeight());
			// The ghost in the middle, over the photo, whose bottom-right quarter is blue.
			assertNear(fireGhostColour(), saved.getPixel(width / 2, height / 2));
			// The probe sits 2/5 of side right of and below the centre. For a 300×300 area, side
			// is 300 and the probe lands at (270, 270).
			assertNear(Color.BLUE, saved.getPixel(width / 2 + side * 2 / 5, height / 2 + side * 2 / 5));
		}
		// The content resolver must record exactly two inserts for this one Save.
		assertEquals(2, shadowOf(editor.getApplication().getContentResolver()).getInsertStatements().size());
		// A successful save moves on to the saved-photo screen.
		assertEquals(FrameWorkingActivityDisplyImage.class.getName(), Screens.next(editor));
	}

	@Test
	public void aSaveThatCannotWriteSaysSoAndStaysOnTheEditor() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		// A folder stands where the first copy goes, then a file where the second copy's folder goes.
		new File(root, "ghostcamera.jpg").mkdir();
		// The first copy cannot be written because a directory already holds its name.
		editor.findViewById(R.id.TextView_Save).performClick();
		assertEquals("Photo Not Saved", ShadowToast.getTextOfLatestToast());
		// A failed save must not start another screen.
		assertNull(Screens.next(editor));
		new File(root, "ghostcamera.jpg").delete();
		// Now the first copy can be written, but a plain file named ghostcamera blocks the folder
		// for the second copy, and the save must still count as failed.
		new File(root, "ghostcamera").createNewFile();
		editor.findViewById(R.id.TextView_Save).performClick();
		assertEquals("Photo Not Saved", ShadowToast.getTextOfLatestToast());
		assertNull(Screens.next(editor));
	}
}
