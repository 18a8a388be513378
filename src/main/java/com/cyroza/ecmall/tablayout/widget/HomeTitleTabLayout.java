/*
 * Configures a sliding tab strip into one of eleven preset looks, chosen by the type number in a
 * TabEntity. It does this by pushing sizes, colours, paddings, indicator and divider settings into
 * the inherited setters, then calling notifyDataSetChanged. initTabLayout validates the items,
 * stores the entity, the optional TabViewFactory and the type, and dispatches to the matching
 * private preset. The stored entity and type are read again in the updateTabTitleBg override,
 * which lets the factory build or refresh an image view for a tab's selected or unselected state.
 * That override does nothing until initTabLayout has supplied a factory.
 */
package com.cyroza.ecmall.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.tablayout.R;
import com.cyroza.ecmall.tablayout.callback.TabViewFactory;
import com.cyroza.ecmall.tablayout.entity.TabEntity;

/**
 * 类: HomeTitleTabLayout.
 * 描述:  Tab-Layout
 */

public class HomeTitleTabLayout extends SlidingTabLayout {

    /**
     * 自定义Tab视图
     */
    private TabViewFactory mTabViewListener;

    /**
     * 颜色
     */
    private final String COLOR_RED = "#B20FD3";
    /**
     * Colour strings in #RRGGBB or #AARRGGBB form; the eight-digit ones carry their alpha in the
     * two hex digits after the hash.
     */
    private final String COLOR_TRANSPARENT = "#00000000";
    /**
     * Not a colour but two hex alpha digits; the three-argument getColor splices them in after the
     * hash, so #FFFFFF becomes #80FFFFFF.
     */
    private final String COLOR_ALPHA_HALF_TRANSPARENT = "80";
    /**
     * Used as the errorColor of the half-transparent indicator end; getColor parses it as given,
     * because only a non-empty requested colour gets the alpha spliced in.
     */
    private final String COLOR_HALF_TRANSPARENT = "#7FFFFFFF";
    /**
     * Start of the default left-to-right gradient of the type 2 block indicator, which ends at
     * COLOR_RED.
     */
    private final String COLOR_RED_START = "#FA1E8C";
    private final String COLOR_GREY = "#919599";
    private final String COLOR_GREY2 = "#999999";
    private final String COLOR_BLACK = "#262C32";
    private final String COLOR_WHITE = "#FFFFFF";
    private final String COLOR_GREY_LIGHT = "#F3F5F7";
    private final String COLOR_DEVIDER_GREY = "#1A000000";

    /**
     * 方块尺寸
     */
    private final float INDICATOR_WIDTH_1 = 26f;
    /**
     * Passed after setIndicatorWidthEqualTitle(true); INDICATOR_WIDTH_1 serves types 1, 6, 8 and
     * 9, and INDICATOR_WIDTH_5 serves types 5 and 10.
     */
    private final float INDICATOR_WIDTH_5 = 32f;

    /**
     * INDICATOR_RADIUS_1 rounds the 3-high underline indicators; INDICATOR_RADIUS_2 rounds the
     * type 2 block when subtitles are shown.
     */
    private final float INDICATOR_RADIUS_1 = 1.5f;
    private final float INDICATOR_RADIUS_2 = 6f;
    private final float INDICATOR_RADIUS_3 = 8f;

    /**
     * TAB尺寸
     */
    private final float TAB_HEIGHT_1 = 44;
    /**
     * Heights follow the preset number, with these exceptions: type 2 switches to TAB_HEIGHT_2_2
     * when subtitles are shown, types 8, 9 and 10 reuse TAB_HEIGHT_1, and type 11 reuses
     * TAB_HEIGHT_5. updateTabTitleBg feeds TAB_HEIGHT_4, _5 and _6 through dp2px, so they are dp
     * there.
     */
    private final float TAB_HEIGHT_2 = 42;
    private final float TAB_HEIGHT_2_2 = 56;
    private final float TAB_HEIGHT_3 = 46;
    private final float TAB_HEIGHT_4 = 55;
    private final float TAB_HEIGHT_5 = 44;
    private final float TAB_HEIGHT_6 = 37;
    private final float TAB_HEIGHT_7 = 55;

