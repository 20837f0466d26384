/*
 * Checks the ghost picker. Tapping a category swaps that button's drawable to its click version
 * and returns the one that was highlighted to its main version. It also fills the image grid with
 * that category's drawables and stores the category under MyPref. Tapping an image stores its
 * index as positionValue, sets result code 6 and finishes the picker.
 */
package com.jalnotor.ghostcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the ghost picker. */
@RunWith(RobolectricTestRunner.class)
public class TattooActivityTest {

	@Test
	public void categorySwapsTheHighlightAndGridAndATapStoresTheChoice() {
		TattooActivity picker = Robolectric.setupActivity(TattooActivity.class);
		GridView buttons = picker.findViewById(R.id.gridView_buttond);
		GridView images = picker.findViewById(R.id.gridView1);
		SharedPreferences prefs = picker.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		// Opening the picker already highlights category 0 and stores it.
		assertEquals(R.drawable.ghost_btn_click, buttons.getAdapter().getItem(0));
		assertEquals(0, prefs.getInt("category", -1));

		buttons.performItemClick(null, 1, 1);
		assertEquals(R.drawable.ghost_btn_main, buttons.getAdapter().getItem(0));
		assertEquals(R.drawable.fire_ghost_btn_click, buttons.getAdapter().getItem(1));
		// getView is called on the adapter directly, so no layout pass is needed. Index 4 in the
		// fire category is fg5.
		ImageView cell = (ImageView) images.getAdapter().getView(4, null, images);
		assertEquals(R.drawable.fg5, shadowOf(cell.getDrawable()).getCreatedFromResId());
		assertEquals(1, prefs.getInt("category", -1));

		buttons.performItemClick(null, 2, 2);
		// Category 2 holds ten images, and the last one, cg10, is at index 9.
		assertEquals(10, images.getAdapter().getCount());
		cell = (ImageView) images.getAdapter().getView(9, null, images);
		assertEquals(R.drawable.cg10, shadowOf(cell.getDrawable()).getCreatedFromResId());

		buttons.performItemClick(null, 3, 3);
		assertEquals(R.drawable.skeleton_btn_click, buttons.getAdapter().getItem(3));
		// The skeleton category also holds ten images.
		assertEquals(10, images.getAdapter().getCount());
		assertEquals(3, prefs.getInt("category", -1));

		// The image index is stored on its own. The category stays in its own key, here 3.
		images.performItemClick(null, 4, 4);
		assertEquals(4, prefs.getInt("positionValue", -1));
		assertEquals(6, shadowOf(picker).getResultCode());
		assertTrue(picker.isFinishing());
	}
}
