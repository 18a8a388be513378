package com.cyroza.im.chat.face.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.face.bean.FaceGroup;
import com.cyroza.im.chat.face.utils.FaceStorage;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists downloaded face groups, each with a remove button.
 */
public class FaceHavedAdapter extends BaseAdapter {

    private List<FaceGroup> faceGroups = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public FaceHavedAdapter(Context context, List<FaceGroup> faceGroups) {

        // The groups are copied, so removals do not touch the caller's list.
        if (faceGroups != null) {
            this.faceGroups.addAll(faceGroups);
        }
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(faceGroups) ? 0 : faceGroups.size();
    }

    @Override
    public Object getItem(int i) {
        return faceGroups.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_face_manage_list_item, null);
            holder.iv_icon = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_face_manage_icon);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_item_face_manage_facename);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_item_face_manage_content);
            holder.bt_remove = (Button) convertView.findViewById(R.id.bt_item_face_manage_download);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FaceGroup faceGroup = faceGroups.get(position);
        String icon = faceGroup.getIcon();
        ImageLoader2.loadImage(context, holder.iv_icon, icon);
        holder.tv_title.setText(faceGroup.getName());
        holder.tv_content.setText(faceGroup.getDescription());
        // The listener is reset on every bind because rows are recycled. It captures this row's
        // position and group.
        holder.bt_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (faceGroup != null) {
                    Realm realm = IMDBHelper.getIMRealmInstance();
                    FaceGroup result = realm.where(FaceGroup.class).equalTo("id", faceGroup.getId()).findFirst();
                    // Deleting the stored files and removing the Realm record both happen inside
                    // one Realm transaction.
                    realm.beginTransaction();
                    FaceStorage.getInstance().deleteFaceSet(faceGroup.getId());
                    if (result != null) {
                        result.deleteFromRealm();
                    }
                    realm.commitTransaction();
                    // Removing by the captured position works because notifyDataSetChanged rebinds
                    // every row with fresh positions.
                    faceGroups.remove(position);
                    notifyDataSetChanged();

                    // The "load_face" broadcast tells other receivers that the set of face groups
                    // changed.
                    context.sendBroadcast(new Intent("load_face"));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView iv_icon;
        TextView tv_title;
        TextView tv_content;
        Button bt_remove;
    }

}
