package com.branezo.cmecy;

/**
 * Where a part image is drawn and its size, in the units of the 425x480 design face.
 */
public class ImgInfo {

	public int x, y, w, h;

	public ImgInfo(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

}
