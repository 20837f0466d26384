package com.jalnotor.ghostcamera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import com.startapp.android.publish.StartAppSDK;

import java.io.File;

import unnamed.AdBannerHelper;

/**
 * Lets the user pick a source photo from the camera or the gallery. It decodes the photo at half
 * size into selectedBitmap and then opens Cropping.
 */
public class SelectActivity extends Activity {
	LinearLayout adView, adContainer;
	AdBannerHelper adHelper=new AdBannerHelper();
	Uri  imageUri;
	
	/**
	 * Static so later screens can read the decoded photo directly; TattooImageActivity does. It
	 * must be set before those screens open.
	 */
	public static Bitmap selectedBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
		setContentView(R.layout.activity_select);
		adContainer = (LinearLayout) this.findViewById(R.id.AdmobAd);
		adView=adHelper.createBannerLayout(this);
		adContainer.addView(adView);
		adHelper.requestAds(this);
		
		// OnClick For Taking Image From Camera
		findViewById(R.id.TextView_Camera).setOnClickListener(new View.OnClickListener() 
		{
			/*
			 * Take image from Camera
			 */
			@Override
			public void onClick(View v) {
				Intent intent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Store the file uri for use after returning from the camera
		        File photo = new File(Environment.getExternalStorageDirectory(), "UPF.jpg");
		        Uri mImageUri = Uri.fromFile(photo);
				// The camera writes the full picture to this file instead of returning a thumbnail.
				intent.putExtra(MediaStore.EXTRA_OUTPUT,mImageUri);
		        // Kept in a field because the camera's result Intent need not carry the URI.
		        // onActivityResult reads it from here.
		        imageUri = mImageUri;
				// onActivityResult uses request code 208 to tell a camera result from a gallery
				// result (188).
				startActivityForResult(intent,208);
			}
		});
		
		// OnClick For Taking Image From Gallery
		findViewById(R.id.TextView_Gallery).setOnClickListener(new View.OnClickListener()
		{

			/*
			 * Take Image from Gallery
			 */
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 188);
			}
		});
		
	}
	
	 protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
	        super.onRestoreInstanceState(savedInstanceState);
	        // The camera's output uri survives activity recreation under the key "file_uri".
	        imageUri = savedInstanceState.getParcelable("file_uri");
	 }
	 
	  protected void onSaveInstanceState(Bundle outState) 
	{
	        super.onSaveInstanceState(outState);
	        outState.putParcelable("file_uri", imageUri);
	 }
	
	private String getPathFromUri(Uri uri) 
	{
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
	    if (cursor == null) 
	    {
	        return uri.getPath();
	    }
	    else
	    {
	        // Reads the DATA column of the first row. With no row or no such column the path is null,
	        // so nothing is decoded, and the cursor is still closed.
	        int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
	        String filepath = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : null;
	        cursor.close();
	        return filepath;
	    }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture does nothing. The gallery branch instead relies on data being
		// non-null.
		if(requestCode==208 && resultCode==RESULT_OK)
		/*
		 * After Returning From Camera
		 */
		{			
			String filePath = getPathFromUri(imageUri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes every second pixel in each direction. For example, a 4000x3000 photo becomes
			// 2000x1500, a quarter of the memory.
			options.inSampleSize = 2;
			selectedBitmap=BitmapFactory.decodeFile(filePath, options);
			startActivity(new Intent(this,Cropping.class));
			new AdBannerHelper().showFullscreenAd(this);
		
		}
		
		else if(requestCode==188 && data!=null)
		
		/*
		 * After Returning From Gallery
		 */		
		{
			imageUri = data.getData();
			String filePath = getPathFromUri(imageUri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			selectedBitmap=BitmapFactory.decodeFile(filePath, options);
			startActivity(new Intent(this,Cropping.class));
			new AdBannerHelper().showFullscreenAd(this);
			
		}
		
		
		
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// super finishes this screen. FirstActivity is then brought up with VAL=2, reusing an
		// existing instance through CLEAR_TOP with SINGLE_TOP.
		startActivity(new Intent(getApplicationContext(),FirstActivity.class).putExtra("VAL", 2).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
	}

}
