/*
 * Writes three JPEGs into the ghostcamera folder on mounted external storage and opens MyImages.
 * It then checks the grid count, sharing and deleting through the cell dialog, and that back leads
 * home. A second test removes the storage and expects an error toast while the screen stays open.
 */
package com.jalnotor.ghostcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 11: my photos. */
@RunWith(RobolectricTestRunner.class)
public class MyImagesTest {

	@Test
	public void gridListsTheSavedPhotosAndTheDialogSharesAndDeletesOne() throws Exception {
		// Storage is marked mounted so that MyImages reads the folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStorageDirectory(), "ghostcamera");
		folder.mkdirs();
		// The widths 40, 50 and 60 are written into the file names, so openCell can tell which
		// file a shown bitmap came from without relying on the grid's order.
		for (int width : new int[] { 40, 50, 60 }) {
			try (FileOutputStream out = new FileOutputStream(new File(folder, "Image" + width + ".jpg"))) {
				Screens.photo(width, 30).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		MyImages photos = Robolectric.setupActivity(MyImages.class);
		GridView grid = photos.findViewById(R.id.gridview);
		assertEquals(3, grid.getAdapter().getCount());

		File picked = openCell(photos, grid, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.button_share).performClick();
		Intent chooser = shadowOf(photos).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the share intent in EXTRA_INTENT; its stream is the file Uri of the
		// photo that was picked.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(picked), share.getParcelableExtra(Intent.EXTRA_STREAM));

		dialog.findViewById(R.id.button_delete).performClick();
		// Delete removes the file, leaving 2 of 3, and closes the dialog.
		assertFalse(picked.exists());
		assertEquals(2, folder.listFiles().length);
		assertFalse(dialog.isShowing());
		// The grid loses the deleted cell, and the cell in its place opens its own photo.
		assertEquals(2, grid.getAdapter().getCount());
		// Position 1 now holds another file, so this checks that imagePaths and the grid changed
		// together.
		openCell(photos, grid, 1);

		photos.onBackPressed();
		assertEquals(FirstActivity.class.getName(), Screens.next(photos));
	}

	/** Taps a cell and checks that the dialog shows that cell's photo, whose width is in its name. */
	private static File openCell(MyImages photos, GridView grid, int position) {
		// A null view is passed, and the position doubles as the item id.
		grid.performItemClick(null, position, position);
		File photo = new File(photos.imagePaths[position]);
		ImageView shown = ShadowDialog.getLatestDialog().findViewById(R.id.imageView1);
		// The decoded JPEG keeps its pixel width, so matching the width to the name proves the
		// dialog shows this cell's file.
		assertEquals(photo.getName(), "Image" + ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() + ".jpg");
		return photo;
	}

	@Test
	public void withNoSdCardItSaysSo() {
		// With storage removed the screen shows the error toast yet stays open.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MyImages photos = Robolectric.setupActivity(MyImages.class);
		assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
		assertFalse(photos.isFinishing());
	}
}
