/*
 * Supplies a pull-to-refresh header that shows one image view and changes its picture with the
 * refresh state. Each constructor runs initView after the super call, so gifImageView is set
 * before the library calls any state method. pullToRefresh and reset load a fixed drawable.
 * refreshing makes the view visible and loads a second drawable by URI. The other state and label
 * callbacks have empty bodies, and the header height is a fixed 60 dp.
 */
package com.mx.zalrefen;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoadHelper;
import com.handmark.pulltorefresh.library.LoadingLayoutBase;

import org.cyroza.common.R;

public class PullToRefreshHeaderView extends LoadingLayoutBase {

    private final int ROTATE_ANIM_DURATION = 180;
    private LinearLayout container;
    private SimpleDraweeView gifImageView;

    /**
     * Returns the fully qualified name, "com.mx.zalrefen.PullToRefreshHeaderView", for callers
     * that need the class named as a string.
     */
    public static String getClassName() {
        return PullToRefreshHeaderView.class.getName();
    }

    /**
     * Constructor
     *
     * @param context Context to create this Layout with
     */
    public PullToRefreshHeaderView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Constructor
     *
     * @param context Context to create this Layout with
     * @param attrs AttributeSet from wherever is creating this Layout
     */
    public PullToRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Constructor
     *
     * @param context Context to create this Layout with
     * @param attrs AttributeSet from wherever is creating this Layout
     * @param style Theme-Style for this Layout to use
     */
    public PullToRefreshHeaderView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initView(context);
    }


    private void initView(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);

        // With a null parent, the layout_* attributes of the XML root are not applied, so addView
        // gives the container default layout params.
        container = (LinearLayout) inflater.inflate(R.layout.pullrefresh_listview_header, null);

        addView(container);
        // findViewById searches this view's children, so it can find the header image only after
        // the container has been added.
        gifImageView = (SimpleDraweeView) findViewById(R.id.pullrefresh_header_gif);
    }


    @Override
    public void onPull(float scaleOfLayout) {
    }

    @Override
    public int getContentSize() {
        // Converts 60 dp to pixels; density 3.0 gives 180, and density 2.625 gives 157.5, which
        // the cast truncates to 157.
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void pullToRefresh() {
        ImageLoadHelper.loadResourceImage(getContext(), gifImageView, R.drawable.comm_loading_header_first);
    }

    @Override
    public void releaseToRefresh() {

    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {

    }

    @Override
    public void refreshing() {
        Log.d("header", "refreshing: ");
        // Visibility is set only here in this class.
        gifImageView.setVisibility(VISIBLE);
        String uri = String.format("res://%s/%d", getContext().getPackageName(),
                R.drawable.comm_loading_header);
        ImageLoadHelper.loadImage(getContext(), gifImageView, uri);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {

    }


    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {

    }

    @Override
    public void reset() {
        // Loads the same drawable as pullToRefresh, so the next pull starts from the same image.
        ImageLoadHelper.loadResourceImage(getContext(), gifImageView, R.drawable.comm_loading_header_first);
        Log.d("header", "reset: ");
    }

}
