/*
 * Shows contact search results, each row with an avatar, a name with the search term coloured, and
 * a checkbox that appears only in select mode. The list data, getItem, selectMode and context come
 * from SelectableListAdapter. Rows are reused through a holder stored in the view's tag, and the
 * highlight colour is read from the theme when the adapter is created.
 */
package com.cyroza.im.chat.forward.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.business.search.bean.UsersForSearchBean;
import com.cyroza.im.config.theme.ThemeManager;
import com.cyroza.mim.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cyroza.widget.CheckableImageView;

/**
 * 转发界面联系人搜索列表Adapter
 */

public class FwdUserSearchAdapter extends SelectableListAdapter<UsersForSearchBean> {
    /**
     * Read once per adapter. A value of 0 makes highlightKeyword use its fixed fallback
     * color.
     */
    private int highlightColor = ThemeManager.getInstance().getColorFor(1);




    public FwdUserSearchAdapter(Context context) {
        super(context);
    }


    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        UserSearchHolder holder;
        // A new row is inflated only when there is no view to reuse; otherwise the holder saved in
        // its tag is used.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.im_search_item_user_list,parent,false);
            holder = new UserSearchHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (UserSearchHolder) convertView.getTag();
        }
        UsersForSearchBean item = getItem(position);
        if (item != null){
            ImageLoader2.loadImageByRatio(context, holder.userIcon, item.getIcon(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
            // The remark is shown only when it contains the search term; otherwise the nickname is
            // shown. With term "ali", remark "Boss" and nickname "alice", the row shows "alice"
            // with "ali" coloured.
            if (!TextUtils.isEmpty(item.getRemark())) {
                if (item.getRemark().contains(item.getFilter())) {
                    holder.userName.setText(highlightKeyword(item.getRemark(),item.getFilter()));
                } else {
                    holder.userName.setText(highlightKeyword(item.getNick(),item.getFilter()));
                }
            } else {
                holder.userName.setText(highlightKeyword(item.getNick(),item.getFilter()));
            }
            // Visibility follows selectMode on every bind, so switching modes takes effect once
            // the list is refreshed.
            holder.uSearchCb.setVisibility(selectMode ? View.VISIBLE:View.GONE);
            holder.uSearchCb.setChecked(item.isSelected());
        }

        return convertView;
    }


    private class UserSearchHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView userIcon;
        TextView userName;
        CheckableImageView uSearchCb;

        UserSearchHolder (View itemView) {
            super(itemView);
            userIcon = (SimpleDraweeView) itemView.findViewById(R.id.user_icon);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            uSearchCb = (CheckableImageView) itemView.findViewById(R.id.uSearchCb);

        }
    }

    public void clearResults() {
        // Empties the shared list in place rather than replacing it.
        getItems().clear();
        notifyDataSetChanged();
    }



    /**
     * Colours every non-overlapping, case-sensitive match: content "a.b.a" with keyword "a" gets
     * spans at 0-1 and 4-5. Empty content returns an empty string.
     */
    public SpannableString highlightKeyword(String content, String keyword) {
        if (TextUtils.isEmpty(content)) return new SpannableString("");
        SpannableString spannableString = new SpannableString(content);
        String[] keywords = {keyword};
        for (String word : keywords) {
            // match the keyword literally, not as a regular expression
            Pattern pattern = Pattern.compile(Pattern.quote(word));
            Matcher matcher = pattern.matcher(spannableString);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new ForegroundColorSpan(highlightColor != 0 ? highlightColor : Color.parseColor("#B20FD3")),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        return spannableString;
    }


}
