package com.jalnotor.ghostcamera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.startapp.android.publish.StartAppSDK;

import java.io.File;

import unnamed.AdBannerHelper;

/**
 * Grid of the files in the ghostcamera folder on external storage. Tapping one opens a dialog to
 * share or delete it.
 */
public class MyImages extends Activity {

	File imageDir;
	ImageAdapter imageAdapter;
	GridView imagegrid;
	AdBannerHelper adHelper = new AdBannerHelper();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	      StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		setContentView(R.layout.gridview_main);

		// Set AdBanner
		((LinearLayout) findViewById(R.id.Ad)).addView(adHelper.createBannerLayout(this));
		adHelper.requestAds(this);

		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(MyImages.this, "Error! No SDCARD Found!",
					Toast.LENGTH_LONG).show();
			return;
		} else {
			// Locate the image folder on the SD Card
			File file = Environment.getExternalStorageDirectory();
			// mkdir creates only the last folder level and returns false if the folder already
			// exists.
			imageDir = new File(file.getAbsolutePath() + "/ghostcamera/");
			imageDir.mkdir();
		}
		// Collect the paths and names of the stored images
		listImages();

		// Locate the GridView in gridview_main.xml
		imagegrid = (GridView) findViewById(R.id.gridview);

		// Pass String arrays to ImageAdapter Class
		imageAdapter = new ImageAdapter(MyImages.this, imagePaths, imageNames);

		// Set the adapter to the GridView
		imagegrid.setAdapter(imageAdapter);

		// Capture Gridview item click
		imagegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The delete handler reads selectedIndex, while share uses the captured position.
				selectedIndex = position;
				// Show the selected image in a dialog
				final Dialog dialog = new Dialog(MyImages.this);
				// Window features must be requested before setContentView.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
				dialog.setContentView(R.layout.image_zoomdialog);

				ImageView img = (ImageView) dialog.findViewById(R.id.imageView1);
				// Decodes the file at full resolution for the preview.
				selectedBitmap = BitmapFactory
						.decodeFile(imagePaths[position]);
				img.setImageBitmap(selectedBitmap);

				Button shareBtn = (Button) dialog
						.findViewById(R.id.button_share);
				Button deleteBtn = (Button) dialog
						.findViewById(R.id.button_delete);
				shareBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Uri uri = Uri.fromFile(new File(imagePaths[position]));

						final Intent intent = new Intent(
								Intent.ACTION_SEND);
						// NEW_TASK starts the chooser in its own task.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra(Intent.EXTRA_STREAM, uri);
						intent.setType("image/png");
						intent.putExtra(Intent.EXTRA_TITLE,
								"Ghost Camera - Photo with Ghost");
						intent.putExtra(Intent.EXTRA_TEXT,
								"Ghost Camera - Photo with Ghost."
										+ " \n Download this free application and enjoy"
										+ "\n https://play.google.com/store/apps/details?id=com.example.ghostcamera");
						startActivity(Intent.createChooser(intent, "share"));

					}
				});
				deleteBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						File fdelete = new File(imagePaths[selectedIndex]);
						fdelete.delete();

						// The folder is listed again and a new adapter set, so the deleted photo's cell goes.
						listImages();
						imageAdapter = new ImageAdapter(MyImages.this, imagePaths, imageNames);
						imagegrid.setAdapter(imageAdapter);
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
	}

	/** Lists the folder, so that the grid shows one cell per entry in it. */
	private void listImages() {
		if (imageDir.isDirectory()) {
			// Every entry counts, including subfolders. imagePaths and imageNames stay
			// index-aligned with imageFiles.
			imageFiles = imageDir.listFiles();
			imagePaths = new String[imageFiles.length];
			imageNames = new String[imageFiles.length];
			for (int i = 0; i < imageFiles.length; i++) {
				// Get the path of the image file
				imagePaths[i] = imageFiles[i].getAbsolutePath();
				imageNames[i] = imageFiles[i].getName();
			}
		}
	}

	int selectedIndex;
	Bitmap selectedBitmap;

	private File[] imageFiles;
	String[] imagePaths;
	private String[] imageNames;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(), FirstActivity.class)
				.putExtra("VAL", 2).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
	}

	/**
	 * One cell per path. getItem and getItemId both return the position itself.
	 */
	public final class ImageAdapter extends BaseAdapter {

		Context context;
		private String[] paths;
		String[] names;

		/**
		 * The arrays are held by reference. paths must be non-null, because getCount reads its
		 * length.
		 */
		public ImageAdapter(Context c, String[] paths, String[] names) {
			// --- Assign variables ---
			context = c;
			this.paths = paths;
			this.names = names;
		}

		@Override
		public int getCount() {
			// --- Returns the number of images ---
			return paths.length;
		}

		@Override
		public Object getItem(int position) {
			// --- Returns the item associated with the
			// specified position ---
			return position;
		}

		@Override
		public long getItemId(int position) {
			// --- Returns the ID for an item in the adapter's data set
			// associated with view at position ---
			return position;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {

			LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

			View imageView = view;
			// --- Check if view exists, if not, inflate it ---
			if (imageView == null) {
				imageView = mInflater.inflate(R.layout.img, null);
			}

			// --- Get image from a particular position ---
			Bitmap bmp = BitmapFactory.decodeFile(paths[i]);
			ImageView iv = (ImageView) imageView.findViewById(R.id.image);

			// --- Add the image to the image view ---
			iv.setImageBitmap(bmp);

			// --- Return view ---
			return imageView;
		}
	}

}
