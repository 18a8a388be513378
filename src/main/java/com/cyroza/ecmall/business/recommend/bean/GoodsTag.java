/*
 * Holds a goods tag's code and name plus a list of color strings, and the setter turns the first
 * two colors into packed color ints.
 */
package com.cyroza.ecmall.business.recommend.bean;

import android.graphics.Color;

import com.cyroza.mobile.frame.util.ListUtils;

import java.util.List;

public class GoodsTag {
    public String code;

    public String name;

    public List<String> itemLabelColors;
    public int startColor;
    public int endColor;

    public void setItemLabelColors(List<String> itemLabelColors) {
        // 0x 替换为 #
        this.itemLabelColors = itemLabelColors;
        if (ListUtils.isEmpty(itemLabelColors)) return;
        // A failure on the first color also skips the second, since both parses share one try.
        try {
            String start = itemLabelColors.get(0) != null ? itemLabelColors.get(0) : "";
            // A leading 0x is rewritten to # so Color.parseColor accepts it. A null entry becomes
            // an empty string, which parseColor rejects, so startColor keeps its old value.
            startColor = Color.parseColor(start.startsWith("0x") ? start.replace("0x", "#") : start);
            // endColor is set only when a second entry exists; otherwise it keeps its previous
            // value, which is 0 on a new object.
            if (itemLabelColors.size() > 1) {
                String end = itemLabelColors.get(1) != null ? itemLabelColors.get(1) : "";
                endColor = Color.parseColor(end.startsWith("0x") ? end.replace("0x", "#") : end);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
