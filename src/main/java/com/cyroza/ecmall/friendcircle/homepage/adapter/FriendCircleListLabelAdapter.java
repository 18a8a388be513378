package com.cyroza.ecmall.friendcircle.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.bridge.topic.TopicJump;
import com.cyroza.ecmall.business.bridge.topic.param.TopicBridgeParam;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.fxbim.domain.entity.im_entity.CircleListLabelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The label strip of a topic row: one chip a label, with the label's name.
 */
public class FriendCircleListLabelAdapter extends RecyclerView.Adapter<FriendCircleListLabelAdapter.LabelHolder> {
    private final Context context;
    private final String from;
    private final List<CircleListLabelEntity> labels = new ArrayList<>();

    /** The second argument names the list the row is in: the label whose topics it lists, else "". */
    public FriendCircleListLabelAdapter(Context context, String from) {
        this.context = context;
        this.from = from;
    }

    public void setData(List<CircleListLabelEntity> list) {
        labels.clear();
        if (list != null) {
            labels.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LabelHolder(LayoutInflater.from(context).inflate(R.layout.listitem_circle_label, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LabelHolder holder, int position) {
        final CircleListLabelEntity label = labels.get(position);
        holder.label.setText(label.getName() + "");
        // A chip opens its label's topics (TopicJump's route), but in the list of that label itself.
        holder.label.setOnClickListener(v -> {
            if (label.getId() != null && !label.getId().equals(from)) {
                TopicBridgeParam param = new TopicBridgeParam();
                param.tagId = label.getId();
                param.tagName = label.getName();
                TopicJump.openTagList(context, param);
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    static class LabelHolder extends RecyclerView.ViewHolder {
        final TextView label;

        LabelHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_label);
        }
    }
}
