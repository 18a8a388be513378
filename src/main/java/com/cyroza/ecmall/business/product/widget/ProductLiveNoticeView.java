/*
 * Shows a live-notice tag only for type "0". For that type the view is always visible, and the
 * info line is shown or collapsed depending on whether content is present.
 */
package com.cyroza.ecmall.business.product.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.product.R;
import com.cyroza.mobile.frame.util.DensityUtils2;

public class ProductLiveNoticeView extends LinearLayout {
    private Context mContext;
    private TextView mLiveNoticeInfo;
    private TextView mLiveNoticeTag;
    private String jumpUrl;

    public ProductLiveNoticeView(Context context) {
        this(context, null);
    }

    public ProductLiveNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View mView = LayoutInflater.from(context).inflate(R.layout.product_live_notice_tag_layout, this, true);
        mLiveNoticeInfo = (TextView) mView.findViewById(R.id.bprd_live_notice_info_tx);
        mLiveNoticeTag = (TextView) mView.findViewById(R.id.bprd_live_notice_tag_tx);
        int screenWidth = DensityUtils2.getScreenWidth(mContext) > DensityUtils2.getScreenHeight(mContext) ? DensityUtils2.getScreenHeight(mContext) : DensityUtils2.getScreenWidth(mContext);
    }


    public void setLiveNoticeData(String type, String content, int noDateVisibility) {
        // The comparison ignores case and cannot throw on a null type, because the literal is the
        // receiver. A null type takes the else branch.
        if ("0".equalsIgnoreCase(type)) {
            setVisibility(VISIBLE);
            boolean isNoDate = TextUtils.isEmpty(content);
            mLiveNoticeInfo.setText(isNoDate ? "" : content);
            // Collapsing the info line lets the tag show alone for type "0" even when there is no
            // content.
            mLiveNoticeInfo.setVisibility(isNoDate ? GONE : VISIBLE);
        } else {
            // noDateVisibility is applied unchanged, without the INVISIBLE/GONE clamp the price
            // tags use.
            setVisibility(noDateVisibility);
        }
    }

}
