/*
 * Binds AboutInfo items to a one-text row layout by supplying the row layout id and holder factory
 * that BaseListAdapter asks for. Each row shows the item's letters, and the item's entrance URL is
 * kept on the row view.
 */
package cn.cyroza.staff.buss.mine.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.mine.bean.AboutInfo;
import cn.cyroza.staff.buss.mine.ui.adapter2.BaseListAdapter;

public class AboutInfoAdapter extends BaseListAdapter<AboutInfoAdapter.AboutInfoViewHolder, AboutInfo> {
    public AboutInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.ac_list_item_about_info;
    }

    @Override
    protected AboutInfoViewHolder createViewHolder(View view, int viewType) {
        return new AboutInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AboutInfoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // items is the list held by BaseListAdapter; position must be a valid index into it.
        holder.letterView.setText(items.get(position).getOurLetters());
        // The entrance URL is stored as the row's tag, so a click handler can read the destination
        // straight from the clicked view.
        holder.itemView.setTag(items.get(position).getOurEntranceUrl());
    }

    static class AboutInfoViewHolder extends RecyclerView.ViewHolder {
        TextView letterView;

        public AboutInfoViewHolder(View v) {
            super(v);
            letterView = (TextView) v.findViewById(R.id.tv_ac_list_letter);
        }
    }
}
