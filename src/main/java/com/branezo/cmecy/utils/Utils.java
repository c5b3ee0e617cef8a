/*
 * A fixed table of design offsets and sizes for each part asset, read by file name. A name not in
 * the table returns null.
 */
package com.branezo.cmecy.utils;

import com.branezo.cmecy.ImgInfo;

import java.util.HashMap;

public class Utils {

	/**
	 * Design offsets and size of each part asset.
	 */
	private static final HashMap<String, ImgInfo> imgInfos = new HashMap<String, ImgInfo>();
	static {
		imgInfos.put("erduo_1.png", new ImgInfo(0, 0, 425, 480));
		imgInfos.put("lian_1.png", new ImgInfo(0, 0, 425, 480));
		imgInfos.put("yanbai_1.png", new ImgInfo(0, 0, 425, 480));
		imgInfos.put("yanzhu_1.png", new ImgInfo(0, 0, 425, 480));
		imgInfos.put("yanzhu_2.png", new ImgInfo(0, 0, 425, 480));
		imgInfos.put("xianglian_1.png", new ImgInfo(0, 0, 425, 480));
		// The only part asset drawn away from the origin, shifted 37 right and 20 down in design
		// units.
		imgInfos.put("shoushi_1.png", new ImgInfo(37, 20, 425, 480));
	}

	public static ImgInfo getImgInfo(String fileName) {
		return imgInfos.get(fileName);
	}

}
