/*
 * Holds one tab bar's configuration: a style type code, colour strings for titles, tags, dividers
 * and indicators, and the tab items themselves. Setting items through either setTabItems overload
 * also fills the parallel title array. The list overload also fills the subtitle array and turns
 * isShowSubTitle on when any item has a non-empty subtitle.
 */
package com.cyroza.ecmall.tablayout.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TabEntity {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int TYPE_10 = 10;
    public static final int TYPE_11 = 11;

    public int type;

    public String titleSelectColor;
    public String titleUnSelectColor;
    public boolean showTagDivider;
    public String tagDividerColor;

    public String tagIndicatorColor;
    public String txIndicatorColor;
    public String tagSelectBgColor;
    public String tagUnSelectBgColor;
    public String subTitleTextSelectColor;
    public String subTitleTextUnSelectColor;

    /**
     * Arrays parallel to tabItems and rebuilt by setTabItems; the String[] overload leaves
     * tagSubTitles as it was.
     */
    private String[] tagTitles;
    private String[] tagSubTitles;
    private List<TabItemEntity> tabItems;

    /**
     * setTabItems(List) only ever sets this to true, never to false.
     */
    public boolean isShowSubTitle;

    public List<TabItemEntity> getTabItems() {
        return tabItems;
    }
    public String[] getTitles() {
        return tagTitles;
    }

    public String[] getTagSubTitles() {
        return tagSubTitles;
    }

    public void setTabItems(List<TabItemEntity> tabItems) {
        // Rejects null or empty lists, so the arrays below always get at least one slot.
        if (tabItems == null || tabItems.size() == 0) {
            throw new IllegalArgumentException("Tab titles' count is <=0 ");
        }
        this.tabItems = tabItems;
        this.tagTitles =new String[tabItems.size()];
        this.tagSubTitles =new String[tabItems.size()];
        for (int i=0;i<tabItems.size();i++) {
            this.tagTitles[i] = tabItems.get(i).tagTitle;
            this.tagSubTitles[i] = tabItems.get(i).tagSubTitle;
            // Example: subtitles {null, "", "New"} turn the flag on at index 2, because
            // TextUtils.isEmpty treats null and "" alike.
            if(!isShowSubTitle && !TextUtils.isEmpty(tagSubTitles[i])){
                isShowSubTitle = true;
            }
        }
    }

    public void setTabItems(String[] titles) {
        // A null array fails here with NullPointerException rather than IllegalArgumentException;
        // the items built below carry only titles.
        if (titles.length <= 0){
            throw new IllegalArgumentException("Tab titles' count is <=0 ");
        }
        tabItems = new ArrayList<TabItemEntity>(titles.length);
        for (String title : titles) {
            tabItems.add(new TabItemEntity(title));
        }
        // The caller's array is stored as is, so later edits to it show through getTitles.
        this.tagTitles = titles;
    }

    public static class TabItemEntity {
        public String tagTitle;
        public String tagSelectImage;
        public String tagUnSelectImage;
        public String defaultImageUrl;
        public String selectImageUrl;
        public String tagSubTitle;

        public TabItemEntity(String tagTitle){
            this.tagTitle = tagTitle;
        }

    }
}
