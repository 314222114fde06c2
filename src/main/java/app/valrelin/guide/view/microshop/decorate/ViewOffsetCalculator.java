/*
 * Works out how far a popup shown below an anchor view must shift upward to stay on screen. It
 * measures the full display size once and adds the status bar height when a navigation bar exists.
 * At each call it compares the anchor's bottom plus the popup height against the display height.
 * Call measureWindow again if the display size changes.
 */
package app.valrelin.guide.view.microshop.decorate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import com.gyf.barlibrary.ImmersionBar;

public class ViewOffsetCalculator {
	/**
	 * 全屏幕大小的位置数组：[width, height]
	 */
	int[] windowSize;
	/**
	 * anchor view在屏幕或window上的位置数组：[left, top]
	 */
	int[] location;

	/**
	 * anchor view位置数组的计算逻辑： if(true), 则调用{@link View#getLocationOnScreen(int[])}
	 * else 调用 {@link View#getLocationInWindow(int[])}
	 */
	boolean locationOnScreen = true;

	/**
	 * 状态栏高度
	 */
	int statusBarHeight = 0;

	/**
	 * 默认 locationOnScreen = true
	 */
	public ViewOffsetCalculator(Activity p) {
		// Anchor positions are measured relative to the whole screen.
		init(p, true);
	}

	public ViewOffsetCalculator(Activity p, boolean locationOnScreen) {
		init(p, locationOnScreen);
	}

	private void init(Activity p, boolean locationOnScreen) {
		this.locationOnScreen = locationOnScreen;
		measureWindow(p);
		ImmersionBar.with(p);
		// The status bar height is counted only when ImmersionBar reports a navigation bar;
		// otherwise it is 0.
		statusBarHeight = ImmersionBar.hasNavigationBar(p) ? com.blankj.utilcode.util.BarUtils.getStatusBarHeight() : 0;
	}

	/**
	 * 更新window尺寸
	 */
	public void measureWindow(Activity p) {
		// Reuses the array on later calls, so repeat measurements allocate nothing.
		if (windowSize == null) {
			windowSize = new int[2];
		}
		windowSize[0] = getScreenWidth(p);
		windowSize[1] = getScreenHeight(p);
	}

	/**
	 * 计算出来的位置，y方向最小值为0
	 */
	public int calcPopupOffset(int anchorViewHeight,
	                              @NonNull View anchor,
	                              int extraY) {
		int offset = 0;
		if (anchor != null) {
			int[] location = getViewLocation(anchor);
			int windowAvailableHeight = windowSize[1];
			// Example: anchor top 1500, anchor height 100, popup 400, extraY 0, status bar 60,
			// display 1920 gives 1500+100+400+0+60-1920 = 140, so the offset is 140. A negative
			// sum means the popup fits, and the offset stays 0.
			int toBottomHeight = location[1] + anchor.getHeight() + anchorViewHeight + extraY + statusBarHeight - windowAvailableHeight;
			if (toBottomHeight >= 0) {
				offset = toBottomHeight;
			}
		}
		return offset;
	}

	private int[] getViewLocation(@NonNull View anchor) {
		// A null anchor gives position (0, 0).
		if (anchor == null) {
			return new int[2];
		}
		// The shared array is overwritten by each call, so callers must read it before the next
		// call.
		if (location == null) {
			location = new int[2];
		}
		if (locationOnScreen) {
			anchor.getLocationOnScreen(location);
		} else {
			anchor.getLocationInWindow(location);
		}
		return location;
	}

	private int getScreenWidth(Activity p) {
		int w = 0;
		WindowManager wm = (WindowManager) p.getSystemService(Context.WINDOW_SERVICE);
		if (wm == null) {
			w = p.getResources().getDisplayMetrics().widthPixels;
		} else {
			Point pointWin = new Point();
			// From API 17, getRealSize includes system bars. Older versions fall back to getSize,
			// which excludes them.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				wm.getDefaultDisplay().getRealSize(pointWin);
			} else {
				wm.getDefaultDisplay().getSize(pointWin);
			}
			w = pointWin.x;
		}
		return w;
	}

	private int getScreenHeight(Activity p) {
		int h = 0;
		WindowManager wm = (WindowManager) p.getSystemService(Context.WINDOW_SERVICE);
		// Without a WindowManager, the height falls back to the display metrics.
		if (wm == null) {
			h = p.getResources().getDisplayMetrics().heightPixels;
		} else {
			Point pointWin = new Point();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				wm.getDefaultDisplay().getRealSize(pointWin);
			} else {
				wm.getDefaultDisplay().getSize(pointWin);
			}
			h = pointWin.y;
		}
		return h;
	}
}
