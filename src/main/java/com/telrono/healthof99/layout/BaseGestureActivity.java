/*
 * Activity base that passes every touch the window dispatches to a gesture detector. A rightward
 * fling closes the screen, and all other gestures are ignored.
 */
package com.telrono.healthof99.layout;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

//支持手势识别
public class BaseGestureActivity extends BaseAnimActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {
	private GestureDetector detector;

	/*
	 * 最终把触摸事件传送到手势识别器进行处理
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector only watches the event. The event still reaches the views, so scrolling and
		// clicks keep working.
		detector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detector = new GestureDetector(this);// 创建手势识别器
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling counts only when it moves more than 100 px to the right and less than 100 px up
		// or down. A move of 150 right and 40 down closes the page; 150 left, or 150 right and 120
		// down, does not.
		boolean ret = false;
		// 向右滑动
		if (e2.getX() - e1.getX() > 100.0F && Math.abs(e2.getY() - e1.getY()) < 100.0F) {
			// 完成页面跳转
			finish();
			ret = true;
		}
		return ret;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	// 实现OnTouchListener监听触摸事件
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}

}
