/*
 * Shows a list of name and description pairs from TempletPayBean, each with an optional per-field
 * text color. When a row is first inflated, its original text colors are saved in a Holder tag. A
 * row that later shows an item with no usable color gets those saved colors back, so a custom
 * color from an earlier item does not carry over.
 */
package com.cyroza.im.business.templet.system.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyroza.im.business.templet.system.model.TempletPayBean;
import com.cyroza.im.business.templet.system.util.TextColorUtils;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.List;

public class TempletContentAdapter extends BaseAdapter {
        Context context;
        List<TempletPayBean.Content> contents;

        public TempletContentAdapter(Context context, List<TempletPayBean.Content> contents) {
            this.context = context;
            this.contents = contents;
        }

        @Override
        public int getCount() {
            if (ListUtils.isEmpty(contents)) {
                return 0;
            }
            return contents.size();
        }

        @Override
        public Object getItem(int position) {
            return contents.get(position);
        }

        /**
         * Every row reports id 0.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This new Holder is only kept when a row is inflated; for a recycled row it is
            // replaced by the tag.
            Holder holder = new Holder();

            if (convertView == null) {
                // The layout is inflated with no parent.
                convertView = LayoutInflater.from(context).inflate(R.layout.im_templet_content_item, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.im_templet_name);
                holder.tvValue = (TextView) convertView.findViewById(R.id.im_templet_value);
                // Saved before any custom color is applied, so these are the layout's own colors
                // and stay usable for resetting later.
                holder.defaultNameColors = holder.tvName.getTextColors();
                holder.defaultValueColors = holder.tvValue.getTextColors();

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            TempletPayBean.Content item = contents.get(position);

            holder.tvName.setText(item.name);
            holder.tvValue.setText(item.description);

            // parseColorSafe returns -1 when the color string is invalid
            if (!TextUtils.isEmpty(item.nameColor) && isValidColor(item.nameColor)) {
                // A missing or unparseable color restores the row's default text color.
                holder.tvName.setTextColor(TextColorUtils.parseColorSafe(item.nameColor));
            } else {
                holder.tvName.setTextColor(holder.defaultNameColors);
            }

            if (!TextUtils.isEmpty(item.describeColor) && isValidColor(item.describeColor)) {
                holder.tvValue.setTextColor(TextColorUtils.parseColorSafe(item.describeColor));
            } else {
                holder.tvValue.setTextColor(holder.defaultValueColors);
            }

            return convertView;
        }

        /**
         * parseColorSafe returning -1 is ambiguous, because a real color string can have that int
         * value. In that case Color.parseColor is tried directly: if it does not throw, the string
         * is valid. Any other result from parseColorSafe is accepted at once.
         */
        private static boolean isValidColor(String color) {
            if (TextColorUtils.parseColorSafe(color) != -1) {
                return true;
            }
            try {
                Color.parseColor(color);
                return true;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }

        private class Holder {
            public TextView tvName;
            public TextView tvValue;
            public ColorStateList defaultNameColors;
            public ColorStateList defaultValueColors;
        }


    }
