/*
 * A colour wheel view. The hue ring is drawn with a sweep gradient around the view centre, and a
 * disc inside it shows the colour last touched. Each touch event turns the touch point into a hue
 * and saturation, repaints the disc, tells the optional listener, and passes MengActivity.setColor
 * a 20-float matrix that scales each colour channel.
 */
package com.branezo.cmecy.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

import com.branezo.cmecy.MengActivity;

/**
 * A hue ring around a disc of the current colour. A touch picks the hue from its angle and the
 * saturation from its distance to the centre, and hands the colour to MengActivity.setColor.
 */
public class ColorPickerView extends View {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private Paint ringPaint, centerPaint;
	private float radius;
	private OnColorChangedListener listener;
	private MengActivity activity;

	public ColorPickerView(Context context, int color, double scale,
			OnColorChangedListener listener, MengActivity activity) {
		super(context);
		this.listener = listener;
		this.activity = activity;
		// The ring is stroked on this radius, and the disc has half of it; with scale 1, that is
		// 70 and 35.
		radius = (float) (70 * scale);
		int[] hues = new int[7];
		for (int i = 0; i < hues.length; i++)
			hues[i] = Color.HSVToColor(new float[] { i * 60 % 360, 1f, 1f });
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setShader(new SweepGradient(0, 0, hues, null));
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(radius / 4);
		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setColor(color);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The gradient was built around (0, 0), so the canvas is moved to the view centre before
		// drawing.
		canvas.translate(getWidth() / 2f, getHeight() / 2f);
		canvas.drawCircle(0, 0, radius, ringPaint);
		canvas.drawCircle(0, 0, radius / 2, centerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX() - getWidth() / 2f;
		float y = event.getY() - getHeight() / 2f;
		// atan2 gives -180 to 180 degrees, and negatives are shifted into 0 to 360. A touch
		// straight right of the centre gives hue 0, and one straight left gives 180.
		float hue = (float) Math.toDegrees(Math.atan2(y, x));
		if (hue < 0)
			hue += 360;
		// Saturation grows with distance from the centre and is clamped at 1 from the radius
		// outward, so the centre gives white.
		float sat = Math.min(1f, (float) Math.hypot(x, y) / radius);
		int color = Color.HSVToColor(new float[] { hue, sat, 1f });
		centerPaint.setColor(color);
		invalidate();
		if (listener != null)
			listener.colorChanged(color);
		// Laid out as a 4x5 colour matrix: red, green and blue are each multiplied by the picked
		// colour's channel, and alpha is kept. For example, pure red gives diagonal 1, 0, 0, 1.
		activity.setColor(new float[] { Color.red(color) / 255f, 0, 0, 0, 0,
				0, Color.green(color) / 255f, 0, 0, 0,
				0, 0, Color.blue(color) / 255f, 0, 0,
				0, 0, 0, 1, 0 });
		return true;
	}

}
