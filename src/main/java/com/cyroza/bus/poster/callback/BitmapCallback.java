/*
 * Result of building a share bitmap: either the bitmap or a failure message.
 */
package com.cyroza.bus.poster.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {

	void createBitmapSuccess(Bitmap bp);
	void createBitmapFail(String msg);
}
