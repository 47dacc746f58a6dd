/*
 * Shows a full-screen splash made of several images in turn, then hands control to the subclass
 * through onSplashFinish. onCreate builds an invisible layout holding one shared ImageView and
 * queues one SplashImage per entry of drawableIdList into a SplashSequence. onResume then starts
 * that sequence. With layoutId set, the splash is laid over that content view instead of replacing
 * it.
 */
package com.telvato.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.telvato.callback.SplashListener;

public abstract class MultiSplashActivity extends Activity
{
	final private static String TAG = "MultiSplashActivity";
	
	private RelativeLayout layout;
	private ImageView image;
	private SplashSequence sequence = new SplashSequence();
	/**
	 * Keeps onResume from restarting the sequence each time the activity returns to the
	 * foreground. It is not saved in the instance state, so a recreated instance plays again.
	 */
	private boolean played;
	
	protected int layoutId = -1;
	
	/**
	 * Read in onCreate, so a subclass must assign it before super.onCreate runs.
	 */
	protected int[] drawableIdList;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);

		// Window features must be requested before any content view is set, so the title bar is
		// only removed when no layout came first.
		if (layoutId != -1) {
			setContentView(layoutId);
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		layout = new RelativeLayout(this);
		layout.setBackgroundColor(getBackgroundColor());
		layout.setVisibility(View.INVISIBLE);
		
		RelativeLayout.LayoutParams layoutParameters = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 
				RelativeLayout.LayoutParams.FILL_PARENT);
		
		image = new ImageView(this);
		image.setScaleType(ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams ilayoutParameters = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 
				RelativeLayout.LayoutParams.FILL_PARENT);
		layout.addView(image, ilayoutParameters);
		
		for (int drawableId : drawableIdList)
		{
			Log.d(TAG, "drawableId " + drawableId);
			sequence.addSplash(new SplashImage(layout, image, drawableId, 0));
		}
		
		if (layoutId != -1) {
			addContentView(layout, layoutParameters);
		} else {
			setContentView(layout, layoutParameters);
		}
    }
		
	@Override
    protected void onResume()
    {
		super.onResume();
		if (played) return;
		played = true;
		sequence.play(this, new SplashListener()
		{
			@Override
			public void onFinish()
			{
				onSplashFinish();
			}
		});
    }
	
	public int getBackgroundColor()
	{
		return Color.BLACK;
	}
	
	/**
	 * called when splash finished, MUST implement this method
	 */
	public abstract void onSplashFinish();
}
