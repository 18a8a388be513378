/*
 * Backs a ListView dialog of job positions, one row per PositionStatus. Each row shows the job
 * name. The row whose job code equals the code given to the constructor gets the marker image and
 * the highlight color; others get the grey color and no marker. Views are recycled through a
 * holder stored as the view's tag.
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

public class FriendsPositionDialogAdapter extends BaseAdapter {

    private Context context;
    private List<FriendAddGroupTypeResponse.PositionStatus> items;
    private LayoutInflater inflater;
    /**
     * The job code of the selected position. It is fixed at construction, so a different selection
     * needs a new adapter.
     */
    private String selectedCode;

    public FriendsPositionDialogAdapter(Context context, List<FriendAddGroupTypeResponse.PositionStatus> items, String selectedCode) {
        this.context = context;
        this.items = items;
        this.selectedCode = selectedCode;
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
        // Uses the position as the id, so ids change whenever items are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FriendDialogHolder holder = null;
        if (convertView == null) {
            holder = new FriendDialogHolder();
            // Inflated with no parent and reused later through the holder stored in its tag.
            convertView = inflater.inflate(R.layout.friends_item_dialog, null);
            holder.mTextviewName = (TextView) convertView.findViewById(R.id.friends_statue_name);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.friends_statue_flag);
            convertView.setTag(holder);
        } else {
            holder = (FriendDialogHolder) convertView.getTag();
        }
        FriendAddGroupTypeResponse.PositionStatus positionStatus = items.get(position);
        holder.mTextviewName.setText(positionStatus.getJobname());
        // equals is called on the item's job code, which therefore must not be null. A null
        // selectedCode just means no row is highlighted.
        if (positionStatus.getJobcode().equals(selectedCode)) {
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
