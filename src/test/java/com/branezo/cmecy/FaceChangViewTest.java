/*
 * Robolectric tests of FaceChangView drawn alone. Parts are worn from the app's assets, the view
 * is laid out at the design size or double it, and single pixels are checked against the asset
 * colours shared with MengActivityTest.
 */
package com.branezo.cmecy;

import static com.branezo.cmecy.MengActivityTest.EARS;
import static com.branezo.cmecy.MengActivityTest.EYE;
import static com.branezo.cmecy.MengActivityTest.FACE;
import static com.branezo.cmecy.MengActivityTest.WHITE;
import static com.branezo.cmecy.View.FaceChangView.*;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.branezo.cmecy.View.FaceChangView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FaceChangViewTest {

	/**
	 * Keeps only the red channel; for example, FACE 0xF2C89B becomes 0xF20000.
	 */
	static final float[] RED = { 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0 };

	FaceChangView view = new FaceChangView(RuntimeEnvironment.getApplication());

	void wear(String fileName, int pos) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(fileName)) {
			view.addSence(BitmapFactory.decodeStream(in), fileName, pos);
		}
	}

	/** Draws the view alone into a canvas of its own size. */
	Bitmap draw(int w, int h) {
		// layout gives the view the size that drawing depends on.
		view.layout(0, 0, w, h);
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(b));
		return b;
	}

	@Test
	public void drawOrderIsFixedWhateverOrderThePartsAreWornIn() throws Exception {
		wear("yanzhu_1.png", YanZhuSencePos);
		wear("lian_1.png", LianXingLianSencePos);
		wear("yanbai_1.png", YanBaiSencePos);
		wear("xianglian_1.png", XiangLianSencePos);
		wear("erduo_1.png", LianXingErDuoSencePos);
		Bitmap b = draw(425, 480);
		assertEquals(EYE, b.getPixel(212, 205));
		assertEquals(WHITE, b.getPixel(130, 205));
		assertEquals(FACE, b.getPixel(212, 410));
		assertEquals(FACE, b.getPixel(100, 220));
	}

	@Test
	public void offsetsAndBitmapsScaleWithTheView() throws Exception {
		wear("shoushi_1.png", shouShiSencePos);
		wear("yanzhu_1.png", YanZhuSencePos);
		// Twice the design size, so each design offset and pixel doubles, and the eye at (212,
		// 205) shows up at (424, 410).
		Bitmap b = draw(850, 960);
		assertEquals(EARS, b.getPixel(820, 840));
		assertEquals(EYE, b.getPixel(424, 410));
		// Points that no part covers stay transparent.
		assertEquals(0, b.getPixel(380, 366));
	}

	@Test
	public void aBitmapSmallerThanTheCanvasIsScaledOnce() throws Exception {
		Bitmap small = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		small.eraseColor(EYE);
		view.addSence(small, "shoushi_1.png", shouShiSencePos);
		// Drawn twice so that the second picture shows whether the bitmap was scaled again. At
		// scale 2, the offset 37, 20 becomes 74, 40 and the 100-pixel square covers 200 pixels, so
		// 150 falls inside and 250 outside.
		draw(850, 960);
		Bitmap b = draw(850, 960);
		assertEquals(EYE, b.getPixel(74 + 150, 40 + 150));
		assertEquals(0, b.getPixel(74 + 250, 40 + 250));
	}

	@Test
	public void anotherFileAtAWornPositionTakesItsOwnOffsets() throws Exception {
		// The hand file is worn at the eye position first, and the eye file then replaces it
		// there, checking that the eye file gets its own offsets.
		wear("shoushi_1.png", YanZhuSencePos);
		draw(850, 960);
		wear("yanzhu_1.png", YanZhuSencePos);
		assertEquals(EYE, draw(850, 960).getPixel(424, 410));
	}

	@Test
	public void eyeColourIsKeptForEyesWornLater() throws Exception {
		wear("yanzhu_1.png", YanZhuSencePos);
		view.setColors(RED, YanZhuSencePos);
		wear("yanzhu_2.png", YanZhuSencePos);
		// EYE's red channel 0x40 times 1 gives 0x400000, and the colour should outlast both a new
		// eye file and a delete.
		assertEquals(0xFF400000, draw(425, 480).getPixel(190, 183));
		view.deleteSence(YanZhuSencePos);
		wear("yanzhu_1.png", YanZhuSencePos);
		assertEquals(0xFF400000, draw(425, 480).getPixel(212, 205));
	}

	@Test
	public void handColourIsKeptForAHandWornLater() throws Exception {
		// The colour is set before any hand is worn, and the test expects it to apply once one is,
		// turning EARS 0xD08850 into 0xD00000.
		view.setFuSe2ShouShiColsors(RED);
		wear("shoushi_1.png", shouShiSencePos);
		assertEquals(0xFFD00000, draw(425, 480).getPixel(377, 410));
	}

}
