/*
 * Checks the overlay editor and the screen it opens. overlayAndOk puts a 200×200 photo in
 * SelectActivity.selectedBitmap and starts TattooImageActivity with TATTOO 9 and TATTOOMAIN 2. It
 * then sets opacity and presses OK, which writes Temp/image1.jpg and starts TattooSavedImage, and
 * presses Cancel, which starts the photo-picking screen. Finally it builds the saved screen from
 * OK's intent. The tests check that the saved screen shows the written file, that Share needs a
 * Save first, that a failed Save can be retried, that a second Save is refused, and that Share
 * then writes mytattoo.jpg and shares it.
 */
package com.jalnotor.ghostcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12 and 13: the overlay editor and the saved overlay. */
@RunWith(RobolectricTestRunner.class)
public class TattooOverlayTest {

	private final File root = Environment.getExternalStorageDirectory();

	/** Opens the overlay editor as a caller may, with the last clipart ghost over a picked photo, and presses OK. */
	private TattooSavedImage overlayAndOk() {
		SelectActivity.selectedBitmap = Screens.photo(200, 200);
		// Category 2 and index 9 match the last clipart ghost in the picker, so the overlay must
		// be cg10.
		Intent start = new Intent().setClassName(RuntimeEnvironment.getApplication(), TattooImageActivity.class.getName())
				.putExtra("TATTOO", 9).putExtra("TATTOOMAIN", 2);
		TattooImageActivity overlayEditor = Robolectric.buildActivity(TattooImageActivity.class, start).setup().get();
		ImageView overlay = overlayEditor.findViewById(R.id.imageview_tattoo);
		assertEquals(R.drawable.cg10, shadowOf(overlay.getDrawable()).getCreatedFromResId());
		((SeekBar) overlayEditor.findViewById(R.id.seekBar1)).setProgress(80);
		assertEquals(80, overlay.getImageAlpha());

		// Temp must not exist yet, so the later read of Temp/image1.jpg finds a file that this OK
		// wrote.
		assertFalse(new File(root, "Temp").exists());
		overlayEditor.findViewById(R.id.TextView_Ok).performClick();
		Intent next = shadowOf(overlayEditor).getNextStartedActivity();
		assertEquals(TattooSavedImage.class.getName(), next.getComponent().getClassName());
		// Cancel is pressed on the same instance after OK, and the saved screen is still built
		// from OK's intent.
		overlayEditor.findViewById(R.id.TextView_Cancel).performClick();
		assertEquals(SelectActivity.class.getName(), Screens.next(overlayEditor));
		return Robolectric.buildActivity(TattooSavedImage.class, next).setup().get();
	}

	@Test
	public void okWritesTheOverlaidPhotoThatTheSavedScreenShows() {
		TattooSavedImage savedScreen = overlayAndOk();
		View area = savedScreen.findViewById(R.id.imageview_view);
		Bitmap written = BitmapFactory.decodeFile(new File(root, "Temp/image1.jpg").getPath());
		// The saved screen shows the picture as the background of imageview_view, not as an image
		// drawable.
		Bitmap shown = ((BitmapDrawable) area.getBackground()).getBitmap();
		assertEquals(written.getWidth(), shown.getWidth());
		// Matching width and a sample pixel show that the shown bitmap is the decoded file.
		assertEquals(written.getPixel(10, 10), shown.getPixel(10, 10));
	}

	@Test
	public void savedScreenSavesOnceAndSharesOnlyAfterASave() throws Exception {
		TattooSavedImage savedScreen = overlayAndOk();
		// Before any Save, Share only shows a toast and starts nothing.
		savedScreen.findViewById(R.id.TextView_Share).performClick();
		assertEquals("Please Save The Image", ShadowToast.getTextOfLatestToast());
		assertEquals(null, Screens.next(savedScreen));

		// A file where the app folder goes: the Save fails, says so, and a later Save tries again.
		File folder = new File(root, "Ghost Camera App");
		// A plain file now takes the folder's name, so the folder cannot be created.
		folder.createNewFile();
		savedScreen.findViewById(R.id.TextView_Save).performClick();
		assertEquals("Photo Not Saved", ShadowToast.getTextOfLatestToast());
		// Deleting the file lets the next Save create the folder.
		folder.delete();

		savedScreen.findViewById(R.id.TextView_Save).performClick();
		File[] saved = new File(root, "Ghost Camera App").listFiles();
		assertEquals(1, saved.length);
		// The name is image_ followed by eight digits, a T, six digits and .jpg.
		assertTrue(saved[0].getName().matches("image_\\d{8}T\\d{6}\\.jpg"));
		assertTrue(BitmapFactory.decodeFile(saved[0].getPath()).getWidth() > 0);
		savedScreen.findViewById(R.id.TextView_Save).performClick();
		// A second Save is refused with a toast and writes no second file.
		assertEquals("Photo Already Saved", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new File(root, "Ghost Camera App").listFiles().length);

		savedScreen.findViewById(R.id.TextView_Share).performClick();
		// Share writes its own mytattoo.jpg in the storage root and shares that file, not the copy
		// in the app folder.
		assertTrue(new File(root, "mytattoo.jpg").length() > 0);
		Intent chooser = shadowOf(savedScreen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(new File(root, "mytattoo.jpg")), share.getParcelableExtra(Intent.EXTRA_STREAM));
		savedScreen.findViewById(R.id.TextView_Tattoo).performClick();
		// The Tattoo button opens the ghost picker.
		assertEquals(TattooActivity.class.getName(), Screens.next(savedScreen));
	}
}
