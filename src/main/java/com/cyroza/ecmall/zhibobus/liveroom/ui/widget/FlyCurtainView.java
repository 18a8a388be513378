/*
 * A horizontal banner view that inflates its own layout with an icon, a text and a background
 * container, then lets callers set all three in one call.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.cyroza.ecmall.zhibobus.R;

public class FlyCurtainView extends LinearLayout {
    // 图标
    private ImageView ivIcon;
    // 文本内容
    private TextView tvContent;
    // 内容布局
    private LinearLayout llContent;

    public FlyCurtainView(Context context) {
        // Both shorter constructors chain to the three-argument one, so inflation runs once per
        // instance.
        this(context, null);
    }

    public FlyCurtainView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlyCurtainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true adds the layout as children of this view and returns
        // this view, so the lookups below search it.
        View view = LayoutInflater.from(context).inflate(R.layout.zb_liveroom_fly_curtain, this, true);
        ivIcon = view.findViewById(R.id.zb_fly_curtain_icon);
        tvContent = view.findViewById(R.id.zb_fly_curtain_content);
        llContent = view.findViewById(R.id.zb_fly_curtain_ll);
        initStyleAttrs(attrs);
    }

    /**
     * @description 设置图标、内容和背景
     */
    public void setIconAndContent(@DrawableRes int iconRes, String content, @DrawableRes int bgRes) {
        setIcon(iconRes);
        setContent(content);
        setBg(bgRes);
        // Redraws after the icon, text and background have been replaced.
        invalidate();
    }

    private void setIcon(@DrawableRes int iconRes) {
        ivIcon.setImageResource(iconRes);
    }

    private void setBg(@DrawableRes int bgRes) {
        llContent.setBackgroundResource(bgRes);
    }

    private void setContent(String content) {
        tvContent.setText(content);
    }

    private void initStyleAttrs(AttributeSet attrs) {
    }
}
