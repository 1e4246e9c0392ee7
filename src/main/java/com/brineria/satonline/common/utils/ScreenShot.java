/*
 * Captures the current window into a PNG file for sharing.
 */
package com.brineria.satonline.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShot {

	/** Saves what the activity shows as Satonline.png on the external storage, the image its share dialogs send. */
	public static void shoot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		// A decor view that has not been laid out yet has zero size and cannot back a bitmap, so
		// nothing is saved.
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try {
			// Each shot overwrites the last one in the same file, and a write error is only
			// printed.
			FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "Satonline.png"));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
