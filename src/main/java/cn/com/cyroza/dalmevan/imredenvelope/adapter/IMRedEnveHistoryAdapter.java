/*
 * Binds red envelope history records to list rows in one of two modes, chosen at construction from
 * IMRedEnveHistoryFragment's received and sent constants. getExView inflates a row only when no
 * recycled view is given and stores a ViewHolder in its tag. initializeViews then fills the row
 * from the record at that position.
 */
package cn.com.cyroza.dalmevan.imredenvelope.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.imredenvelope.R;
import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMRedEnveHistoryRespond;
import cn.com.cyroza.dalmevan.imredenvelope.ui.fragment.IMRedEnveHistoryFragment;

import com.cyroza.ecmall.core.ui.adapter.BaseListAdapter;

/**
 * 红包历史记录 适配器
 */
public class IMRedEnveHistoryAdapter extends BaseListAdapter<IMRedEnveHistoryRespond.RedpacketRecordBean> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * This is compared with REDENVE_HISTORY_GET and REDENVE_HISTORY_SEND; any other value leaves
     * the name and type icon as they were.
     */
    private int mRedEnveHistoryType;

    public IMRedEnveHistoryAdapter(Context context, int redEnveHistoryType) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        mRedEnveHistoryType = redEnveHistoryType;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.imredenve_history_item,null);
            convertView.setTag(new ViewHolder(convertView));
        }
        IMRedEnveHistoryRespond.RedpacketRecordBean item = getItem(position);
        initializeViews(item,(ViewHolder) convertView.getTag());
        return convertView;
    }

    protected class ViewHolder{
        private TextView tvRedenveName;
        private ImageView ivRedenve_type;
        private TextView tvRedenveCreateTime;
        private TextView tvRedenveMoney;
        private TextView tvRedenveGetInfo;
        public ViewHolder(View rootView){
            tvRedenveName =(TextView) rootView.findViewById(R.id.tv_redenveName);
            ivRedenve_type =(ImageView) rootView.findViewById(R.id.iv_redenve_type);
            tvRedenveCreateTime =(TextView) rootView.findViewById(R.id.tv_redenveCreateTime);
            tvRedenveMoney =(TextView) rootView.findViewById(R.id.tv_redenveMoney);
            tvRedenveGetInfo =(TextView) rootView.findViewById(R.id.tv_redenveGetInfo);

        }
    }
    /**
     * In received mode the name is the sender's nickname, and the type icon shows only for type 0.
     * In sent mode the name is a label, 拼手气红包 for type 0 and 普通红包 otherwise, and the icon is
     * hidden. Time, amount and status tip are set in both modes; an amount of 8.8 shows as 8.8元.
     */
    private void initializeViews(IMRedEnveHistoryRespond.RedpacketRecordBean item, ViewHolder viewHolder){

        if (mRedEnveHistoryType == IMRedEnveHistoryFragment.REDENVE_HISTORY_GET){
            viewHolder.tvRedenveName.setText(item.nickName);
            viewHolder.ivRedenve_type.setVisibility(item.type == 0 ? View.VISIBLE : View.GONE);
        }else if (mRedEnveHistoryType == IMRedEnveHistoryFragment.REDENVE_HISTORY_SEND){
            String redEnveName = item.type == 0 ? "拼手气红包" : "普通红包";
            viewHolder.tvRedenveName.setText(redEnveName);
            viewHolder.ivRedenve_type.setVisibility(View.GONE);

        }
        // These three are set in every mode, so a recycled row never shows the previous record's
        // values.
        viewHolder.tvRedenveCreateTime.setText(item.createTime);
        viewHolder.tvRedenveMoney.setText(item.amount + "元");
        viewHolder.tvRedenveGetInfo.setText(item.redPacketStatTip);
    }

}
