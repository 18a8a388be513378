package com.cyroza.mcp.wap.base;

import android.content.Context;
import android.view.View;

/**
 * Gives the view that shows a title bar menu icon, named by a URL or a built-in icon name.
 */
public interface TitleIconAdapter {
    View getCustomImageView(Context context, String icon);
}
