/*
 * Binds a list of EntityMsgFace to rows of row_face_manage_list_item, reusing a recycled view when
 * the list passes one. setFaceList swaps the whole list and redraws the rows. Each row's button
 * opens FaceDetailActivity with the set as the "face" extra. The button is disabled once the set
 * is marked as downloaded.
 */
package com.cyroza.im.chat.face.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.face.bean.EntityMsgFace;
import com.cyroza.im.chat.face.ui.FaceDetailActivity;
import com.cyroza.mim.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The sticker sets that the server offers, one a row (logo, name, description); a set on this
 * device shows 已下载, another 下载, which opens the set's page where it is downloaded.
 */
public class FaceListAdapter extends BaseAdapter {
    private List<EntityMsgFace> faces;
    private final Context context;
    private final Handler handler;

    public FaceListAdapter(List<EntityMsgFace> faces, Context context, Handler handler) {
        this.faces = faces;
        this.context = context;
        this.handler = handler;
    }

    public void setFaceList(List<EntityMsgFace> faces) {
        this.faces = faces;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so an unset list simply shows nothing.
        return faces == null ? 0 : faces.size();
    }

    @Override
    public Object getItem(int position) {
        return faces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a row with no recycled view is inflated. A recycled row still has every child
        // rebound below, since it may have shown another set.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_face_manage_list_item, parent, false);
        }
        // Final because the anonymous listener captures it. Every bind installs a fresh listener,
        // so a recycled row opens the set it now shows.
        final EntityMsgFace face = faces.get(position);
        ImageLoader2.loadImage(context, (SimpleDraweeView) convertView.findViewById(R.id.iv_item_face_manage_icon), face.getLogoUrl());
        ((TextView) convertView.findViewById(R.id.tv_item_face_manage_facename)).setText(face.getName());
        ((TextView) convertView.findViewById(R.id.tv_item_face_manage_content)).setText(face.getDescription());
        Button download = convertView.findViewById(R.id.bt_item_face_manage_download);
        download.setText(face.isDownload() ? "已下载" : "下载");
        // With the button disabled for a downloaded set, its listener only fires for sets still to
        // download.
        download.setEnabled(!face.isDownload());
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FaceDetailActivity.class);
                // The set travels as a Parcelable, which EntityMsgFace implements.
                intent.putExtra("face", face);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
