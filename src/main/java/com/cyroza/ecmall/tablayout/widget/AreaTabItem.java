/*
 * Draws one tab as a RelativeLayout holding a title, an unselected and a selected image, a bar
 * indicator and an icon-font indicator, all driven by a TabEntity.TabItemEntity. setTabInfo stores
 * the item and redraws through updateInfo. updateInfo sets visibility, text size, boldness and
 * colour from the selection state and passes image URLs to the TabImageLoader when one is set.
 * Colour and indicator settings take effect only on the next updateInfo, so set them before
 * setTabInfo. changeSelectTabAndResetOtherTab can be sent to every tab, and only the old and new
 * tabs redraw.
 */
package com.cyroza.ecmall.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.cyroza.ecmall.tablayout.R;
import com.cyroza.ecmall.tablayout.callback.TabImageLoader;
import com.cyroza.ecmall.tablayout.entity.TabEntity;

public class AreaTabItem extends RelativeLayout {
    private ImageView mDefaultImg;
    private ImageView mSelectImg;
    private TextView mTabNameView;
    private View mIndicator;
    private TabImageLoader mUpdateTabItemImgListener;
    private TabEntity.TabItemEntity mTabInfo;
    private TabIndicatorTextView tabIconIndicatorTx;
    private boolean showTabIconIndicator;
    private String txIndicatorColor;
    private int mSelectTitleColor;
    private int mUnSelectTitleColor;

    /**
     * Casts without checking, so anything other than a TabItemEntity throws ClassCastException.
     */
    public void setTabInfo(@NonNull Object info) {
        setTabInfo((TabEntity.TabItemEntity) info);
    }

    public AreaTabItem(Context context) {
        this(context, null);
    }

