/*
 * init must run before getView and setAppsGridViews, because the pager and adapter are null until
 * then. createAppsGridViews is static and needs no instance. It cuts the function list into page
 * grids that setAppsGridViews then hands to the adapter.
 */
package com.cyroza.im.chat.widget.keyboardutils;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cyroza.im.chat.widget.adapter.SimpleAppsViewPagerAdapter;
import com.cyroza.im.chat.widget.bean.AppBean;
import com.cyroza.im.chat.widget.listener.AppClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天键盘的“更多”面板：功能按每页两行四个分页，左右翻页
 */
public class FuncKeyBoardView {

    private static final int APPS_PER_PAGE = 8;

    private ViewPager pager;
    private SimpleAppsViewPagerAdapter adapter;

    public void init(Context context) {
        pager = new ViewPager(context);
        adapter = new SimpleAppsViewPagerAdapter(context);
        pager.setAdapter(adapter);
    }

    public View getView() {
        return pager;
    }

    public void setAppsGridViews(List<SimpleAppsGridView> gridViews) {
        adapter.setPages(gridViews);
    }

    /** 每页一个网格，每页至多八个功能 */
    public static List<SimpleAppsGridView> createAppsGridViews(Context context, ArrayList<AppBean> apps,
                                                               AppClickListener listener, int appMode) {
        List<SimpleAppsGridView> pages = new ArrayList<>();
        // Example: 19 functions give pages holding 0 to 7, 8 to 15 and 16 to 18, so the last page
        // has 3. A null or empty list gives no pages.
        for (int start = 0; apps != null && start < apps.size(); start += APPS_PER_PAGE) {
            SimpleAppsGridView page = new SimpleAppsGridView(context, listener, appMode);
            // The sublist is copied into a new list, so each page holds its own list instead of a
            // view into apps. The AppBean objects themselves are shared.
            page.init(new ArrayList<>(apps.subList(start, Math.min(start + APPS_PER_PAGE, apps.size()))), listener);
            pages.add(page);
        }
        return pages;
    }
}
