/*
 * Holds a RecyclerView row's large image view and text view, looked up once by id in the
 * constructor so binding code can set them directly.
 */
package com.cyroza.im.chat.goodnum.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.mim.R;

public class BigImageTextHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView bigPic;
    public TextView content;

    public BigImageTextHolder(View itemView) {
        super(itemView);
        bigPic = itemView.findViewById(R.id.mit_big_pic);
        content = itemView.findViewById(R.id.mit_content);
    }
}
