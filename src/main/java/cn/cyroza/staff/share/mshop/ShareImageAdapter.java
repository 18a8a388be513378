/*
 * Feeds picture cells from a list of strings: setImageList copies the list and refreshes,
 * setHasGeneratedImage marks the last entry as a local file, and getView loads each cell from a
 * URL or a file path.
 */
package cn.cyroza.staff.share.mshop;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享的多图：one square picture a cell; links load from the net, the generated card (the last
 * entry, a local file) from its file.
 */
public class ShareImageAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> images = new ArrayList<>();
    private boolean hasGeneratedImage;

    public ShareImageAdapter(Context context) {
        this.context = context;
    }

    public void setImageList(List<String> imageList) {
        images.clear();
        if (imageList != null) {
            // The list is copied, so later changes to the caller's list don't reach the adapter;
            // null leaves it empty.
            images.addAll(imageList);
        }
        notifyDataSetChanged();
    }

    public void setHasGeneratedImage(boolean hasGeneratedImage) {
        this.hasGeneratedImage = hasGeneratedImage;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public String getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleDraweeView view = (SimpleDraweeView) convertView;
        if (view == null) {
            view = new SimpleDraweeView(context);
            // Cells are 100 dp tall, which is 300 px at density 3.
            int size = (int) (100 * context.getResources().getDisplayMetrics().density);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }
        String image = getItem(position);
        // && binds tighter than ||, so a cell is local when it is the marked generated last entry,
        // or when its string does not start with http.
        boolean local = hasGeneratedImage && position == images.size() - 1 || !image.startsWith("http");
        view.setImageURI(local ? Uri.fromFile(new File(image)) : Uri.parse(image));
        return view;
    }
}
