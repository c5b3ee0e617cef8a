package com.branezo.cmecy;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Turns units of the 800x480 design screen into pixels of this screen.
 */
public class AdaptScreen {

	private int width, height;

	public AdaptScreen(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
	}

	public int screenTransformW(int value) {
		return value * width / 800;
	}

	public int screenTransformH(int value) {
		return value * height / 480;
	}

	public float ZoomW(int value) {
		return value * width / 800f;
	}

	/**
	 * Adds v to r at rect {w, h, left, top}, given in design units.
	 */
	public void addView(View v, int[] rect, RelativeLayout r) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				screenTransformW(rect[0]), screenTransformH(rect[1]));
		lp.leftMargin = screenTransformW(rect[2]);
		lp.topMargin = screenTransformH(rect[3]);
		r.addView(v, lp);
	}

}
