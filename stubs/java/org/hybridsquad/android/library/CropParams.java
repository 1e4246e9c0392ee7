// Stand-in for the PhotoCropper library's CropParams: where the photo is taken to and cropped to.
package org.hybridsquad.android.library;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class CropParams {

	/**
	 * Only the output uri is held; the library's CropParams also carries the aspect ratio, output
	 * size and format, which this stub's CropHelper fixes.
	 */
	public Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "crop_cache_file.jpg"));
}
