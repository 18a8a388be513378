// Stand-in for the infinite banner library's slide (no registry serves it): a picture's address and
// how it is scaled; a subclass makes the slide's view and hands its picture to bindEventAndShow,
// which loads the address into it (bindEventAndShowOriginal: at the layout's own scaling).
package org.cyroza.widget.infiniteindicator.slideview;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

public abstract class BaseSliderView {
    public enum ScaleType {
        CenterCrop,
        Fit
    }

    protected final Context mContext;
    private String url;
    private ScaleType scaleType = ScaleType.Fit;

    protected BaseSliderView(Context context, boolean showLoading) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public abstract View getView();

    /** Loads the address into the picture as its layout scales it (the scale type set here is not applied). */
    protected void bindEventAndShowOriginal(View view, ImageView target) {
        target.setImageURI(url == null ? null : Uri.parse(url));
    }

    protected void bindEventAndShow(View view, ImageView target) {
        target.setScaleType(scaleType == ScaleType.CenterCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_XY);
        target.setImageURI(url == null ? null : Uri.parse(url));
    }
}
