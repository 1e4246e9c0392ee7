// Stand-in for the PhotoCropper library's CropHandler: the screen that CropHelper reports a crop to.
package org.hybridsquad.android.library;

import android.app.Activity;
import android.net.Uri;

public interface CropHandler {

	void onPhotoCropped(Uri uri);

	void onCropCancel();

	void onCropFailed(String message);

	/** null makes CropHelper leave this screen's results alone. */
	CropParams getCropParams();

	Activity getContext();
}
