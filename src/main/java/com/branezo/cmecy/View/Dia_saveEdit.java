/*
 * Offers three choices in an untitled dialog: save, save as and cancel, placed over a background
 * image with AdaptScreen. A click records the button's id and dismisses the dialog. The caller
 * reads the choice afterwards through getSelectId.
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

public class Dia_saveEdit extends Dialog implements
		View.OnClickListener {

	LinearLayout layout;
	TextView bg, save, saveAs, cancel;
	/**
	 * 4 for save, 5 for save as, 6 for cancel; stays -1 when the dialog is closed by Back or any
	 * route other than the buttons.
	 */
	private int id = -1;
	AdaptScreen ads;

	public Dia_saveEdit(Context context) {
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
		bg.setBackgroundResource(R.drawable.c44);
		save = new TextView(getContext());
		save.setOnClickListener(this);
		save.setId(4);
		save.setBackgroundResource(R.drawable.d_sa);

		saveAs = new TextView(getContext());
		saveAs.setOnClickListener(this);
		saveAs.setId(5);
		saveAs.setBackgroundResource(R.drawable.d_saas);
		cancel = new TextView(getContext());
		cancel.setOnClickListener(this);
		cancel.setId(6);
		cancel.setBackgroundResource(R.drawable.d_cancel);

		RelativeLayout r = new RelativeLayout(getContext());
		ads.addView(bg, new int[] { 398, 428, 0, 0 }, r);
		ads.addView(save, new int[] { 118, 33, 134, 105 }, r);
		ads.addView(saveAs, new int[] { 192, 32, 103, 192 }, r);
		ads.addView(cancel, new int[] { 180, 32, 116, 280 }, r);

		layout.addView(r);

		Window w = getWindow();
		// Transparent window background, so only the bg image and the buttons show.
		w.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setAttributes(lp);

	}

	@Override
	public void onClick(View v) {

		// The id is stored before dismiss, so it is already set when dismiss listeners run.
		id = v.getId();
		this.dismiss();

	}

	public int getSelectId() {
		return id;
	}

}
