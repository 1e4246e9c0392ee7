/*
 * Contract taking a request code, result code and Intent, returning a boolean.
 */
package com.brineria.satonline.tab;

import android.content.Intent;

public interface onActivityResultCallback {
	boolean handleActivityResult(int requestCode,int resultCode,Intent data);

}
