/*
 * Displays CMS photo-floor entries as image tiles with an optional title block. On tap it hands
 * the entry to the shared home jump helper and records analytics. Holders are built from the
 * common photo item layout. bindItem decides for each entry whether the title area is shown and
 * sizes it from the screen width, loads the image at a fixed 260 by 260 decode size, and installs
 * the click listener. Click tracking combines mPageName with the position shifted by
 * mPositionOffset.
 */
package com.cyroza.ecmall.business.cashierdesk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.cashierdesk.cms.bean.response.template.CmsPhotoFloor;
import com.cyroza.ecmall.business.cms.analysis.HmallAnalysisManager;
import com.cyroza.ecmall.business.scheme.HomeJumpUtil;
import com.cyroza.ecmall.core.business.R;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CommonPhotoFloorAdapter extends RecyclerView.Adapter<CommonPhotoFloorAdapter.CommonPhotoViewHolder> {
    private Context mContext;
    private int mScreenWidth;
    private List<CmsPhotoFloor> mPhotoFloors;
    private LayoutInflater mInflater;
    /**
     * Added to the adapter position to form the index reported in click analytics.
     */
    private int mPositionOffset = 0;
    private String mPageName;
    private String mJumpSource;

    public CommonPhotoFloorAdapter(Context context) {
        setHasStableIds(false);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Raw pixel width of the display, read once at construction. It drives the title block
        // height in bindItem.
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getItemCount() {
        return null != mPhotoFloors ? mPhotoFloors.size() : 0;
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
        View v = mInflater.inflate(R.layout.checkstand_view_common_photo_item, parent, false);
        CommonPhotoViewHolder holder = new CommonPhotoViewHolder(v);
        holder.mImg = (FrescoDraweeView) v.findViewById(R.id.hmp_view_common_photo_img);
        holder.mTitleLy = (LinearLayout) v.findViewById(R.id.hmp_view_common_photo_title_ly);
        holder.mTitle = (TextView) v.findViewById(R.id.hmp_view_common_photo_title);
        holder.mDescribe = (TextView) v.findViewById(R.id.hmp_view_common_photo_describe);

        return holder;

    }

    /**
     * mPhotoFloors must hold an entry at this position. The entry and its scheme are captured by
     * the click listener.
     */
    public void bindItem(CommonPhotoViewHolder holder, final int position) {
        final CmsPhotoFloor entity = mPhotoFloors.get(position);
        final String schemeUrl = entity.scheme;

        //标题不为空时显示标题布局，并动态设定高度
        if (!TextUtils.isEmpty(entity.volatile1)) {
            holder.mTitleLy.setVisibility(View.VISIBLE);
            holder.mTitle.setText(entity.volatile1);
            int color;
            if (!TextUtils.isEmpty(entity.fontColor)) {
                // A fontColor that Color.parseColor does not accept falls back to the default color.
                try {
                    color = Color.parseColor(entity.fontColor);
                } catch (IllegalArgumentException e) {
                    color = ContextCompat.getColor(mContext, R.color.checkstand_cl_333333);
                }
            } else {
                //默认黑色
                color = ContextCompat.getColor(mContext, R.color.checkstand_cl_333333);
            }
            holder.mTitle.setTextColor(color);

            // A single space keeps the description view holding a line of text when volatile2 is
            // empty.
            holder.mDescribe.setText(!TextUtils.isEmpty(entity.volatile2) ? entity.volatile2 : " ");
            holder.mDescribe.setVisibility(View.VISIBLE);

            //确定出最小高度
            int mTitleMinHeight;
            // The height is the screen width scaled by 98/242 in integer arithmetic, e.g. 1080 *
            // 98 / 242 = 105840 / 242 = 437 px. Without a positive width, the title block's
            // current height is reused.
            if (mScreenWidth > 0) {
                mTitleMinHeight = (mScreenWidth * 98 / 242);
            } else {
                mTitleMinHeight = holder.mTitleLy.getHeight();
            }

            ViewGroup.LayoutParams layoutParams = holder.mTitleLy.getLayoutParams();
            layoutParams.height = mTitleMinHeight;

        } else {
            // Title and description are hidden together, so a recycled holder does not keep
            // showing the previous entry's title block.
            holder.mTitleLy.setVisibility(View.GONE);
            holder.mDescribe.setVisibility(View.GONE);
        }

        ImageUtils.getInstance(mContext).loadImage(entity.imageUrl, holder.mImg, 260, 260);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Navigation runs first. It receives the entry, the jump source, a fixed page
                // label, the page name and the raw position.
                HomeJumpUtil.financeJumpCommon(mContext, entity, mJumpSource, "主页",
                        mPageName, position, true);
                int trueIndex = position + mPositionOffset;
                // The tag is the page name followed by the index padded to three digits, e.g. name
                // "X" and index 7 give "X007". An index of 1000 or more prints all its digits.
                view.setTag(R.id.tag_id_gmclick_event, String.format("%s%03d", mPageName, trueIndex));
                HmallAnalysisManager.addProperties(view, mPageName, schemeUrl, trueIndex);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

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