    /**
     * TAB 宽度
     */
    private final float TAB_WIDTH_WRAPCONTENT = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * TAB_WIDTH_WRAPCONTENT holds the WRAP_CONTENT sentinel (-2) as a float, so it fits the same
     * setTabLayoutParams slot as the fixed widths. TAB_WIDTH_4 serves types 4, 6 and 7, and sizes
     * factory views for types 4 and 6.
     */
    private final float TAB_WIDTH_3 = 80;
    private final float TAB_WIDTH_4 = 82;
    private final float TAB_WIDTH_7 = 95;

    /**
     * TAB padding
     */
    private final float TAB_TAB_PADDING_3 = 12;
    /**
     * TAB_TAB_PADDING values go to the single-value setTabPadding or to setIndicatorMargin.
     */
    private final float TAB_TAB_PADDING_2 = 10;
    private final float TAB_TAB_PADDING_2_1 = 4;

    /**
     * TAB_TITLE_PADDING values are the left and right of the four-sided setTabPadding or
     * setTitlePadding; TAB_TITLE_PADDING_5 is also doubled in the type 5 width estimate of
     * updateTabTitleBg.
     */
    private final float TAB_TITLE_PADDING_1 = 16;
    private final float TAB_TITLE_PADDING_2_1 = 12;
    private final float TAB_TITLE_PADDING_2_2 = 8;
    private final float TAB_TITLE_PADDING_5 = 7;

    /**
     * 字体尺寸
     */
    private final float TEXT_SIZE_1_S = 15;
    /**
     * In types 1, 4, 5, 6, 7 and 10 the smaller value is the normal size and the _L value the
     * selected size. Types 2 and 3 set a single title size and give the _S value to subtitles.
     */
    private final float TEXT_SIZE_1_L = 16;
    private final float TEXT_SIZE_2_S = 12;
    private final float TEXT_SIZE_2_M = 14;
    private final float TEXT_SIZE_2_L = 16;
    private final float TEXT_SIZE_3_S = 13;
    private final float TEXT_SIZE_3_L = 15;
    private final float TEXT_SIZE_4_S = 12;
    private final float TEXT_SIZE_4_M = 14;
    private final float TEXT_SIZE_4_L = 17;
    private final float TEXT_SIZE_6_L = 16;
    private final float TEXT_SIZE_5_S = 14;
    private final float TEXT_SIZE_5_L = 18;

    /**
     * TAB数据源
     */
    private TabEntity mTabEntity;
    /**
     * Copy of tabEntity.type, which updateTabTitleBg reads to size factory views; mTabEntity
     * supplies the per-position item there.
     */
    private int mTabType;

    public HomeTitleTabLayout(Context context) {
        this(context, null);
    }

    public HomeTitleTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTitleTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Styles without a TabViewFactory, so the updateTabTitleBg override then does nothing.
     */
    public void initTabLayout(TabEntity tabEntity) {
        initTabLayout(tabEntity, null);
    }

    /**
     * A null or empty item list throws before any field is assigned, so a rejected entity leaves
     * the previous setup in place. No reset happens before a preset runs, so each preset changes
     * only what it sets.
     */
    public void initTabLayout(TabEntity tabEntity, TabViewFactory listener) {
        if (tabEntity.getTabItems() == null || tabEntity.getTabItems().size() == 0)
            throw new IllegalArgumentException("Tab titles' count is <=0 ");

        mTabEntity = tabEntity;
        mTabViewListener = listener;
        // Types outside 1 to 11 reach the empty default: entity, listener and type are stored, but
        // no styling or notifyDataSetChanged runs.
        mTabType = tabEntity.type;
        switch (tabEntity.type) {
            case 1:
                initTabLayout1(tabEntity);
                break;
            case 2:
                initTabLayout2(tabEntity);
                break;
            case 3:
                initTabLayout3(tabEntity);
                break;
            case 4:
                initTabLayout4(tabEntity);
                break;
            case 5:
                initTabLayout5(tabEntity);
                break;
            case 6:
                initTabLayout6(tabEntity);
                break;
            case 7:
                initTabLayout7(tabEntity);
                break;
            case 8:
                initTabLayout8(tabEntity);
                break;
            case 9:
                initTabLayout9(tabEntity);
                break;
            case 10:
                initTabLayout10(tabEntity);
                break;
            case 11:
                initTabLayout11(tabEntity);
                break;
            default:
                break;
        }
    }

