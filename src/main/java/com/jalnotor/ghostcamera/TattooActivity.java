/*
 * Lets the user pick a tattoo from two grids: a four-button category bar and an image grid for the
 * chosen category. Tapping a category swaps both adapters together, so the bar shows that
 * category's highlighted button and the grid shows its images. The same tap writes the category
 * number to the "MyPref" preferences. Tapping an image writes its position to the same
 * preferences, sets result code 6, starts an ad load and finishes. The chosen category and
 * position therefore travel through shared preferences, and the result intent carries no extras.
 */
package com.jalnotor.ghostcamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.startapp.android.publish.StartAppSDK;

import unnamed.AdBannerHelper;
import unnamed.AdLoader;
import unnamed.AdRequest;

public class TattooActivity extends Activity {
	/**
	 * buttonGridView holds the category bar; imageGridView holds the images of the selected
	 * category.
	 */
	GridView imageGridView, buttonGridView;
	/**
	 * Opened once in onCreate. Every write below is committed at once, so the value is stored by
	 * the time the tap handler returns.
	 */
	public SharedPreferences.Editor prefsEditor;
	public SharedPreferences prefs;
	/**
	 * Each image adapter takes its item count from the array that it shows. fg and g hold 11
	 * entries; cg and sg hold 10.
	 */
	int[] cgImages = { R.drawable.cg1, R.drawable.cg2, R.drawable.cg3,
			R.drawable.cg4, R.drawable.cg5, R.drawable.cg6,
			R.drawable.cg7, R.drawable.cg8, R.drawable.cg9, R.drawable.cg10
			};
	int[] fgImages = { R.drawable.fg1, R.drawable.fg2, R.drawable.fg3,
			R.drawable.fg4, R.drawable.fg5, R.drawable.fg6, R.drawable.fg7,
			R.drawable.fg8, R.drawable.fg9, R.drawable.fg10, R.drawable.fg11};
	int[] gImages = { R.drawable.g1, R.drawable.g2, R.drawable.g3,
			R.drawable.g4, R.drawable.g5, R.drawable.g6, R.drawable.g7,
			R.drawable.g8, R.drawable.g9, R.drawable.g10, R.drawable.g11};
	int[] sgImages = { R.drawable.sg1, R.drawable.sg2, R.drawable.sg3,
			R.drawable.sg4, R.drawable.sg5, R.drawable.sg6, R.drawable.sg7,
			R.drawable.sg8, R.drawable.sg9, R.drawable.sg10 };
	/**
	 * The four button arrays have four entries each, one per category, in the order ghost, fire
	 * ghost, clipart ghost, skeleton. In the array for category k, only entry k is a "click"
	 * drawable, and that is how the selected button is highlighted. For example, showing category
	 * 1 uses fireGhostButtons, whose entry 1 is fire_ghost_btn_click.
	 */
	int ghostButtons[] = { R.drawable.ghost_btn_click,
			R.drawable.fire_ghost_btn, R.drawable.clipart_ghost_btn,
			R.drawable.skeleton_btn01 };

	int fireGhostButtons[] = { R.drawable.ghost_btn_main,
			R.drawable.fire_ghost_btn_click, R.drawable.clipart_ghost_btn,
			R.drawable.skeleton_btn01 };

	int clipartGhostButtons[] = { R.drawable.ghost_btn_main,
			R.drawable.fire_ghost_btn, R.drawable.clipart_ghost_btn_click,
			R.drawable.skeleton_btn01 };

	int skeletonButtons[] = { R.drawable.ghost_btn_main,
			R.drawable.fire_ghost_btn, R.drawable.clipart_ghost_btn,
			R.drawable.skeleton_btn_click };

	/**
	 * Position of the last tapped category button; it starts at 0 to match the adapters set in
	 * onCreate.
	 */
	int selectedCategory = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
		setContentView(R.layout.bglay);

		// Private, app-wide preferences file holding "category" and "positionValue".
		prefs = getApplicationContext().getSharedPreferences("MyPref",
				MODE_PRIVATE);
		prefsEditor = prefs.edit();

