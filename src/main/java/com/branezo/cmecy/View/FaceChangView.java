/*
 * Draws a stack of bitmap layers onto a transparent canvas in a fixed order, each layer keyed by a
 * scene position from 0 to 22. Callers add, replace, delete or clear layers and set per-layer
 * color matrices. Every such change invalidates the view, except setFuSe2ShouShiColsors. On the
 * first draw, a layer whose height differs from the canvas is scaled from the 425x480 reference
 * size along with its Utils.getImgInfo offsets. Colors for positions 10 and 20 are remembered, so
 * layers added there later get the same tint.
 */
package com.branezo.cmecy.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.branezo.cmecy.ImgInfo;
import com.branezo.cmecy.utils.Utils;

import java.util.ArrayList;

@SuppressLint("DrawAllocation")
public class FaceChangView extends View {

	public final static int XiangLianSencePos = 13;
	public final static int LianXingLianSencePos = 22;
	public final static int LianXingErDuoSencePos = 4;
	public final static int YanZhuSencePos = 10;
	public final static int YanBaiSencePos = 21;
	public final static int shouShiSencePos = 20;
	public final static int shouShiUnSencePos = 19;
	/**
	 * Reference size of the layer artwork; Zoom scales bitmaps and offsets from it to the canvas
	 * size.
	 */
	public final static int imageYuanW = 425;
	public final static int imageYuanH = 480;

	/**
	 * Holds one entry per scene position, as long as entries are added only through addSence,
	 * which replaces a match instead of duplicating it.
	 */
	private ArrayList<ViewDate> list;
	private class ViewDate{
		int sencePos;
		/**
		 * A 20-float array for ColorMatrix.set, which is a 4x5 matrix; null draws the layer
		 * untinted.
		 */
		float[] colors;
		Bitmap bitmap;
		String fileName;
		ImgInfo imgInf;
		Boolean isScaleed = false;
		ViewDate next;
	}
	/**
	 * Last colors set for position 10 and for position 20, applied again to layers added there
	 * later.
	 */
	private float[] colorYanZhu;
	private float[] colorShouShi;

	private Paint mPaint;
	private ColorMatrix cm;
	private final int SenceMax = 23;

	public FaceChangView(Context context) {
		super(context);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		cm = new ColorMatrix();
		list = new ArrayList<FaceChangView.ViewDate>();
	}

	public void setFuSe2ShouShiColsors(float[] colors) {
		this.colorShouShi = colors;
		for(int i = 0;i<list.size();i++){
			if(list.get(i).sencePos == shouShiSencePos){
				list.get(i).colors = null;
				list.get(i).colors = colors;
			}
			
		}
	}

	public void setColors(float[] colors,int sence) {
		
		for(int i = 0;i<list.size();i++){
			if(list.get(i).sencePos==sence){
				list.get(i).colors=null;
				list.get(i).colors=colors;
				if(sence == LianXingErDuoSencePos)
					setColors(colors,LianXingLianSencePos);
				if(sence == YanZhuSencePos)
					colorYanZhu = colors;
			}
		}
		invalidate();
	}

	public Boolean containsSence(int sence) {
		Boolean flag = false;
		for(int i = 0;i<list.size();i++){
			if(list.get(i).sencePos == sence){
				flag = true;
				break;
			}
		}
		return flag;
	}

	public void deleteSence(int sencePostion) {
		
		for(int i = 0;i<list.size();i++){
			if(list.get(i).sencePos == sencePostion){
				// Removes only the first matching layer and recycles its bitmap, so the caller
				// must not reuse that bitmap.
				list.get(i).bitmap.recycle();
				list.get(i).bitmap=null;
				list.remove(i);
				break;
			}
		}

		
		invalidate();
	}

	public void addSence(Bitmap bitmap, String fileName,
			int sencePostion) {
		Boolean flag = false;
		for(int i = 0;i<list.size();i++){
			if(list.get(i).sencePos == sencePostion){
				// Replacing recycles the old bitmap. The entry takes the new fileName, and its
				// offsets and scaling are worked out anew on the next draw.
				list.get(i).bitmap.recycle();
				list.get(i).bitmap=null;
				list.get(i).bitmap=bitmap;
				list.get(i).fileName=fileName;
				list.get(i).imgInf=null;
				list.get(i).isScaleed=false;
				if(sencePostion == YanZhuSencePos)
					list.get(i).colors = colorYanZhu;
				flag = true;
			}
		}
		if(!flag){
			ViewDate date=new ViewDate();
			date.sencePos=sencePostion;
			date.bitmap=bitmap;
			date.fileName=fileName;
			if(sencePostion == shouShiSencePos)
				date.colors = colorShouShi;
			if(sencePostion == YanZhuSencePos)
				date.colors = colorYanZhu;
			list.add(date);
		}
		invalidate();
	}

