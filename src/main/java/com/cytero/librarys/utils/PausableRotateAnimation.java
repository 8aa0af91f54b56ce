/*
 * Extends RotateAnimation so it can be frozen and continued in place. While paused, each
 * getTransformation call moves the start time forward by the time that has passed. The elapsed
 * time, and with it the drawn angle, stays at the value captured on the first frame after pause().
 * resume() clears the flag, and the animation continues from that angle.
 */
package com.cytero.librarys.utils;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

public class PausableRotateAnimation extends RotateAnimation{

	/**
	 * Elapsed time captured on the first frame after pause(); 0 means not yet captured, and
	 * pause() resets it to 0.
	 */
	private long mElapsedAtPause = 0;

	// 判断是否是pause状态
	private boolean mPaused = false;

	// 在默认构造函数RotateAnimation（float，float，int，float，int，float），
	// 构造一个RotateAnimation动画，将旋转围绕的轴进行旋转动画，在指定的时间内从开始到一定的程度，用RELATIVE作为单位，并设置该轴的位置相对于该轴的位置
	public PausableRotateAnimation(float fromDegrees, float toDegrees,
			int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
		// calling super constructor
		super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType,
				pivotYValue);
	}

	// 在构造函数RotateAnimation（float，float，float，float），
	// 构造一个ROTATional动画，从开始角度到给定中心点处指定的程度(px)的时间，指定的时间内
	public PausableRotateAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY) {
		super(fromDegrees, toDegrees, pivotX, pivotY);
	}

	@Override
	public boolean getTransformation(final long currentTime,
			final Transformation outTransformation) {
		// Example: with a start time of 1000 and a first paused frame at 1500, the captured value
		// is 500; at frame 1800 the start time becomes 1300, so the elapsed time stays 500.
		if (mPaused && mElapsedAtPause == 0) {
			// 如果暂停状态，并且暂停时间为0
			mElapsedAtPause = currentTime - this.getStartTime();
		}
		if (mPaused) {
			// 如果暂停则重新设置开始的时间
			this.setStartTime(currentTime - mElapsedAtPause);
		}
		return super.getTransformation(currentTime, outTransformation);
	}

	/**
	 * Pause the Animation
	 */
	public void pause() {
		mElapsedAtPause = 0;
		mPaused = true;
	}

	/**
	 * Resume the Animation
	 */
	public void resume() {
		mPaused = false;
	}

	/**
	 * is Paused
	 * 
	 * @return
	 */
	public boolean isPause() {
		return mPaused;
	}

}
