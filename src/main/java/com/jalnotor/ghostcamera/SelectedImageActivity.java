/*
 * Lets the user decorate a cropped photo with up to ten stickers and any number of text images,
 * then save the composed result to external storage. The cropped bitmap comes from a static field
 * on Cropping, and the text bitmaps come from a static list on TextView_Tabs_Activity. Stickers
 * arrive through onActivityResult after the tattoo picker returns, and text arrives with result
 * code 2. Sticker slot state is shared through the "MyPref" preferences, which this activity
 * resets to zero on save and on back. Saving hides selection frames first, captures the save
 * layout's drawing cache, writes two JPEG files and registers both with MediaStore before moving
 * to the display screen.
 */
package com.jalnotor.ghostcamera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdBannerHelper;
import unnamed.ImageTouchListener;

public class SelectedImageActivity extends Activity {

	LinearLayout adContainer;

	AdBannerHelper adHelper = new AdBannerHelper();

	LinearLayout adView;

	SeekBar opacitySeekBar;

	TextView tattooTextView;

	public static File outputFile = null;
	
	/**
	 * Interstitial ad object bound to this activity; onPause and onResume forward to it and the
	 * text button loads and shows it.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	Bitmap baseBitmap;
	RelativeLayout overlayLayout, parentLayout, saveLayout;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * These two counters are set here and not read anywhere in this class.
	 */
	int spareCounter = 0, spareFlag = 0;
	private AlphaAnimation fadeAnimation;
	ImageView mainImageView;
	/**
	 * position is the last sticker slot chosen in onActivityResult and stays 0 until then;
	 * category is the stickerResources row for that sticker.
	 */
	int position, category;
	/**
	 * Alpha value applied with ImageView.setAlpha(int), copied from the seek bar's progress.
	 */
	int opacity;

	/**
	 * The four parallel arrays are indexed by sticker slot 0 to 9, so slot n uses
	 * stickerLayouts[n], stickerImages[n], squareImages[n] and crossImages[n].
	 */
	RelativeLayout[] stickerLayouts;
	ImageView[] stickerImages;
	ImageView[] squareImages;
	ImageView[] crossImages;

	/**
	 * Drawable IDs indexed as [category][index], four rows of ten each; category must be 0 to 3
	 * and index 0 to 9 or the lookup throws ArrayIndexOutOfBoundsException.
	 */
	public static int[][] stickerResources = new int[][] {

	{
			R.drawable.g1,
			R.drawable.g2,
			R.drawable.g3,
			R.drawable.g4,
			R.drawable.g5, 
			R.drawable.g6, 
			R.drawable.g7, 
			R.drawable.g8,
			R.drawable.g9, 
			R.drawable.g10 },
		
	{
			R.drawable.fg1,
			R.drawable.fg2,
			R.drawable.fg3,
			R.drawable.fg4,
			R.drawable.fg5, 
			R.drawable.fg6, 
			R.drawable.fg7, 
			R.drawable.fg8,
			R.drawable.fg9, 
			R.drawable.fg10},
		
		
	{
			R.drawable.cg1,
			R.drawable.cg2,
			R.drawable.cg3,
			R.drawable.cg4, 
			R.drawable.cg5, 
			R.drawable.cg6,
			R.drawable.cg7, 
			R.drawable.cg8, 
			R.drawable.cg9,
			R.drawable.cg10 },
			
			
	{	
			R.drawable.sg1,
			R.drawable.sg2,
			R.drawable.sg3,
			R.drawable.sg4,
			R.drawable.sg5,
			R.drawable.sg6,
			R.drawable.sg7,
			R.drawable.sg8,
			R.drawable.sg9,
			R.drawable.sg10,
			} };

