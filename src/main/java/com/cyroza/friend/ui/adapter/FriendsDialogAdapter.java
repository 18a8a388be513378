/*
 * Backs a ListView dialog that lists employee status options, one row per EmployeeStatusBean. Each
 * row shows the bean's status description. The row whose status equals the string given to the
 * constructor gets the marker image and the highlight color; other rows get the grey color and no
 * marker. Rows are recycled through a tag-held holder.
 */
package com.cyroza.friend.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.friend.R;
import com.cyroza.friend.model.bean.FriendAddGroupTypeResponse;

import java.util.List;

public class FriendsDialogAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the bean bound most recently in getView. It is overwritten for every row.
     */
    private FriendAddGroupTypeResponse.EmployeeStatusBean esBean;
    private List<FriendAddGroupTypeResponse.EmployeeStatusBean> items;
    private LayoutInflater inflater;
    /**
     * The status value that marks a row as selected. It is fixed at construction time.
     */
    private String status;

    public FriendsDialogAdapter(Context context, List<FriendAddGroupTypeResponse.EmployeeStatusBean> items, String status) {
        this.context = context;
        this.items = items;
        this.status = status;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FriendDialogHolder holder = null;
        if (convertView == null) {
            holder = new FriendDialogHolder();
            // Inflated with no parent and stored with its holder as a tag, so later calls can
            // reuse the view without calling findViewById again.
            convertView = inflater.inflate(R.layout.friends_item_dialog, null);
            holder.mTextviewName = (TextView) convertView.findViewById(R.id.friends_statue_name);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.friends_statue_flag);
            convertView.setTag(holder);
        } else {
            holder = (FriendDialogHolder) convertView.getTag();
        }
        esBean = items.get(position);
        holder.mTextviewName.setText(esBean.getStatusdesc());
        // equals is called on the bean's status, which therefore must not be null. A null selected
        // status just leaves every row unselected.
        if (esBean.getStatus().equals(status)) {
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mTextviewName.setTextColor(context.getResources().getColor(R.color.friends_front_color));
        } else {
            holder.mImageView.setVisibility(View.GONE);
            holder.mTextviewName.setTextColor(context.getResources().getColor(R.color.friends_front_grey_color));
        }
        return convertView;
    }

    private class FriendDialogHolder {
        public TextView mTextviewName;
        public ImageView mImageView;
    }
}
