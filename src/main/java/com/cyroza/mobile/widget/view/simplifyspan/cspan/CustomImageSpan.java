package com.cyroza.mobile.widget.view.simplifyspan.cspan;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in a text (an emoticon), aligned with the line by one of ImageSpan's ALIGN_* values.
 */
public class CustomImageSpan extends ImageSpan {

    public CustomImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