    public AreaTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AreaTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The child views must be found before any setTabInfo call, since updateInfo dereferences each
     * of them.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_pic_item, this);
        mDefaultImg = (ImageView) findViewById(R.id.tab_default_iv_image);
        mSelectImg = (ImageView) findViewById(R.id.tab_select_iv_image);
        mTabNameView = (TextView) findViewById(R.id.tab_tv_name);
        mIndicator = findViewById(R.id.tab_top_indicator);
        tabIconIndicatorTx = (TabIndicatorTextView) findViewById(R.id.tv_ic_tab_indicator);
    }

    /**
     * Without a loader, updateInfo still switches image visibility but loads nothing into the
     * images.
     */
    public void setOnUpdateTabItemImgListener(TabImageLoader listener) {
        mUpdateTabItemImgListener = listener;
    }

    public void setTabInfo(@NonNull TabEntity.TabItemEntity info) {
        mTabInfo = info;
        updateInfo(false);
    }

    public void setTabInfo(@NonNull TabEntity.TabItemEntity info, boolean isSelect) {
        mTabInfo = info;
        updateInfo(isSelect);
    }

    /**
     * Read by updateInfo to choose between the bar indicator and the icon-font indicator.
     */
    public void showTabIconIndicator(boolean showTabIconIndicator) {
        this.showTabIconIndicator = showTabIconIndicator;
    }

    public void setSelectCurrentColor(String txIndicatorColor) {
        this.txIndicatorColor = txIndicatorColor;
    }

    /**
     * Parses hex strings and falls back to #262C32 and #999999 when a string is empty or
     * unparseable; until either overload runs, both colours are 0, which is fully transparent.
     */
    public void setTabItemColor(String mSelectTitleColor, String mUnSelectTitleColor) {
        this.mSelectTitleColor = getTextColor(mSelectTitleColor, "#262C32");
        this.mUnSelectTitleColor = getTextColor(mUnSelectTitleColor, "#999999");
    }

    public void setTabItemColor(int mSelectTitleColor, int mUnSelectTitleColor) {
        this.mSelectTitleColor = mSelectTitleColor;
        this.mUnSelectTitleColor = mUnSelectTitleColor;
    }

    /**
     * mTabInfo must be set first; each image shows only in its matching state and only when its
     * URL is non-empty.
     */
    private void updateInfo(boolean isSelect) {
        String defaultImageUrl = mTabInfo.defaultImageUrl;
        String selectImageUrl = mTabInfo.selectImageUrl;
        String tagTitle = mTabInfo.tagTitle;

        mTabNameView.setVisibility(TextUtils.isEmpty(tagTitle) ? GONE : VISIBLE);
        mTabNameView.setText(TextUtils.isEmpty(tagTitle) ? "" : mTabInfo.tagTitle);
        mIndicator.setVisibility(isSelect ? VISIBLE : GONE);

        boolean hasDefaultImage = !TextUtils.isEmpty(defaultImageUrl);
        // Example: a selected tab with no selectImageUrl shows neither image, only its title.
        mDefaultImg.setVisibility((isSelect || !hasDefaultImage) ? GONE : VISIBLE);

        if (!isSelect && hasDefaultImage) {
            if (mUpdateTabItemImgListener != null) {
                mUpdateTabItemImgListener.loadImage(mDefaultImg, defaultImageUrl);
            }

        }

        boolean hasSelectImage = !TextUtils.isEmpty(selectImageUrl);
        mSelectImg.setVisibility(isSelect && hasSelectImage ? VISIBLE : GONE);
        if (isSelect && hasSelectImage) {
            if (mUpdateTabItemImgListener != null) {
                mUpdateTabItemImgListener.loadImage(mSelectImg, selectImageUrl);
            }
        }

        mTabNameView.getPaint().setFakeBoldText(isSelect);
        // Selected titles are bold and one dip larger, 15 against 14.
        mTabNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isSelect ? 15 : 14);

        mTabNameView.setTextColor(isSelect ? mSelectTitleColor : mUnSelectTitleColor);
        // the bar indicator is used only when the icon indicator is off
        boolean isShow = !showTabIconIndicator && isSelect;
        mIndicator.setVisibility(isShow ? VISIBLE : GONE);

        // Fallback colour used when setSelectCurrentColor received nothing; when isShow is true,
        // an unparseable string makes Color.parseColor throw IllegalArgumentException.
        String indicatorColor = "#B20FD3";
        if (!TextUtils.isEmpty(txIndicatorColor)) {
            indicatorColor = txIndicatorColor;
        }
        if (isShow) {
            mIndicator.setBackgroundColor(Color.parseColor(indicatorColor));
        }
        // INVISIBLE rather than GONE keeps the icon indicator's space in the layout whether it
        // shows or not.
        tabIconIndicatorTx.setVisibility(showTabIconIndicator && isSelect ? VISIBLE : INVISIBLE);
        tabIconIndicatorTx.setTextShadingColor(indicatorColor);
        tabIconIndicatorTx.setText(getContext().getString(R.string.tab_indicator_icon_font_tx));
    }

    /**
     * Accepts a colour string or a boxed Integer; any other object fails the cast, and null fails
     * the unboxing.
     */
    @ColorInt
    private int getTextColor(Object obj) {
        if (obj instanceof String) {
            return Color.parseColor((String) obj);
        } else {
            return (int) obj;
        }
    }

    /**
     * Returns 0 when both strings are empty, or when the given colour fails and the default is
     * empty; an unparseable default still throws.
     */
    private int getTextColor(String color, String defaultColor) {
        int mColor = 0;
        if (!TextUtils.isEmpty(color)) {
            try {
                mColor = Color.parseColor(color);
            } catch (Exception e) {
                if (!TextUtils.isEmpty(defaultColor)) {
                    mColor = Color.parseColor(defaultColor);
                }
            }
        } else if (!TextUtils.isEmpty(defaultColor)) {
            mColor = Color.parseColor(defaultColor);
        }
        return mColor;
    }

    /**
     * getLayoutParams is null until the view has params, so call this after the view is added to a
     * parent; it also hides the title.
     */
    public void resetHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        setLayoutParams(lp);
        mTabNameView.setVisibility(GONE);
    }

    /**
     * Items are compared by reference, and currentSelectPos is not read. Example: when switching
     * from item A to item B, A's tab redraws as unselected and B's as selected, while every other
     * tab matches neither and keeps its state.
     */
    public void changeSelectTabAndResetOtherTab(int currentSelectPos, TabEntity.TabItemEntity selectItem, TabEntity.TabItemEntity lastItem) {
        if (selectItem == mTabInfo || lastItem == mTabInfo) {
            // Reselecting the same item changes nothing.
            if (selectItem == lastItem) {
                return;
            } else {
                if (selectItem == mTabInfo) {
                    updateInfo(true);
                } else {
                    updateInfo(false);
                }
            }
        }
    }

    public TabEntity.TabItemEntity getTabInfo() {
        return mTabInfo;
    }
}