	/**
	 * Text overlays in the order they were added, kept in step with
	 * TextView_Tabs_Activity.savedBitmaps so undo can pop the newest of each.
	 */
	List<ImageView> textOverlays = new ArrayList<ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);

		setContentView(R.layout.activity_selected_image);

		prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		parentLayout = (RelativeLayout) findViewById(R.id.parentlayout);
		saveLayout = (RelativeLayout) findViewById(R.id.layout_save);
		opacitySeekBar = (SeekBar) findViewById(R.id.seekBar1);
		// This finds the same view as saveLayout, so text overlays added here are part of what the
		// save button captures.
		overlayLayout = (RelativeLayout) findViewById(R.id.layout_save);

		adContainer = (LinearLayout) findViewById(R.id.AdmobAd);
		// The banner layout must be created before it is added to the container, and ads are
		// requested only after it is attached.
		adView = adHelper.createBannerLayout(this);
		adContainer.addView(adView);
		adHelper.requestAds(this);

		stickerImages = new ImageView[10];
		squareImages = new ImageView[10];
		stickerLayouts = new RelativeLayout[10];
		crossImages = new ImageView[10];

		stickerImages[0] = (ImageView) findViewById(R.id.sticker1);
		stickerImages[1] = (ImageView) findViewById(R.id.sticker2);
		stickerImages[2] = (ImageView) findViewById(R.id.sticker3);
		stickerImages[3] = (ImageView) findViewById(R.id.sticker4);
		stickerImages[4] = (ImageView) findViewById(R.id.sticker5);
		stickerImages[5] = (ImageView) findViewById(R.id.sticker6);
		stickerImages[6] = (ImageView) findViewById(R.id.sticker7);
		stickerImages[7] = (ImageView) findViewById(R.id.sticker8);
		stickerImages[8] = (ImageView) findViewById(R.id.sticker9);
		stickerImages[9] = (ImageView) findViewById(R.id.sticker10);

		squareImages[0] = (ImageView) findViewById(R.id.stickersquare1);
		squareImages[1] = (ImageView) findViewById(R.id.stickersquare2);
		squareImages[2] = (ImageView) findViewById(R.id.stickersquare3);
		squareImages[3] = (ImageView) findViewById(R.id.stickersquare4);
		squareImages[4] = (ImageView) findViewById(R.id.stickersquare5);
		squareImages[5] = (ImageView) findViewById(R.id.stickersquare6);
		squareImages[6] = (ImageView) findViewById(R.id.stickersquare7);
		squareImages[7] = (ImageView) findViewById(R.id.stickersquare8);
		squareImages[8] = (ImageView) findViewById(R.id.stickersquare9);
		squareImages[9] = (ImageView) findViewById(R.id.stickersquare10);

		crossImages[0] = (ImageView) findViewById(R.id.stickercross1);
		crossImages[1] = (ImageView) findViewById(R.id.stickercross2);
		crossImages[2] = (ImageView) findViewById(R.id.stickercross3);
		crossImages[3] = (ImageView) findViewById(R.id.stickercross4);
		crossImages[4] = (ImageView) findViewById(R.id.stickercross5);
		crossImages[5] = (ImageView) findViewById(R.id.stickercross6);
		crossImages[6] = (ImageView) findViewById(R.id.stickercross7);
		crossImages[7] = (ImageView) findViewById(R.id.stickercross8);
		crossImages[8] = (ImageView) findViewById(R.id.stickercross9);
		crossImages[9] = (ImageView) findViewById(R.id.stickercross10);

		stickerLayouts[0] = (RelativeLayout) findViewById(R.id.layoutsticker1);
		stickerLayouts[1] = (RelativeLayout) findViewById(R.id.layoutsticker2);
		stickerLayouts[2] = (RelativeLayout) findViewById(R.id.layoutsticker3);
		stickerLayouts[3] = (RelativeLayout) findViewById(R.id.layoutsticker4);
		stickerLayouts[4] = (RelativeLayout) findViewById(R.id.layoutsticker5);
		stickerLayouts[5] = (RelativeLayout) findViewById(R.id.layoutsticker6);
		stickerLayouts[6] = (RelativeLayout) findViewById(R.id.layoutsticker7);
		stickerLayouts[7] = (RelativeLayout) findViewById(R.id.layoutsticker8);
		stickerLayouts[8] = (RelativeLayout) findViewById(R.id.layoutsticker9);
		stickerLayouts[9] = (RelativeLayout) findViewById(R.id.layoutsticker10);

		stickerLayouts[0].setOnTouchListener(new ImageTouchListener());
		stickerLayouts[1].setOnTouchListener(new ImageTouchListener());
		stickerLayouts[2].setOnTouchListener(new ImageTouchListener());
		stickerLayouts[3].setOnTouchListener(new ImageTouchListener());
		stickerLayouts[4].setOnTouchListener(new ImageTouchListener());
		stickerLayouts[5].setOnTouchListener(new ImageTouchListener());
		stickerLayouts[6].setOnTouchListener(new ImageTouchListener());
		stickerLayouts[7].setOnTouchListener(new ImageTouchListener());
		stickerLayouts[8].setOnTouchListener(new ImageTouchListener());
		stickerLayouts[9].setOnTouchListener(new ImageTouchListener());

		// Fades from full opacity to 0.2; it is started on the tattoo button when that button is
		// clicked.
		fadeAnimation = new AlphaAnimation(1.0f, 0.2f);
		mainImageView = (ImageView) findViewById(R.id.imageview_view);
		// Takes the bitmap that the cropping screen left in a static field; it is shown as is,
		// without decoding or copying.
		baseBitmap = Cropping.croppedImage;
		mainImageView.setImageBitmap(baseBitmap);
		// The base image can be dragged until a sticker or text is added, at which point
		// onActivityResult removes this listener.
		mainImageView.setOnTouchListener(new ImageTouchListener());
		opacity = opacitySeekBar.getProgress();
		// position is still 0 here, so the starting seek bar value is applied to sticker slot 0
		// only.
		setStickerAlpha(position);

		// Tapping the drawing area dismisses the opacity bar, which the opacity button brings
		// back.
		saveLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideOpacityBar();

			}

		});
		findViewById(R.id.opacity).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});

		opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// Only the most recently placed sticker gets the new alpha; stickers placed
				// earlier keep whatever value they had when they were current.
				opacity = opacitySeekBar.getProgress();
				setStickerAlpha(position);

			}

		});

		tattooTextView = (TextView) findViewById(R.id.TextView_Tattoo);

		tattooTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(fadeAnimation);
				hideOpacityBar();
				Intent intent = new Intent(getApplicationContext(),
						TattooActivity.class);
				// Request code 6 is the one onActivityResult checks to place a sticker.
				startActivityForResult(intent, 6);
			}

		});

		findViewById(R.id.text_undo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This pops the last overlay and its bitmap together, which keeps the two lists in
				// step; the savedBitmaps removal relies on that list being non-empty whenever
				// textOverlays is.
				if (textOverlays.size() > 0) {
					textOverlays.get(textOverlays.size() - 1).setVisibility(View.GONE);
					textOverlays.remove(textOverlays.size() - 1);
					TextView_Tabs_Activity.savedBitmaps.remove(TextView_Tabs_Activity.savedBitmaps.size() - 1);
				}
				hideOpacityBar();

			}

		});

		findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),
						TextView_Tabs_Activity.class);
				// The text screen's result is recognised by result code 2, not by this request
				// code 1.
				startActivityForResult(intent, 1);
				
				// The interstitial is loaded and shown right after the text screen is launched, so
				// the ad can appear over it.
				startAppAd.loadAd();
				startAppAd.showAd();
				
				hideOpacityBar();

			}

		});

		findViewById(R.id.TextView_Save).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						hideOpacityBar();
						// Frames and delete buttons are cleared before the capture so they do not
						// appear in the saved image.
						clearImages();
						// The drawing cache is enabled only long enough to build a bitmap from it,
						// and that same bitmap is written to both files below.
						saveLayout.setDrawingCacheEnabled(true);
						Bitmap bitmap1 = Bitmap.createBitmap(saveLayout
								.getDrawingCache());
						saveLayout.setDrawingCacheEnabled(false);

						String root = Environment
								.getExternalStorageDirectory().toString();
						// The first copy goes to the storage root under a fixed name, so each save
						// replaces the previous file there.
						File myDir = new File(root + "/");
						if (!myDir.exists()) {
							myDir.mkdir();
						}

						outputFile = new File(myDir, "ghostcamera"
								+ ".jpg");
						try {
							OutputStream outputStream = new FileOutputStream(
									outputFile);
							bitmap1.compress(
									Bitmap.CompressFormat.JPEG, 90,
									outputStream);
							outputStream.flush();
							outputStream.close();

							// Registers the file with MediaStore by path and last-modified time,
							// then posts a change notice for its file URI.
							ContentValues values = new ContentValues();

							values.put(MediaStore.Images.Media.DATA,
									outputFile.getPath());
							values.put(MediaStore.Images.Media.DATE_TAKEN,
									outputFile.lastModified());

							getApplication()
									.getContentResolver()
									.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											values);
							getApplication().getContentResolver()
									.notifyChange(
											Uri.parse("file://"
													+ outputFile
															.getPath()), null);
							Toast.makeText(getApplicationContext(),
									"Photo Saved Successfully", Toast.LENGTH_LONG)
									.show();
						} catch (Exception e) {
							// A save that fails says so and stays on this screen.
							Toast.makeText(getApplicationContext(),
									"Photo Not Saved", Toast.LENGTH_LONG).show();
							return;
						}

						// The second copy goes into a ghostcamera folder under a unique name; this
						// step runs only if the first write succeeded.
						String root1 = Environment
								.getExternalStorageDirectory().toString();
						File myDir1 = new File(root1 + "/ghostcamera");
						if (!myDir1.exists()) {
							myDir1.mkdir();
						}
						// The name is built from the current time in milliseconds, for example a
						// clock value of 123456 gives Image123456.jpg.
						String name = "Image" + System.currentTimeMillis()
								+ ".jpg";

						// The static outputFile now points to this timestamped file and still does
						// when the display screen is started.
						outputFile = new File(myDir1, name);
						String path1 = outputFile.getAbsolutePath();
						try {
							OutputStream outputStream1 = new FileOutputStream(
									outputFile);
							bitmap1.compress(
									Bitmap.CompressFormat.JPEG, 90,
									outputStream1);
							// The path toast is shown before the stream is flushed and closed.
							Toast.makeText(getApplicationContext(),
									"saved" + path1, Toast.LENGTH_SHORT)
									.show();
							outputStream1.flush();
							outputStream1.close();

							ContentValues values = new ContentValues();

							values.put(MediaStore.Images.Media.DATA,
									outputFile.getPath());
							values.put(MediaStore.Images.Media.DATE_TAKEN,
									outputFile.lastModified());

							getApplication()
									.getContentResolver()
									.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											values);
							getApplication().getContentResolver()
									.notifyChange(
											Uri.parse("file://"
													+ outputFile
															.getPath()), null);
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),
									"Photo Not Saved", Toast.LENGTH_LONG).show();
							return;
						}

						// Sticker positions are cleared only after both files are written; if
						// either write fails, the method returns before this step and before
						// leaving the screen.
						resetPositions();
						Intent intent = new Intent(getApplicationContext(),
								FrameWorkingActivityDisplyImage.class);
						startActivity(intent);
					}

				});

		parentLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Any touch on the parent clears every selection frame; returning false leaves the
				// event unconsumed so other listeners still receive it.
				clearImages();

				return false;
			}

		});

		crossImages[0].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// INVISIBLE hides the sticker but keeps its layout slot, so showSticker can bring
				// it back later with a new image.
				hideSticker(0);
				// Each delete button writes its own positionValue key to zero and commits at once.
				prefsEditor.putInt("positionValue0", 0);
				prefsEditor.commit();

			}

		});

		crossImages[1].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideSticker(1);
				prefsEditor.putInt("positionValue1", 0);
				prefsEditor.commit();

			}

		});

		crossImages[2].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideSticker(2);
				prefsEditor.putInt("positionValue2", 0);
				prefsEditor.commit();

			}

		});

		crossImages[3].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideSticker(3);
				prefsEditor.putInt("positionValue3", 0);
				prefsEditor.commit();

			}

		});

		crossImages[4].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideSticker(4);
				prefsEditor.putInt("positionValue4", 0);
				prefsEditor.commit();

			}

		});

		crossImages[5].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideSticker(5);
				prefsEditor.putInt("positionValue5", 0);
				prefsEditor.commit();

			}

		});

		crossImages[6].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideSticker(6);
				prefsEditor.putInt("positionValue6", 0);
				prefsEditor.commit();

			}

		});

		crossImages[7].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideSticker(7);
				prefsEditor.putInt("positionValue7", 0);
				prefsEditor.commit();

			}

		});

		crossImages[8].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideSticker(8);
				prefsEditor.putInt("positionValue8", 0);
				prefsEditor.commit();

			}

		});

		crossImages[9].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideSticker(9);
				prefsEditor.putInt("positionValue9", 0);
				prefsEditor.commit();

			}

		});

		squareImages[0].setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// All frames are cleared first, so only this sticker shows its frame and delete
				// button afterwards.
				clearImages();

				squareImages[0].setImageDrawable(getResources().getDrawable(
						R.drawable.square));
				crossImages[0].setImageDrawable(getResources().getDrawable(
						R.drawable.cross_btn));
				// Raising the sticker above its siblings and invalidating the parent redraws it on
				// top; returning false leaves the touch for other handlers.
				stickerLayouts[0].bringToFront();
				parentLayout.invalidate();

				return false;
			}

		});

		squareImages[1].setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				clearImages();

				squareImages[1].setImageDrawable(getResources().getDrawable(
						R.drawable.square));
				crossImages[1].setImageDrawable(getResources().getDrawable(
						R.drawable.cross_btn));
				stickerLayouts[1].bringToFront();
				parentLayout.invalidate();

				return false;
			}

		});

		squareImages[2].setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				clearImages();

				squareImages[2].setImageDrawable(getResources().getDrawable(
						R.drawable.square));
				crossImages[2].setImageDrawable(getResources().getDrawable(
						R.drawable.cross_btn));
				stickerLayouts[2].bringToFront();
				parentLayout.invalidate();

				return false;
			}

		});

		squareImages[3].setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				clearImages();

				squareImages[3].setImageDrawable(getResources().getDrawable(
						R.drawable.square));
				crossImages[3].setImageDrawable(getResources().getDrawable(
						R.drawable.cross_btn));
				stickerLayouts[3].bringToFront();
				parentLayout.invalidate();

				return false;
			}

		});

		squareImages[4].setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				clearImages();

				squareImages[4].setImageDrawable(getResources().getDrawable(
						R.drawable.square));
				crossImages[4].setImageDrawable(getResources().getDrawable(
						R.drawable.cross_btn));
				stickerLayouts[4].bringToFront();
				parentLayout.invalidate();

				return false;
			}

		});

		squareImages[5].setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				clearImages();

				squareImages[5].setImageDrawable(getResources().getDrawable(
						R.drawable.square));
				crossImages[5].setImageDrawable(getResources().getDrawable(
						R.drawable.cross_btn));
				stickerLayouts[5].bringToFront();
				parentLayout.invalidate();

				return false;
			}

		});

		squareImages[6].setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				clearImages();

				squareImages[6].setImageDrawable(getResources().getDrawable(
						R.drawable.square));
				crossImages[6].setImageDrawable(getResources().getDrawable(
						R.drawable.cross_btn));
				stickerLayouts[6].bringToFront();
				parentLayout.invalidate();

				return false;
			}

		});

		squareImages[7].setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				clearImages();

				squareImages[7].setImageDrawable(getResources().getDrawable(
						R.drawable.square));
				crossImages[7].setImageDrawable(getResources().getDrawable(
						R.drawable.cross_btn));
				stickerLayouts[7].bringToFront();
				parentLayout.invalidate();

				return false;
			}

		});

		squareImages[8].setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				clearImages();

				squareImages[8].setImageDrawable(getResources().getDrawable(
						R.drawable.square));
				crossImages[8].setImageDrawable(getResources().getDrawable(
						R.drawable.cross_btn));
				stickerLayouts[8].bringToFront();
				parentLayout.invalidate();

				return false;
			}

		});

		squareImages[9].setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				clearImages();

				squareImages[9].setImageDrawable(getResources().getDrawable(
						R.drawable.square));
				crossImages[9].setImageDrawable(getResources().getDrawable(
						R.drawable.cross_btn));
				stickerLayouts[9].bringToFront();
				parentLayout.invalidate();

				return false;
			}

		});

	}

	/**
	 * Applies opacity to stickerImages[position]; a position outside 0 to 9 matches no case and
	 * does nothing.
	 */
	public void setStickerAlpha(int position) {
		switch (position) {
		case 0:
			stickerImages[0].setAlpha(opacity);
			break;
		case 1:
			stickerImages[1].setAlpha(opacity);
			break;
		case 2:
			stickerImages[2].setAlpha(opacity);
			break;
		case 3:
			stickerImages[3].setAlpha(opacity);
			break;
		case 4:
			stickerImages[4].setAlpha(opacity);
			break;
		case 5:
			stickerImages[5].setAlpha(opacity);
			break;
		case 6:
			stickerImages[6].setAlpha(opacity);
			break;
		case 7:
			stickerImages[7].setAlpha(opacity);
			break;
		case 8:
			stickerImages[8].setAlpha(opacity);
			break;
		case 9:
			stickerImages[9].setAlpha(opacity);
			break;

		}
	}

	/**
	 * Empties the frame and delete-button images of all ten slots by setting their bitmaps to
	 * null, while the sticker images and layouts stay visible.
	 */
	public void clearImages() {

		// Hide the selection frames and delete buttons of all stickers
		squareImages[0].setImageBitmap(null);
		squareImages[1].setImageBitmap(null);
		squareImages[3].setImageBitmap(null);
		squareImages[4].setImageBitmap(null);
		squareImages[5].setImageBitmap(null);
		squareImages[6].setImageBitmap(null);
		squareImages[7].setImageBitmap(null);
		squareImages[8].setImageBitmap(null);
		squareImages[9].setImageBitmap(null);
		squareImages[2].setImageBitmap(null);

		crossImages[0].setImageBitmap(null);
		crossImages[1].setImageBitmap(null);
		crossImages[2].setImageBitmap(null);
		crossImages[3].setImageBitmap(null);
		crossImages[4].setImageBitmap(null);
		crossImages[5].setImageBitmap(null);
		crossImages[6].setImageBitmap(null);
		crossImages[7].setImageBitmap(null);
		crossImages[8].setImageBitmap(null);
		crossImages[9].setImageBitmap(null);
	}

	/**
	 * button picks the slot, cate picks the stickerResources row and counter picks the drawable in
	 * that row; only the frame is shown here, and the delete button appears when the frame is
	 * touched.
	 */
	private void showSticker(int button, int counter , int cate) {
		clearImages();
		hideOpacityBar();
		stickerLayouts[button].setVisibility(View.VISIBLE);
		squareImages[button].setImageDrawable(getResources().getDrawable(
				R.drawable.square));
		// The resource is decoded again each time a sticker is placed, replacing whatever bitmap
		// that slot held.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				SelectedImageActivity.stickerResources[cate][counter]);
		stickerImages[button].setImageBitmap(bitmap);
		// The new sticker is raised above the other children so it is drawn on top.
		stickerLayouts[button].bringToFront();
		parentLayout.invalidate();
	}

	/**
	 * Only hides the slot; the position preference is written by the delete-button listeners, not
	 * here.
	 */
	public void hideSticker(int button) {
		stickerLayouts[button].setVisibility(View.INVISIBLE);

	}

	/**
	 * Writes 0 to positionValue0 through positionValue9, committing after each one; these per-slot
	 * keys are separate from the plain positionValue key that onActivityResult reads.
	 */
	public void resetPositions() {

		for (int i = 0; i < stickerImages.length; i++) {
			prefsEditor.putInt("positionValue" + i, 0);
			prefsEditor.commit();
		}
	}

	public void hideOpacityBar() {
		opacitySeekBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The picker's result code is not checked, only that it returned some data.
		if (requestCode == 6 && data != null) {
			// This is Sticker
			category = prefs.getInt("category", 0);
			// position and category are read from preferences, not from the returned intent.
			position = prefs.getInt("positionValue", 0);
			
			// Every case passes position as both slot and drawable index, so slot n always shows
			// row[category][n]; for example position 3 with category 1 shows
			// stickerResources[1][3] in slot 3.
			switch(position)
			{
			case 0:
				showSticker(position , position , category);
				break;
			case 1: 
				showSticker(position , position , category);
				break;
			case 2: 
				showSticker(position , position , category);
				break;
			case 3: 
				showSticker(position , position , category);
				break;
			case 4:
				showSticker(position , position , category);
				break;
			case 5: 
				showSticker(position , position , category);
				break;
			case 6: 
				showSticker(position , position , category);
				break;
			case 7:
				showSticker(position , position , category);
				break;
			case 8: 
				showSticker(position , position , category);
				break;
			case 9: 
				showSticker(position , position , category);
				break;
			}
			
			// After a sticker result the base image stops moving, whatever position was read.
			mainImageView.setOnTouchListener(null);
		}

		// This block checks only the result code, so it runs for any request whose result code is
		// 2, and it uses the newest bitmap in the shared list.
		if (resultCode == 2 && TextView_Tabs_Activity.savedBitmaps.size() > 0) {
			/* ! This is Text */
			int i =  TextView_Tabs_Activity.savedBitmaps.size() - 1;
			
			// Each text image starts centred in the overlay layout and can then be dragged with
			// its own touch listener.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			ImageView image = new ImageView(this);
			image.setLayoutParams(params);

			// The 50-pixel limits are set on the view; the bitmap itself is not resized here.
			image.setMaxHeight(50);
			image.setMaxWidth(50);
			image.setImageBitmap(TextView_Tabs_Activity.savedBitmaps.get(i));
			overlayLayout.addView(image);
			// Adding to textOverlays here, one entry per text result, is what lets undo remove
			// this view together with its bitmap.
			textOverlays.add(image);
			image.setOnTouchListener(new ImageTouchListener());
			mainImageView.setOnTouchListener(null);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// The interstitial is told about the activity's pause and resume so it can follow the
		// lifecycle.
		startAppAd.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity; the steps after it still run before the
		// activity goes away.
		super.onBackPressed();
		// Slot positions are cleared on the way back so the next session starts with every
		// positionValue key at zero.
		resetPositions();
		Intent intent = new Intent(getApplicationContext() , SelectActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses a SelectActivity already on the back stack and closes
		// the activities above it, instead of starting a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	
}
