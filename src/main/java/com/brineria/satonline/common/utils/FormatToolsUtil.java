/*
 * Turns an image file into Base64 text for sending inside text payloads.
 */
package com.brineria.satonline.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class FormatToolsUtil {

	/** The image file as a JPEG in Base64 text, "" if it can't be read. */
	public static String bitmapToString2(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The whole image is decoded at full size and recompressed at quality 90; NO_WRAP keeps
		// the text on one line.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
