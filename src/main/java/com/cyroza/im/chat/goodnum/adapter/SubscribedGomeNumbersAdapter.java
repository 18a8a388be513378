/*
 * Backs a ListView of subscribed numbers grouped under letter headers, each row showing an avatar
 * and a name with an optional highlighted search keyword. setNumbers sorts the incoming list by
 * its natural order and refreshes the view. getView reuses rows through a tagged GMemberHolder,
 * shows a header only where an item's trimmed header differs from the one before it, and colors
 * the first match of the keyword in the name. findPositionByLetter scans the same list to jump to
 * a letter section, and setKeyword only stores the word, so a new highlight appears on the next
 * getView.
 */
package com.cyroza.im.chat.goodnum.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.goodnum.data.GomeNumberWithIndex;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.Collections;
import java.util.List;

public class SubscribedGomeNumbersAdapter extends BaseAdapter {
    private List<GomeNumberWithIndex> numbers;
    /**
     * Search text to highlight in names; it is trimmed where it is used.
     */
    String keyword = "";

    public void setNumbers(List<GomeNumberWithIndex> numbers) {
        // The caller's list object is kept and sorted in place by Collections.sort, not copied;
        // its elements must be Comparable for this call.
        this.numbers = numbers;
        if (!ListUtils.isEmpty(this.numbers))
            Collections.sort(this.numbers);
        notifyDataSetChanged();
    }

    public List<GomeNumberWithIndex> getNumbers() {
        return numbers;
    }

    public int getCount() {
        return (this.numbers == null) ? 0 : this.numbers.size();
    }

    /**
     * No bounds or null check, so numbers must already be set and position must be in range.
     */
    public GomeNumberWithIndex getNumber(int position) {
        return this.numbers.get(position);
    }

    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list is re-sorted.
        return position;
    }

    public Object getItem(int position) {
        return getNumber(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GMemberHolder holder = null;
        // First use inflates the row and stores the holder as the view's tag; recycled rows read
        // it back instead of looking the views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gome_number_list, parent, false);
            holder = new GMemberHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GMemberHolder) convertView.getTag();
        }

        GomeNumberWithIndex local = getNumber(position);
        if (local != null) {
            String ch = local.getHeader().trim();
            String previous = "";
            // Compares with the previous item's header. Example: headers "A", "A", "B" show a
            // header on rows 0 and 2 and hide it on row 1; a blank header is never shown.
            if (position > 0)
                previous = getNumber(position - 1).getHeader().trim();
            // Every branch sets the visibility explicitly because a recycled row may still carry
            // the previous row's state.
            if (!ch.equals(previous)) {
                if (ch.equals("")) {
                    holder.headerContainer.setVisibility(View.GONE);
                } else {
                    holder.headerContainer.setVisibility(View.VISIBLE);
                    holder.tvHeader.setText(ch);
                }
            } else {
                holder.headerContainer.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(local.name)) {

                String newText = keyword.trim();
                //高亮显示文字
                ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#F2C059"));
                SpannableStringBuilder builder = new SpannableStringBuilder(local.getName());
                String text = local.name;
                // Only the first occurrence is colored, from indexOf to indexOf plus the trimmed
                // keyword's length; e.g. keyword "an" in "banana" colors indices 1 to 3, end
                // exclusive.
                int indexOf = text.indexOf(newText);
                if (indexOf != -1) {
                    builder.setSpan(mForegroundColorSpan, indexOf, indexOf + newText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvUserName.setText(builder);
                } else {
                    holder.tvUserName.setText(text);
                }

            } else {
                holder.tvUserName.setText("");
            }
            ImageLoader2.loadImageByRatio(parent.getContext(), holder.avatar, local.getImageUrl(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
        }
        return convertView;
    }

    /**
     * Linear scan that compares letter with the upper-cased first character of each header. It
     * returns the first match, or -1 when none is found.
     */
    public int findPositionByLetter(int letter) {
        // Returns the first index whose upper-cased header starts with the given character code;
        // e.g. letter 'B' matches a header "beta". The bound comes from getCount, so an unset or
        // empty list returns -1.
        for (int i = 0; ; i++) {
            if (i >= getCount())
                return -1;
            if (numbers.get(i).getHeader().toUpperCase().charAt(0) == letter)
                return i;
        }
    }

    public void setKeyword(String word) {
        this.keyword = word;
    }

    private class GMemberHolder extends RecyclerView.ViewHolder {
        LinearLayout headerContainer;
        SimpleDraweeView avatar;
        TextView tvHeader;
        TextView tvUserName;
        TextView tvNickName;

        GMemberHolder(View itemView) {
            super(itemView);
            headerContainer = itemView.findViewById(R.id.ll_header_container);
            avatar = itemView.findViewById(R.id.img_avatar);
            tvHeader = itemView.findViewById(R.id.header);
            tvUserName = itemView.findViewById(R.id.tv_username);
            tvNickName = itemView.findViewById(R.id.tv_nickname);
        }
    }
}
