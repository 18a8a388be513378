/*
 * Adapter for a list of appraisal tags, each shown as a checkbox whose checked state comes from
 * the tag's selected field. Rows are recycled through a Holder stored as the view tag. Each bind
 * rewires the checkbox listener, which only reports the click to Sensors Data analytics and leaves
 * the tag data unchanged.
 */
package com.cyroza.im.customerservice.appraise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cyroza.im.customerservice.appraise.bean.ImGroupChatAppraiseResponse;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class IMGroupChatAppraiseTagAdapter extends BaseAdapter {
    private Context context;
    private List<ImGroupChatAppraiseResponse.TagListBean> tags;
    private List<ImGroupChatAppraiseResponse.TagListBean> selectedTags;
    /**
     * When true, rows are bound as non-clickable, so the user cannot toggle the tags.
     */
    private boolean disabled;

    public IMGroupChatAppraiseTagAdapter(Context context) {
        this.context = context;
        tags = new ArrayList<>();
        selectedTags = new ArrayList<>(8);
    }

    @Override
    public int getCount() {
        // The row count follows tags, so the list shows no rows while it is empty.
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh Holder is created on each call, but it is replaced by the stored one when a view
        // is recycled.
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.im_chat_group_video_appraise_card_tag, null);
            holder.cbTag = (CheckBox) convertView.findViewById(R.id.cb_tag);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        ImGroupChatAppraiseResponse.TagListBean data = tags.get(position);
        holder.cbTag.setClickable(!disabled);
        // Removing the old listener first keeps setChecked on a recycled row from firing the
        // listener attached for a previous position.
        holder.cbTag.setOnCheckedChangeListener(null);
        // Only the exact string Y checks the box; a null or any other selected value leaves it
        // unchecked.
        holder.cbTag.setChecked("Y".equals(data.selected));
        holder.cbTag.setText(data.label);
        holder.cbTag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        return convertView;
    }

    public static class Holder {
        CheckBox cbTag;
    }
}
