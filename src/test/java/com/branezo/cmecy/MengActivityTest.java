/*
 * Robolectric tests that drive MengActivity through its buttons and dialogs. They check the drawn
 * face pixel by pixel and check the PNG files written to getFilesDir().
 */
package com.branezo.cmecy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.branezo.cmecy.View.Dia_col;
import com.branezo.cmecy.View.Dia_dele;
import com.branezo.cmecy.View.Dia_save;
import com.branezo.cmecy.View.Dia_saveEdit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class MengActivityTest {

	/** The colours of the part assets. */
	static final int EARS = 0xFFD08850, FACE = 0xFFF2C89B, WHITE = 0xFFFFFFFF, EYE = 0xFF404040,
			YELLOW = 0xFFF0D020;
	/** Buttons of the part list: round eyes, square eyes. */
	static final int ROUND_EYES = 3, SQUARE_EYES = 4;

	MengActivity activity;

	@Before
	public void start() {
		// setup runs the activity up to resumed, so onCreate has built the layout.
		activity = Robolectric.buildActivity(MengActivity.class).setup().get();
	}

	Bitmap face() {
		Bitmap b = Bitmap.createBitmap(425, 480, Bitmap.Config.ARGB_8888);
		activity.face.draw(new Canvas(b));
		return b;
	}

	/** Clicks v and returns the dialog shown last once the click's work is done. */
	static Dialog click(View v) {
		v.performClick();
		// Runs pending main-thread work, such as dismiss listeners, before the latest dialog is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void startWearsTheDefaultParts() {
		Bitmap b = face();
		assertEquals(EARS, b.getPixel(60, 220));
		assertEquals(FACE, b.getPixel(212, 300));
		assertEquals(WHITE, b.getPixel(130, 205));
		assertEquals(EYE, b.getPixel(212, 205));
		assertEquals(WHITE, b.getPixel(190, 183));
		assertEquals(YELLOW, b.getPixel(212, 435));
		assertEquals(EARS, b.getPixel(377, 410));
	}

	@Test
	public void partButtonReplacesTheEyes() {
		click(activity.findViewById(SQUARE_EYES));
		assertEquals(EYE, face().getPixel(190, 183));
	}

	@Test
	public void pickerRecoloursTheSkinLiveOkKeepsCancelAndBackRestore() {
		Dia_col d = (Dia_col) click(activity.col);
		// The test takes the picker as child 1 of the parent of the view with id 4.
		View picker = ((ViewGroup) d.findViewById(4).getParent()).getChildAt(1);
		// A touch at the right edge on the centre line gives hue 0 and full saturation, so the
		// pure red matrix is applied.
		touch(picker, picker.getWidth() - 1);
		Bitmap b = face();
		// The ears, skin and hand keep only their red channels. The eye white, at another
		// position, stays WHITE.
		assertEquals(0xFFD00000, b.getPixel(60, 220));
		assertEquals(0xFFF20000, b.getPixel(212, 300));
		assertEquals(0xFFD00000, b.getPixel(377, 410));
		assertEquals(WHITE, b.getPixel(130, 205));
		click(d.findViewById(4));
		assertEquals(0xFFD00000, face().getPixel(60, 220));

		// Runs twice: the first pass closes with view 6 and the second with the back key. Both are
		// expected to bring back the red kept by view 4.
		for (int back = 0; back < 2; back++) {
			d = (Dia_col) click(activity.col);
			touch(((ViewGroup) d.findViewById(6).getParent()).getChildAt(1), 0);
			// A touch at the left edge gives hue 180, cyan, so the red channel is multiplied by 0:
			// 0xD08850 becomes 0x008850.
			assertEquals(0xFF008850, face().getPixel(60, 220));
			if (back == 0)
				click(d.findViewById(6));
			else {
				// A full back key press, down then up, is sent to the dialog.
				d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
			assertEquals(0xFFD00000, face().getPixel(60, 220));
			assertEquals(0xFFD00000, face().getPixel(377, 410));
			assertFalse(d.isShowing());
		}
	}

	void touch(View picker, float x) {
		long t = SystemClock.uptimeMillis();
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x,
				picker.getHeight() / 2f, 0));
	}

	static Bitmap decode(File f) throws Exception {
		try (FileInputStream in = new FileInputStream(f)) {
			return BitmapFactory.decodeStream(in);
		}
	}

	@Test
	public void saveWritesTheFaceSaveOverwritesSaveAsAddsCancelWritesNothing() throws Exception {
		assertTrue(click(activity.save) instanceof Dia_save);
		// getFilesDir() is taken to be empty before the first save, so the single file is the new
		// one.
		File first = activity.getFilesDir().listFiles()[0];
		assertTrue(decode(first).sameAs(face()));

		click(activity.findViewById(SQUARE_EYES));
		Dialog d = click(activity.save);
		assertTrue(d instanceof Dia_saveEdit);
		// The overwrite keeps one file, and that file now holds the square eyes.
		assertTrue(click(d.findViewById(4)) instanceof Dia_save);
		assertEquals(1, activity.getFilesDir().listFiles().length);
		assertTrue(decode(first).sameAs(face()));

		// Selection 5 adds a second file instead of replacing the first.
		assertTrue(click(click(activity.save).findViewById(5)) instanceof Dia_save);
		assertEquals(2, activity.getFilesDir().listFiles().length);

		click(activity.findViewById(ROUND_EYES));
		d = click(activity.save);
		// Cancelling shows no new dialog, so the latest one is still d.
		assertSame(d, click(d.findViewById(6)));
		for (File f : activity.getFilesDir().listFiles())
			assertEquals(EYE, decode(f).getPixel(190, 183));
		assertEquals(2, activity.getFilesDir().listFiles().length);
	}

	@Test
	public void deleteTakesTheCurrentPartOffAfterYes() {
		click(activity.findViewById(SQUARE_EYES));
		Dialog d = click(activity.dele);
		assertTrue(d instanceof Dia_dele);
		// Selection 5 leaves the part worn.
		click(d.findViewById(5));
		assertEquals(EYE, face().getPixel(190, 183));

		d = click(activity.dele);
		click(d.findViewById(4));
		assertEquals(WHITE, face().getPixel(190, 183));
		assertEquals(WHITE, face().getPixel(212, 205));
		// With the position empty, the delete button shows no dialog, so d is still the latest.
		assertSame(d, click(activity.dele));
	}

}
