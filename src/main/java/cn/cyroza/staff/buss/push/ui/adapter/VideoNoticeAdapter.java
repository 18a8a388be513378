package cn.cyroza.staff.buss.push.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.push.bean.IMPushInfo;
import cn.cyroza.staff.buss.push.bean.RealVideoInfo;
import cn.cyroza.staff.buss.videoguide.R;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The rows of the live order list, each a waiting call as its grab notice shows it: the customer's
 * place, the time of the call, the goods or the category and brand asked about. A row's 抢单 hands
 * the call on as its push (EventBus), which the list screen grabs; the grab taken, the row goes.
 */
public class VideoNoticeAdapter extends RecyclerView.Adapter<VideoNoticeAdapter.NoticeHolder> {

    public interface NoticeListener {
        void onListEmpty();
    }

    private final Context context;
    private final List<RealVideoInfo> notices = new ArrayList<>();
    private NoticeListener listener;

    public VideoNoticeAdapter(Context context) {
        this.context = context;
    }

    public void setListener(NoticeListener listener) {
        this.listener = listener;
    }

    public void setNotices(List<RealVideoInfo> notices) {
        this.notices.clear();
        this.notices.addAll(notices);
        notifyDataSetChanged();
    }

    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeHolder(LayoutInflater.from(context).inflate(R.layout.sv_item_video_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(final NoticeHolder holder, int position) {
        RealVideoInfo info = notices.get(position);
        holder.address.setText(context.getString(R.string.sv_address,
                info.getProvinceName(), info.getCityName(), info.getAreaName()));
        holder.createTime.setText(SimpleDateFormat.getTimeInstance().format(new Date(info.getCreateTime())));
        // As the grab notice: a call from a goods' page names the goods and its sku, else the
        // category and brand asked about.
        if (info.getSource() == 1 && !TextUtils.isEmpty(info.getGoodsName())) {
            holder.desc.setText(info.getGoodsName());
            holder.desc.setVisibility(View.VISIBLE);
            holder.category.setText(info.getGoodsSkuNumber());
        } else {
            holder.category.setText(info.getCategoryName() + "-" + info.getBrandName());
            holder.desc.setVisibility(View.GONE);
        }
        holder.grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getAdapterPosition();
                if (at == RecyclerView.NO_POSITION) {
                    return;
                }
                EventBus.getDefault().post(notices.get(at));
            }
        });
    }

    /** The call grabbed leaves the list; the last one gone, the list screen shows its empty page. */
    public void remove(IMPushInfo grabbed) {
        for (int at = 0; at < notices.size(); at++) {
            if (TextUtils.equals(notices.get(at).getVideoNumber(), grabbed.getVideoNumber())) {
                notices.remove(at);
                notifyItemRemoved(at);
                if (notices.isEmpty() && listener != null) {
                    listener.onListEmpty();
                }
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    static class NoticeHolder extends RecyclerView.ViewHolder {
        final TextView address;
        final TextView createTime;
        final TextView category;
        final TextView desc;
        final View grab;

        NoticeHolder(View itemView) {
            super(itemView);
            address = itemView.findViewById(R.id.sv_notice_client_address);
            createTime = itemView.findViewById(R.id.sv_tv_create_at);
            category = itemView.findViewById(R.id.sv_tv_category);
            desc = itemView.findViewById(R.id.sv_tv_desc);
            grab = itemView.findViewById(R.id.sv_btn_grab_order);
        }
    }
}
