/*
 * Wraps a focusable PopupWindow that shows a list of PopMenuItem rows below an anchor view. The
 * constructor inflates the layout, binds a PopMenuAdapter, picks a divider based on whether the
 * first item has an icon, and sets the default offsets, width and right-arrow background. Width,
 * offsets and arrow direction are read only in showAsDropDown, so they must be set before that
 * call to take effect. The list carries the window as its tag.
 */
package com.cyroza.mobile.widget.view.popmenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyroza.mobile.frame.gutils.ScreenUtils;
import com.cyroza.mobile.widget.view.R;

import java.util.List;

public class PopMenu {
    private Context context;

    private View contentView;
    private LinearLayout popBg;
    private ListView listView;

    private PopupWindow popupWindow;

    private int offsetX = 0;
    private int offsetY = 0;
    private int popupWidth = 0;
    /**
     * A value of 1 selects the left background and animation; every other value, including the
     * default 0, selects the right ones.
     */
    private int arrowDirection;

    private PopMenuAdapter adapter;

    public PopMenu(Context context, List<PopMenuItem> popMenuItems) {
        this.context = context;

        popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(true);
        // An empty but non-null background lets touches outside the window dismiss it on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));

        contentView = LayoutInflater.from(context).inflate(R.layout.vi_common_popmenu_layout, null);
        popBg = (LinearLayout) contentView.findViewById(R.id.vi_common_ll_pop_bg);
        listView = (ListView) contentView.findViewById(R.id.vi_common_pop_list);
        adapter = new PopMenuAdapter(context, popMenuItems);
        listView.setAdapter(adapter);
        // Only the first item decides the divider for the whole list: a positive iconRes there
        // picks the icon divider. With a null or empty list, no divider is set here.
        if (popMenuItems != null && popMenuItems.size() > 0) {
            if (popMenuItems.get(0).iconRes > 0) {
                listView.setDivider(ContextCompat.getDrawable(context, R.drawable.vi_pop_listview_icon_divider));
                listView.setDividerHeight(1);
            } else {
                listView.setDivider(ContextCompat.getDrawable(context, R.drawable.vi_pop_listview_noicon_divider));
                listView.setDividerHeight(1);
            }
        }

        // Putting the window on the list lets code that holds only the ListView, such as an item
        // click listener, reach the window and dismiss it.
        listView.setTag(popupWindow);

        popupWindow.setContentView(contentView);

        offsetX = 0;
        // Defaults: no horizontal shift, and a negative vertical offset that pulls the popup up
        // toward the anchor. The width defaults to dip2px of 202.
        offsetY = ScreenUtils.dip2px(this.context, -14);
        popupWidth = ScreenUtils.dip2px(this.context, 202);

        popBg.setBackgroundResource(R.drawable.vi_common_popmenu_bg_right);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * Type 2 narrows the popup to dip2px of 167; any other value restores the 202 default. Either
     * way it only takes effect on the next showAsDropDown.
     */
    public void setPopupType(int popupType) {
        if (popupType == 2) {
            popupWidth = ScreenUtils.dip2px(this.context, 167);
        } else {
            popupWidth = ScreenUtils.dip2px(this.context, 202);
        }
    }

    public void setArrowDirection(int direction) {
        arrowDirection = direction;
        if (direction == 1) { // 左方向
            popBg.setBackgroundResource(R.drawable.vi_common_popmenu_bg_left);
        } else { // 右方向
            popBg.setBackgroundResource(R.drawable.vi_common_popmenu_bg_right);
        }
    }


    /**
     * Does nothing when the window is already hidden.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Replaces the constructor defaults, including the negative vertical offset; the values are
     * passed unchanged to showAsDropDown.
     */
    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    public void setSoftInputMode(int mode) {
        popupWindow.setSoftInputMode(mode);
    }

    /**
     * Width and animation are applied on each show because the fields may have changed since
     * construction. Height wraps the list content.
     */
    public void showAsDropDown(View parent) {
        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        if (arrowDirection == 1) { // 左方向
            popupWindow.setAnimationStyle(R.style.vi_Animation_PopupWindow_left);
        } else { // 右方向
            popupWindow.setAnimationStyle(R.style.vi_Animation_PopupWindow_right);
        }

        popupWindow.showAsDropDown(parent, offsetX, offsetY);

        // Applies the current settings to the window now on screen.
        popupWindow.update();
    }
}
