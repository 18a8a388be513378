/*
 * Shows one nearby person in a list row using the shared user-list layout: header hidden, then
 * avatar, nickname and a distance label. Views are looked up in initView and filled in bindData.
 * displayDistance turns a distance in kilometres into short text, in metres below 1 km and in
 * kilometres above.
 */
package com.cyroza.friend.legacy.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.friend.R;
import com.cyroza.friend.model.bean.PeopleNearbyResponse;

/**
 * 附近的人列表项
 *
 */
public class NearbyPersonListViewHolder extends GBaseViewHolder<PeopleNearbyResponse.PeopleNearby> {

    private TextView user_header, user_name, tv_user_distance;
    private SimpleDraweeView user_icon;

    public NearbyPersonListViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_user_list;
    }

    @Override
    public void initView(int position) {
        user_header = (TextView) findViewById(R.id.user_header);
        user_icon = (SimpleDraweeView) findViewById(R.id.user_icon);
        user_name = (TextView) findViewById(R.id.user_name);
        tv_user_distance = (TextView) findViewById(R.id.tv_user_distance);
    }

    @Override
    protected void bindData(final PeopleNearbyResponse.PeopleNearby user, int position) {
        user_header.setVisibility(View.GONE);
        // A null entry, or an entry without a user, only hides the header and leaves the other
        // views as they were last bound.
        if (user != null && null != user.user) {
            String url;
            if (null != user && !TextUtils.isEmpty(user.user.facePicUrl)) {
                url = user.user.facePicUrl;
                ImageUrlBuilder.loadImage(context, user_icon, url, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
            } else {
                // A null URI clears the image, so a user without a picture does not show the
                // previous avatar.
                user_icon.setImageURI((android.net.Uri) null);
            }
            user_name.setText(user.user.nickname);
            tv_user_distance.setVisibility(View.VISIBLE);
            tv_user_distance.setText(displayDistance(user.distance));
        }
    }

    /**
     * 计算范围
     * 不满100m----<100m
     * 大于等于100米小于1000米----xxx(可能会到3位数)m(取整即可)
     * 大于等于1000米----直接显示km数
     *
     * @param distance 距离，单位km
     * @return 显示文本
     */
    private String displayDistance(Double distance) {
        // A missing distance is shown as the nearest band.
        if (null == distance) {
            return "<100m";
        }
        String displayResult = "";
        if (distance < 1) {
            // Below 1 km the value is truncated to whole metres. For example, 0.2567 km becomes
            // 256 and shows "256m", while 0.0951 km becomes 95 and shows "<100m".
            int dis = (int) (distance * 1000);
            if (dis < 100) {
                displayResult = "<100m";
            } else {
                displayResult = dis + "m";
            }
        } else {
            // From 1 km upward the Double is appended as it is, so 1.5 shows as "1.5km" and 2.0 as
            // "2.0km".
            displayResult = distance + "km";
        }
        return displayResult;
    }

    @Override
    public int getViewItemType(PeopleNearbyResponse.PeopleNearby peopleNearby) {
        // There is a single view type, so every row uses the same layout.
        return 0;
    }

}
