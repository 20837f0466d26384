/*
 * Tests the home and exit screens online and offline. open clears the active network when offline,
 * which makes ConnectionDetector.isConnected return false. It also makes AsyncTask work run on the
 * calling thread and calls Screens.idle, so WebViewLoader.LoadTask has done its work before the
 * assertions run. Each test then checks whether the wall is shown and loaded, which views are
 * visible, and where each button leads.
 */
package com.jalnotor.ghostcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.WebViewLoader;

/** Jobs 2 and 3: the home and exit screens, online and offline. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndExitTest {

	/**
	 * When online is true the test environment's default network is left as it is; only the
	 * offline case changes it.
	 */
	private static <T extends Activity> T open(Class<T> screen, boolean online) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (!online) {
			shadowOf(manager).setActiveNetworkInfo(null);
		}
		// Runnable::run makes a task's background step run straight away on the calling thread
		// rather than on a pool.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		T activity = Robolectric.setupActivity(screen);
		Screens.idle();
		return activity;
	}

	private static void assertWallLoaded(Activity screen) {
		WebView wall = screen.findViewById(R.id.webView);
		// Comparing with getString ties the page to the text kept under "htmlstartappwall"; the
		// contains check also fails if both values were null, which assertEquals alone would
		// accept.
		assertEquals(WebViewLoader.getString("htmlstartappwall"), shadowOf(wall).getLastLoadDataWithBaseURL().data);
		assertTrue(shadowOf(wall).getLastLoadDataWithBaseURL().data.contains("Ghost Camera"));
	}

	@Test
	public void homeOnlineLoadsTheWallAndEachButtonGoesWhereItSays() {
		FirstActivity home = open(FirstActivity.class, true);
		assertWallLoaded(home);
		// The menu starts visible, each my_menu tap toggles it, and a tap on main_relative hides
		// it.
		View menu = home.findViewById(R.id.menu_idea);
		assertEquals(View.VISIBLE, menu.getVisibility());
		home.findViewById(R.id.my_menu).performClick();
		assertEquals(View.GONE, menu.getVisibility());
		home.findViewById(R.id.my_menu).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		home.findViewById(R.id.main_relative).performClick();
		assertEquals(View.GONE, menu.getVisibility());

		home.findViewById(R.id.Start_txt).performClick();
		assertEquals(SelectActivity.class.getName(), Screens.next(home));
		home.findViewById(R.id.myphotos_txt).performClick();
		assertEquals(MyImages.class.getName(), Screens.next(home));
		home.findViewById(R.id.rateme).performClick();
		// Rate me opens a view intent whose address ends in the store details for this app's
		// package.
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("details?id=com.jalnotor.ghostcamera"));
		home.findViewById(R.id.moreapp).performClick();
		assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains("/developer?id="));
		// Back on the home screen leads to Exit rather than just closing.
		home.onBackPressed();
		assertEquals(Exit.class.getName(), Screens.next(home));
	}

	@Test
	public void homeOfflineHidesTheWall() {
		FirstActivity home = open(FirstActivity.class, false);
		assertEquals(View.GONE, home.findViewById(R.id.webView).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.linearLayout1).getVisibility());
		// Offline, the wall is never loaded at all, not just hidden.
		assertNull(shadowOf((WebView) home.findViewById(R.id.webView)).getLastLoadDataWithBaseURL());
	}

	@Test
	public void exitOnlineShowsTheWallAndItsButtons() {
		Exit exit = open(Exit.class, true);
		assertWallLoaded(exit);
		assertEquals(View.VISIBLE, exit.findViewById(R.id.with_internet).getVisibility());
		exit.findViewById(R.id.preview).performClick();
		assertEquals(PreviewScreen.class.getName(), Screens.next(exit));
		exit.findViewById(R.id.rateme).performClick();
		assertEquals(FirstActivity.class.getName(), Screens.next(exit));
		// Back does not close Exit; only the exit button finishes it.
		exit.onBackPressed();
		assertFalse(exit.isFinishing());
		exit.findViewById(R.id.exit).performClick();
		assertTrue(exit.isFinishing());
	}

	@Test
	public void exitOfflineSwapsInTheButtonsWithoutInternet() {
		Exit exit = open(Exit.class, false);
		assertEquals(View.GONE, exit.findViewById(R.id.webView).getVisibility());
		// Offline the online buttons are made invisible, not gone, and a second set with ids
		// ending in 1 takes their place.
		assertEquals(View.INVISIBLE, exit.findViewById(R.id.with_internet).getVisibility());
		assertEquals(View.VISIBLE, exit.findViewById(R.id.without_internet).getVisibility());
		exit.findViewById(R.id.preview1).performClick();
		assertEquals(PreviewScreen.class.getName(), Screens.next(exit));
		exit.findViewById(R.id.rateme1).performClick();
		assertEquals(FirstActivity.class.getName(), Screens.next(exit));
		exit.findViewById(R.id.exit1).performClick();
		assertTrue(exit.isFinishing());
	}
}
