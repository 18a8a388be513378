/*
 * RecyclerView adapter for face-group members. setFaces turns a map of GroupFaceBean into an
 * ordered list with the signed-in user first and a placeholder item with id "-1" at the end.
 * bindFaceHolder draws each item with its avatar, star badge and display name. Only one view type
 * exists, so viewType is ignored when creating holders.
 */
package com.cyroza.im.business.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.business.group.bean.GroupFaceBean;
import com.cyroza.mim.R;
import com.mx.pelrivio.remark.RemarkManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FaceMembersAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GroupFaceBean> faces = new ArrayList<>();
    /**
     * Scratch reference reused by setFaces, which leaves it pointing at the placeholder.
     * bindFaceHolder declares a local of the same name instead of using this field.
     */
    private GroupFaceBean currentBean = null;

    public FaceMembersAdapter(Context morenMsg) {
        this.context = morenMsg;
    }

    /**
     * 列表的填充，当前用户排在最前，末尾追加一个占位项
     */
    public void setFaces(Map<String, GroupFaceBean> maps) {
        // Nothing here notifies the adapter, so callers must call a notify method after setFaces
        // for the change to appear.
        faces.clear();
        Iterator<Map.Entry<String, GroupFaceBean>> iterator = maps.entrySet().iterator();
        while (iterator.hasNext()) {
            currentBean = iterator.next().getValue();
            // Order follows the map's iteration, except that the current user's bean moves to the
            // front: entries A, me, B become me, A, B, then the placeholder. Every bean's id must
            // be non-null.
            if (currentBean.id.equals(CommonConfig.getUserId())) {
                faces.add(0, currentBean);
            } else {
                faces.add(currentBean);
            }
        }
        // The placeholder is always added, so even an empty map yields one item.
        currentBean = new GroupFaceBean();
        currentBean.id = "-1";
        faces.add(currentBean);
    }

    /**
     * 创建 faceHolder
     */
    public faceHolder createFaceHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_facemember_item, null);
        faceHolder holder = new faceHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFaceHolder((faceHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFaceHolder(parent, viewType);
    }

    /**
     * 绑定 faceHolder
     */
    public void bindFaceHolder(final faceHolder holder, int position) {
        GroupFaceBean currentBean = faces.get(position);
        if (currentBean != null) {
            if (currentBean.id.equals("-1")) {
                holder.startView.setVisibility(View.GONE);
                holder.txtView.setVisibility(View.GONE);
                ImageLoader2.loadImage(context, holder.imgView, "res://com.cyroza.im/" + R.drawable.im_rectangle);
            } else {
                if (currentBean.isStart) {
                    holder.startView.setVisibility(View.VISIBLE);
                } else {
                    holder.startView.setVisibility(View.GONE);
                }
                holder.txtView.setVisibility(View.VISIBLE);
                ImageLoader2.loadImage(context, holder.imgView, currentBean.faceUrl);
                // An empty id falls back to the nickname. Otherwise the id is parsed as a long for
                // the remark lookup, so non-empty ids must be numeric. An empty remark also falls
                // back to the nickname.
                if (TextUtils.isEmpty(currentBean.id)) {
                    holder.txtView.setText(currentBean.nickName);
                } else {
                    String remark = RemarkManager.getInstance().getRemarkAsync(Long.valueOf(currentBean.id));
                    if (TextUtils.isEmpty(remark)) {
                        holder.txtView.setText(currentBean.nickName);
                    } else {
                        holder.txtView.setText(remark);
                    }
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        int count = 0;
        if (faces != null) {
            count = faces.size();
        }

        return count;
    }

    class faceHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView imgView;
        private ImageView startView;
        private TextView txtView;

        public faceHolder(View itemView) {
            super(itemView);
            startView = (ImageView) itemView.findViewById(R.id.darenlogo_avatar);
            imgView = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
            txtView = (TextView) itemView.findViewById(R.id.nickname);
        }
    }
}