	public void clearSence() {
		int leng=list.size();
		for (int i = leng-1; i >-1; i--) {
			list.get(i).bitmap.recycle();
			list.get(i).bitmap=null;
		}
		list.clear();
		// Also resets the remembered position-20 colors to null; colorYanZhu is kept.
		setFuSe2ShouShiColsors(null);
		invalidate();

	}

	private void setColorMatrixColors(ColorMatrix cm, float[] colors) {
		cm.set(colors);
	}

	private Bitmap Zoom(ViewDate data, int w, int h) {
		Bitmap bitmap = data.bitmap;
		Bitmap resizeBmp = null;
		data.isScaleed = true;
		// Scale factors come from the reference size. For example, an 850x960 canvas gives sw =
		// 2.0 and sh = 2.0, so an offset x of 30 becomes 60.
		float sw = w * 1.0f / imageYuanW;
		float sh = h * 1.0f / imageYuanH;
		ImgInfo igf = Utils.getImgInfo(data.fileName);
		data.imgInf = new ImgInfo(igf.x, igf.y, igf.w, igf.h);
		jiSuan(data.imgInf,sw, sh);
		Matrix matrix = new Matrix();
		matrix.postScale(sw, sh);
		resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		System.out.println("ZoomBitmap:" + w + "," + h + ","
				+ bitmap.getWidth() + "," + bitmap.getHeight() + ","
				+ resizeBmp.getWidth() + "," + resizeBmp.getHeight() + ","
				+ data.imgInf.x + "," + data.imgInf.y + "," + data.imgInf.w + ","
				+ data.imgInf.h + "," + sw + "," + sh);
		// createBitmap can return the source itself, which must then stay alive; the source is
		// recycled only when a new bitmap came back.
		if (resizeBmp.hashCode() != bitmap.hashCode())
			bitmap.recycle();
		return resizeBmp;
	}
	private void jiSuan(ImgInfo imgInf,float sw,float sh){
		// The int cast truncates, so 15 * 1.5 = 22.5 becomes 22.
		imgInf.x= (int)(imgInf.x * sw);
		imgInf.y= (int)(imgInf.y * sh);
		imgInf.w= (int)(imgInf.w * sw);
		imgInf.h= (int)(imgInf.h * sh);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
		// The resulting order is 0-4, then 13 and 22 right after 4, then 5-9, then 21 just before
		// 10, then 10-12 and 14-20. Positions 21, 13 and 22 are skipped in their own slots, so
		// each is drawn once.
		for (int i = 0; i < SenceMax; i++) {
			if(i == YanZhuSencePos){
				drawBitmap(canvas, cm, mPaint, YanBaiSencePos);
			}
				
			if(i == YanBaiSencePos || i == XiangLianSencePos || i == LianXingLianSencePos)
				continue;
			drawBitmap(canvas, cm, mPaint, i);
			if(i == LianXingErDuoSencePos){
				drawBitmap(canvas, cm, mPaint, XiangLianSencePos);
				drawBitmap(canvas, cm, mPaint, LianXingLianSencePos);
			}
		}

	}

	private void drawBitmap(Canvas canvas, ColorMatrix cMatrix,
			Paint paint, int pos) {
		for (int j = 0; j < list.size(); j++) {
			if (list.get(j).sencePos == pos) {
				System.out.println("drawBitmap:" + pos + ","
						+ (list.get(j).colors != null) + ","
						+ (colorYanZhu != null));
				if (list.get(j).colors != null) {
					// The shared cm and mPaint are reset for every layer, so one layer's filter
					// never carries over to the next.
					setColorMatrixColors(cm, list.get(j).colors);
					paint.setColorFilter(new ColorMatrixColorFilter(cm));
				} else
					paint.setColorFilter(null);

				// A bitmap not scaled yet whose height differs from the canvas is replaced, once, by
				// a copy scaled to the canvas.
				if (!list.get(j).isScaleed && list.get(j).bitmap.getHeight() != canvas.getHeight())
					list.get(j).bitmap = Zoom(list.get(j), canvas.getWidth(),canvas.getHeight());
				// A layer already at canvas height is never scaled, so its offsets come unscaled
				// from Utils.getImgInfo here.
				if(list.get(j).imgInf == null){
					ImgInfo igf = Utils.getImgInfo(list.get(j).fileName);
					list.get(j).imgInf = new ImgInfo(igf.x, igf.y, igf.w, igf.h);
				}
				canvas.drawBitmap(list.get(j).bitmap, list.get(j).imgInf.x,list.get(j).imgInf.y, mPaint);
			}
		}
	}

}
