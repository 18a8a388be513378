/*
 * Builds one plain TextView per item for a flow layout, showing the item's String.valueOf text,
 * then lets an optional bind listener style it.
 */
package cn.cyroza.staff.buss.videoguide.view.flowview.adapter;

import android.view.View;
import android.widget.TextView;

import com.cyroza.mobile.widget.view.flowlayout.FlowLayout;

import java.util.List;

/**
 * The tags of a flow row, each a text of its item that the bind listener dresses.
 */
public class TagAdapter<T> extends com.cyroza.mobile.widget.view.flowlayout.TagAdapter<T> {

    private TagBindListener<T> bindListener;

    public TagAdapter(List<T> datas) {
        super(datas);
    }

    public void setBindListener(TagBindListener<T> bindListener) {
        this.bindListener = bindListener;
    }

    @Override
    public View getView(FlowLayout parent, int position, T t) {
        // A new view is made on each call; none is reused.
        TextView view = new TextView(parent.getContext());
        // String.valueOf turns a null item into the text "null".
        view.setText(String.valueOf(t));
        if (bindListener != null) {
            bindListener.onBindView(position, t, view);
        }
        return view;
    }

    public interface TagBindListener<T> {
        void onBindView(int position, T data, TextView view);
    }
}
