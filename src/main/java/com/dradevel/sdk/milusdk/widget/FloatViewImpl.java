package com.dradevel.sdk.milusdk.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.ui.activity.MyCenter;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

/**
 * 悬浮球：浮在游戏页面上，拖动后的位置保存在 SpUtil，点击打开个人中心
 */
public class FloatViewImpl extends ImageView implements View.OnTouchListener, View.OnClickListener {
	private static FloatViewImpl ball;
	private final int touchSlop;
	private float downX, downY, startX, startY;
	private boolean dragging;

	private FloatViewImpl(Activity activity) {
		super(activity);
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
		Bitmap icon = SpUtil.getBitmap();
		if (icon != null) {
			setImageBitmap(icon);
		} else {
			setImageResource(ResourceUtil.getDrawableId(activity, "milu_float_ball"));
		}
		setOnTouchListener(this);
		setOnClickListener(this);
	}

	/**
	 * 在 activity 上显示悬浮球（已在别的页面显示时移到这里），位置取上次拖动后保存的
	 */
	public static void show(Activity activity) {
		hide();
		ball = new FloatViewImpl(activity);
		int size = DisplayUtil.dip2px(activity, 48);
		((ViewGroup) activity.getWindow().getDecorView()).addView(ball, new FrameLayout.LayoutParams(size, size));
		ball.setX(Math.max(0, SpUtil.getFloatingX()));
		ball.setY(SpUtil.getFloatingY() < 0 ? size * 2 : SpUtil.getFloatingY());
	}

	public static void hide() {
		if (ball != null && ball.getParent() != null) {
			((ViewGroup) ball.getParent()).removeView(ball);
		}
		ball = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getRawX();
				downY = event.getRawY();
				startX = getX();
				startY = getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				dragging |= Math.hypot(dx, dy) > touchSlop;
				if (dragging) {
					setX(startX + dx);
					setY(startY + dy);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!dragging) {
					performClick();
					break;
				}
				// 放下时留在页面内，并记住位置
				View parent = (View) getParent();
				setX(Math.max(0, Math.min(getX(), parent.getWidth() - getWidth())));
				setY(Math.max(0, Math.min(getY(), parent.getHeight() - getHeight())));
				SpUtil.setFloatingX((int) getX());
				SpUtil.setFloatingY((int) getY());
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		MyCenter.startAction(getContext());
	}
}
