package com.cyroza.ecmall.zhibo.beauty.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyroza.ecmall.zhibo.beauty.model.BeautyInfo;
import com.cyroza.ecmall.zhibo.beauty.model.ItemInfo;
import com.cyroza.ecmall.zhibo.beauty.model.TabInfo;
import com.tencent.liteav.beauty.TXBeautyManager;

import java.util.ArrayList;

/**
 * The anchor's beauty panel: the level of the beauty effect, set on the pusher's beauty manager
 * as it is dragged, and a button that closes the panel.
 */
public class BeautyPanel extends LinearLayout {
    public static final int BEAUTY_ID = 0;

    public interface OnBeautyListener {
        void onTabChange(TabInfo tabInfo, int beautyId);

        boolean onClick(TabInfo tabInfo, int beautyId, ItemInfo itemInfo, int itemPosition);

        boolean onLevelChanged(TabInfo tabInfo, int beautyId, ItemInfo itemInfo, int itemPosition, int value);

        boolean onClose();
    }

    private final SeekBar level;
    private BeautyInfo beautyInfo;
    private TXBeautyManager beautyManager;
    private OnBeautyListener listener;

    public BeautyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText("美颜");
        title.setTextColor(Color.WHITE);
        addView(title);
        level = new SeekBar(context);
        level.setMax(9);
        addView(level);
        TextView close = new TextView(context);
        close.setText("完成");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        addView(close);
        level.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (beautyInfo == null) {
                    beautyInfo = getDefaultBeautyInfo();
                }
                beautyInfo.beauty_level = progress;
                apply();
                if (fromUser && listener != null) {
                    ItemInfo item = new ItemInfo();
                    item.item_name = "美颜";
                    item.item_level = progress;
                    listener.onLevelChanged(tab(), BEAUTY_ID, item, 0, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        setBeautyInfo(getDefaultBeautyInfo());
    }

    private TabInfo tab() {
        return beautyInfo.beautyTabList == null || beautyInfo.beautyTabList.isEmpty() ? null : beautyInfo.beautyTabList.get(0);
    }

    /** The settings the panel starts from: the beauty tab at level 4. */
    public BeautyInfo getDefaultBeautyInfo() {
        BeautyInfo info = new BeautyInfo();
        info.beauty_level = 4;
        info.beauty_bg = "#CC000000";
        info.beautyTabList = new ArrayList<>();
        info.beautyTabList.add(new TabInfo());
        return info;
    }

    public BeautyInfo getBeautyInfo() {
        return beautyInfo;
    }

    /** Shows these settings and applies them. */
    public void setBeautyInfo(BeautyInfo info) {
        beautyInfo = info;
        if (!TextUtils.isEmpty(info.beauty_bg)) {
            setBackgroundColor(Color.parseColor(info.beauty_bg));
        }
        level.setProgress(info.beauty_level);
        apply();
    }

    /** Brings back the settings that were saved. */
    public void restoreBeauty(BeautyInfo info) {
        setBeautyInfo(info);
    }

    public void setBeautyManager(TXBeautyManager manager) {
        beautyManager = manager;
        apply();
    }

    public void setOnBeautyListener(OnBeautyListener listener) {
        this.listener = listener;
    }

    private void apply() {
        if (beautyManager != null && beautyInfo != null) {
            beautyManager.setBeautyLevel(beautyInfo.beauty_level);
        }
    }
}
