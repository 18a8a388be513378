/*
 * Turns the calls put through to this guide into RecyclerView rows of nickname, grade and time of
 * call. The adapter keeps its own list. setGuides replaces the whole contents and redraws every
 * row. removeItem drops one row with an animated removal and reports through GuideListener when
 * nothing is left. Holders look up their three text views once, so binding only sets text.
 */
package cn.cyroza.staff.buss.push.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.push.bean.VideoGuideInfo;
import cn.cyroza.staff.buss.videoguide.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The rows of the calls put through to this guide: the customer, the customer's grade, the time
 * of the call. The list screen removes a row (RemoveItemEvent); the last one gone, it shows its
 * empty page.
 */
public class VideoGuideAdapter extends RecyclerView.Adapter<VideoGuideAdapter.GuideHolder> {

    public interface GuideListener {
        void onListEmpty();
    }

    private final Context context;
    /**
     * Owned copy: setGuides copies the caller's elements in, so later changes to the caller's list
     * don't show until setGuides runs again.
     */
    private final List<VideoGuideInfo> guides = new ArrayList<>();
    private GuideListener listener;

    public VideoGuideAdapter(Context context) {
        this.context = context;
    }

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    public void setGuides(List<VideoGuideInfo> guides) {
        this.guides.clear();
        this.guides.addAll(guides);
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0..size-1, or List.remove throws IndexOutOfBoundsException. The empty
     * check runs after the removal, so removing the only row fires onListEmpty once. With no
     * listener set, the list simply empties.
     */
    public void removeItem(int position) {
        guides.remove(position);
        notifyItemRemoved(position);
        if (guides.isEmpty() && listener != null) {
            listener.onListEmpty();
        }
    }

    @Override
    public GuideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GuideHolder(LayoutInflater.from(context).inflate(R.layout.sv_item_video_guide, parent, false));
    }

    @Override
    public void onBindViewHolder(GuideHolder holder, int position) {
        VideoGuideInfo guide = guides.get(position);
        holder.nickName.setText(guide.getNickName());
        holder.userGrade.setText(guide.getUserGrade());
        // getTimeInstance uses the default locale and time zone and drops the date, so calls from
        // different days show only their clock time.
        holder.createTime.setText(SimpleDateFormat.getTimeInstance().format(new Date(guide.getCreateTime())));
    }

    @Override
    public int getItemCount() {
        return guides.size();
    }

    static class GuideHolder extends RecyclerView.ViewHolder {
        final TextView nickName;
        final TextView userGrade;
        final TextView createTime;

        GuideHolder(View itemView) {
            super(itemView);
            nickName = itemView.findViewById(R.id.sv_tv_nick_name);
            userGrade = itemView.findViewById(R.id.sv_tv_user_grade);
            createTime = itemView.findViewById(R.id.sv_tv_create_at);
        }
    }
}
