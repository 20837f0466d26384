/*
 * Runs the home screen: an offer wall loaded into a web view when online, a popup menu, and
 * buttons that open the photo selection screen, the saved-photos gallery or store pages.
 * menu_idea_Visibility mirrors the menu's state, with 0 for shown and 1 for hidden. Every action
 * that leaves the screen, and any tap on the background, hides the menu and sets 1. onCreate also
 * decodes the splash drawable twice and JPEG-encodes both copies into one byte array kept in
 * imageBytes. Back opens the Exit screen.
 */
package com.jalnotor.ghostcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.ByteArrayOutputStream;

import unnamed.ConnectionDetector;
import unnamed.WebViewLoader;

public class FirstActivity extends Activity {
	/**
	 * Fades a tapped view from full opacity down to 20%; one instance is shared by all the
	 * buttons.
	 */
	private AlphaAnimation clickAnimation;
	LinearLayout menu_idea;
	RelativeLayout mainLayout;
	/**
	 * Starts at 0, so the first tap on my_menu hides the menu.
	 */
	int menu_idea_Visibility = 0;
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	      StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		setContentView(R.layout.first);
		WebView webView = (WebView) findViewById(R.id.webView);
		LinearLayout l = (LinearLayout) findViewById(R.id.linearLayout1);
		ConnectionDetector cd = ConnectionDetector.getInstance(this);
		if (cd.isConnected()) {
			new WebViewLoader.LoadTask(webView)
					.execute(WebViewLoader.getString("htmlstartappwall"));
		} else {
			l.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
		}
		getIntent().getIntExtra("VAL", 1);
		menu_idea = (LinearLayout) findViewById(R.id.menu_idea);
		mainLayout = (RelativeLayout) findViewById(R.id.main_relative);
		clickAnimation = new AlphaAnimation(1.00f, 0.20f);
		compressedSplash = BitmapFactory.decodeResource(getResources(),
				R.drawable.splash);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Quality 100 is the highest JPEG setting, so the encoder discards as little as it can.
		compressedSplash.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		storage = Environment.getExternalStorageDirectory().toString();

		splashBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.splash);
		// Written into the same stream as the first image.
		splashBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		// Holds both encodings back to back: if each came to 50 000 bytes, the array would be 100
		// 000.
		imageBytes = stream.toByteArray();

		findViewById(R.id.Start_txt)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.startAnimation(clickAnimation);
						startActivity(new Intent(FirstActivity.this,
								SelectActivity.class));
						menu_idea.setVisibility(View.GONE);
						menu_idea_Visibility = 1;
					}
				});

		findViewById(R.id.myphotos_txt)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.startAnimation(clickAnimation);
						startActivity(new Intent(FirstActivity.this,
								MyImages.class));
						menu_idea.setVisibility(View.GONE);
						menu_idea_Visibility = 1;
						// The ad is loaded and shown in the same click, right after the gallery
						// screen is started.
						startAppAd.loadAd();
						startAppAd.showAd();
					}
				});

		findViewById(R.id.my_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the menu: with the flag at 0, a tap hides it and sets 1, and the next
				// tap shows it and sets 0.
				if (menu_idea_Visibility == 0) {
					menu_idea.setVisibility(View.GONE);
					menu_idea_Visibility = 1;
				} else {
					menu_idea.setVisibility(View.VISIBLE);
					menu_idea_Visibility = 0;
				}
			}
		});

		// A tap on the background only hides the menu and never shows it.
		mainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menu_idea.setVisibility(View.GONE);
				menu_idea_Visibility = 1;
			}
		});

		findViewById(R.id.rateme).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(clickAnimation);
				// The store address is built from the running app's package name, so it follows
				// whatever package the app is installed under.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="
								+ getApplicationContext().getPackageName())));
				menu_idea.setVisibility(View.GONE);
				menu_idea_Visibility = 1;
			}
		});
		findViewById(R.id.moreapp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(clickAnimation);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
				menu_idea.setVisibility(View.GONE);
				menu_idea_Visibility = 1;
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	private Bitmap compressedSplash;
	public byte[] imageBytes;
	private Bitmap splashBitmap;
	String storage;

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		menu_idea.setVisibility(View.GONE);
		menu_idea_Visibility = 1;
		// super finishes this screen first. The flags reuse an existing Exit instance and clear
		// the screens above it.
		startActivity(new Intent(getApplicationContext(), Exit.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
						Intent.FLAG_ACTIVITY_SINGLE_TOP));
	}
}
