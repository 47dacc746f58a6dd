/*
 * Shows one splash image full screen and then calls the subclass's onSplashFinish. onCreate builds
 * an invisible layout with a single ImageView and wraps it in a SplashImage. By default onResume
 * plays it once, while a subclass that clears isShowSplashInCreate starts it itself through
 * showSplash.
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

public abstract class SingleSplashActivity extends Activity
{
	final private static String TAG = "SingleSplashActivity";
	
	private RelativeLayout layout;
	private ImageView image;
	
	private SplashImage _splashImage;
	private boolean played;
	
	/**
	 * When true, onResume plays the splash once and showSplash does nothing; when false, only
	 * showSplash plays it.
	 */
	protected boolean isShowSplashInCreate = true;
	
	protected int drawableId;
	/**
	 * Like drawableId, this is read in onCreate, so it must be set before super.onCreate runs; it
	 * is passed to SplashImage as the fourth argument.
	 */
	protected float overA;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
        // Called before setContentView, since Android requires window features to be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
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
		
		Log.d(TAG, "drawableId " + drawableId);
		_splashImage = new SplashImage(layout, image, drawableId, overA);
		
		setContentView(layout, layoutParameters);
    }
	
	/**
	 * Has no once-only guard, so each call with the flag false calls play again. It must come
	 * after onCreate has built the image.
	 */
	protected void showSplash()
	{
		if (!isShowSplashInCreate)
		{
			_splashImage.play(this, new SplashListener()
			{
				@Override
				public void onFinish()
				{
					onSplashFinish();
				}
			});
		}
	}
	
	@Override
    protected void onResume()
    {
		super.onResume();
		
		if (isShowSplashInCreate && !played)
		{
			played = true;
			_splashImage.play(this, new SplashListener()
			{
				@Override
				public void onFinish()
				{
					onSplashFinish();
				}
			});
		}
    }
	
	public int getBackgroundColor()
	{
		return Color.BLACK;
	}
	
	public abstract void onSplashFinish();
}