    /**
     * Tab 类型1 : 文字下方加小横线（宽度同文字）
     */
    private void initTabLayout1(TabEntity tabEntity) {
        // Underline style: wrap-content tabs 44 high, and the title grows from 15 to 16 when
        // selected. The indicator takes titleSelectColor with COLOR_RED as its second argument,
        // where the text uses COLOR_BLACK.
        setTabLayoutParams(TAB_WIDTH_WRAPCONTENT, TAB_HEIGHT_1);
        setTextsize(TEXT_SIZE_1_S);
        setTextSelectSize(TEXT_SIZE_1_L);
        setTextSelectColor(getColor(tabEntity.titleSelectColor, COLOR_BLACK));
        setTextUnselectColor(getColor(tabEntity.titleUnSelectColor, COLOR_BLACK));
        setTextBold(1);
        setTabPadding(TAB_TITLE_PADDING_1, 0, TAB_TITLE_PADDING_1, 0);
        setTitles(tabEntity.getTitles());
        setIndicatorColor(getColor(tabEntity.titleSelectColor, COLOR_RED));
        setIndicatorHeight(3);
        setIndicatorWidthEqualTitle(true);
        setIndicatorWidth(INDICATOR_WIDTH_1);
        setIndicatorCornerRadius(INDICATOR_RADIUS_1);
        showSubTitle(false);
        // Each preset ends with this refresh, after all its setters, so the rebuild sees the
        // complete configuration.
        notifyDataSetChanged();
    }

    /**
     * Tab 类型2 : 方块指示器样式，可带副标题
     * 未配置选中背景色时指示器为渐变色
     */
    private void initTabLayout2(TabEntity tabEntity) {

        showSubTitle(tabEntity.isShowSubTitle);
        setTextSelectColor(getColor(tabEntity.titleSelectColor, COLOR_WHITE));
        setTextUnselectColor(getColor(tabEntity.titleUnSelectColor, COLOR_BLACK));
        setTitles(tabEntity.getTitles());
        // Height -1 combined with style 2 is the block form, which type 3 also uses; margins and
        // radius below shape the block.
        setIndicatorHeight(-1);
        setIndicatorStyle(2);
        //方块外边距
        if (tabEntity.isShowSubTitle && tabEntity.getTagSubTitles() != null && tabEntity.getTagSubTitles().length > 0) {
            // This branch runs only when isShowSubTitle is set and the subtitle array is
            // non-empty. Otherwise the compact 42-high branch runs, even if showSubTitle(true) was
            // applied above.
            setTabLayoutParams(TAB_WIDTH_WRAPCONTENT, TAB_HEIGHT_2_2);
            setIndicatorCornerRadius(INDICATOR_RADIUS_2);
            setTabPadding(TAB_TITLE_PADDING_2_2, 3, TAB_TITLE_PADDING_2_2, 3);
            setIndicatorMargin(TAB_TAB_PADDING_2_1, 0, TAB_TAB_PADDING_2_1, 0);
            setTabPadding(TAB_TAB_PADDING_2_1);
            setSubTitleTextsize(TEXT_SIZE_2_S);
            setSubTitleTextSelectColor(getColor(tabEntity.subTitleTextSelectColor, COLOR_GREY));
            setSubTitleTextUnselectColor(getColor(tabEntity.subTitleTextUnSelectColor, COLOR_GREY));
            setSubTitles(tabEntity.getTagSubTitles());
            setTextsize(TEXT_SIZE_2_L);
        } else {
            setTabLayoutParams(TAB_WIDTH_WRAPCONTENT, TAB_HEIGHT_2);
            // The radius is half of whatever getIndicatorHeight() reports after
            // setIndicatorHeight(-1), so it follows the base class's resolved height rather than a
            // constant.
            setIndicatorCornerRadius(getIndicatorHeight() / 2);
            setTabPadding(TAB_TITLE_PADDING_2_1, 3, TAB_TITLE_PADDING_2_1, 3);
            setIndicatorMargin(5, 8, 5, 8);
            setTextsize(TEXT_SIZE_2_M);
        }

        // An empty tagSelectBgColor recolours the drawable from getIndicatorDrawable into a
        // gradient, COLOR_RED_START on the left to COLOR_RED on the right. Otherwise it uses a
        // solid colour. Both paths take the strip background from tagUnSelectBgColor.
        if (TextUtils.isEmpty(tabEntity.tagSelectBgColor)) {
            getIndicatorDrawable().setColors(new int[]{getColor(COLOR_RED_START), getColor(COLOR_RED)});
            getIndicatorDrawable().setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            setBackgroundColor(getColor(tabEntity.tagUnSelectBgColor, COLOR_TRANSPARENT));
        } else {
            setIndicatorColor(getColor(tabEntity.tagSelectBgColor));
            setBackgroundColor(getColor(tabEntity.tagUnSelectBgColor, COLOR_TRANSPARENT));
        }

        notifyDataSetChanged();
    }

