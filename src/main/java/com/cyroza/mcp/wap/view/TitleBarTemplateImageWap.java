/*
 * Builds a square, transparent title-bar icon container that holds one image child and handles
 * clicks. The image comes from a resource id or from an adapter view made for a URL. initView
 * picks it once, and setIconRes can swap it later. Each click goes to the stored listener, if
 * there is one, and is then passed to the analytics tracker.
 */
package com.cyroza.mcp.wap.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyroza.mcp.wap.R;
import com.cyroza.mcp.wap.base.TitleIconAdapter;
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TitleBarTemplateImageWap extends LinearLayout {
    private String mUrl ;
    /**
     * -1 marks that no resource was given, and initView only uses values above zero.
     */
    private int mRes = -1;
    private OnClickListener mListener;
    private int mGravity = Gravity.CENTER;
    private TitleIconAdapter mIconAdapter ;
    public TitleBarTemplateImageWap(Context context, int res,
                                    OnClickListener listener) {
        super(context);
        this.mListener = listener;
        this.mRes = res ;
        initView();
    }

    public TitleBarTemplateImageWap(Context context, OnClickListener listener) {
        super(context);
        this.mListener = listener ;
        initView();
    }

    public TitleBarTemplateImageWap(Context context, String url , TitleIconAdapter adapter) {
        super(context);
        this.mUrl = url ;
        this.mIconAdapter = adapter;
        initView();
    }

    /**
     * Square params whose side is the title-bar view size dimension in pixels. Every child this
     * view adds uses them.
     */
    public LinearLayout.LayoutParams getLP(){
        int size = getResources().getDimensionPixelSize(
                R.dimen.wap_title_bar_title_view_size);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size,
                size);
        return lp ;
    }

    public void setIconRes(int res){
        // Clears the current child first, so the container never holds more than one icon.
        removeAllViews();
        ImageView i = new ImageView(getContext());
        i.setImageResource(res);
        addView(i,getLP());
    }

    public void initView() {
        setBackgroundColor(0);
        TitleBarTemplateHelper.applyImageStyle(getContext(), this,
                this.mGravity);
        // A resource id wins over the URL. With neither, as in the listener-only constructor, no
        // child is added until setIconRes is called.
        if (mRes > 0){
            ImageView i = new ImageView(getContext());
            i.setImageResource(mRes);
            addView(i, getLP());
        }else if (mIconAdapter != null && !TextUtils.isEmpty(mUrl)){
            addView(mIconAdapter.getCustomImageView(getContext(),mUrl),getLP());
        }
        // The URL constructor sets no listener, so clicks on that variant are only tracked.
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
