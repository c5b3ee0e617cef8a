/*
 * Shows a notice image with a single OK button in an untitled dialog, laid out through AdaptScreen
 * inside a RelativeLayout. It reports no choice: a click on OK only dismisses it.
 */
package com.branezo.cmecy.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.cmecy.AdaptScreen;
import com.branezo.cmecy.R;

public class Dia_save extends Dialog implements
		View.OnClickListener {

	LinearLayout layout;
	TextView bg, ok;

	AdaptScreen ads;

	public Dia_save(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ads = new AdaptScreen(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_file);
		layout = findViewById(R.id.LinearLayout01);

		bg = new TextView(getContext());
		bg.setBackgroundResource(R.drawable.c39);
		ok = new TextView(getContext());
		ok.setOnClickListener(this);
		// onClick never reads this id, because every click just dismisses.
		ok.setId(4);
		ok.setBackgroundResource(R.drawable.d_ok);

		RelativeLayout r = new RelativeLayout(getContext());
		ads.addView(bg, new int[] { 469, 197, 0, 0 }, r);
		ads.addView(ok, new int[] { 102, 102, 166, 210 }, r);

		layout.addView(r);

		Window w = getWindow();
		// Transparent window background, so only the bg drawable and the OK button are visible.
		w.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setAttributes(lp);

	}

	@Override
	public void onClick(View v) {

		// No state is kept, so the caller learns nothing beyond the dialog having closed.
		this.dismiss();

	}

}
