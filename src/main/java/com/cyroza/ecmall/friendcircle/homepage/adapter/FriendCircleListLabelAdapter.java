package com.cyroza.ecmall.friendcircle.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.fxbim.domain.entity.im_entity.CircleListLabelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The label strip of a topic row: one chip a label, with the label's name.
 */
public class FriendCircleListLabelAdapter extends RecyclerView.Adapter<FriendCircleListLabelAdapter.LabelHolder> {
    private final Context context;
    private final List<CircleListLabelEntity> labels = new ArrayList<>();

    /** The second argument names the list the row is in; the user home page passes "". */
    public FriendCircleListLabelAdapter(Context context, String from) {
        this.context = context;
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
        holder.label.setText(labels.get(position).getName() + "");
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
