// Stand-in for the PhotoCropper library's CropHelper: builds the system camera, gallery and crop intents and reports their results to a CropHandler.
package org.hybridsquad.android.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CropHelper {

	public static final int REQUEST_CROP = 127;
	public static final int REQUEST_CAMERA = 128;

	private static final int OUTPUT_SIZE = 300;

	/** Takes a photo into uri; its result (REQUEST_CAMERA) is then cropped in place. */
	public static Intent buildCaptureIntent(Uri uri) {
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
	}

	/** Picks an image and crops it into params.uri; its result is REQUEST_CROP. */
	public static Intent buildCropFromGalleryIntent(CropParams params) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		return putCropExtras(intent, params);
	}

	private static Intent buildCropFromUriIntent(CropParams params) {
		Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(params.uri, "image/*");
		return putCropExtras(intent, params);
	}

	/**
	 * The aspect is fixed at 1:1 and the output at 300 by 300 pixels here; the library's
	 * CropHelper reads these from the CropParams fields.
	 */
	private static Intent putCropExtras(Intent intent, CropParams params) {
		return intent.putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
				.putExtra("outputX", OUTPUT_SIZE).putExtra("outputY", OUTPUT_SIZE).putExtra("scale", true)
				.putExtra("return-data", false).putExtra(MediaStore.EXTRA_OUTPUT, params.uri)
				.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	}

	/** Acts on REQUEST_CAMERA and REQUEST_CROP only, and only for a handler with crop params. */
	public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
		if (handler == null || (requestCode != REQUEST_CROP && requestCode != REQUEST_CAMERA)) {
			return;
		}
		CropParams params = handler.getCropParams();
		if (params == null) {
			return;
		}
		if (resultCode == Activity.RESULT_CANCELED) {
			handler.onCropCancel();
		} else if (resultCode != Activity.RESULT_OK) {
			handler.onCropFailed("裁剪失败");
		} else if (requestCode == REQUEST_CROP) {
			handler.onPhotoCropped(params.uri);
		} else {
			Activity activity = handler.getContext();
			if (activity == null) {
				handler.onCropFailed("裁剪失败");
			} else {
				activity.startActivityForResult(buildCropFromUriIntent(params), REQUEST_CROP);
			}
		}
	}

	/** null when the image cannot be read. */
	public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static boolean clearCachedCropFile(Uri uri) {
		if (uri == null || uri.getPath() == null) {
			return false;
		}
		File file = new File(uri.getPath());
		return file.exists() && file.delete();
	}
}
