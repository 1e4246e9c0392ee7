// Stand-in for the PhotoCropper library's BasePhotoCropActivity, the copy the project built on its own BaseScreen (which already routes results through CropHelper).
package org.hybridsquad.android.library;

import com.brineria.satonline.activity.BaseScreen;

public abstract class BasePhotoCropActivity extends BaseScreen {
}
