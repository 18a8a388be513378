/*
 * Binds group search results into rows of the im_item_search_group_list layout through
 * SingleTypeRvBaseAdapter, which hands each item to convert. Each row shows the group name, with
 * the search keyword highlighted when one is set, followed by the member count in parentheses, and
 * the group icon or a placeholder.
 */
package com.cyroza.im.business.group.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.im.base.view.rvadapter.SingleTypeRvBaseAdapter;
import com.cyroza.im.base.view.rvadapter.base.ViewHolder;
import com.cyroza.im.business.group.bean.SearchGroupItemBean;
import com.cyroza.im.chat.searchconversation.utils.SearchFormatUtils;
import com.cyroza.mim.R;

public class SearchGroupListAdapter extends SingleTypeRvBaseAdapter {
    public SearchGroupListAdapter(Context context) {
        super(context, null);
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_item_search_group_list;
    }
    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        // Every item must be a SearchGroupItemBean, or the cast throws ClassCastException.
        bindGroupItem(holder,(SearchGroupItemBean)object,position);
    }

    public void bindGroupItem(ViewHolder holder, SearchGroupItemBean groupBean, int position) {
        SimpleDraweeView avatarView = holder.getView(R.id.sv_group_icon);
        TextView nameView = holder.getView(R.id.tv_group_name);
        String keyword = groupBean.getSearchKeyWord();
        if(!TextUtils.isEmpty(keyword)){
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(SearchFormatUtils.highlightKeyword(groupBean.getGroupName(),keyword));
            // A count of zero adds nothing: a group named "Team" with 12 members reads "Team(12)",
            // and with 0 members it reads just "Team".
            spannableStringBuilder.append(groupBean.getGroupMemberNum()==0?"":"("+groupBean.getGroupMemberNum()+")");
            nameView.setText(spannableStringBuilder);
        }else {
            nameView.setText(groupBean.getGroupName()+(groupBean.getGroupMemberNum()==0?"":"("+groupBean.getGroupMemberNum()+")"));
        }
        // A null or empty icon URL falls back to the common_no_user_hint drawable.
        if(TextUtils.isEmpty(groupBean.getGroupIcon())){
            avatarView.setImageResource(R.drawable.common_no_user_hint);
        }else{
            avatarView.setImageURI(groupBean.getGroupIcon());
        }
    }
}
