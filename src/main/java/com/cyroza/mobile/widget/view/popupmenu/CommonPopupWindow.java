/*
 * Builds a dropdown menu in a focusable PopupWindow from a list of PopupMenuItem rows. The
 * constructor inflates the menu layout, binds a PopupAdapter to its ListView and sets defaults: a
 * right-arrow background, a 202dp width and a -14dp vertical offset. The width, arrow and offset
 * setters only store values or swap the background, and show() applies them each time it opens the
 * window under an anchor. The ListView carries the PopupWindow as its tag, so an item click
 * listener that receives the ListView as parent can reach the window.
 */
package com.cyroza.mobile.widget.view.popupmenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.cyroza.ecmall.widget.R;
import com.cyroza.mobile.frame.gutils.DensityUtils2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class CommonPopupWindow {


    private PopupWindow popupWindow;
    private PopupAdapter adapter;
    private Context context;
    private View contentView;
    private LinearLayout backgroundLayout;
    private ListView listView;
    private int offsetX = 0;
    private int offsetY = 0;
    private int popupWidth = 0;

    private int arrowType;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PopMenuArrowType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PopMenuWidthType {

    }


    public CommonPopupWindow(Context context, List<PopupMenuItem> menuItemList) {
        this.context = context;
        this.popupWindow = new PopupWindow(context);
        this.popupWindow.setFocusable(true);
        // An empty BitmapDrawable gives the window a non-null but blank background; together with
        // setFocusable(true), this lets back presses and outside touches close the popup.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));

        contentView = LayoutInflater.from(context).inflate(R.layout.vi_common_popmenu_layout, null);
        this.backgroundLayout = (LinearLayout) contentView.findViewById(R.id.vi_common_ll_pop_bg);
        this.listView = (ListView) contentView.findViewById(R.id.vi_common_pop_list);
        adapter = new PopupAdapter(context, menuItemList);
        listView.setAdapter(adapter);
        // The divider for the whole list is chosen from the first item alone: an icon there
        // (iconRes > 0) selects the icon divider. A null or empty list keeps the ListView's
        // default divider.
        if (menuItemList != null && menuItemList.size() > 0) {
            if (menuItemList.get(0).iconRes > 0) {
                listView.setDivider(ContextCompat.getDrawable(context, R.drawable.vi_pop_listview_icon_divider));
                listView.setDividerHeight(1);
            } else {
                listView.setDivider(ContextCompat.getDrawable(context, R.drawable.vi_pop_listview_noicon_divider));
                listView.setDividerHeight(1);
            }
        }
        listView.setTag(popupWindow);
        popupWindow.setContentView(contentView);

        offsetX = 0;
        // Defaults are stored in pixels. For example, at density 2.0 the offset is -28px and the
        // width is 404px; the negative offset pulls the popup up over the anchor.
        offsetY = DensityUtils2.dip2px(this.context, -14.0F);
        popupWidth = DensityUtils2.dip2px(this.context, 202.0F);
        backgroundLayout.setBackgroundResource(R.drawable.vi_common_popmenu_bg_right);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        listView.setOnItemClickListener(itemClickListener);
    }

    // 2 selects the narrow width, anything else the wide one
    public void setPopupWidthType(@PopMenuWidthType int widthType) {
        // The value is kept in pixels and only reaches the window in show(). At density 3.0 this
        // gives 501px for the narrow width against 606px for the wide one.
        if (widthType == 2) {
            popupWidth = DensityUtils2.dip2px(context, 167.0F);
        } else {
            popupWidth = DensityUtils2.dip2px(context, 202.0F);
        }
    }

    // 1 puts the arrow on the left, anything else on the right
    public void setArrowType(@PopMenuArrowType int arrowType) {
        // arrowType is stored because show() reads it later to pick the matching animation, while
        // the background changes right away.
        this.arrowType = arrowType;
        if (arrowType == 1) {
            backgroundLayout.setBackgroundResource(R.drawable.vi_common_popmenu_bg_left);
        } else {
            backgroundLayout.setBackgroundResource(R.drawable.vi_common_popmenu_bg_right);
        }
    }

    public void dismiss() {
        // Calling this while the popup is hidden does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Both values are raw pixels and replace the constructor's dp-derived defaults, so callers
     * must convert dp themselves.
     */
    public void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setSoftInputMode(int mode) {
        popupWindow.setSoftInputMode(mode);
    }


    public void show(View anchorView) {

        // Size is set again on every show, so a width type changed between two shows takes effect
        // the next time.
        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        if (arrowType == 1) {
            popupWindow.setAnimationStyle(R.style.vi_Animation_PopupWindow_left);
        } else {
            popupWindow.setAnimationStyle(R.style.vi_Animation_PopupWindow_right);
        }

        // The window opens below the anchor's bottom-left corner, shifted by the stored offsets.
        // The update() call then applies the state that was just set.
        popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
        popupWindow.update();

    }
}
