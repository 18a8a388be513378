/*
 * Shows batch forward/copy search results in a list, one SearchMemberCopyResultView per row that
 * fills itself from the DelegateSearchCopyBean at that position; item storage, select mode and
 * getView dispatch come from SelectableListAdapter.
 */
package com.cyroza.im.chat.forward.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.business.search.bean.DelegateSearchCopyBean;
import com.cyroza.im.business.search.itemview.SearchMemberCopyResultView;

/**
 * 批量转发/复制搜索
 */
public class IMShopSearchAdapter extends SelectableListAdapter<DelegateSearchCopyBean> {

    public IMShopSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        SearchHolder searchHolder;

        // A recycled row already carries its holder in the view tag, so a new result view is built
        // only when the list has no row to reuse.
        if (convertView == null) {
            convertView = new SearchMemberCopyResultView(parent.getContext());
            searchHolder = new SearchHolder(convertView);
            convertView.setTag(searchHolder);
        } else {
            searchHolder = (SearchHolder) convertView.getTag();
        }

        // The holder only wraps the row view, so its itemView is cast back to reach fillData.
        SearchMemberCopyResultView searchResultView = (SearchMemberCopyResultView) searchHolder.itemView;
        DelegateSearchCopyBean item = getItem(position);
        searchResultView.fillData(item);

        return convertView;
    }

    private class SearchHolder extends RecyclerView.ViewHolder {
        SearchHolder(View itemView) {
            super(itemView);
        }
    }

}
