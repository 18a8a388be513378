/*
 * Backs the popup list of photo directories, showing each one's cover, name, photo count and a
 * check mark. Rows reuse convertView and keep a ViewHolder in its tag. The selected state lives in
 * each PhotoDirectory's flag, and bindData reads that flag to pick the check drawable.
 * selectDirectory sets exactly one flag and then calls notifyDataSetChanged so every visible row
 * rebinds.
 */
package com.cyroza.mediaPicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.mediaPicker.entity.PhotoDirectory;
import com.cyroza.mediaPicker.imageload.ImageLoader2;
import com.cyroza.photopicker.R;

import java.util.ArrayList;
import java.util.List;

public class PopupDirectoryListAdapter extends BaseAdapter {
    private List<PhotoDirectory> directories = new ArrayList<>();

    private Context context;
    private int selectedPosition;

    @Override
    public Object getItem(int position) {
        return getDirectory(position);
    }

    public PopupDirectoryListAdapter(Context context, List<PhotoDirectory> directories) {
        this.directories = directories;
        this.context = context;
    }

    public int getCount() {
        // Returns the list size in both branches.
        return directories.size() == 0 ? 0 : directories.size();
    }

    public PhotoDirectory getDirectory(int position) {
        return directories.get(position);
    }

    public long getItemId(int position) {
        // Ids come from the directory's hashCode, so two equal directories can share an id.
        return directories.get(position).hashCode();
    }

    public View getView(int position, View convertView, ViewGroup parent) {//用布局并获取控件resource类型
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item_directory, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(directories.get(position), position);
        return convertView;
    }

    /**
     * selectedPosition is updated when a row binds and when a directory is selected here, and
     * starts at 0.
     */
    public void selectDirectory(int position) {
        // Skips the rebuild when the tapped row is already the selected one.
        if (position == selectedPosition && directories.get(position).isSelected()) {
            return;
        }
        // Clears every flag first, so only the chosen directory is marked after the loop below.
        for (PhotoDirectory directory : directories) {
            directory.setSelected(false);
        }
        directories.get(position).setSelected(true);
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public ImageView ivCover;
        public TextView tvName;
        public TextView tvCount;
        public TextView tvCheck;

        public ViewHolder(View rootView) {
            this.ivCover = (ImageView) rootView.findViewById(R.id.iv_dir_cover);
            this.tvName = (TextView) rootView.findViewById(R.id.tv_dir_name);
            this.tvCount = (TextView) rootView.findViewById(R.id.tv_dir_count);
            this.tvCheck = (TextView) rootView.findViewById(R.id.tv_check);
        }

        public void bindData(PhotoDirectory directory, int position) {
            ImageLoader2.getInstance().loadImage(directory.getCoverPath(), ivCover);
            tvName.setText(directory.getName());
            // Fills the count into the picker_image_count string; for example, a directory of 12
            // photos passes 12.
            tvCount.setText(tvCount.getContext().getString(R.string.picker_image_count, directory.getPhotos().size()));
            if (directory.isSelected()) {
                // Binding a selected row also updates the adapter's selectedPosition field.
                selectedPosition = position;
                tvCheck.setBackgroundResource(R.drawable.picker_right_selected);
            } else {
                tvCheck.setBackgroundResource(R.drawable.unselected_dot_bg);
            }
        }
    }


}