    /**
     * Tab 类型3 : 定宽Tab，圆角方块背景，带分割线
     */
    private void initTabLayout3(TabEntity tabEntity) {
        // Fixed tabs 80 wide and 46 high, with a rounded light-grey block behind the selected tab
        // and hairline dividers. Subtitles are configured only when enabled and present.
        showSubTitle(tabEntity.isShowSubTitle);
        setTabLayoutParams(TAB_WIDTH_3, TAB_HEIGHT_3);
        setTextsize(TEXT_SIZE_3_L);
        setTextSelectColor(getColor(tabEntity.titleSelectColor, COLOR_RED));
        setTextUnselectColor(getColor(tabEntity.titleUnSelectColor, COLOR_BLACK));
        setTabPadding(TAB_TAB_PADDING_3);
        setTitles(tabEntity.getTitles());

        if (tabEntity.isShowSubTitle && tabEntity.getTagSubTitles() != null && tabEntity.getTagSubTitles().length > 0) {
            setSubTitleTextsize(TEXT_SIZE_3_S);
            setSubTitleTextSelectColor(getColor(tabEntity.subTitleTextSelectColor, COLOR_GREY));
            setSubTitleTextUnselectColor(getColor(tabEntity.subTitleTextUnSelectColor, COLOR_GREY));
            setSubTitles(tabEntity.getTagSubTitles());
        }
        //分割线
        tabEntity.showTagDivider = true;
        // showTagDivider is forced true on the caller's entity just above, so this block always
        // runs and the flag stays true on that entity; types 4, 6 and 7 do the same.
        if (tabEntity.showTagDivider) {
            // Only type 3 draws the divider colour from titleUnSelectColor; types 4, 6 and 7 pass
            // COLOR_DEVIDER_GREY directly.
            setDividerColor(getColor(tabEntity.titleUnSelectColor, COLOR_DEVIDER_GREY));
            setDividerWidth(0.5f);
            setDividerPadding(8);
        }

        //圆角及背景
        setIndicatorCornerRadius(8, true);
        setIndicatorStyle(2);
        setIndicatorHeight(-1);
        setIndicatorColor(getColor(tabEntity.tagSelectBgColor, COLOR_GREY_LIGHT));
        setBackgroundColor(getColor(tabEntity.tagUnSelectBgColor, COLOR_WHITE));
        notifyDataSetChanged();
    }

