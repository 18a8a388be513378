/*
 * Binds a list of AboutInfo items into rows that all use one layout, on top of BaseAdapter.
 * createViewHolder and onBindViewHolder only delegate to createHolder and bindHolder, which a
 * subclass can override. bindHolder runs the base binding first, then sets the row's letter text
 * and stores the entrance URL as a String tag on the row view, where a click handler can read it
 * back.
 */
package cn.cyroza.staff.buss.mine.ui.adapter;

import cn.cyroza.staff.buss.mine.bean.AboutInfo;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.mine.ui.adapter.base.BaseAdapter;

/**
 * Rows of AboutInfo items; each row shows the item's letters, and its view carries the entrance URL
 * as its tag.
 */
public class AboutListAdapter extends BaseAdapter<RecyclerView.ViewHolder, AboutInfo> {

    public AboutListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return createHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns an AboutListHolder for every view type; a
        // subclass whose createHolder returned another holder type would fail here with
        // ClassCastException.
        bindHolder((AboutListHolder) holder, position);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.ac_list_item_about_info;
    }

    protected AboutListHolder createHolder(View view, int viewType){
        return new AboutListHolder(view);
    }

    public void bindHolder(AboutListHolder holder, int position){
        // The base binding runs before the row-specific fields are set, so these values are the
        // ones that stay on the views.
        super.onBindViewHolder(holder, position);
        holder.mLetter.setText(items.get(position).getOurLetters());
        // The tag holds only the URL string, not the AboutInfo item.
        holder.itemView.setTag(items.get(position).getOurEntranceUrl());

    }

    static class AboutListHolder extends RecyclerView.ViewHolder {

        TextView mLetter;

        public AboutListHolder(View itemView) {
            super(itemView);
            mLetter = (TextView) itemView.findViewById(R.id.tv_ac_list_letter);
        }

    }
}
