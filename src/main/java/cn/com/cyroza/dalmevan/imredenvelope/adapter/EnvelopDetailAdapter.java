/*
 * Fills list rows that show who received shares of a red envelope: avatar, nickname, time and
 * amount, with the best-luck share marked. getExView inflates a row only when no recycled view is
 * given and keeps its ViewHolder in the view's tag. bindData then writes the record at that
 * position into the holder's views.
 */
package cn.com.cyroza.dalmevan.imredenvelope.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.imredenvelope.R;
import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMEnvelopeDetailListRespond;

import com.cyroza.ecmall.core.ui.adapter.BaseListAdapter;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;

public class EnvelopDetailAdapter extends BaseListAdapter<IMEnvelopeDetailListRespond.RedPacketRecordEntity> {
    private Context context;


    public EnvelopDetailAdapter(Context mContext) {
        this.context = mContext;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {

        // Recycled rows already carry a holder in their tag, so findViewById runs only once for
        // each inflated row.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.imredenve_detail_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        IMEnvelopeDetailListRespond.RedPacketRecordEntity responseBean = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        bindData(responseBean, viewHolder);
        return convertView;
    }

    private void bindData(IMEnvelopeDetailListRespond.RedPacketRecordEntity responseBean, ViewHolder viewHolder) {

        ImageUtils.getInstance(context).loadImage(responseBean.avatarUrl, viewHolder.mPhoto, R.drawable.im_user_photo_default);
        viewHolder.mName.setText(responseBean.nickName);
        viewHolder.mData.setText(responseBean.createTime);
        viewHolder.mMoney.setText(responseBean.amount);
        viewHolder.mMoneyTop.setText(responseBean.amount);
        // Both amount views get the same text, and the flag only picks which one shows. A bestLuck
        // of 1 shows the best label and the top amount and hides the lower amount; any other value
        // does the reverse. INVISIBLE keeps the layout space, and every view is set on each bind
        // so a recycled row does not keep the previous record's state.
        boolean isBest = responseBean.bestLuck == 1;
        viewHolder.mBest.setVisibility(isBest ? View.VISIBLE : View.INVISIBLE);
        viewHolder.mMoneyTop.setVisibility(isBest ? View.VISIBLE : View.INVISIBLE);
        viewHolder.mMoney.setVisibility(isBest ? View.INVISIBLE : View.VISIBLE);
    }

    protected class ViewHolder {
        private FrescoDraweeView mPhoto;
        private TextView mName;
        private TextView mData;
        private TextView mMoney;
        private TextView mMoneyTop;

        private TextView mBest;
        public ViewHolder(View convertView) {
            mPhoto = (FrescoDraweeView) convertView.findViewById(R.id.envelope_detail_list_photo);
            mName = (TextView) convertView.findViewById(R.id.envelope_detail_list_name);
            mData = (TextView) convertView.findViewById(R.id.envelope_detail_list_data);
            mMoney = (TextView) convertView.findViewById(R.id.envelope_detail_list_money);
            mMoneyTop = (TextView) convertView.findViewById(R.id.envelope_detail_list_money_top);
            mBest = (TextView) convertView.findViewById(R.id.envelope_detail_list_best);
        }
    }
}
