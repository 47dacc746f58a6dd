/*
 * A ViewPager whose paging can be turned off with setSlide(false), after which it neither handles
 * nor intercepts touches, so they pass on to its children. An IllegalArgumentException from the
 * base touch handling is logged and the event is reported as unhandled.
 */
package com.dradevel.sdk.milusdk.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {

	private boolean isSlide;
	
	public ViewPagerFixed(Context context) {
		super(context);
		isSlide = true;
	}

	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
		isSlide = true;
	}

	public void setSlide(boolean canSlide){
		this.isSlide = canSlide;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(isSlide) {
			try {
				return super.onTouchEvent(ev);
			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
			}
		}
		return false;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(isSlide) {
			try {
				return super.onInterceptTouchEvent(ev);
			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
				return false;
			}
		}
		// Reached only when isSlide is false, so this always returns false.
		return isSlide;
	}
}
