/*
 * Renders a numeric keypad grid from a list of key codes, one cell per entry. Code 11 shows "0",
 * code 12 shows a delete icon, code 10 is a blank cell, and any other code shows its own value;
 * codes 10 and 12 also get the bg_color background. Cells are recycled through ItemViewHolder,
 * which also keeps each cell's original layout background.
 */
package com.cyroza.im.business.group.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.mim.R;

import java.util.List;

public class NumberKeyBoardAdapter extends BaseAdapter {
    private Context context;
    private List<Integer> keys;
    private LayoutInflater inflater;

    public NumberKeyBoardAdapter(Context context, List<Integer> keys) {
        this.context = context;
        this.keys = keys;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so getView, which reads keys without a null check, is
        // never called in that case.
        if (keys == null) {
            return 0;
        }
        return keys.size();
    }

    @Override
    public Object getItem(int i) {
        if (keys == null) {
            return null;
        }
        return keys.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.im_facekeyboard_item, null);
            ImageView imageView = convertView.findViewById(R.id.number_icon);
            TextView textView = convertView.findViewById(R.id.number);
            FrameLayout frameLayout = convertView.findViewById(R.id.grd_frl);
            holder = new ItemViewHolder(imageView, textView, frameLayout);
            // Captured once from the inflated layout so binding can restore it after the cell was
            // given bg_color.
            holder.defaultBackground = frameLayout.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // The icon and background are reset before every bind because a recycled cell may last
        // have been the delete key or the blank key.
        holder.imageView.setVisibility(View.GONE);
        holder.frameLayout.setBackground(holder.defaultBackground);
        // Examples: code 11 renders "0", code 7 renders "7", and code 12 clears the text and shows
        // the delete icon.
        if (keys.get(i) == 10) {
            holder.textView.setText("");
            holder.frameLayout.setBackgroundResource(R.color.bg_color);
        } else if (keys.get(i) == 11) {
            holder.textView.setText("0");
        } else if (keys.get(i) == 12) {
            holder.textView.setText("");
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(R.drawable.im_keyboard_del);
            holder.frameLayout.setBackgroundResource(R.color.bg_color);
        } else {
            holder.textView.setText(String.valueOf(keys.get(i)));
        }
        return convertView;
    }

    class ItemViewHolder {
        public ImageView imageView;
        public TextView textView;
        public FrameLayout frameLayout;
        public Drawable defaultBackground;

        public ItemViewHolder(ImageView imageView, TextView textView, FrameLayout frameLayout) {
            this.imageView = imageView;
            this.textView = textView;
            this.frameLayout = frameLayout;
        }
    }
}
