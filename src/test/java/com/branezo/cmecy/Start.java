/*
 * Builds MengActivity, lays its window out at the 800x480 design size, draws it into a bitmap, and
 * writes that bitmap as a PNG for viewing by eye. Nothing is asserted.
 */
package com.branezo.cmecy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * Starts the app as a user would and writes a picture of its window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		MengActivity activity = Robolectric.buildActivity(MengActivity.class).setup().get();
		View decor = activity.getWindow().getDecorView();
		// The decor view is measured and laid out by hand at exactly 800x480, so AdaptScreen units
		// match pixels one to one in the picture.
		decor.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 800, 480);
		Bitmap b = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(b));
		// The path is relative to the working directory, so the target folder must already exist
		// there.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

}
