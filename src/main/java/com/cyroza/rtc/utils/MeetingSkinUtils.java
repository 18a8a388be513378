package com.cyroza.rtc.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.MeetingSkinConfig;

/**
 * Applies the host's MeetingSkinConfig; where the config sets nothing, the call's own look stays.
 */
public class MeetingSkinUtils {

    /** The host's placeholder image, or the given default when the host sets none. */
    public static int getDefaultHolderImage(int defaultRes) {
        MeetingSkinConfig config = GMeetingManager.getInstance().getMeetingSkinConfig();
        return config != null && config.getHolderImage() != 0 ? config.getHolderImage() : defaultRes;
    }

    /** Colours the text in the host's theme colour, when one is set and valid. */
    public static void initThemeColorTextView(TextView textView) {
        MeetingSkinConfig config = GMeetingManager.getInstance().getMeetingSkinConfig();
        if (textView == null || config == null || TextUtils.isEmpty(config.getThemeColor())) {
            return;
        }
        try {
            textView.setTextColor(Color.parseColor(config.getThemeColor()));
        } catch (IllegalArgumentException ignored) {
            // not a colour: the text keeps its colour
        }
    }

    /**
     * The add-to-cart button's background: a left-to-right gradient of the host's two shop-cart
     * colours, or null when the host sets them not.
     */
    public static Drawable getOneKeyAddShoppingcarDrawable(Context context) {
        MeetingSkinConfig config = GMeetingManager.getInstance().getMeetingSkinConfig();
        if (config == null || config.getShopCartLayerStartColor() == 0 || config.getShopCartLayerEndColor() == 0) {
            return null;
        }
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{config.getShopCartLayerStartColor(), config.getShopCartLayerEndColor()});
        drawable.setCornerRadius(100 * context.getResources().getDisplayMetrics().density);
        return drawable;
    }
}
