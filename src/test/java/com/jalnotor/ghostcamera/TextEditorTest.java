/*
 * Checks the text editor as the editor opens it. Setup gives the editor a 100×100 photo, taps its
 * text button, and builds TextView_Tabs_Activity from the for-result intent that this started.
 * Typing fills the preview, whose text size falls as the text grows. The FONTS, SHADES and COLOR
 * tabs are pager fragments whose child views are the choices. Done turns the styled preview into a
 * bitmap, appends it to the static savedBitmaps list, sets result code 2 and finishes, but blank
 * text is ignored. The colour picker dialogs set the background and a custom text colour that
 * replaces a gradient.
 */
package com.jalnotor.ghostcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 9: the text editor, opened as the editor opens it. */
@RunWith(RobolectricTestRunner.class)
public class TextEditorTest {

	private TextView_Tabs_Activity textEditor;
	private TextView preview;

	@Before
	public void openFromTheEditor() {
		Cropping.croppedImage = Screens.photo(100, 100);
		SelectedImageActivity editor = Robolectric.setupActivity(SelectedImageActivity.class);
		editor.findViewById(R.id.text).performClick();
		textEditor = Robolectric.buildActivity(TextView_Tabs_Activity.class,
				shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
		preview = textEditor.findViewById(R.id.main_textview1);
	}

	private void type(String text) {
		((EditText) textEditor.findViewById(R.id.main_editext1)).setText(text);
	}

	/** Shows the tab (0 FONTS, 1 SHADES, 2 COLOR) and taps its choice. */
	private void tap(int tab, int choice) {
		ViewPager pager = textEditor.findViewById(R.id.viewpager);
		// Switching tabs posts work to the main looper. Idling runs that work so the fragment's
		// view exists before its children are tapped.
		pager.setCurrentItem(tab);
		Screens.idle();
		// The view read next belongs to the fragment returned here, so the test depends on getItem
		// handing back the attached fragment.
		Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
		((ViewGroup) fragment.getView()).getChildAt(choice).performClick();
	}

	/** Sets the colour picker that is showing to the colour and presses its OK. */
	private static void pick(int red, int green, int blue) {
		Dialog picker = ShadowDialog.getLatestDialog();
		// The dialog's layout is read by position: children 1 to 3 are the red, green and blue
		// seek bars, and child 4 is OK.
		LinearLayout layout = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		((SeekBar) layout.getChildAt(1)).setProgress(red);
		((SeekBar) layout.getChildAt(2)).setProgress(green);
		((SeekBar) layout.getChildAt(3)).setProgress(blue);
		layout.getChildAt(4).performClick();
		// Pressing OK must close the dialog.
		assertFalse(picker.isShowing());
	}

	@Test
	public void styledTextIsTurnedIntoABitmapAndReturned() {
		TabLayout tabs = textEditor.findViewById(R.id.tabs);
		assertEquals("FONTS", tabs.getTabAt(0).getText());
		assertEquals("COLOR", tabs.getTabAt(2).getText());
		type("Boo!");
		assertEquals("Boo!", preview.getText().toString());

		// FONTS choice 2 sets the serif typeface.
		tap(0, 2);
		assertEquals(Typeface.SERIF, preview.getTypeface());
		// SHADES choice 3 sets solid red, with no shader on the paint.
		tap(1, 3);
		assertEquals(Color.RED, preview.getCurrentTextColor());
		assertNull(preview.getPaint().getShader());
		// COLOR choice 0 puts a shader on the paint.
		tap(2, 0);
		assertNotNull(preview.getPaint().getShader());
		textEditor.findViewById(R.id.btn_right1).performClick();
		// Only the horizontal gravity bits are compared, because vertical bits may also be set.
		assertEquals(Gravity.RIGHT, preview.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

		int before = TextView_Tabs_Activity.savedBitmaps.size();
		textEditor.findViewById(R.id.btn_done1).performClick();
		assertEquals(before + 1, TextView_Tabs_Activity.savedBitmaps.size());
		// The bitmap has the preview's width, so it is drawn from the preview view.
		assertEquals(preview.getWidth(), TextView_Tabs_Activity.savedBitmaps.get(before).getWidth());
		assertEquals(2, shadowOf(textEditor).getResultCode());
		assertTrue(textEditor.isFinishing());
	}

	@Test
	public void previewSizeFollowsTheTextLength() {
		type("a ghost story of twenty-five");
		// Length sets the size: 28 characters give 30, 600 give 10, and 1001 give 9.
		assertEquals(30, preview.getTextSize(), 0.01);
		type(new String(new char[600]).replace('\0', 'o'));
		assertEquals(10, preview.getTextSize(), 0.01);
		type(new String(new char[1001]).replace('\0', 'o'));
		assertEquals(9, preview.getTextSize(), 0.01);
	}

	@Test
	public void doneWithEmptyTextDoesNothing() {
		// Whitespace-only text counts as empty: Done adds no bitmap and the screen stays open.
		type("   ");
		int before = TextView_Tabs_Activity.savedBitmaps.size();
		textEditor.findViewById(R.id.btn_done1).performClick();
		assertEquals(before, TextView_Tabs_Activity.savedBitmaps.size());
		assertFalse(textEditor.isFinishing());
	}

	@Test
	public void pickersSetTheBackgroundAndTheCustomTextColour() {
		// The background colour button opens a picker dialog.
		textEditor.findViewById(R.id.btn_color1).performClick();
		pick(0, 128, 0);
		// The picked colour becomes relative_layout1's background as a ColorDrawable.
		assertEquals(Color.rgb(0, 128, 0), ((ColorDrawable) textEditor.findViewById(R.id.relative_layout1).getBackground()).getColor());

		// A gradient is applied first, and then SHADES choice 0 opens the custom text colour
		// picker.
		tap(2, 0);
		tap(1, 0);
		// The picker starts from the last colour picked.
		assertEquals(128, ((SeekBar) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
				.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2)).getProgress());
		pick(200, 0, 50);
		assertEquals(Color.rgb(200, 0, 50), preview.getCurrentTextColor());
		// The picked colour replaces the gradient: the text's solid pixels in the returned bitmap have it.
		type("Boo!");
		textEditor.findViewById(R.id.btn_done1).performClick();
		Bitmap text = TextView_Tabs_Activity.savedBitmaps.get(TextView_Tabs_Activity.savedBitmaps.size() - 1);
		int solid = 0;
		for (int x = 0; x < text.getWidth(); x++) {
			for (int y = 0; y < text.getHeight(); y++) {
				// Only fully opaque pixels are checked, because anti-aliased edges blend with what
				// lies behind them.
				if (Color.alpha(text.getPixel(x, y)) == 255) {
					assertEquals(Color.rgb(200, 0, 50), text.getPixel(x, y));
					solid++;
				}
			}
		}
		// At least one opaque pixel must exist, so the check cannot pass on a blank bitmap.
		assertTrue(solid > 0);
	}
}
