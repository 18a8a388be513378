// Stand-in for the infinite banner library's slide (no registry serves it): a picture's address and
// how it is scaled; a subclass makes the slide's view and hands its picture to bindEventAndShow,
// which loads the address into it.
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

    private final Context context;
    private String url;
    private ScaleType scaleType = ScaleType.Fit;

    protected BaseSliderView(Context context, boolean showLoading) {
        this.context = context;
    }

    public Context getContext() {
        return context;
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

    protected void bindEventAndShow(View view, ImageView target) {
        target.setScaleType(scaleType == ScaleType.CenterCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_XY);
        target.setImageURI(url == null ? null : Uri.parse(url));
    }
}
