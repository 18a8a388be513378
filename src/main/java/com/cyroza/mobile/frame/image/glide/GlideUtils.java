/*
 * Returns Glide's request manager for a context, cast to the project's GlideRequestManager type.
 */
package com.cyroza.mobile.frame.image.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideUtils {
    public static GlideRequestManager getRequestManager(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }
}
