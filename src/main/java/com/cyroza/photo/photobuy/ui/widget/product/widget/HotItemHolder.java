/*
 * View holder for one hot search entry: it shows the model's text and lets the adapter set the
 * separate version view's visibility.
 */
package com.cyroza.photo.photobuy.ui.widget.product.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroza.photo.R;
import com.cyroza.photo.photobuy.ui.widget.product.widget.array.holder.ArrayViewHolder;

public class HotItemHolder extends ArrayViewHolder<SearchModel> {

    private final TextView textView;
    private final TextView versionView;

    public HotItemHolder(@NonNull View view) {
        super(view);
        textView = view.findViewById(R.id.pb_search_hot_item_text);
        versionView = view.findViewById(R.id.pb_earch_hot_item_ver);
    }

    @Override
    public void setData(@Nullable SearchModel model) {
        super.setData(model);
        // A null model leaves the previous text and visibility unchanged.
        if (model != null) {
            if (TextUtils.isEmpty(model.mText)) {
                // INVISIBLE keeps the text's space in the item instead of collapsing it.
                textView.setVisibility(View.INVISIBLE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(model.mText);
            }
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; HotItemAdapter drives it from item position and from
     * which children fit.
     */
    public void setVersionVisibility(int v) {
        versionView.setVisibility(v);
    }

}
