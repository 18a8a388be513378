/*
 * Lists BarcodeResult items in the platform's two-line row: the first line prefers the display
 * text and falls back to the raw text, the second shows when the code was read.
 */
package com.cyroza.photo.scan.ui.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyroza.photo.scan.data.bean.BarcodeResult;

/**
 * 扫码历史列表：每条显示内容和扫码时间
 */
public class BarcodeHistoryItemAdapter extends ArrayAdapter<BarcodeResult> {

    public BarcodeHistoryItemAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // All rows share one layout, so any convertView can be reused as is.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        // The time is formatted as yyyy-MM-dd HH:mm in local time; a timestamp of 0 or below gives
        // an empty second line, which also clears text left in a reused row.
        BarcodeResult item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.display != null ? item.display : item.text);
        ((TextView) view.findViewById(android.R.id.text2)).setText(
                item.timestamp > 0 ? DateFormat.format("yyyy-MM-dd HH:mm", item.timestamp) : "");
        return view;
    }
}
