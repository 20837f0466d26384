/*
 * Checks the photo-picking screen, with MediaStoreProvider registered under the media store
 * authority so that the app's resolver calls reach it. The camera path asks the provider for a
 * content uri for UPF.jpg and decodes that file after an OK result. The gallery path turns the
 * returned item uri into a file path by querying the DATA column. Either way a 120×80 JPEG must
 * end up in SelectActivity.selectedBitmap at 60×40, and Cropping must start. A cancelled result
 * and an unknown item leave no photo, and Back starts the first screen.
 */
package com.jalnotor.ghostcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Job 5: picking a photo from the camera or the gallery. */
@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {

	/**
	 * The device's media store, as far as these jobs use it: a file the camera is to write gets a
	 * content uri, a gallery item's uri resolves to its file's path in the DATA column, and a
	 * saved photo's row is taken.
	 */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Maps an item uri to a file path. It is static so the test body and the provider instance
		 * that Robolectric creates share it, and setup clears it before each test.
		 */
		static final Map<Uri, String> rows = new HashMap<Uri, String>();

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			// The item number comes from the current row count: with an empty map the first call
			// gives media/1 and the next gives media/2. The method name and extras are ignored,
			// and only the path argument is stored.
			Uri item = Uri.parse("content://media/external/images/media/" + (rows.size() + 1));
			rows.put(item, path);
			Bundle out = new Bundle();
			// The uri goes back under EXTRA_STREAM. The camera test finds it again as the capture
			// intent's EXTRA_OUTPUT.
			out.putParcelable(Intent.EXTRA_STREAM, item);
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Projection, selection and order are ignored. The cursor always has only the DATA
			// column, with one row for a known uri and none for an unknown one, so an unknown item
			// gives an empty cursor and not null.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			if (rows.containsKey(uri)) {
				cursor.addRow(new Object[] { rows.get(uri) });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports the provider as loaded.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void deviceHasAMediaStore() {
		// Clearing before registering means no uri from an earlier test can resolve.
		MediaStoreProvider.rows.clear();
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
	}

	private static void writeJpeg(File file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Written at 120×80 and quality 95, so the expected half-size decode is 60×40.
			Screens.photo(120, 80).compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
	}

	private static void assertPickedAtHalfSize(SelectActivity select) {
		// Half of 120 is 60 and half of 80 is 40, so both dimensions must be halved.
		assertEquals(60, SelectActivity.selectedBitmap.getWidth());
		assertEquals(40, SelectActivity.selectedBitmap.getHeight());
		assertEquals(Cropping.class.getName(), Screens.next(select));
	}

	@Test
	public void cameraPhotoIsDecodedAtHalfSizeAndOpensCropping() throws Exception {
		SelectActivity select = Robolectric.setupActivity(SelectActivity.class);
		select.findViewById(R.id.TextView_Camera).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(select).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// 208 is the camera request code. The recreation test delivers a result under this same
		// code directly.
		assertEquals(208, camera.requestCode);
		File output = new File(Environment.getExternalStorageDirectory(), "UPF.jpg");
		// The camera is told to write the full picture to UPF.jpg.
		assertEquals(output.getPath(), MediaStoreProvider.rows.get(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));

		// Resetting the static means a bitmap left by an earlier test cannot pass the null check.
		SelectActivity.selectedBitmap = null;
		// This result arrives before the test writes UPF.jpg, and it must neither decode anything
		// nor start a screen.
		shadowOf(select).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertNull(SelectActivity.selectedBitmap);
		assertNull(Screens.next(select));

		// The photo appears only now, as a camera would write it, and the OK result carries an
		// empty intent. The screen must therefore find the file by its fixed path, not in the
		// result data.
		writeJpeg(output);
		shadowOf(select).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		assertPickedAtHalfSize(select);
	}

	@Test
	public void cameraPhotoArrivesWhenTheScreenWasRecreatedMeanwhile() throws Exception {
		ActivityController<SelectActivity> controller = Robolectric.buildActivity(SelectActivity.class).setup();
		controller.get().findViewById(R.id.TextView_Camera).performClick();
		// The result reaches a new instance with only the request code and an empty intent, so
		// finding UPF.jpg cannot depend on anything the first instance held.
		SelectActivity select = controller.recreate().get();
		writeJpeg(new File(Environment.getExternalStorageDirectory(), "UPF.jpg"));
		shadowOf(select).callOnActivityResult(208, Activity.RESULT_OK, new Intent());
		assertPickedAtHalfSize(select);
	}

	@Test
	public void galleryPhotoIsResolvedToItsFileDecodedAtHalfSizeAndOpensCropping() throws Exception {
		SelectActivity select = Robolectric.setupActivity(SelectActivity.class);
		select.findViewById(R.id.TextView_Gallery).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(select).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		// 188 is the gallery request code.
		assertEquals(188, gallery.requestCode);

		// An item that the media store has no row for gives no photo, and no crash.
		shadowOf(select).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/none")));
		// The provider returns an empty cursor for this uri, so no path is found and nothing is
		// decoded.
		assertNull(SelectActivity.selectedBitmap);

		File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
		writeJpeg(picked);
		Uri item = Uri.parse("content://media/external/images/media/7");
		// Added by hand as media/7, so the DATA query returns the path of the picked file.
		MediaStoreProvider.rows.put(item, picked.getPath());
		shadowOf(select).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(item));
		assertPickedAtHalfSize(select);
	}

	@Test
	public void backReturnsToHome() {
		SelectActivity select = Robolectric.setupActivity(SelectActivity.class);
		// Back must start the first screen explicitly, not only finish.
		select.onBackPressed();
		assertEquals(FirstActivity.class.getName(), Screens.next(select));
	}
}
