/*
 * Chooses a sample size for decoding images and saves bitmaps as JPEG files under
 * SatonlineConstant.imgDir.
 */
package com.brineria.satonline.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtil {

	/**
	 * The power of two to sample an image of the options' bounds down by, so that it has at most
	 * maxNumOfPixels pixels and its shorter side stays at least minSideLength (-1: no bound).
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		// Example: a 4000x3000 bound with maxNumOfPixels 1000000 and no side bound doubles up to
		// 4, where 750000 pixels remain. With minSideLength 1000 it stops at 2, since halving
		// again would leave a shorter side of 750. A maxNumOfPixels of 0 or less always gives 1.
		int size = 1;
		while (maxNumOfPixels > 0 && w * h / ((double) size * size) > maxNumOfPixels
				&& (minSideLength < 0 || Math.min(w, h) / (size * 2) >= minSideLength)) {
			size *= 2;
		}
		return size;
	}

	/** Saves the bitmap as imgDir/name.jpg; a null bitmap saves nothing. */
	public static void saveImageForFile(String name, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		File file = new File(SatonlineConstant.imgDir, name + ".jpg");
		// The directory is made when it is missing. An existing file of that name is overwritten,
		// and a write error is only printed.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
