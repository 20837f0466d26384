/*
 * Checks the screen shown after a save. Setup writes a known 80×60 JPEG to the fixed file on
 * external storage, then opens the screen. One test follows a person through it: the photo shows
 * at its full size, Share and the single-package share both send that file's uri inside a chooser,
 * Home starts the first screen and Back starts the exit screen. The other test makes Robolectric
 * refuse intents that no activity resolves, so the single-package share must end in a toast
 * instead.
 */
package com.jalnotor.ghostcamera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 10: the saved photo. */
@RunWith(RobolectricTestRunner.class)
public class SavedPhotoTest {

	/**
	 * The screen must read this exact path, since both the shown size and the shared uri are
	 * checked against it.
	 */
	private final File saved = new File(Environment.getExternalStorageDirectory(), "ghostcamera.jpg");
	private FrameWorkingActivityDisplyImage screen;

	@Before
	public void openAfterASave() throws Exception {
		try (FileOutputStream out = new FileOutputStream(saved)) {
			Screens.photo(80, 60).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The file is written before the activity is built, because the photo is expected to be on
		// screen as soon as setup has run through create and resume.
		screen = Robolectric.setupActivity(FrameWorkingActivityDisplyImage.class);
	}

	@Test
	public void showsTheSavedPhotoSharesItAndGoesHome() {
		Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.image1)).getDrawable()).getBitmap();
		assertEquals(80, shown.getWidth());
		assertEquals(60, shown.getHeight());

		screen.findViewById(R.id.text_share1).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));

		screen.findViewById(R.id.whatsapp).performClick();
		// The second button's intent is also a chooser. Its wrapped intent is limited to one
		// package and must carry the same stream uri as the plain share.
		Intent whatsApp = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", whatsApp.getPackage());
		assertEquals(share.getParcelableExtra(Intent.EXTRA_STREAM), whatsApp.getParcelableExtra(Intent.EXTRA_STREAM));

		screen.findViewById(R.id.home).performClick();
		assertEquals(FirstActivity.class.getName(), Screens.next(screen));
		// Screens.next pops each started intent, so after Home has been checked this sees only the
		// intent that Back started.
		screen.onBackPressed();
		assertEquals(Exit.class.getName(), Screens.next(screen));
	}

	@Test
	public void whatsAppWithNoAppToTakeItShowsTheToast() {
		// With activity checking on, starting an intent that nothing resolves throws, and the test
		// expects the toast rather than a crash.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		screen.findViewById(R.id.whatsapp).performClick();
		assertEquals("Please Connect To Internet", ShadowToast.getTextOfLatestToast());
	}
}
