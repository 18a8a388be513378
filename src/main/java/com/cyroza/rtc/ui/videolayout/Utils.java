/*
 * Builds lists of RelativeLayout.LayoutParams that place video tiles in fixed arrangements: a
 * full-screen main view with a right-hand column of small squares, square grids of one to nine
 * cells, and side-by-side strips. Each grid sits 45dp below the top and sizes its cells from the
 * screen width alone. The lists hold no view references, so an entry's meaning comes only from its
 * index. Alongside these sit dp-to-pixel conversion, default-display size lookups, a click
 * throttle kept in one static timestamp, and a check for an active network.
 */
package com.cyroza.rtc.ui.videolayout;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cyroza.ecmall.cutout.utils.CutoutViewUtils;

import java.util.ArrayList;

public class Utils {
    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5f before the int cast rounds positive results to the nearest pixel, e.g. 45dp
        // at density 2.75 gives 123.75 + 0.5 = 124.25, cast to 124.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 右侧竖排小窗加全屏主画面
     */
    public static ArrayList<RelativeLayout.LayoutParams> initFloatParamList(Context context, int screenWidth, int screenHeight) {
        int w1 = screenWidth / 4;

        // The main view spans the full width, and its height is the screen height plus whatever
        // CutoutViewUtils.getCutoutHeight reports.
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(screenWidth, screenHeight + CutoutViewUtils.getCutoutHeight(context));
        ArrayList<RelativeLayout.LayoutParams> list = new ArrayList<>();
        // The ten column squares come first, at indices 0 to 9, and the full-screen entry is added
        // last, at index 10.
        list.addAll(initColumnViewParam(context, w1, w1, 10));
        list.add(p1);
        return list;
    }

    /**
     * 一宫格
     */
    public static ArrayList<RelativeLayout.LayoutParams> initGrid1Param(Context context, int screenWidth, int screenHeight) {
        ArrayList<RelativeLayout.LayoutParams> list = new ArrayList<>();

        // A single square whose side equals the screen width, centred horizontally against the
        // parent's top edge.
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        p1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        list.add(p1);
        return list;
    }

    /**
     * 两宫格
     */
    public static ArrayList<RelativeLayout.LayoutParams> initGrid2Param(Context context, int screenWidth, int screenHeight) {
        ArrayList<RelativeLayout.LayoutParams> list = new ArrayList<>();
        // A 45dp top offset, applied to every row in the grid layouts.
        int topTranY = dip2px(context, 45);

        // Cells are squares of half the width, e.g. 540x540 on a 1080px-wide screen.
        int w1 = screenWidth / 2;
        int h1 = w1;
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(w1, h1);
        p1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p1.topMargin = topTranY;

        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(w1, h1);
        p2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p2.topMargin = topTranY;

        list.add(p1);
        list.add(p2);
        return list;
    }

    /**
     * 三宫格
     */
    public static ArrayList<RelativeLayout.LayoutParams> initGrid3Param(Context context, int screenWidth, int screenHeight) {
        int topTranY = dip2px(context, 45);
        ArrayList<RelativeLayout.LayoutParams> list = new ArrayList<>();
        int w1 = screenWidth / 2;
        int h1 = w1;

        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(w1, h1);
        p1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p1.topMargin = topTranY;

        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(w1, h1);
        p2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p2.topMargin = topTranY;

        RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(w1, h1);
        p3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The third cell is centred under the first row, one cell height lower, e.g. 124 + 540 =
        // 664px at density 2.75 on a 1080px screen.
        p3.topMargin = topTranY + h1;

        list.add(p1);
        list.add(p2);
        list.add(p3);
        return list;
    }

    /**
     * 四宫格
     */
    public static ArrayList<RelativeLayout.LayoutParams> initGrid4Param(Context context, int screenWidth, int screenHeight) {

        ArrayList<RelativeLayout.LayoutParams> list = new ArrayList<>();

        int w1 = screenWidth / 2;
        int h1 = w1;

        int topTranY = dip2px(context, 45);

        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(w1, h1);
        p1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p1.topMargin = topTranY;

        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(w1, h1);
        p2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p2.topMargin = topTranY;

        RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(w1, h1);
        p3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        p3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The second row is placed by top margin from the parent's top, not by rules relative to
        // sibling views, so no view ids are needed.
        p3.topMargin = topTranY + h1;


        RelativeLayout.LayoutParams p4 = new RelativeLayout.LayoutParams(w1, h1);
        p4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p4.topMargin = topTranY + h1;

        list.add(p1);
        list.add(p2);
        list.add(p3);
        list.add(p4);
        return list;
    }

