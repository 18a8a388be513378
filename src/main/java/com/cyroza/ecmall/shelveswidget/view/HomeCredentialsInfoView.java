/*
 * Inflates a footer layout of credential images and text rows into this LinearLayout and keeps
 * references to them. The images and most rows are clickable, with this view as their single
 * listener. onClick turns the clicked view's id into a URL, hands it to
 * WapSalesBridge.openWapSales with the stored context, then reports the click to the analytics
 * helper. setBackgroundStatus switches both images and all eleven text colours between a white
 * variant and a default one. It relies on initView having filled the fields, which each
 * constructor does first.
 */
package com.cyroza.ecmall.shelveswidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.cyroza.ecmall.business.bridge.wapsales.WapSalesBridge;
import com.cyroza.ecmall.shelveswidget.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HomeCredentialsInfoView extends LinearLayout implements View.OnClickListener {
    /**
     * Context captured in initView; onClick passes it to the bridge and setBackgroundStatus
     * resolves colours through it, so both need construction to have finished.
     */
    private Context mContext;
    private ImageView mCredCommentIv;
    private ImageView mCredNetIv;
    private TextView mCredInfo1;
    private TextView mCredInfo2;
    private TextView mCredInfo3;
    private TextView mCredInfo4;
    private TextView mCredInfo5;
    private TextView mCredInfoLicense;
    private TextView mCredInfoJB2;
    private TextView mCredInfo6;
    private TextView mCredInfo7;
    private TextView mCredInfo8;
    private TextView mCredInfo9;

    private ImageView mCredPoliceIv;
    private final static String BASE_URL = "";

    public HomeCredentialsInfoView(Context context) {
        super(context);
        initView(context);
    }

    public HomeCredentialsInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HomeCredentialsInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true adds the layout's views under this LinearLayout and returns
     * this view, so the findViewById calls below search the newly added children. Every listed id
     * must exist in that layout, or the setOnClickListener calls below throw NullPointerException.
     */
    private void initView(Context context) {
        Context mContext = context;
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.hmp_footer_view_style, this, true);
        this.mContext = context;
        mCredCommentIv = (ImageView) view.findViewById(R.id.hmp_home_credentials_comment_img);
        mCredNetIv = (ImageView) view.findViewById(R.id.hmp_home_credentials_net_img);
        mCredPoliceIv =  (ImageView) view.findViewById(R.id.hmp_credentials_net_police_iv);
        mCredInfo1 = (TextView) view.findViewById(R.id.hmp_credentials_info1);
        mCredInfo2 = (TextView) view.findViewById(R.id.hmp_credentials_info2);
        mCredInfo3 = (TextView) view.findViewById(R.id.hmp_credentials_info3);
        mCredInfo4 = (TextView) view.findViewById(R.id.hmp_credentials_info4);
        mCredInfo5 = (TextView) view.findViewById(R.id.hmp_credentials_info5);
        mCredInfoLicense = (TextView) view.findViewById(R.id.hmp_credentials_info_license);
        mCredInfoJB2 = (TextView) view.findViewById(R.id.hmp_credentials_info_jb2);

        mCredInfo6 = (TextView) view.findViewById(R.id.hmp_credentials_info6);
        mCredInfo7 = (TextView) view.findViewById(R.id.hmp_credentials_info7);
        mCredInfo8 = (TextView) view.findViewById(R.id.hmp_credentials_info8);
        mCredInfo9 = (TextView) view.findViewById(R.id.hmp_credentials_info9);

        // The comment image and nine text rows route clicks here; mCredNetIv, mCredPoliceIv,
        // mCredInfo7 and mCredInfo9 get no listener, so onClick never receives them.
        mCredCommentIv.setOnClickListener(this);
        mCredInfo1.setOnClickListener(this);
        mCredInfo2.setOnClickListener(this);
        mCredInfo3.setOnClickListener(this);
        mCredInfo4.setOnClickListener(this);
        mCredInfo5.setOnClickListener(this);
        mCredInfoLicense.setOnClickListener(this);
        mCredInfoJB2.setOnClickListener(this);
        mCredInfo6.setOnClickListener(this);
        mCredInfo8.setOnClickListener(this);
    }

    /**
     * The if-chain picks the url for each registered id, and an id matching no branch keeps the
     * initial value. The bridge is called on every click, whichever branch ran, and the tracking
     * call runs after it.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        String url = "";
        int id = v.getId();
        if (id == R.id.hmp_credentials_info1) {
            url = String.format(BASE_URL, "");
        } else if (id == R.id.hmp_credentials_info2) {
            url = String.format(BASE_URL, "");
        } else if (id == R.id.hmp_credentials_info3) {
            url = String.format(BASE_URL, "");
        } else if (id == R.id.hmp_credentials_info4) {
            url = String.format(BASE_URL, "");
        } else if (id == R.id.hmp_credentials_info5) {
            url = String.format(BASE_URL, "");
        } else if (id == R.id.hmp_home_credentials_comment_img) {
            url = "";
        } else if (id == R.id.hmp_credentials_info_license) {
            url = String.format(BASE_URL, "");
        } else if (id == R.id.hmp_credentials_info_jb2) {
            url = String.format(BASE_URL, "");
        } else if (id == R.id.hmp_credentials_info6) {
            url = "";
        } else if (id == R.id.hmp_credentials_info8) {
            url = "";
        }
        WapSalesBridge.openWapSales(mContext, url, "", "", null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * true selects the white-named drawables and the white colour resource, for content drawn over
     * a background image; false selects the default drawables and the grey colour resource. The
     * colour is resolved once and applied to all eleven text views, including the two without
     * click listeners.
     */
    public void setBackgroundStatus(boolean hasBackgroundImg) {
        mCredCommentIv.setImageResource(hasBackgroundImg ? R.drawable.hmp_home_credentials_comment_white : R.drawable.hmp_home_credentials_comment);
        mCredNetIv.setImageResource(hasBackgroundImg ? R.drawable.hmp_home_page_floor_img_white : R.drawable.hmp_home_page_floor_img);
        setTextViewColor(mContext.getResources().getColor(hasBackgroundImg ? R.color.shlw_cl_FFFFFF : R.color.shlw_cl_7A7F85),mCredInfo1,
                mCredInfo2,mCredInfo3,mCredInfo4,mCredInfo5,mCredInfoLicense,mCredInfoJB2,mCredInfo6,mCredInfo8,mCredInfo7,mCredInfo9);
    }

    /**
     * Applies one resolved colour int to each view passed in order; an empty argument list does
     * nothing, and a null element throws NullPointerException.
     */
    public void setTextViewColor(@ColorInt int color, TextView... textView) {
        for (TextView tv : textView) {
            tv.setTextColor(color);
        }
    }
}
