/*
 * List adapter for talent beans that reuses rows through a view holder. A recycled row gives back
 * the holder stored in its tag. A new row is inflated and gets a new holder stored as its tag.
 * Either way, the bean at the requested position in mList is then bound.
 */
package com.cyroza.social.circletab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.ecmall.core.ui.adapter.BaseListAdapter;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.social.R;
import com.cyroza.social.circletab.bean.response.TalentBean;
import com.cyroza.social.circletab.viewholder.CircleRecommendTalentViewHolder;

public class CircleRecommendTalentAdapter extends BaseListAdapter<TalentBean> {
    private final Context context;
    private final LayoutInflater inflater;
    public CircleRecommendTalentAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    protected View getExView(int position, View view, ViewGroup viewGroup) {
        LogUtils.logDebug("CircleRecommendTalentLi","position:" + position);
        // Reads straight from the inherited mList, so position must be below the list's size.
        TalentBean data = mList.get(position);
        View convertView = view;
        CircleRecommendTalentViewHolder holder = null;
        if (convertView != null) {
            // The cast holds because every row this method creates is tagged with a
            // CircleRecommendTalentViewHolder before it is returned.
            holder = (CircleRecommendTalentViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.circle_list_item_talent_topic, viewGroup, false);
            holder = new CircleRecommendTalentViewHolder(context, convertView);
            // 绑定Holder
            convertView.setTag(holder);
        }
        // Binding runs on both paths, so a reused row shows the current position's bean and not
        // the one it was built for.
        holder.bindData(data);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when items before it are added or
        // removed.
        return position;
    }
}
