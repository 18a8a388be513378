/*
 * Feeds circle label entities to a TagFlowLayout, inflating one text chip for each label.
 */
package com.cyroza.social.topic.view.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyroza.mobile.widget.view.flowlayout.FlowLayout;
import com.cyroza.mobile.widget.view.flowlayout.TagAdapter;
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout;
import com.cyroza.fxbim.domain.entity.im_entity.CircleListLabelEntity;
import com.cyroza.social.R;

import java.util.List;

public class CircleLabelTagAdapter extends TagAdapter<CircleListLabelEntity> {
    private final List<CircleListLabelEntity> tagList;
    private final Context context;
    private final TagFlowLayout tagLayout;

    public CircleLabelTagAdapter(Context context, List<CircleListLabelEntity> list, TagFlowLayout tagFlowLayout) {
        super(list);
        this.tagList = list;
        this.context = context;
        this.tagLayout = tagFlowLayout;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return (tagList != null ? tagList.size() : 0);
    }

    @Override
    public View getView(FlowLayout parent, int position, CircleListLabelEntity t) {
        // The flow layout is passed only for layout parameters: with attachToRoot false, the chip
        // comes back unattached.
        View view = LayoutInflater.from(context).inflate(R.layout.item_circle_label, tagLayout, false);
        String labelName = t.getName();
        TextView tvTabName = view.findViewById(R.id.tv_label);
        // A label with no name shows as an empty chip.
        tvTabName.setText(labelName != null ? labelName : "");
        return view;
    }
}
