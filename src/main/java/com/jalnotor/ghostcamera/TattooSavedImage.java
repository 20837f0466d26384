/*
 * Shows the image that an earlier screen left in a fixed temp file, lets the user save that view
 * once to a timestamped JPEG, and shares it through the system chooser. The bitmap field links the
 * steps: it first holds the decoded temp file, and after a Save press it holds the view's drawing
 * cache, which Share then compresses. The two int flags set the order: Share only proceeds after a
 * Save press. Back and the Tattoo button move to other screens with clear-top flags.
 */
package com.jalnotor.ghostcamera;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AdBannerHelper;

public class TattooSavedImage extends Activity {

	/**
	 * Holds the decoded temp image at first, then the view snapshot after Save; Share compresses
	 * whatever it holds at that moment.
	 */
	Bitmap bitmap;
	ImageView imageView;
	TextView tattooButton, saveButton, shareButton;
	LinearLayout adView, adContainer;
	File imageFile;
	private AlphaAnimation buttonClick;
	/**
	 * Both are 0/1 flags. isSaved stays 1 for the life of this screen once a Save press has
	 * written the file, so only one Save writes it. readyToShare is consumed by each share.
	 */
	int readyToShare = 0, isSaved = 0;
	AdBannerHelper adHelper = new AdBannerHelper();

	@SuppressWarnings("deprecation")
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		setContentView(R.layout.activity_final);

		adHelper.initialize(this);
		adContainer = (LinearLayout) findViewById(R.id.AdmobAd);
		adView = adHelper.createBannerLayout(this);
		adContainer.addView(adView);
		adHelper.requestAds(this);

		imageView = (ImageView) findViewById(R.id.imageview_view);
		// The image shown here is read from Temp/image1.jpg in the external storage root.
		imageFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Temp/image1.jpg");

		// decodeFile returns null when the file is absent or cannot be decoded.
		bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
		Resources res = this.getResources();

		// Any exception while wrapping or setting the background is swallowed, leaving the view
		// without the image.
		try {
			@SuppressWarnings("deprecation")
			BitmapDrawable bitmapdrawable = new BitmapDrawable(res, bitmap);
			imageView.setBackgroundDrawable(bitmapdrawable);
		} catch (Exception e) {
		}

		// One animation instance is shared by all three buttons, fading each pressed view from
		// full opacity to 20%.
		buttonClick = new AlphaAnimation(1F, 0.2F);
		tattooButton = (TextView) findViewById(R.id.TextView_Tattoo);
		tattooButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				view.startAnimation(buttonClick);
				// CLEAR_TOP with SINGLE_TOP returns to an existing TattooActivity in the task and
				// finishes the screens above it, instead of stacking a new copy.
				startActivity(new Intent(getApplicationContext(), TattooActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			}
		});

		saveButton = (TextView) findViewById(R.id.TextView_Save);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This is set before the isSaved check, so any Save press, even a repeated or
				// failed one, lets the next Share proceed.
				readyToShare = 1;
				if (isSaved == 0) {
					isSaved = 1;
					view.startAnimation(buttonClick);
					View v1 = findViewById(R.id.imageview_view);
					// The drawing cache holds the view as drawn on screen, with the background
					// scaled to the view's size.
					v1.setDrawingCacheEnabled(true);
					bitmap = v1.getDrawingCache();
					// Store the rendered image under a timestamped name in the app folder
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
					// Names look like image_<8-digit date>T<6-digit time>.jpg, so a new name is
					// used every second.
					SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
					String format = s.format(new Date());
					File sd = Environment.getExternalStorageDirectory();
					File dest = new File(sd.getAbsolutePath() + "/Ghost Camera App/");
					// mkdir makes only the last folder, and its false result when the folder
					// already exists is ignored.
					dest.mkdir();
					File file = new File(dest, "image_" + format + ".jpg");
					try {
						// createNewFile returns false if the file exists, but the stream below
						// overwrites it anyway.
						file.createNewFile();
						FileOutputStream out = new FileOutputStream(file);
						out.write(bytes.toByteArray());
						out.close();
						Toast.makeText(getApplicationContext(), "Photo Saved Successfully", Toast.LENGTH_LONG).show();
					} catch (IOException e) {
						e.printStackTrace();
						// Not saved, so the next Save press tries again.
						isSaved = 0;
						Toast.makeText(getApplicationContext(), "Photo Not Saved", Toast.LENGTH_LONG).show();
					}

					v1.invalidate();
				} else {
					Toast.makeText(getApplicationContext(), "Photo Already Saved", Toast.LENGTH_LONG).show();
				}
			}
		});

		shareButton = (TextView) findViewById(R.id.TextView_Share);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				view.startAnimation(buttonClick);

				// Each share clears the flag, so sharing again needs another Save press, which
				// shows "Photo Already Saved" but allows sharing again.
				if (readyToShare == 1) {
					readyToShare = 0;
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("image/*");
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
					// Every share overwrites the same mytattoo.jpg in the storage root.
					File f = new File(Environment.getExternalStorageDirectory() + File.separator + "mytattoo.jpg");
					try {
						f.createNewFile();
						FileOutputStream fo = new FileOutputStream(f);
						fo.write(bytes.toByteArray());
						fo.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
					share.putExtra(Intent.EXTRA_TITLE, "Ghost Camera - Photo with Ghost");
					share.putExtra(
							Intent.EXTRA_TEXT,
									"Ghost Camera - Photo with Ghost. \n Download this free application and enjoy\n https://play.google.com/store/apps/details?id=com.jalnotor.ghostcamera");

					startActivity(Intent.createChooser(share, "share"));
				} else {
					Toast.makeText(getApplicationContext(), "Please Save The Image", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Back starts SelectActivity with clear-top flags, then still passes the key on to the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(getApplicationContext(), SelectActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		}
		return super.onKeyDown(keyCode, event);
	}
}
