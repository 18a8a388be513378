/*
 * Renders a list of PaymentActivityBean entries as image tiles in a RecyclerView, and opens each
 * bean's activity URL in a hybrid web page when its tile is tapped. setImageSize supplies the
 * decode size that the image loader receives at bind time. setBeans swaps in the list and
 * refreshes the view. onCreateViewHolder inflates the shared photo item layout and resolves its
 * views. onBindViewHolder loads the image and installs the click listener; the title and
 * description views are resolved but not filled by this adapter.
 */
package com.cyroza.ecmall.business.cashierdesk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.business.cashierdesk.bean.PaymentActivityBean;
import com.cyroza.ecmall.core.business.R;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * The adapter position maps directly to an index in mBeans.
 */
public class ActivityPhotoFloorAdapter extends RecyclerView.Adapter<ActivityPhotoFloorAdapter.CommonPhotoViewHolder> {
    private List<PaymentActivityBean> mBeans;
    private Context mContext;
    /**
     * Target width and height passed to the image loader. Both stay 0 until setImageSize runs.
     */
    private int mWidth, mHeight;
    private LayoutInflater mInflater;
    private int mOffset = 0;

    public ActivityPhotoFloorAdapter(Context context) {
        setHasStableIds(false);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Does not notify the adapter, so the new size applies only to items bound after this call.
     */
    public void setImageSize(int w, int h) {
        mWidth = w;
        mHeight = h;
    }

    /**
     * A null or empty list leaves the current list and display unchanged. A non-empty list is kept
     * by reference and fully redrawn.
     */
    public void setBeans(List<PaymentActivityBean> beans) {
        if (beans != null && beans.size() > 0) {
            mBeans = beans;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Stays 0 until setBeans receives a non-empty list.
        return null != mBeans ? mBeans.size() : 0;
    }


    @Override
    public CommonPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CommonPhotoViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public CommonPhotoViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View v = mInflater.inflate(R.layout.checkstand_view_common_photo_item, parent, false);
        CommonPhotoViewHolder holder = new CommonPhotoViewHolder(v);
        holder.mImg = (FrescoDraweeView) v.findViewById(R.id.hmp_view_common_photo_img);
        holder.mTitleLy = (LinearLayout) v.findViewById(R.id.hmp_view_common_photo_title_ly);
        holder.mTitle = (TextView) v.findViewById(R.id.hmp_view_common_photo_title);
        holder.mDescribe = (TextView) v.findViewById(R.id.hmp_view_common_photo_describe);

        return holder;

    }

    /**
     * Only called for positions below getItemCount, so mBeans is non-null here. The listener
     * captures this position's bean, and rebinding a recycled holder replaces the listener.
     */
    public void bindItem(CommonPhotoViewHolder holder, int position) {
        final PaymentActivityBean entity = mBeans.get(position);
        ImageUtils.getInstance(mContext).loadImage(entity.orderTaskImgNew, holder.mImg, mWidth, mHeight);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                openActivityUrl(entity);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * A null or empty activityUrl makes the tap do nothing. screenType "0" opens the red-envelope
     * page. Any other value, including null, opens the general sales page.
     */
    private void openActivityUrl(PaymentActivityBean bean) {
        if (!TextUtils.isEmpty(bean.activityUrl)) {
            if ("0".equals(bean.screenType)) {
                HybridNavigator.openRedEnvelopeWap(mContext, bean.activityUrl);
            } else {
                HybridNavigator.openWapSales(mContext, bean.activityUrl);
            }
        }
    }

    public class CommonPhotoViewHolder extends RecyclerView.ViewHolder {
        public FrescoDraweeView mImg;//图片
        public LinearLayout mTitleLy;
        public TextView mTitle;
        public TextView mDescribe;


        public CommonPhotoViewHolder(View itemView) {
            super(itemView);
        }
    }

}
