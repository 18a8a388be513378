package com.cyroza.social.circle.legacy.view.adapter;

import android.content.Context;

import com.cyroza.ecmall.friendcircle.homepage.adapter.FriendCircleListLabelAdapter;
import com.cyroza.fxbim.domain.entity.im_entity.CircleListLabelEntity;

import java.util.List;

/**
 * The label strip of a circle's topic row: the user home page's label strip under the name the
 * circle's rows use.
 */
public class CircleListLabelAdapter extends FriendCircleListLabelAdapter {

    public CircleListLabelAdapter(Context context, String circleId) {
        super(context, circleId);
    }

    /** The labels shown (setData under the name the label topics' rows call). */
    public void setLabels(List<CircleListLabelEntity> labels) {
        setData(labels);
    }
}
