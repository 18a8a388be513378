/*
 * Placeholder for message types that have no template. createView inflates a fixed layout, and
 * bindData ignores its arguments, so every message shows the same view.
 */
package com.cyroza.im.business.templet.system.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cyroza.im.business.templet.system.model.TempletBaseBean;
import com.cyroza.mim.R;

/**
 * 暂不支持的type类型时显示
 */

public class UnsupportedViewHolder extends BaseViewHolder2 {

    public UnsupportedViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        return LayoutInflater.from(context).inflate(R.layout.im_templet_unsupport, null);
    }

    @Override
    public void bindData(TempletBaseBean data, int position) {
    }
}