		buttonGridView = (GridView) findViewById(R.id.gridView_buttond);
		buttonGridView.setAdapter(new GhostButtonAdapter(this));
		// Resets the stored category to 0 so it agrees with the ghost bar and ghost images shown
		// first, whatever an earlier visit stored.
		prefsEditor.putInt("category", 0);
		prefsEditor.commit();
		imageGridView = (GridView) findViewById(R.id.gridView1);
		imageGridView.setAdapter(new GTattooAdapter(this));
		// Button positions map one to one onto categories 0 to 3, and since the bar always has
		// four items, no other position arrives. Setting new adapters rebuilds both grids, and the
		// preference is written after the swap.
		buttonGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				selectedCategory = position;

				
				if (position == 0) {
					buttonGridView.setAdapter(new GhostButtonAdapter(
							TattooActivity.this));
					imageGridView.setAdapter(new GTattooAdapter(
							TattooActivity.this));
					prefsEditor.putInt("category", 0);
					prefsEditor.commit();
				}
				if (position == 1) {
					buttonGridView.setAdapter(new FireGhostButtonAdapter(
							TattooActivity.this));
					imageGridView.setAdapter(new FgTattooAdapter(
							TattooActivity.this));
					prefsEditor.putInt("category", 1);
					prefsEditor.commit();
				}
				if (position == 2) {
					buttonGridView.setAdapter(new ClipartGhostButtonAdapter(
							TattooActivity.this));
					imageGridView.setAdapter(new CgTattooAdapter(
							TattooActivity.this));
					prefsEditor.putInt("category", 2);
					prefsEditor.commit();
				}
				if (position == 3) {
					buttonGridView.setAdapter(new SkeletonButtonAdapter(
							TattooActivity.this));
					imageGridView.setAdapter(new SgTattooAdapter(
							TattooActivity.this));
					prefsEditor.putInt("category", 3);
					prefsEditor.commit();
				}

			}
		});

		imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// The position indexes the current category's image array: 0 to 9 for categories 2
				// and 3, and 0 to 10 for categories 0 and 1. It only has meaning together with the
				// stored category.
				prefsEditor.putInt("positionValue", position);
				prefsEditor.commit();

				Intent i = new Intent();
				// Only this tap sets a result. Leaving with the back key reports the activity's
				// default cancelled result instead.
				setResult(6, i);
				// A fresh helper is built for each tap. Its loader is bound to this activity,
				// given the helper's ad unit id and asked to load a request, and then it receives
				// a listener built around the same helper.
				AdBannerHelper adHelper=new AdBannerHelper();
				adHelper.adLoader = new AdLoader(TattooActivity.this);
				adHelper.adLoader.setAdUnitId(adHelper.adUnitId);
				AdRequest request = new AdRequest.Builder().build();
				adHelper.adLoader.loadAd(request);
				adHelper.adLoader.setAdListener(new AdBannerHelper.ShowOnLoadListener(adHelper));
				// finish() runs right after the load is requested, without waiting for it to
				// complete.
				finish();
			}
		});

	}

	/**
	 * The four button adapters differ only in the array they read. Each returns the array's length
	 * as its count, the drawable id as the item and the position as the id, and inflates
	 * R.layout.img for its cells.
	 */
	public final class ClipartGhostButtonAdapter extends BaseAdapter {
		Context context;

		public ClipartGhostButtonAdapter(Context c) {
			this.context = c;
		}

		@Override
		public int getCount() {

			return clipartGhostButtons.length;
		}

		@Override
		public Object getItem(int position) {

			return clipartGhostButtons[position];
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) TattooActivity.this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = convertView;
			// A recycled cell is reused as it is and only its image is replaced, so the image must
			// be set on every call, even when convertView is not null.
			if (null == convertView) {

				// Inflated with a null parent, so the root layout parameters of R.layout.img are
				// not applied against the grid.
				v = inflater.inflate(R.layout.img, null);
			}
			ImageView image = (ImageView) v.findViewById(R.id.image);
			image.setImageResource(clipartGhostButtons[position]);

			return v;
		}

	}

	public final class SkeletonButtonAdapter extends BaseAdapter {
		Context context;

		public SkeletonButtonAdapter(Context c) {
			this.context = c;
		}

		@Override
		public int getCount() {

			return skeletonButtons.length;
		}

		@Override
		public Object getItem(int position) {

			return skeletonButtons[position];
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) TattooActivity.this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = convertView;
			if (null == convertView) {

				v = inflater.inflate(R.layout.img, null);
			}
			ImageView image = (ImageView) v.findViewById(R.id.image);
			image.setImageResource(skeletonButtons[position]);

			return v;
		}

	}

	public final class FireGhostButtonAdapter extends BaseAdapter {
		Context context;

		public FireGhostButtonAdapter(Context c) {
			this.context = c;
		}

		@Override
		public int getCount() {

			return fireGhostButtons.length;
		}

		@Override
		public Object getItem(int position) {

			return fireGhostButtons[position];
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) TattooActivity.this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = convertView;
			if (null == convertView) {

				v = inflater.inflate(R.layout.img, null);
			}
			ImageView image = (ImageView) v.findViewById(R.id.image);
			image.setImageResource(fireGhostButtons[position]);
			return v;
		}

	}

	public final class GhostButtonAdapter extends BaseAdapter {
		Context context;

		public GhostButtonAdapter(Context c) {
			this.context = c;
		}

		@Override
		public int getCount() {

			return ghostButtons.length;
		}

		@Override
		public Object getItem(int position) {

			return ghostButtons[position];
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) TattooActivity.this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = convertView;
			if (null == convertView) {

				v = inflater.inflate(R.layout.img, null);
			}
			ImageView image = (ImageView) v.findViewById(R.id.image);
			image.setImageResource(ghostButtons[position]);
			return v;
		}

	}

	/**
	 * The four image adapters mirror the button adapters but read the category arrays and inflate
	 * R.layout.grid_single. GTattooAdapter serves category 0, FgTattooAdapter 1, CgTattooAdapter 2
	 * and SgTattooAdapter 3.
	 */
	public final class SgTattooAdapter extends BaseAdapter {
		Context context;

		public SgTattooAdapter(Context c) {
			this.context = c;
		}

		@Override
		public int getCount() {

			return sgImages.length;
		}

		@Override
		public Object getItem(int position) {

			return sgImages[position];
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) TattooActivity.this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = convertView;
			if (null == convertView) {

				v = inflater.inflate(R.layout.grid_single, null);
			}
			ImageView image = (ImageView) v.findViewById(R.id.image);
			// The grid only asks for positions below getCount(), so the index stays within the 10
			// entries of sgImages.
			image.setImageResource(sgImages[position]);
			return v;
		}

	}

	public final class CgTattooAdapter extends BaseAdapter {
		Context context;

		public CgTattooAdapter(Context c) {
			this.context = c;
		}

		@Override
		public int getCount() {

			return cgImages.length;
		}

		@Override
		public Object getItem(int position) {

			return cgImages[position];
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) TattooActivity.this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = convertView;
			if (null == convertView) {

				v = inflater.inflate(R.layout.grid_single, null);
			}
			ImageView image = (ImageView) v.findViewById(R.id.image);
			image.setImageResource(cgImages[position]);
			return v;
		}

	}

	public final class FgTattooAdapter extends BaseAdapter {
		Context context;

		public FgTattooAdapter(Context c) {
			this.context = c;
		}

		@Override
		public int getCount() {

			return fgImages.length;
		}

		@Override
		public Object getItem(int position) {

			return fgImages[position];
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) TattooActivity.this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = convertView;
			if (null == convertView) {

				v = inflater.inflate(R.layout.grid_single, null);
			}
			ImageView image = (ImageView) v.findViewById(R.id.image);
			image.setImageResource(fgImages[position]);
			return v;
		}

	}

	public final class GTattooAdapter extends BaseAdapter {
		Context context;

		public GTattooAdapter(Context c) {
			this.context = c;
		}

		@Override
		public int getCount() {

			return gImages.length;
		}

		@Override
		public Object getItem(int position) {

			return gImages[position];
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) TattooActivity.this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = convertView;
			if (null == convertView) {

				v = inflater.inflate(R.layout.grid_single, null);
			}
			ImageView image = (ImageView) v.findViewById(R.id.image);

			image.setImageResource(gImages[position]);
			return v;
		}
	}

	/**
	 * Back starts SelectedImageActivity and then still passes the key on to the default back
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			startActivity(new Intent(getApplicationContext(),SelectedImageActivity.class));
		}

		return super.onKeyDown(keyCode, e);
	}

}
