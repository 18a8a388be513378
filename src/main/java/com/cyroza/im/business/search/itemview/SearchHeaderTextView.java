/*
 * A single-line section header for a search list, styled entirely in code: 13sp grey text on a
 * light background, full width and wrapping its height. fillData sets the text or hides the view
 * through a helper.
 */
package com.cyroza.im.business.search.itemview;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;

public class SearchHeaderTextView extends AppCompatTextView {

    public SearchHeaderTextView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        setTextColor(0xFF919599);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setMaxLines(1);
        // Padding is given in dp and converted to pixels for the device: 15 left, 9 top, none
        // right, 5 bottom.
        setPadding(DensityUtils2.dpToPx(getContext(),15),
                DensityUtils2.dpToPx(getContext(),9),
                0,
                DensityUtils2.dpToPx(getContext(),5));
        setBackgroundColor(0xFFF2F2F6);
    }


    public void fillData(String text) {
        ViewVisibilityHelper.setTextOrHide(this,text);
    }
}
