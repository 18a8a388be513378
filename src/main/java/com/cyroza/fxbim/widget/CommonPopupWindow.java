/*
 * Shows a list of items in a popup anchored to a view, either as a drop-down below it or at a
 * screen position offset from it. The tapped row index is reported to a registered listener. The
 * constructor chooses the adapter's title alignment and a default width of 140dp. show builds a
 * fresh content view and PopupWindow on each call, so setWidth must come before show to affect
 * that popup. The listener is read at tap time, so it can be set at any point.
 */
package com.cyroza.fxbim.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.cyroza.common.R;

/**
 *  列表弹框
 */
public class CommonPopupWindow {
    private Context context;
    private List<CommonPopupWindowDataBean> dataList;
    private CommonPopupWindowAdapter adapter;

    private ListView listView;
    private int width;

    /**
     * 是否显示在指定View的某个位置
     */
    private boolean atLocation;
    private PopupWindow popupWindow;

    private MyOnItemClickListener itemClickListener;

    public CommonPopupWindow(Context context, List<CommonPopupWindowDataBean> dataList) {
        // Defaults to drop-down placement and left-aligned titles.
        this(context, dataList, false, false);
    }

    public CommonPopupWindow(Context context, List<CommonPopupWindowDataBean> dataList,
                             boolean atLocation, boolean isCenter) {
        this.context = context;
        this.dataList = dataList;
        this.atLocation = atLocation;
        width = DensityUtils2.dip2px(this.context, 140f);
        // isCenter centres the titles; otherwise the adapter falls back to NO_GRAVITY, which it
        // renders left-aligned.
        if (isCenter)
            adapter = new CommonPopupWindowAdapter(this.context, dataList, Gravity.CENTER);
        else
            adapter = new CommonPopupWindowAdapter(this.context, dataList);
    }

    public void show(View contentView) {
        LinearLayout viewPopView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.common_popupwindow, null);
        listView = (ListView) viewPopView.findViewById(R.id.pop_view_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before the listener runs, so a listener that calls show
                // again opens a new popup instead of one that is about to close.
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        popupWindow = new PopupWindow(viewPopView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimFade);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Setting a background drawable is what lets outside touches and the back key dismiss a
        // PopupWindow on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        if (atLocation) {
            int[] location = new int[2];
            contentView.getLocationOnScreen(location);
            // This shifts the popup left by its width minus 45dp: at density 2 with width 280 px,
            // offsetX is -280 + 90 = -190.
            int offsetX = -popupWindow.getWidth() + DensityUtils2.dip2px(context, 45);
            int offsetY = -popupWindow.getHeight() + DensityUtils2.dip2px(context, 25);
            popupWindow.showAtLocation(contentView, android.view.Gravity.NO_GRAVITY, location[0]+ offsetX, location[1]+offsetY);
        } else
            popupWindow.showAsDropDown(contentView, 0, 0);
    }

    /**
     * The name clashes with android.view.Gravity, so framework constants are fully qualified here;
     * the adapter checks only for CENTER.
     */
    public enum Gravity {
        LIFT, CENTER, BOTTOM, RIGHT, NO_GRAVITY;
    }

    /**
     * Clearing the reference makes the next show build a new window; calling this when nothing is
     * showing does nothing.
     */
    private void dismiss() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public void setOnItemClickListener(MyOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // 菜单项点击
    public interface MyOnItemClickListener {
        /**
         * position is the row index into the data list given to the constructor.
         */
        void onItemClick(int position);
    }

    /**
     * Takes effect only for popups built by later show calls.
     */
    public void setWidth(int width) {
        this.width = width;
    }
}
