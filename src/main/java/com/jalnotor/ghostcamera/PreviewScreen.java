/*
 * Shows three preview images one at a time and starts a full-screen ad when created. A touch-down
 * records its X position, and the matching touch-up compares against it to move currentIndex
 * forward or back. Each move keeps the image switcher and the image view's background in step. The
 * back key leads to the Exit screen.
 */
package com.jalnotor.ghostcamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

import com.revmob.RevMob;

import unnamed.AdBannerHelper;

public class PreviewScreen extends Activity
{
	ImageView imageView;
	ImageSwitcher imageSwitcher;
	float lastTouchX;
	AdBannerHelper adHelper =new AdBannerHelper();
	private static int[] imageResIds = {R.drawable.preview_screen, R.drawable.preview_screen_1, R.drawable.preview_screen_2 };	
	private int currentIndex = 0;
	/**
	 * Highest valid index, 2 for the three images; forward swipes stop here.
	 */
	private int lastIndex = imageResIds.length - 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.previews);
		adHelper.revMob = RevMob.start(this);
		adHelper.revMob.showFullscreen(this);
		imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
		imageView = (ImageView) findViewById(R.id.imageView1);
		imageView.setBackgroundResource(imageResIds[currentIndex]);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e)
	{			
		switch (e.getAction()) 
		{					
			case MotionEvent.ACTION_DOWN: 
				lastTouchX = e.getX();
			break;	
			case MotionEvent.ACTION_UP: 
				
					float currentX = e.getX();	
					// A finger that lifts left of where it went down moves forward, for example
					// down at 300 and up at 120. Any other release moves back, including a tap
					// with no movement.
					if (lastTouchX > currentX)
					{
						if (currentIndex < lastIndex )
						{
							imageSwitcher.showNext();
							currentIndex++;
							imageView.setBackgroundResource(imageResIds[currentIndex]);
						}
						else
						{
							Toast.makeText(getApplicationContext(), "No More Images To Swipe",Toast.LENGTH_SHORT).show();
						}
					}
					
					else
					{
						if (currentIndex > 0)
						{
							imageSwitcher.showPrevious();
							currentIndex--;
							imageView.setBackgroundResource(imageResIds[currentIndex]);
						}
						else
						{
							Toast.makeText(getApplicationContext(), "No More Images To Swipe",Toast.LENGTH_SHORT).show();
						}
					}
					
				break;
		}
		return false;

	}
	@Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean handled = false;
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	// With CLEAR_TOP and SINGLE_TOP, an Exit instance already in the task is reused and
	    	// the activities above it are finished, instead of a new one being stacked.
	    	startActivity(new Intent(getApplicationContext(),Exit.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
	      handled = true;
	    }
	    return handled || super.onKeyDown(keyCode, event);
	  }
	}
