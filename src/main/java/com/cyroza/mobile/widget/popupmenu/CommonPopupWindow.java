/*
 * Shows a list of PopupMenuItem rows in a PopupWindow whose background drawable draws an arrow on
 * the left or the right. The constructor inflates the content, attaches a PopupAdapter and sets
 * defaults: 202dp width, a -14dp vertical offset and a right arrow. setItems, setWidthType,
 * setArrowType and setOffset change that state. The show methods apply the stored width and an
 * animation chosen by direction. They then either drop the window below the anchor using the
 * offsets, or place it at a screen position from calculatePosition, which measures the content to
 * decide whether it fits below the anchor.
 */
package com.cyroza.mobile.widget.popupmenu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.IntDef;

import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.ecmall.widget.R;
import com.cyroza.mobile.widget.density.DpConverter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class CommonPopupWindow {
    /**
     * Width presets in dp, converted to pixels by the constructor or by setWidthType.
     */
    private final int defaultWidth = 202;//默认宽度
    private final int narrowWidth = 167; //窄的宽度
    /**
     * Vertical padding in dp that calculatePosition subtracts from the measured content before
     * adding the row heights back.
     */
    private final int listPadding = 45;//上下的padding值
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * Window width in pixels, applied to the PopupWindow only when a show method runs.
     */
    private int width = 0; //指定PopupWindow的宽度
    private Context context;
    private LinearLayout backgroundLayout;
    private View contentView;
    private ListView listView;
    private PopupWindow popupWindow;
    private List<PopupMenuItem> items;
    private PopupAdapter adapter;
    /**
     * A value of 1 selects the left arrow and the left animation. Any other value, including the
     * default 0, selects the right ones.
     */
    private int direction;

    public CommonPopupWindow(Context context, List<PopupMenuItem> itemList) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
        contentView = LayoutInflater.from(context).inflate(R.layout.popmenu_layout, null);
        backgroundLayout = (LinearLayout) contentView.findViewById(R.id.ll_pop_bg);
        listView = (ListView) contentView.findViewById(R.id.lv_pop_list);
        //创建PopupAdapter并添加选项
        adapter = new PopupAdapter(context, itemList);
        //添加选项
        listView.setAdapter(adapter);

        // The divider style follows the first item only: an iconRes above 0 picks the icon
        // divider, otherwise the plain one. A null or empty list keeps the ListView's default
        // divider.
        if (itemList != null && itemList.size() > 0) {
            if (itemList.get(0).iconRes > 0) {
                listView.setDivider(context.getResources().getDrawable(R.drawable.popmenu_listview_icon_divider));
                listView.setDividerHeight(1);
            } else {
                listView.setDivider(context.getResources().getDrawable(R.drawable.popmenu_listview_noicon_divider));
                listView.setDividerHeight(1);
            }
        }

        // Puts the window in the list's tag, so code that is given the list view can reach the
        // window.
        listView.setTag(popupWindow);
        popupWindow.setContentView(contentView);
        offsetX = 0;
        // Default offsets for showAsDropDown: none horizontally and 14dp upward, matching the
        // anchor margin described on show.
        offsetY = DpConverter.dpToPx(context, -14);
        width = DpConverter.dpToPx(context, defaultWidth);
        backgroundLayout.setBackgroundResource(R.drawable.popmenu_bg_right);
    }

    /**
     * 设置popmenu的点击事件
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setItems(List<PopupMenuItem> itemList) {
        this.items = itemList;
        // A null or empty list updates the items field but leaves the adapter's rows and the
        // divider unchanged.
        if (itemList != null && itemList.size() > 0) {
            if (itemList.get(0).iconRes > 0) {
                listView.setDivider(context.getResources().getDrawable(R.drawable.popmenu_listview_icon_divider));
                listView.setDividerHeight(1);
            } else {
                listView.setDivider(context.getResources().getDrawable(R.drawable.popmenu_listview_noicon_divider));
                listView.setDividerHeight(1);
            }
            if (adapter != null) {
                adapter.replaceItems(itemList);
            }
        }
    }


    /**
     * 设置PopupWindow的宽度
     *
     * @param widthType
     */
    public void setWidthType(@PopMenuWidthType int widthType) {
        // 2 picks the narrow 167dp width, and any other value picks the 202dp default. The new
        // width takes effect at the next show.
        if (widthType == 2) {
            width = DpConverter.dpToPx(context, narrowWidth);
        } else {
            width = DpConverter.dpToPx(context, defaultWidth);
        }
    }


    /**
     * 设置箭头类型
     *
     * @param direction
     */
    public void setArrowType(@PopMenuArrowType int direction) {
        this.direction = direction;
        // The background changes at once, while the matching animation is only picked when a show
        // method runs.
        if (direction == 1) {
            backgroundLayout.setBackgroundResource(R.drawable.popmenu_bg_left);
        } else {
            backgroundLayout.setBackgroundResource(R.drawable.popmenu_bg_right);
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Pixel offsets passed to showAsDropDown; they replace the default -14dp vertical offset. For
     * a left-arrow position from calculatePosition, offsetX becomes the absolute x.
     */
    public void setOffset(int xOffset, int yOffset) {
        this.offsetX = xOffset;
        this.offsetY = yOffset;
    }

    public void setSoftInputMode(int inputMode) {
        popupWindow.setSoftInputMode(inputMode);
    }

    /**
     * 若要使PopupWindow正常显示在anchor锚点之下需要在xml
     * 布局中设置anchor的marginTop="-14dip"属性
     * 或者设置setOffset()属性来调节PopupWindow的显示位置
     *
     * @param anchor
     */
    public void show(View anchor) {
        popupWindow.setWidth(width);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (direction == 1) {
            popupWindow.setAnimationStyle(R.style.Animation_PopupWindow_left);
        } else {
            popupWindow.setAnimationStyle(R.style.Animation_PopupWindow_right);
        }
        popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        popupWindow.update();
    }

    /**
     * 完全自定义弹出窗口的位置和显示PopUpWindow
     */
    public void showPopup(View anchor, boolean isRootView) {
        //anchor 要显示在那个view上面
        popupWindow.setWidth(width);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (direction == 1) {
            popupWindow.setAnimationStyle(R.style.Animation_PopupWindow_left);
        } else {
            popupWindow.setAnimationStyle(R.style.Animation_PopupWindow_right);
        }
        // With isRootView set, the window is placed at absolute screen coordinates from
        // calculatePosition, using the right-arrow layout. Otherwise it drops below the anchor
        // using the stored offsets.
        if (isRootView){
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int[] postion = calculatePosition(anchor, contentView,false);
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START,
                    postion[0], postion[1]);
        } else {
            popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        }
        popupWindow.update();
    }

    public void showPopupAligned(View anchor, boolean isRootView) {
        //anchor 要显示在那个view上面
        popupWindow.setWidth(width);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (direction == 1) {
            popupWindow.setAnimationStyle(R.style.Animation_PopupWindow_left);
        } else {
            popupWindow.setAnimationStyle(R.style.Animation_PopupWindow_right);
        }
        if (isRootView){
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Same as showPopup, except that the position is computed for the left arrow, starting
            // at offsetX.
            int[] postion = calculatePosition(anchor, contentView, true);
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START,
                    postion[0], postion[1]);
        } else {
            popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        }
        popupWindow.update();
    }

    /**
     * 计算弹出窗口的位置
     */
    private int[] calculatePosition(View anchor, View root,boolean isArrowLeft) {
        int[] postion = new int[2];
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int voffset = anchor.getHeight();

        int screenHeight = DensityUtils2.getScreenHeight(anchor.getContext());
        int halfScreenWidth = DensityUtils2.getScreenWidth(anchor.getContext());
        // Measures the content at its natural size, so its width and height can be read before the
        // window is shown.
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int rootHeight = 0, rootRealHeight = 0;
        int count = adapter.getCount();
        // With two or more rows, the height is rebuilt: measured content minus listPadding, plus
        // each row measured on its own, plus one divider per gap. For example, three 40px rows
        // with a 1px divider add 120 + 2 px. With zero or one row, the measured height is used as
        // it is.
        if (count > 1) {
            rootRealHeight = root.getMeasuredHeight() - DpConverter.dpToPx(context, listPadding);
            for (int i = 0; i < count; i++) {
                View itemView = adapter.getView(i, null, listView);
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                itemView.measure(widthSpec, heightSpec);
                rootRealHeight += itemView.getMeasuredHeight();
            }
            rootHeight = rootRealHeight + (listView.getDividerHeight() * (count - 1));
        } else {
            rootHeight = root.getMeasuredHeight();
        }


        int rootWidth = root.getMeasuredWidth();

        // Opens above the anchor when the space from the anchor's bottom to the screen bottom is
        // smaller than the content. For example, a screen height of 1920 with an anchor top of
        // 1700 and height of 100 leaves 120px, so a 300px menu goes above at y = 1400, drawn with
        // the down backgrounds.
        boolean isDownSide = (screenHeight - location[1] - voffset) < rootHeight;

        if(isDownSide){
            // Left-arrow menus start at offsetX. Right-arrow menus take x as the getScreenWidth
            // value minus the content width.
            postion[0] = isArrowLeft? offsetX : halfScreenWidth-rootWidth;
            postion[1] = location[1] - rootHeight;
            backgroundLayout.setBackgroundResource(isArrowLeft ? R.drawable.popmenu_bg_left_down : R.drawable.popmenu_bg_right_down);
        } else {
            postion[0] = isArrowLeft? offsetX : halfScreenWidth-rootWidth;
            postion[1] = location[1] + voffset;
            backgroundLayout.setBackgroundResource(isArrowLeft ? R.drawable.popmenu_bg_left : R.drawable.popmenu_bg_right);
        }
        return postion;
    }

    /**
     * 左右导航的类型
     */
    @IntDef({PopupWindow.INPUT_METHOD_NEEDED, PopupWindow.INPUT_METHOD_NOT_NEEDED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PopMenuArrowType {

    }


    /**
     * 宽度的类型
     */
    @IntDef({2, 1})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PopMenuWidthType {

    }
}