    /**
     * Tab 类型4 : 定宽Tab，带副标题背景及分割线
     */
    private void initTabLayout4(TabEntity tabEntity) {
        // showSubTitle(true) is unconditional, but subtitle text, colours and background apply
        // only when isShowSubTitle is set and subtitles exist. The subtitle background colour is
        // replaced only for a non-empty tagSelectBgColor.
        showSubTitle(true);
        setTabLayoutParams(TAB_WIDTH_4, TAB_HEIGHT_4);
        setTextsize(TEXT_SIZE_4_M);
        setTextSelectSize(TEXT_SIZE_4_L);
        setTextSelectColor(getColor(tabEntity.titleSelectColor, COLOR_RED));
        setTextUnselectColor(getColor(tabEntity.titleUnSelectColor, COLOR_BLACK));
        setTextBold(2);
        setTitles(tabEntity.getTitles());

        if (tabEntity.isShowSubTitle && tabEntity.getTagSubTitles() != null && tabEntity.getTagSubTitles().length > 0) {
            setSubTitleTextsize(TEXT_SIZE_4_S);
            setSubTitleTextSelectColor(getColor(tabEntity.subTitleTextSelectColor, COLOR_WHITE));
            setSubTitleTextUnselectColor(getColor(tabEntity.subTitleTextUnSelectColor, COLOR_GREY));
            setSubTitles(tabEntity.getTagSubTitles());
            if (!TextUtils.isEmpty(tabEntity.tagSelectBgColor))
                setSubTitleBg(tabEntity.tagSelectBgColor);
            showSubTitleBg(true);
        }
        //分割线
        tabEntity.showTagDivider = true;
        if (tabEntity.showTagDivider) {

            setDividerColor(getColor(COLOR_DEVIDER_GREY));
            setDividerWidth(0.5f);
            setDividerPadding(20);
        }
        // A zero-height indicator; the selected state is carried by text size, colour, bold mode
        // and the subtitle background.
        setIndicatorHeight(0);
        setBackgroundColor(getColor(tabEntity.tagUnSelectBgColor, COLOR_TRANSPARENT));
        notifyDataSetChanged();
    }

    /**
     * Tab 类型5 : 自适应宽度，渐变色指示器
     */
    private void initTabLayout5(TabEntity tabEntity) {
        setBackgroundColor(getColor(tabEntity.tagUnSelectBgColor, COLOR_TRANSPARENT));
        setTabLayoutParams(TAB_WIDTH_WRAPCONTENT, TAB_HEIGHT_5);
        setTextsize(TEXT_SIZE_5_S);
        setTextSelectSize(TEXT_SIZE_5_L);
        setTextSelectColor(getColor(tabEntity.titleSelectColor, COLOR_WHITE));
        setTextUnselectColor(getColor(tabEntity.titleUnSelectColor, COLOR_WHITE));
        setTextBold(1);
        setTitles(tabEntity.getTitles());
        // Sets title padding rather than tab padding; updateTabTitleBg adds this 7 twice to its
        // type 5 width estimate, so change both together.
        setTitlePadding(TAB_TITLE_PADDING_5, 0, TAB_TITLE_PADDING_5, 0);
        setIndicatorMargin(0, 0, 0, 0);
        setIndicatorHeight(3);
        setIndicatorWidthEqualTitle(true);
        setIndicatorWidth(INDICATOR_WIDTH_5);
        // Two indicator colours: titleSelectColor (second argument COLOR_WHITE), and the same
        // colour with alpha 80 spliced in, e.g. #FFFFFF becomes #80FFFFFF. With an empty
        // titleSelectColor the second entry is COLOR_HALF_TRANSPARENT unchanged.
        setIndicatorColors(new int[]{getColor(tabEntity.titleSelectColor, COLOR_WHITE), getColor(tabEntity.titleSelectColor, COLOR_HALF_TRANSPARENT, COLOR_ALPHA_HALF_TRANSPARENT)});
        setIndicatorCornerRadius(INDICATOR_RADIUS_1);
        showSubTitle(false);

        notifyDataSetChanged();
    }

