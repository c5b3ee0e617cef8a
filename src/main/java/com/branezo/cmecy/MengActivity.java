/*
 * The face editor: onCreate lays out the FaceChangView, one button per part asset and three action
 * buttons, all in design units converted by AdaptScreen. It wears one part per position at start.
 * A part button click makes its index the current one and wears that part. The current index
 * decides which position getColor, setColor and delete act on. Picked colours are kept per
 * position in the colors map. save renders the view to a PNG in getFilesDir() and remembers that
 * file, so later saves can overwrite it or write a new one.
 */
package com.branezo.cmecy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.cmecy.View.Dia_col;
import com.branezo.cmecy.View.Dia_dele;
import com.branezo.cmecy.View.Dia_save;
import com.branezo.cmecy.View.Dia_saveEdit;
import com.branezo.cmecy.View.FaceChangView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * The face editor: the face on the left, a button per part and the colour, save and delete
 * buttons on the right.
 */
public class MengActivity extends Activity implements View.OnClickListener {

	/**
	 * The part assets, each with the FaceChangView position it is worn at.
	 */
	static final String[] partFiles = { "erduo_1.png", "lian_1.png", "yanbai_1.png",
			"yanzhu_1.png", "yanzhu_2.png", "xianglian_1.png", "shoushi_1.png" };
	/**
	 * Parallel to partFiles: the part at index i is worn at partPositions[i], and both eye files
	 * share YanZhuSencePos.
	 */
	static final int[] partPositions = { FaceChangView.LianXingErDuoSencePos,
			FaceChangView.LianXingLianSencePos, FaceChangView.YanBaiSencePos,
			FaceChangView.YanZhuSencePos, FaceChangView.YanZhuSencePos,
			FaceChangView.XiangLianSencePos, FaceChangView.shouShiSencePos };

	FaceChangView face;
	TextView col, save, dele;
	/** Index in partFiles of the current part. */
	private int current = 0;
	/**
	 * Keyed by position, not by part index, so both eye files read and write the same colour.
	 */
	private HashMap<Integer, float[]> colors = new HashMap<Integer, float[]>();
	/** The file the face was last saved to, null before the first save. */
	private File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdaptScreen ads = new AdaptScreen(this);
		RelativeLayout r = new RelativeLayout(this);
		face = new FaceChangView(this);
		// The face takes the view's own design size at the top-left corner, leaving design x from
		// 440 on for the buttons.
		ads.addView(face, new int[] { FaceChangView.imageYuanW, FaceChangView.imageYuanH, 0, 0 }, r);
		for (int i = 0; i < partFiles.length; i++) {
			// Only the first file for a position is worn at start, so yanzhu_2.png is skipped
			// because yanzhu_1.png already holds YanZhuSencePos.
			if (!face.containsSence(partPositions[i]))
				face.addSence(load(partFiles[i]), partFiles[i], partPositions[i]);
			TextView part = new TextView(this);
			part.setBackground(new BitmapDrawable(getResources(), load(partFiles[i])));
			// The id is the index into partFiles, which onClick reads back to choose the part.
			part.setId(i);
			part.setOnClickListener(this);
			// Four buttons per row, 90 apart, with rows 110 apart; for example i = 5 gives left
			// 440 + 1 * 90 = 530 and top 20 + 1 * 110 = 130.
			ads.addView(part, new int[] { 85, 96, 440 + i % 4 * 90, 20 + i / 4 * 110 }, r);
		}
		// The three action buttons share the row at design y 360, 120 apart.
		col = button(R.drawable.b_col, 440, ads, r);
		save = button(R.drawable.b_save, 560, ads, r);
		dele = button(R.drawable.b_dele, 680, ads, r);
		setContentView(r);
	}

	private TextView button(int drawable, int left, AdaptScreen ads, RelativeLayout r) {
		TextView b = new TextView(this);
		b.setBackgroundResource(drawable);
		b.setOnClickListener(this);
		ads.addView(b, new int[] { 110, 60, left, 360 }, r);
		return b;
	}

	/**
	 * Decodes a new Bitmap on every call. A missing or unreadable asset becomes an unchecked
	 * exception.
	 */
	private Bitmap load(String fileName) {
		try (InputStream in = getAssets().open(fileName)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onClick(View v) {
		// The three action buttons are matched by identity first, so any other clicked view is
		// taken as a part button.
		if (v == col)
			new Dia_col(this).show();
		else if (v == save)
			save();
		else if (v == dele)
			delete();
		else {
			current = v.getId();
			// Wears the part again even when it is already worn.
			face.addSence(load(partFiles[current]), partFiles[current], partPositions[current]);
		}
	}

	/**
	 * The colour of the current part's position, null while none was picked.
	 */
	public float[] getColor() {
		return colors.get(partPositions[current]);
	}

	public void setColor(float[] colors) {
		int pos = partPositions[current];
		this.colors.put(pos, colors);
		// A colour picked while partFiles[0]'s position is current is also passed to
		// setFuSe2ShouShiColsors, which the tests expect to recolour the hand as well.
		if (pos == FaceChangView.LianXingErDuoSencePos)
			face.setFuSe2ShouShiColsors(colors);
		face.setColors(colors, pos);
	}

	private void save() {
		// The first save writes a new file without asking and keeps it as the target for later
		// overwrites.
		if (file == null) {
			file = write(null);
			new Dia_save(this).show();
			return;
		}
		final Dia_saveEdit d = new Dia_saveEdit(this);
		// The choice is read once the dialog is dismissed: 4 overwrites the remembered file, 5
		// writes a new one and makes it the new target, and any other id writes nothing.
		d.setOnDismissListener(dialog -> {
			if (d.getSelectId() == 4 || d.getSelectId() == 5) {
				file = write(d.getSelectId() == 4 ? file : null);
				new Dia_save(this).show();
			}
		});
		d.show();
	}

	/**
	 * Writes the face as a PNG to f, or to a new file in getFilesDir() when f is null.
	 */
	private File write(File f) {
		// The bitmap takes the view's current pixel size, so the face must already be laid out
		// with a non-zero size.
		Bitmap b = Bitmap.createBitmap(face.getWidth(), face.getHeight(), Bitmap.Config.ARGB_8888);
		face.draw(new Canvas(b));
		try {
			if (f == null)
				f = File.createTempFile("face", ".png", getFilesDir());
			try (FileOutputStream out = new FileOutputStream(f)) {
				// PNG is lossless, so the quality argument has no effect.
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// Not reached when writing fails, because the exception leaves first.
		b.recycle();
		return f;
	}

	private void delete() {
		final int pos = partPositions[current];
		// With nothing worn at the current position, no dialog is shown.
		if (!face.containsSence(pos))
			return;
		final Dia_dele d = new Dia_dele(this, load(partFiles[current]));
		d.setOnDismissListener(dialog -> {
			// Only selection 4 takes the part off. Every other way of closing leaves it worn.
			if (d.getSelectId() == 4)
				face.deleteSence(pos);
		});
		d.show();
	}

}
