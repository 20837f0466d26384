/*
 * Shows the exit screen, with a web-loaded offer wall when online or an offline block when not,
 * and loads an interstitial ad. Both sets of buttons carry the same three actions: open
 * PreviewScreen, go back to FirstActivity, or finish. The ad object follows the activity through
 * onPause and onResume, and Back does nothing on this screen.
 */
package com.jalnotor.ghostcamera;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import unnamed.AdBannerHelper;
import unnamed.ConnectionDetector;
import unnamed.WebViewLoader;

public class Exit extends Activity {

	private StartAppAd startAppAd = new StartAppAd(this);
	AdBannerHelper adHelper = new AdBannerHelper();
	 SharedPreferences prefs;
	 boolean RATEME=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	      StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		setContentView(R.layout.exit);
		 prefs = PreferenceManager.getDefaultSharedPreferences(this);
	     // The stored preference wins; true is used only when the key was never saved.
	     RATEME=prefs.getBoolean("RATEME", true);
		WebView webView = (WebView) findViewById(R.id.webView);
		LinearLayout l = (LinearLayout) findViewById(R.id.linearLayout1);
		ConnectionDetector cd = ConnectionDetector.getInstance(this);
		// Online, the page is fetched by an asynchronous task. Offline, the web view and its
		// container are removed from layout and the offline block replaces the online one.
		if (cd.isConnected()) {
			new WebViewLoader.LoadTask(webView)
					.execute(WebViewLoader.getString("htmlstartappwall"));
		} else {
			l.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			// INVISIBLE keeps the online block's space in the layout, unlike GONE above.
			findViewById(R.id.with_internet).setVisibility(View.INVISIBLE);
			findViewById(R.id.without_internet).setVisibility(View.VISIBLE);
		}
		  startAppAd.loadAd();
		findViewById(R.id.preview).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(Exit.this,PreviewScreen.class));
				
			}
		});
		
		findViewById(R.id.rateme).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flags bring back the existing FirstActivity and drop the screens above it,
				// so no second copy is made.
				startActivity(new Intent(Exit.this, FirstActivity.class).addFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			}
		});

		findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		findViewById(R.id.preview1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(Exit.this,PreviewScreen.class));
				
			}
		});
		
		// The suffixed buttons repeat the same three actions as preview, rateme and exit.
		findViewById(R.id.rateme1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Exit.this, FirstActivity.class).addFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			}
		});

		findViewById(R.id.exit1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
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
	
	
	/**
	 * Empty override, so Back is ignored and the screen is left only through its buttons.
	 */
	@Override
	public void onBackPressed() {
		
	}
	
}