    /**
     * Tab 类型6 : 定宽Tab，文字下方加小横线，带分割线
     */
    private void initTabLayout6(TabEntity tabEntity) {

        // Fixed underline tabs 82 wide and 37 high; text grows from 14 to 16 when selected, with
        // dividers and an indicator offset by setIndicatorOffsetHeight(6).
        showSubTitle(false);
        setTabLayoutParams(TAB_WIDTH_4, TAB_HEIGHT_6);
        setTextsize(TEXT_SIZE_4_M);
        setTextSelectSize(TEXT_SIZE_6_L);
        setTextSelectColor(getColor(tabEntity.titleSelectColor, COLOR_RED));
        setTextUnselectColor(getColor(tabEntity.titleUnSelectColor, COLOR_BLACK));
        setTextBold(2);
        setTitles(tabEntity.getTitles());
        //分割线
        tabEntity.showTagDivider = true;
        if (tabEntity.showTagDivider) {
            setDividerColor(getColor(COLOR_DEVIDER_GREY));
            setDividerWidth(0.5f);
            setDividerPadding(13);
        }
        setIndicatorColor(getColor(tabEntity.titleSelectColor, COLOR_RED));
        setIndicatorHeight(3);
        setIndicatorOffsetHeight(6);
        setIndicatorWidthEqualTitle(true);
        setIndicatorWidth(INDICATOR_WIDTH_1);
        setIndicatorCornerRadius(INDICATOR_RADIUS_1);
        setBackgroundColor(getColor(tabEntity.tagUnSelectBgColor, COLOR_TRANSPARENT));
        notifyDataSetChanged();
    }

    /**
     * Tab 类型7 : 定宽Tab，带副标题背景及分割线
     */
    private void initTabLayout7(TabEntity tabEntity) {
        // Same setter sequence and values as type 4, height 55 included; the two are separate
        // copies, so an edit to one does not reach the other.
        showSubTitle(true);
        setTabLayoutParams(TAB_WIDTH_4, TAB_HEIGHT_7);
        setTextsize(TEXT_SIZE_4_M);
        setTextSelectSize(TEXT_SIZE_4_L);
        setTextSelectColor(getColor(tabEntity.titleSelectColor, COLOR_RED));
        setTextUnselectColor(getColor(tabEntity.titleUnSelectColor, COLOR_BLACK));
        setTextBold(2);
        setTitles(tabEntity.getTitles());
        if (tabEntity.isShowSubTitle && tabEntity.getTagSubTitles() != null && tabEntity.getTagSubTitles().length > 0) {
            setSubTitleTextsize(TEXT_SIZE_4_S);
            setSubTitleTextSelectColor(getColor(tabEntity.subTitleTextSelectColor, COLOR_WHITE));
            setSubTitleTextUnselectColor(getColor(tabEntity.subTitleTextUnSelectColor, COLOR_GREY));
            setSubTitles(tabEntity.getTagSubTitles());
            if (!TextUtils.isEmpty(tabEntity.tagSelectBgColor))
                setSubTitleBg(tabEntity.tagSelectBgColor);
            showSubTitleBg(true);
        }
        //分割线
        tabEntity.showTagDivider = true;
        if (tabEntity.showTagDivider) {
            setDividerColor(getColor(COLOR_DEVIDER_GREY));
            setDividerWidth(0.5f);
            setDividerPadding(20);
        }
        setIndicatorHeight(0);
        setBackgroundColor(getColor(tabEntity.tagUnSelectBgColor, COLOR_TRANSPARENT));
        notifyDataSetChanged();
    }

    /**
     * Tab 类型8 : 同类型1，并显示底部背景
     */
    private void initTabLayout8(TabEntity tabEntity) {
        // Repeats type 1 step for step and adds showTagBottomBg(true) before the refresh.
        setTabLayoutParams(TAB_WIDTH_WRAPCONTENT, TAB_HEIGHT_1);
        setTextsize(TEXT_SIZE_1_S);
        setTextSelectSize(TEXT_SIZE_1_L);
        setTextSelectColor(getColor(tabEntity.titleSelectColor, COLOR_BLACK));
        setTextUnselectColor(getColor(tabEntity.titleUnSelectColor, COLOR_BLACK));
        setTextBold(1);
        setTabPadding(TAB_TITLE_PADDING_1, 0, TAB_TITLE_PADDING_1, 0);
        setTitles(tabEntity.getTitles());
        setIndicatorColor(getColor(tabEntity.titleSelectColor, COLOR_RED));
        setIndicatorHeight(3);
        setIndicatorWidthEqualTitle(true);
        setIndicatorWidth(INDICATOR_WIDTH_1);
        setIndicatorCornerRadius(INDICATOR_RADIUS_1);
        showSubTitle(false);
        showTagBottomBg(true);
        notifyDataSetChanged();
    }

