/*
 * Builds rows for a list of payment choices, each showing a bank icon, a bank name and an optional
 * remark line. Rows are inflated only when no recycled view is given, and a ViewHolder is kept in
 * the view's tag. initializeViews then copies the item at that position into the holder's views.
 */
package cn.com.cyroza.dalmevan.imredenvelope.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.imredenvelope.R;
import cn.com.cyroza.dalmevan.imredenvelope.bean.IMRedEnvePaywayItem;

import com.cyroza.ecmall.core.ui.adapter.BaseListAdapter;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;

public class ImredenvePaywayItemAdapter  extends BaseListAdapter<IMRedEnvePaywayItem> {
    private LayoutInflater layoutInflater;
    private Context mContext;

    public ImredenvePaywayItemAdapter(Context mContext) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = layoutInflater.inflate(R.layout.imredenve_payway_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        IMRedEnvePaywayItem item = getItem(position);
        initializeViews(item,(ViewHolder) convertView.getTag());
        return convertView;
    }
    /**
     * Holds the four row views, found once at inflation, so binding does not search the layout
     * again.
     */
    protected class ViewHolder {
        private FrescoDraweeView ivImredenveBankcardIcon;
        private ImageView ivImredenveBankcardSelect;
        private TextView tvImredenveBankName;
        private TextView tvImredenveBankTipmsg;

        public ViewHolder(View rootView) {
            this.ivImredenveBankcardIcon = (FrescoDraweeView) rootView.findViewById(R.id.iv_imredenve_bankcard_icon);
            this.ivImredenveBankcardSelect = (ImageView) rootView.findViewById(R.id.iv_imredenve_bankcard_select);
            this.tvImredenveBankName = (TextView) rootView.findViewById(R.id.tv_imredenve_bank_name);
            this.tvImredenveBankTipmsg = (TextView) rootView.findViewById(R.id.tv_imredenve_bank_tipmsg);
        }
    }
    private void initializeViews(IMRedEnvePaywayItem item, ImredenvePaywayItemAdapter.ViewHolder holder){
        holder.tvImredenveBankName.setText(item.bankName);
        // When remark is null or empty the tip line is removed with GONE, so the row collapses to
        // the name alone. A non-empty remark is shown and made visible again, which a recycled row
        // may need.
        if (!TextUtils.isEmpty(item.remark)){
            holder.tvImredenveBankTipmsg.setText(item.remark);
            holder.tvImredenveBankTipmsg.setVisibility(View.VISIBLE);
        }else {
            holder.tvImredenveBankTipmsg.setVisibility(View.GONE);
        }

        ImageUtils.getInstance(mContext).loadImage(item.bankIma, holder.ivImredenveBankcardIcon);
        // Name and tip colors are resolved from resources and applied on every bind: the name uses
        // color_333333 and the tip uses color_999999.
        int textColor = mContext.getResources().getColor(R.color.color_333333);
        holder.tvImredenveBankName.setTextColor(textColor);
        textColor = mContext.getResources().getColor(R.color.color_999999);
        holder.tvImredenveBankTipmsg.setTextColor(textColor);
    }
}