    /**
     * 九宫格
     */
    public static ArrayList<RelativeLayout.LayoutParams> initGrid9Param(Context context, int screenWidth, int screenHeight, final int count) {
        int topTranY = dip2px(context, 45);
        ArrayList<RelativeLayout.LayoutParams> list = new ArrayList<>();

        // Integer division drops any remainder, so on widths not divisible by 3 the three cells
        // leave a few pixels of the row uncovered.
        int w1 = screenWidth / 3;
        int h1 = w1;

        for (int i = 0; i < count; i++) {
            RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(w1, h1);
            // i % 3 picks the column (left, centre, right) and i / 3 picks the row, e.g. i = 5
            // gives the right column in row 1, at topTranY + 360 on a 1080px screen. A count above
            // 9 keeps adding rows downward, and a count of 0 or less returns an empty list.
            int lie = i % 3;
            int hang = i / 3;
            if (lie == 0) {
                p1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else if (lie == 1) {
                p1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            p1.topMargin = topTranY + hang * h1;
            list.add(p1);
        }
        return list;
    }



    /**
     * 封装的竖排的view
     */
    public static ArrayList<RelativeLayout.LayoutParams> initColumnViewParam(Context context, int h1, int implH, final int count) {
        ArrayList<RelativeLayout.LayoutParams> list = new ArrayList<>();
        // Each entry is a 70dp square, right-aligned 12dp from the edge, with no gaps: entry i's
        // top margin is 56dp + cutout height + i * 70dp. With count 10 the last square starts
        // 630dp below the first.
        int danbianlong = dip2px(context, 70);

        int topY = dip2px(context, 56);
        topY += CutoutViewUtils.getCutoutHeight(context);
        int rightX = dip2px(context, 12);

        for (int i = 0; i < count; i++) {
            RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(danbianlong, danbianlong);
            p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            p1.topMargin = topY + i * danbianlong;
            p1.rightMargin = rightX;

            list.add(p1);
        }
        return list;
    }

    /**
     * 封装的中下角的view
     */
    public static ArrayList<RelativeLayout.LayoutParams> initMiddViewParam(Context context, int w, int h, final int count) {
        ArrayList<RelativeLayout.LayoutParams> list = new ArrayList<>();

        // Half-size cells (w/2 by h/2) fill three columns to the right of a w-by-h main view; e.g.
        // w = 400, h = 300 gives 200x150 cells at x = 400, 600 and 800.
        int w1 = w / 2;
        int h1 = h / 2;

        // dip2px of 0 is always 0 (0 * scale + 0.5 truncates to 0), so every top margin here is
        // either 0 or h1.
        int topY = dip2px(context, 0);
        RelativeLayout.LayoutParams p0 = new RelativeLayout.LayoutParams(w, h);
        p0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        p0.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(w1, h1);
        p1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p1.topMargin = topY;
        p1.leftMargin = w;

        RelativeLayout.LayoutParams hp1 = new RelativeLayout.LayoutParams(w1, h1);
        hp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        hp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        hp1.topMargin = topY;
        hp1.leftMargin = w + w1;


        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(w1, h1);
        p2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        p2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p2.topMargin = h1 + topY;
        p2.leftMargin = w;


        RelativeLayout.LayoutParams hp2 = new RelativeLayout.LayoutParams(w1, h1);
        hp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        hp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        hp2.topMargin = h1 + topY;
        hp2.leftMargin = w + w1;

        RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(w1, h1);
        p3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        p3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p3.topMargin = topY;
        p3.leftMargin = w + w1 * 2;

        RelativeLayout.LayoutParams hp3 = new RelativeLayout.LayoutParams(w1, h1);
        hp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        hp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        hp3.topMargin = topY + h1;
        hp3.leftMargin = w + w1 * 2;

        // The list order is main view, then column one top and bottom, then column two top and
        // bottom, then column three bottom before top. Callers index into the list, so this order
        // must stay as it is.
        list.add(p0);
        list.add(p1);
        list.add(p2);

        list.add(hp1);
        list.add(hp2);

        list.add(hp3);
        list.add(p3);
        // An eighth entry of 1x1 pixels with no rules, which lands at the parent's top-left
        // corner.
        list.add(new RelativeLayout.LayoutParams(1, 1));

        return list;
    }

    /**
     * Two w-by-h tiles placed side by side from the top-left, the second offset by w, followed by
     * a rule-less 1x1 entry at index 2.
     */
    public static ArrayList<RelativeLayout.LayoutParams> initMidd2ViewParam(Context context, int w, int h) {
        ArrayList<RelativeLayout.LayoutParams> list = new ArrayList<>();

        int topY = dip2px(context, 0);

        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(w, h);
        p1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p1.topMargin = topY;

        RelativeLayout.LayoutParams hp1 = new RelativeLayout.LayoutParams(w, h);
        hp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        hp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        hp1.topMargin = topY;
        hp1.leftMargin = w;

        list.add(p1);
        list.add(hp1);
        list.add(new RelativeLayout.LayoutParams(1, 1));

        return list;
    }


    /**
     * 获得屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Each call allocates fresh DisplayMetrics and fills them from the default display;
        // getScreenWidth below reads the same metrics.
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }


    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * This timestamp is static and shared by every caller in the process. It starts at 0, so the
     * first call always returns false.
     */
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A rejected call does not update the timestamp, so the one-second window runs from the
        // last accepted click. For example, clicks at 0ms, 600ms and 1100ms are accepted, rejected
        // and accepted.
        if (timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isConnect(Context context) {
        // 获得连接活动管理器对象
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service the method reports no connection.
        if (cm == null)
            return false;
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Both conditions must hold: an active network must exist, and it must report itself
        // available.
        return activeNetwork != null && activeNetwork.isAvailable();

    }
}
