/*
 * Shows the saved picture ghostcamera.jpg from the external storage root with an ad banner, and
 * offers to share it. Both share buttons send the same ACTION_SEND intent with the file URI and a
 * store link, and the second also pins the intent to one target package. Home returns to the
 * existing FirstActivity, and Back opens Exit.
 */
package com.jalnotor.ghostcamera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;

import unnamed.AdBannerHelper;

public class FrameWorkingActivityDisplyImage extends Activity {
	ImageView imageView;
	File imageFile;
	Bitmap image;
	AdBannerHelper adHelper = new AdBannerHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_working_activity_display_image_landscape);

		// Find the SD Card path
		imageFile = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "ghostcamera.jpg");
		// decodeFile returns null when the file is missing or cannot be decoded, and the view is
		// then left without an image.
		image = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

		// Find the ImageView and set the image

		imageView = (ImageView) findViewById(R.id.image1);
		try {
			imageView.setImageBitmap(image);
		} catch (Exception e) {
		}
		// Set Ad Banner
		((LinearLayout) findViewById(R.id.Ad)).addView(adHelper.createBannerLayout(this));
		// The banner is added to the Ad container first, and only then are ads requested for it.
		adHelper.requestAds(this);

		findViewById(R.id.text_share1).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						

							final Intent intentShareFile = new Intent(
									Intent.ACTION_SEND);

							intentShareFile.setType("image/*");

							// Built from the same root and file name as imageFile, so it points at
							// the picture on screen.
							File fileWithinMyDir1 = new File(Environment
									.getExternalStorageDirectory().toString()
									+ "/", "ghostcamera.jpg");

							Uri uri1 = Uri.fromFile(fileWithinMyDir1);
							intentShareFile.putExtra(Intent.EXTRA_STREAM, uri1);

							// The text ends with a store link built from this app's package name.
							intentShareFile
									.putExtra(
											Intent.EXTRA_TEXT,
											"This image is editing using .."
													+ "\n"
													+ "https://play.google.com/store/apps/details?id="
													+ getApplicationContext()
															.getPackageName());

							// The intent is wrapped in a chooser. If nothing can start it, the
							// ActivityNotFoundException becomes a toast instead of a crash.
							try {
								startActivity(Intent.createChooser(
										intentShareFile, "Share via"));
							} catch (ActivityNotFoundException ex) {
								Toast.makeText(
										getApplicationContext(),
										"Please Connect To Internet",
										Toast.LENGTH_LONG).show();
							}
					
					}
				});

		findViewById(R.id.whatsapp).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Intent intentShareFile = new Intent(Intent.ACTION_SEND);

				intentShareFile.setType("image/*");

				// Unlike the first button, this limits the targets to activities of that one
				// package.
				intentShareFile.setPackage("com.whatsapp");

				File fileWithinMyDir1 = new File(Environment
						.getExternalStorageDirectory().toString()
						+ "/", "ghostcamera.jpg");

				Uri uri1 = Uri.fromFile(fileWithinMyDir1);
				intentShareFile.putExtra(Intent.EXTRA_STREAM, uri1);

				intentShareFile.putExtra(
						Intent.EXTRA_TEXT,
						"This image is editing using .." + "\n"
								+ "https://play.google.com/store/apps/details?id="
								+ getApplicationContext().getPackageName());

				try {
					startActivity(Intent.createChooser(intentShareFile,
							"Share via"));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(getApplicationContext(),
							"Please Connect To Internet", Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flags reuse an existing FirstActivity and clear the screens above it.
				startActivity(new Intent(getApplicationContext(),
						FirstActivity.class).addFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
						Intent.FLAG_ACTIVITY_SINGLE_TOP));

			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super finishes this screen, and then Exit is opened with the same reuse flags.
		startActivity(new Intent(getApplicationContext(), Exit.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
						Intent.FLAG_ACTIVITY_SINGLE_TOP));
	}
}