    /**
     * Tab 类型9 : 同类型1，并设置Tab类型
     */
    private void initTabLayout9(TabEntity tabEntity) {
        setTabLayoutParams(TAB_WIDTH_WRAPCONTENT, TAB_HEIGHT_1);
        setTextsize(TEXT_SIZE_1_S);
        setTextSelectSize(TEXT_SIZE_1_L);
        setTextSelectColor(getColor(tabEntity.titleSelectColor, COLOR_BLACK));
        setTextUnselectColor(getColor(tabEntity.titleUnSelectColor, COLOR_BLACK));
        setTextBold(1);
        setTabPadding(TAB_TITLE_PADDING_1, 0, TAB_TITLE_PADDING_1, 0);
        setTitles(tabEntity.getTitles());
        setIndicatorColor(getColor(tabEntity.titleSelectColor, COLOR_RED));
        setIndicatorHeight(3);
        setIndicatorWidthEqualTitle(true);
        setIndicatorWidth(INDICATOR_WIDTH_1);
        setIndicatorCornerRadius(INDICATOR_RADIUS_1);
        showSubTitle(false);
        // Passes tabEntity.type, which is 9 here; type 9 is the only preset that calls setTabType.
        setTabType(tabEntity.type);

        notifyDataSetChanged();
    }

    /**
     * Tab 类型10 : 选中指示色可配置
     */
    private void initTabLayout10(TabEntity tabEntity) {
        // Sizes and indicator colours as in type 5, but 44 high via TAB_HEIGHT_1, with COLOR_GREY2
        // and COLOR_BLACK as second arguments for unselected and selected text.
        setBackgroundColor(getColor(tabEntity.tagUnSelectBgColor, COLOR_TRANSPARENT));
        setTabLayoutParams(TAB_WIDTH_WRAPCONTENT, TAB_HEIGHT_1);
        setTextsize(TEXT_SIZE_5_S);
        setTextSelectSize(TEXT_SIZE_5_L);
        setTextSelectColor(getColor(tabEntity.titleSelectColor, COLOR_BLACK));
        setTextUnselectColor(getColor(tabEntity.titleUnSelectColor, COLOR_GREY2));
        setTextBold(1);
        setTitles(tabEntity.getTitles());
        setTitlePadding(TAB_TITLE_PADDING_5, 0, TAB_TITLE_PADDING_5, 0);
        setIndicatorMargin(0, 0, 0, 0);
        setIndicatorHeight(3);
        setIndicatorWidthEqualTitle(true);
        setIndicatorWidth(INDICATOR_WIDTH_5);
        //设置选中指示色(默认红色)
        setSelectCurrentColor(!TextUtils.isEmpty(tabEntity.txIndicatorColor) ? tabEntity.txIndicatorColor : COLOR_RED);
        // setSelectCurrentColor just above takes a colour string, not an int: txIndicatorColor
        // when non-empty, else COLOR_RED.
        setIndicatorColors(new int[]{getColor(tabEntity.titleSelectColor, COLOR_WHITE), getColor(tabEntity.titleSelectColor, COLOR_HALF_TRANSPARENT, COLOR_ALPHA_HALF_TRANSPARENT)});
        setIndicatorCornerRadius(INDICATOR_RADIUS_1);
        showSubTitle(false);

        notifyDataSetChanged();
    }

    /**
     * Tab 类型11 : 定宽Tab
     */
    private void initTabLayout11(TabEntity tabEntity) {
        // Width is the literal 135 and height is TAB_HEIGHT_5. No text size or indicator height or
        // width is set, so those keep whatever the base class currently holds.
        setBackgroundColor(getColor(tabEntity.tagUnSelectBgColor, COLOR_TRANSPARENT));
        setTabLayoutParams(135, TAB_HEIGHT_5);
        setTextSelectColor(getColor(tabEntity.titleSelectColor, COLOR_WHITE));
        setTextUnselectColor(getColor(tabEntity.titleUnSelectColor, COLOR_WHITE));
        setTextBold(1);
        setTitles(tabEntity.getTitles());
        setTitlePadding(TAB_TITLE_PADDING_5, 0, TAB_TITLE_PADDING_5, 0);
        setIndicatorMargin(0, 0, 0, 0);
        setIndicatorWidthEqualTitle(true);

        notifyDataSetChanged();

    }

