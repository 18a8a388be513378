/*
 * Builds a full-width, wrap-height list row from a layout resource and shows one title made of a
 * fixed prefix followed by the given text. The row also keeps an integer type, set in fillData and
 * read back through getBeanType.
 */
package com.cyroza.im.business.search.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.mim.R;

public class SearchFindMoreView extends RelativeLayout{
    private TextView mMessageTitle;
    private int mBeanType;

    public SearchFindMoreView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.im_search_findmore_itemview, this);
        mMessageTitle = findViewById(R.id.message_title);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void fillData(int type,String text) {
        mBeanType= type;
        // Null or empty text hides the title, but the text is still formatted and set, so an empty
        // string would give the bare prefix.
        mMessageTitle.setVisibility(TextUtils.isEmpty(text)?GONE:VISIBLE);
        mMessageTitle.setText(String.format("查看更多%s",text));
    }
    public int getBeanType(){
        return mBeanType;
    }
}
