/*
 * Asks for a yes or no answer in an untitled dialog that shows a given bitmap above the two
 * buttons. A click on either button stores that button's id, dismisses the dialog and recycles the
 * bitmap. After a click, the caller must not draw the bitmap it passed in. Closing the dialog
 * another way leaves the bitmap unrecycled and the id at -1.
 */
package com.branezo.cmecy.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.cmecy.AdaptScreen;
import com.branezo.cmecy.R;

public class Dia_dele extends Dialog implements View.OnClickListener {

	LinearLayout layout;
	TextView bg, yes, no;
	ImageView iv;
	/**
	 * 4 for yes, 5 for no, and -1 if no button was clicked.
	 */
	private int id = -1;
	AdaptScreen ads;
	private Bitmap bitmap;

	public Dia_dele(Context context, Bitmap b) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ads = new AdaptScreen(context);
		bitmap = b;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_file);
		layout = findViewById(R.id.LinearLayout01);

		bg = new TextView(getContext());
		bg.setBackgroundResource(R.drawable.c51);

		iv = new ImageView(getContext());
		iv.setImageBitmap(bitmap);

		yes = new TextView(getContext());
		yes.setOnClickListener(this);
		yes.setId(4);
		yes.setBackgroundResource(R.drawable.d_y);
		no = new TextView(getContext());
		no.setOnClickListener(this);
		no.setId(5);
		no.setBackgroundResource(R.drawable.d_n);
		RelativeLayout r = new RelativeLayout(getContext());
		ads.addView(bg, new int[] { 301, 389, 0, 0 }, r);
		ads.addView(iv, new int[] { 186, 208, 60, 148 }, r);
		ads.addView(yes, new int[] { 76, 74, 45, 368 }, r);
		ads.addView(no, new int[] { 76, 74, 183, 368 }, r);

		layout.addView(r);

		Window w = getWindow();
		// Transparent window background, so the bg drawable alone frames the image and buttons.
		w.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setAttributes(lp);

	}

	@Override
	public void onClick(View v) {
		id = v.getId();
		this.dismiss();
		// The guard keeps a second click, or a bitmap already recycled elsewhere, from being
		// recycled twice.
		if(bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
			bitmap = null;
		}
	}

	public int getSelectId() {
		return id;
	}

}
