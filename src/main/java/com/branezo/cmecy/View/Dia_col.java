/*
 * Shows a color picker in an untitled dialog, placed at a window offset and laid out with
 * AdaptScreen, with OK and cancel buttons below it. The activity's color is read once, when the
 * dialog is built. Cancel and the Back key write that saved value back to the activity. OK leaves
 * whatever color the activity holds at that moment. After dismissal, getSelectId tells the caller
 * which button closed the dialog.
 */
package com.branezo.cmecy.View;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.cmecy.AdaptScreen;
import com.branezo.cmecy.MengActivity;
import com.branezo.cmecy.R;

public class Dia_col extends Dialog implements
		View.OnClickListener {

	LinearLayout layout;
	TextView bg, cancel, ok;
	ColorPickerView cpv;
	/**
	 * Color the activity held when the dialog was built, written back on cancel or Back.
	 */
	private float[] color;
	/**
	 * 4 after OK, 6 after cancel; stays -1 when the dialog closes any other way, such as Back.
	 */
	private int id = -1;
	AdaptScreen ads;
	MengActivity context;

	public Dia_col(MengActivity context) {
		super(context, R.style.DialogStyle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ads = new AdaptScreen(context);
		this.context = context;
		color = context.getColor();
		setCanceledOnTouchOutside(false);
		Window w = getWindow();
		WindowManager.LayoutParams l = w.getAttributes();
		// Offsets the window by amounts converted through AdaptScreen rather than raw pixels.
		l.x = ads.screenTransformW(212);
		l.y = ads.screenTransformH(45);
		w.setAttributes(l);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_file);
		layout = findViewById(R.id.LinearLayout01);

		cpv = new ColorPickerView(context, Color.parseColor("#FFFFFF"),
				1.2 * ads.ZoomW(1), null, context);

		bg = new TextView(getContext());
		bg.setBackgroundResource(R.drawable.c42);

		ok = new TextView(getContext());
		ok.setOnClickListener(this);
		ok.setId(4);
		ok.setBackgroundResource(R.drawable.c43);

		cancel = new TextView(getContext());
		cancel.setOnClickListener(this);
		cancel.setId(6);
		cancel.setBackgroundResource(R.drawable.d_cancel);

		RelativeLayout r = new RelativeLayout(getContext());
		ads.addView(bg, new int[] { 350, 380, 0, 0 }, r);
		ads.addView(cpv, new int[] { 222, 200, 30, 20 }, r);
		ads.addView(ok, new int[] { 99, 61, 134, 300 }, r);
		ads.addView(cancel, new int[] { 99, 61, 240, 300 }, r);

		layout.addView(r);

		Window w = getWindow();
		// Transparent window background, so only the bg drawable and the views over it show.
		w.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setAttributes(lp);

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			context.setColor(color);
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onClick(View v) {

		id = v.getId();
		// Only cancel restores the saved color; OK dismisses without touching the activity's
		// color.
		if (id == 6)
			context.setColor(color);
		this.dismiss();

	}

	public int getSelectId() {
		return id;
	}

}