    /**
     * 获取colors
     */
    private int getColor(String color, String errorColor, String alpha) {

        // Stays 0, fully transparent as an ARGB int, when both color and errorColor are empty.
        int selectColor = 0;

        if (!TextUtils.isEmpty(color)) {
            try {
                //在颜色值前插入透明度，如COLOR_ALPHA_HALF_TRANSPARENT
                color = color.length() == 9 ? "#" + alpha + color.substring(3) : color.replace("#", "#" + alpha);
                selectColor = Color.parseColor(color);
            } catch (Exception e) {
                // After a parse failure, errorColor is parsed without the alpha; an empty
                // errorColor leaves 0.
                if (!TextUtils.isEmpty(errorColor))
                    selectColor = Color.parseColor(errorColor);
            }
        } else {
            // An empty color skips the alpha splice entirely and parses errorColor as given.
            if (!TextUtils.isEmpty(errorColor))
                selectColor = Color.parseColor(errorColor);
        }
        return selectColor;
    }

    /**
     * 更新Tab标题的背景视图
     */
    @Override
    protected void updateTabTitleBg(int position, View tabTitle, boolean isBold) {
        // Acts only when initTabLayout received a TabViewFactory. isBold serves as the selected
        // flag that picks the selected or unselected image.
        if (mTabViewListener != null) {

            // position indexes the entity's items directly, so it must lie within the list
            // initTabLayout checked as non-empty.
            TabEntity.TabItemEntity tabItemEntity = mTabEntity.getTabItems().get(position);

            // The tab title view must contain ll_tab_title, rl_tab_title and tv_tab_title; the
            // image container is made visible on every call.
            LinearLayout llTabTitle = (LinearLayout) tabTitle.findViewById(R.id.ll_tab_title);
            RelativeLayout rlTabFrame = (RelativeLayout) tabTitle.findViewById(R.id.rl_tab_title);
            TextView tvTitle = (TextView) tabTitle.findViewById(R.id.tv_tab_title);
            llTabTitle.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams param = null;
            boolean addNewImage = false;
            // Sizes the factory view: types 4 and 6 get their fixed tab size in dp, type 5 an
            // estimated title width, and any other type a copy of rl_tab_title's layout params.
            if (mTabType == 4) {
                param = new LinearLayout.LayoutParams(dp2px(TAB_WIDTH_4), dp2px(TAB_HEIGHT_4));
            } else if (mTabType == 6) {
                param = new LinearLayout.LayoutParams(dp2px(TAB_WIDTH_4), dp2px(TAB_HEIGHT_6));
            } else if (mTabType == 5) {
                // Treats every character as wide as one CJK glyph. For example, 4 characters with
                // a 42 px glyph and dp2px(14) = 42 px give 4 × 42 + 42 = 210 px.
                float width = tvTitle.getPaint().measureText("国");
                float titleWidth = tvTitle.getText().length() * width + dp2px(TAB_TITLE_PADDING_5 * 2);
                param = new LinearLayout.LayoutParams((int) titleWidth, dp2px(TAB_HEIGHT_5));
            } else {
                param = new LinearLayout.LayoutParams(rlTabFrame.getLayoutParams());
            }
            // The first child of ll_tab_title is handed to the factory for reuse; null means none
            // exists yet.
            View imageView = llTabTitle.getChildAt(0);
            if (imageView == null) {
                addNewImage = true;
            }
            View view = mTabViewListener.createView(imageView, isBold ? tabItemEntity.tagSelectImage : tabItemEntity.tagUnSelectImage);
            view.setLayoutParams(param);
            // Only a newly created view is attached, after the container is cleared. If a child
            // already existed, the returned view is not added, so it shows only if the factory
            // updated and returned that child.
            if (addNewImage) {
                llTabTitle.removeAllViews();
                llTabTitle.addView(view);
            }
        }
    }

}
