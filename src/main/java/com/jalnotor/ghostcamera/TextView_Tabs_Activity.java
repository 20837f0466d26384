/*
 * Text editor screen that turns typed text into a styled image for other screens. Three tab
 * fragments (fonts, shades, color) report choices through the TextStyleListener callbacks, which
 * restyle the preview TextView. Every edit in the input field is copied into the preview, with the
 * font size shrinking for long text. Done snapshots the preview into a bitmap appended to the
 * static list, clears TextEditorConfig.pendingText and finishes with result code 2.
 */
package com.jalnotor.ghostcamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorFragment;
import unnamed.ColorPickerDialog;
import unnamed.ColorPickerDialog.OnColorChangedListener;
import unnamed.FontsFragment;
import unnamed.ShadesFragment;
import unnamed.TextEditorConfig;
import unnamed.TextStyleListener;

public class TextView_Tabs_Activity extends FragmentActivity implements TextStyleListener {

	RelativeLayout canvasLayout;
	private TabLayout tabLayout;
	private ViewPager viewPager;

	EditText textInput;
	ImageView colorButton, alignLeftButton, alignCenterButton, alignRightButton, doneButton;
	TextView previewText;
	/**
	 * Starts as yellow and is updated by both colour pickers, so each picker opens on the last
	 * colour chosen in either one.
	 */
	int textColor = Color.YELLOW;
	Bitmap textBitmap;

	/**
	 * Static and shared across screens: each Done adds one bitmap, and nothing in this class
	 * removes them.
	 */
	public static List<Bitmap> savedBitmaps = new ArrayList<Bitmap>();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView inflate the views.
		setTheme(R.style.AppTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.textview_new_layout);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		TabsPagerAdapter tabAdapter = new TabsPagerAdapter(getSupportFragmentManager());
		// The order of addFragment calls sets the tab order: FONTS, SHADES, COLOR.
		tabAdapter.addFragment(new FontsFragment(), "FONTS");
		tabAdapter.addFragment(new ShadesFragment(), "SHADES");
		tabAdapter.addFragment(new ColorFragment(), "COLOR");
		viewPager.setAdapter(tabAdapter);

		tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(viewPager);

		textInput = (EditText) findViewById(R.id.main_editext1);
		previewText = (TextView) findViewById(R.id.main_textview1);
		// Fills the input with text left in TextEditorConfig; Done sets it back to null.
		textInput.setText(TextEditorConfig.pendingText);
		canvasLayout = (RelativeLayout) findViewById(R.id.relative_layout1);
		colorButton = (ImageView) findViewById(R.id.btn_color1);
		alignLeftButton = (ImageView) findViewById(R.id.btn_left1);
		alignCenterButton = (ImageView) findViewById(R.id.btn_center1);
		alignRightButton = (ImageView) findViewById(R.id.btn_right1);
		doneButton = (ImageView) findViewById(R.id.btn_done1);

		colorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ColorPickerDialog cp = new ColorPickerDialog(TextView_Tabs_Activity.this, textColor, new OnColorChangedListener() {
					@Override
					public void onColorChanged(int color) {
						textColor = color;
						// This picker colours the canvas background; the text colour comes from
						// onShadeSelected.
						canvasLayout.setBackgroundColor(textColor);
					}
				});
				cp.dialog.show();
			}
		});

		textInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Sizes are only ever set, never reset: 600 characters first gets 30 here, then 10
				// below, and deleting back to 15 characters keeps the last size.
				if (s.toString().length() > 20) {
					previewText.setTextSize(30);
					previewText.setText(textInput.getText().toString());
				} else if (s.toString().length() > 500) {
					previewText.setTextSize(20);
				}

				// The final size is 10 for 500 to 1000 characters and 9 from 1001 on, after the 30
				// above.
				if (s.toString().length() >= 500 && s.toString().length() <= 1000) {
					previewText.setTextSize(10);
				} else if (s.toString().length() >= 1001) {
					previewText.setTextSize(9);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, so the preview always matches the input, including when
				// it is cleared.
				previewText.setText(s.toString());
			}
		});

		alignLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				previewText.setGravity(Gravity.LEFT);
			}
		});

		alignCenterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				previewText.setGravity(Gravity.CENTER);
			}
		});

		alignRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				previewText.setGravity(Gravity.RIGHT);
			}
		});

		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blank or whitespace-only text does nothing, and the screen stays open.
				if (previewText.getText() != null && previewText.getText().toString().trim().length() > 0) {
					previewText.setDrawingCacheEnabled(true);
					previewText.buildDrawingCache(true);
					// Copies the cached rendering into a separate bitmap before the cache is
					// turned off below.
					textBitmap = Bitmap.createBitmap(previewText.getDrawingCache());
					savedBitmaps.add(textBitmap);
					previewText.setDrawingCacheEnabled(false);

					TextEditorConfig.pendingText = null;
					Intent intent = new Intent();
					// Result code 2 with an empty intent; the new image is passed through
					// savedBitmaps, not the intent.
					setResult(2, intent);
					finish();
				}
			}
		});
	}

	@Override
	public void onFontSelected(Typeface typeface) {
		previewText.setTypeface(typeface);
	}

	@Override
	public void onShaderSelected(Shader shader) {
		// Clears the input's focus before the shader is applied to the preview's paint.
		textInput.clearFocus();
		Paint paint = previewText.getPaint();
		paint.setShader(shader);
		previewText.invalidate();
	}

	@Override
	public void onShadeSelected(int index) {
		// Index 0 opens the custom color picker, other indices pick a preset color
		if (index == 0) {
			ColorPickerDialog cp = new ColorPickerDialog(TextView_Tabs_Activity.this, textColor, new OnColorChangedListener() {
				@Override
				public void onColorChanged(int color) {
					textColor = color;
					// As with a preset shade, a gradient on the paint would hide the picked colour.
					previewText.getPaint().setShader(null);
					previewText.setTextColor(textColor);
				}
			});
			cp.dialog.show();
		} else {
			Paint paint = previewText.getPaint();
			paint.setShader(null);
			// index comes from the shades tab and must be a valid position in
			// TextEditorConfig.colors; slot 0 is never read, because index 0 opens the picker. The
			// shader is cleared first because a gradient would hide the plain colour.
			previewText.setTextColor(TextEditorConfig.colors[index]);
		}
	}

	/**
	 * Keeps fragments and titles in two parallel lists, so position i pairs fragments[i] with
	 * fragmentTitles[i]; every tab must be added through addFragment before the adapter is set.
	 */
	final class TabsPagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> fragments = new ArrayList<Fragment>();
		private final List<String> fragmentTitles = new ArrayList<String>();

		public TabsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		public void addFragment(Fragment fragment, String title) {
			fragments.add(fragment);
			fragmentTitles.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return fragmentTitles.get(position);
		}
	}
}
