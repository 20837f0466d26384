/*
 * Places a chosen tattoo image over the photo the user picked and saves the combined view as a
 * JPEG. The photo comes from the static SelectActivity.selectedBitmap, and the tattoo comes from
 * the category and index passed as intent extras. A seek bar sets the tattoo's opacity, and an
 * ImageTouchListener handles touches on it. OK snapshots the save layout to Temp/image1.jpg on
 * external storage and opens TattooSavedImage; Cancel and Back return to SelectActivity.
 */
package com.jalnotor.ghostcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import unnamed.ImageTouchListener;

public class TattooImageActivity extends Activity {

	Bitmap savedBitmap;
	int tattooCategory, tattooIndex;
	ImageView tattooImageView;
	LinearLayout imageViewContainer;
	SeekBar alphaSeekBar;
	private AlphaAnimation clickAnimation;
	TextView okButton, cancelButton;

	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();

	private static final int NONE = 0;
	private int touchMode = NONE;

	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	private float scale = 1;
	private float oldDistance = 0;
	private float rotation = 0f;
	private float[] matrixValues = null;

	String className = getClass().getSimpleName();

	/**
	 * These are the same four category arrays, in the same order and lengths, as in the picker
	 * grids, so an index chosen there maps to the same drawable here.
	 */
	int[] cgImages = { R.drawable.cg1, R.drawable.cg2, R.drawable.cg3,
			R.drawable.cg4, R.drawable.cg5, R.drawable.cg6,
			R.drawable.cg7, R.drawable.cg8, R.drawable.cg9, R.drawable.cg10
	};

	int[] fgImages = { R.drawable.fg1, R.drawable.fg2, R.drawable.fg3,
			R.drawable.fg4, R.drawable.fg5, R.drawable.fg6, R.drawable.fg7,
			R.drawable.fg8, R.drawable.fg9, R.drawable.fg10, R.drawable.fg11 };

	int[] gImages = { R.drawable.g1, R.drawable.g2, R.drawable.g3,
			R.drawable.g4, R.drawable.g5, R.drawable.g6, R.drawable.g7,
			R.drawable.g8, R.drawable.g9, R.drawable.g10, R.drawable.g11 };

	int[] sgImages = { R.drawable.sg1, R.drawable.sg2, R.drawable.sg3,
			R.drawable.sg4, R.drawable.sg5, R.drawable.sg6, R.drawable.sg7,
			R.drawable.sg8, R.drawable.sg9, R.drawable.sg10 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);

		setContentView(R.layout.activity_cropimg);

		// Fades a pressed button from full to 20% opacity as click feedback.
		clickAnimation = new AlphaAnimation(1, 0.2f);
		alphaSeekBar = (SeekBar) findViewById(R.id.seekBar1);
		Intent intent = getIntent();
		// Both extras default to 0. The index must fit the chosen array: cgImages and sgImages have
		// 10 entries and the others 11, so index 10 only exists in categories 0 and 1.
		tattooIndex = intent.getIntExtra("TATTOO", 0);
		tattooCategory = intent.getIntExtra("TATTOOMAIN", 0);
		imageViewContainer = (LinearLayout) findViewById(R.id.imageview_view);
		tattooImageView = (ImageView) findViewById(R.id.imageview_tattoo);
		// ImageView.setAlpha(int) takes 0 to 255, so the seek bar's progress is used directly as
		// opacity; progress 128 shows the tattoo at about half strength. The initial progress is
		// applied here, before the listener is attached.
		tattooImageView.setAlpha(alphaSeekBar.getProgress());
		alphaSeekBar.setOnSeekBarChangeListener(alphaChangeListener);
		// Uses the bitmap that SelectActivity decoded at half size as the container's background,
		// beneath the tattoo.
		BitmapDrawable background = new BitmapDrawable(SelectActivity.selectedBitmap);
		imageViewContainer.setBackgroundDrawable(background);

		// Categories 0 to 3 select the g, fg, cg and sg images; any other value leaves the tattoo
		// view without an image.
		if (tattooCategory == 0) {
			tattooImageView.setImageResource(gImages[tattooIndex]);

		} 
		if (tattooCategory == 1) 
		{
			tattooImageView.setImageResource(fgImages[tattooIndex]);
		}
		if (tattooCategory == 2)
		{
			tattooImageView.setImageResource(cgImages[tattooIndex]);
		}
		if (tattooCategory == 3)
		{
			tattooImageView.setImageResource(sgImages[tattooIndex]);
		}
		

		tattooImageView.setOnTouchListener(new ImageTouchListener());

		okButton = (TextView) findViewById(R.id.TextView_Ok);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(clickAnimation);
				View container = findViewById(R.id.layout_save);
				// Enabling the drawing cache lets getDrawingCache return a bitmap of layout_save
				// as currently drawn: the photo background and the tattoo together, at the
				// tattoo's current opacity and position.
				container.setDrawingCacheEnabled(true);

				savedBitmap = container.getDrawingCache();

				try {
					String filePath = Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ "/Temp/";
					// Every save overwrites the same Temp/image1.jpg, which TattooSavedImage reads.
					new File(filePath).mkdirs();
					File tempFile = new File(filePath, "image1.jpg");
					if (tempFile.exists()) {
						tempFile.delete();
					}
					tempFile.createNewFile();
					OutputStream outStream = new FileOutputStream(tempFile);
					// Quality 100 is the highest JPEG setting.
					savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
							outStream);
					outStream.flush();
					outStream.close();

				} 
				catch (Exception e) 
				{
					// String.valueOf turns a null message into the text "null", so Log.e always
					// receives a string.
					Log.e("saveToExternalStorage()", String.valueOf(e.getMessage()));
				}

				// TattooSavedImage is started whether or not the file was written.
				container.invalidate();
				Intent savedImageIntent = new Intent(getApplicationContext(),TattooSavedImage.class);
				startActivity(savedImageIntent);

			}
		});

		cancelButton = (TextView) findViewById(R.id.TextView_Cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(clickAnimation);
				Intent goBack = new Intent(getApplicationContext(),
						SelectActivity.class);
				// CLEAR_TOP with SINGLE_TOP returns to a SelectActivity already in the task and
				// finishes the activities above it, instead of stacking a new one.
				startActivity(goBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			}
		});

	}

	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Unlike Cancel, Back starts SelectActivity without flags and then leaves the key to
			// the default back handling.
			startActivity(new Intent(getApplicationContext(),
					SelectActivity.class));
		}

		return super.onKeyDown(keyCode, e);
	}

	SeekBar.OnSeekBarChangeListener alphaChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			tattooImageView.setAlpha(alphaSeekBar.getProgress());

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	};

	
}
