/*
 * Produces RelativeLayout.LayoutParams lists that place participant video views in several tile
 * arrangements, plus two helpers: a dp-to-px conversion used by every arrangement and a
 * keep-screen-on routine for a window. Each arrangement takes the container width and height in
 * pixels and derives a 10 dp interval and a cell size from them. It returns freshly built params
 * in a fixed order, so the list index is what ties a view to its slot. No size is clamped, so a
 * container narrower or shorter than two intervals yields negative cell sizes.
 */
package com.cyroza.tuicalling.common;

import android.content.Context;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * 参会人员布局管理
 */
public class LayoutParamsFactory {

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
     * plus 0.5 is 28.0, giving 28. The cast truncates toward zero, so negative inputs do not round
     * the same way.
     */
    public static int dp2px(Context ctx, float dpVal) {
        return (int) (dpVal * ctx.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static void keepScreenOn(Window window) {
        boolean screenOn;
        if (window == null) {
            return;
        }
        PowerManager pm = (PowerManager) window.getContext().getSystemService(Context.POWER_SERVICE);
        screenOn = pm.isScreenOn();
        // The two branches differ only in FLAG_TURN_SCREEN_ON, which is added only when the screen
        // is currently off; keep-on, show-when-locked and dismiss-keyguard are set in both. Flags
        // are only ever added here, never cleared, and a null window returns without change.
        if (screenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);// 保持常亮,覆盖keyguard锁屏
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);  // 点亮,覆盖keyguard锁屏
        }
    }

    /**
     * 递增布局
     * <p>
     * 第一个view占满全屏；其余view先右列后左列，每列三个，从底部菜单(50dp)向上排列，间隔10dp
     */
    public static ArrayList<RelativeLayout.LayoutParams> getSideLayouts(Context ctx, int w, int h) {
        // Returns seven params: index 0 fills the parent, 1 to 3 form the right column and 4 to 6
        // the left column, each tile 120×180 dp. At density 2 the interval is 20 px.
        int interval = dp2px(ctx, 10);
        ArrayList<RelativeLayout.LayoutParams> res = new ArrayList<RelativeLayout.LayoutParams>();
        res.add(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // offset is the gap between each column and its screen edge. bottomMenu keeps the tiles
        // clear of a 50 dp strip at the bottom.
        int offset = dp2px(ctx, 15);
        int bottomMenu = dp2px(ctx, 50);
        int nW = dp2px(ctx, 120);
        int nH = dp2px(ctx, 180);
        // Counting i down from 2 adds the highest tile of each column first, so indexes 1 and 4
        // sit at the top and 3 and 6 just above the bottom menu.
        for (int i = 2; i >= 0; i--) {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(nW, nH);
            // Right column at density 2 with w 1080: 1080-30-240 = 810.
            p.leftMargin = w - offset - nW;
            // Tile i's bottom edge is h minus the menu, i tiles and i+1 intervals. At density 2
            // with h 2000, i 0 gives a top of 2000-(20+100)-360 = 1520, i 1 gives 1140 and i 2
            // gives 760, leaving 20 px between tiles. With no alignment rules, position comes only
            // from the top and left margins.
            p.topMargin = h - (interval * (i + 1) + bottomMenu + nH * i) - nH;
            res.add(p);
        }
        for (int i = 2; i >= 0; i--) {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(nW, nH);
            p.leftMargin = offset;
            p.topMargin = h - (interval * (i + 1) + bottomMenu + nH * i) - nH;
            res.add(p);
        }
        return res;
    }


    /**
     * One half-size view centred in the parent. At density 2 and 1080×1920 it is (1080-40)/2 = 520
     * by (1920-40)/2 = 940.
     */
    public static ArrayList<RelativeLayout.LayoutParams> getCenterLayouts(Context ctx, int w, int h) {
        int interval = dp2px(ctx, 10);
        int totalInterval = 2 * interval;

        // Integer division drops any remainder, so cells may fall a pixel short of filling the
        // space.
        int nViewWidth = (w - totalInterval) / 2;
        int nViewHeight = (h - totalInterval) / 2;

        ArrayList<RelativeLayout.LayoutParams> res = new ArrayList<RelativeLayout.LayoutParams>();
        RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r.addRule(RelativeLayout.CENTER_IN_PARENT);
        res.add(r);

        return res;
    }

    /**
     * Two half-size views, vertically centred, one against each side with an interval margin. At
     * width 1080 and density 2 they are 520 wide and meet in the middle with no gap, since
     * 20+520+520+20 = 1080.
     */
    public static ArrayList<RelativeLayout.LayoutParams> getHorizontalPairLayouts(Context ctx, int w, int h) {
        int interval = dp2px(ctx, 10);
        int totalInterval = 2 * interval;

        int nViewWidth = (w - totalInterval) / 2;
        int nViewHeight = (h - totalInterval) / 2;

        ArrayList<RelativeLayout.LayoutParams> res = new ArrayList<RelativeLayout.LayoutParams>();
        RelativeLayout.LayoutParams r0 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        r0.addRule(RelativeLayout.CENTER_VERTICAL);
        r0.leftMargin = interval;
        RelativeLayout.LayoutParams r1 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        r1.addRule(RelativeLayout.CENTER_VERTICAL);
        r1.rightMargin = interval;
        res.add(r0);
        res.add(r1);

        return res;
    }

    /**
     * Three half-size views: two across the top and one centred at the bottom. Each is kept an
     * interval from the edges it is aligned to.
     */
    public static ArrayList<RelativeLayout.LayoutParams> getCornerLayouts(Context ctx, int w, int h) {
        int interval = dp2px(ctx, 10);
        ArrayList<RelativeLayout.LayoutParams> res = new ArrayList<RelativeLayout.LayoutParams>();
        int totalInterval = 2 * interval;

        int nViewWidth = (w - totalInterval) / 2;
        int nViewHeight = (h - totalInterval) / 2;

        RelativeLayout.LayoutParams r0 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        r0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        r0.topMargin = interval;
        r0.leftMargin = interval;

        RelativeLayout.LayoutParams r1 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        r1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        r1.topMargin = interval;
        r1.rightMargin = interval;

        RelativeLayout.LayoutParams r2 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        r2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        r2.leftMargin = interval;
        r2.bottomMargin = interval;

        res.add(r0);
        res.add(r1);
        res.add(r2);
        return res;

    }

    /**
     * Four half-size quadrants in the order top-left, top-right, bottom-left, bottom-right, each
     * an interval in from its two outer edges.
     */
    public static ArrayList<RelativeLayout.LayoutParams> getFourCornerLayouts(Context ctx, int w, int h) {
        int interval = dp2px(ctx, 10);
        ArrayList<RelativeLayout.LayoutParams> res = new ArrayList<RelativeLayout.LayoutParams>();
        int totalInterval = 2 * interval;

        int nViewWidth = (w - totalInterval) / 2;
        int nViewHeight = (h - totalInterval) / 2;

        RelativeLayout.LayoutParams r0 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        r0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        r0.topMargin = interval;
        r0.leftMargin = interval;

        RelativeLayout.LayoutParams r1 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        r1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        r1.topMargin = interval;
        r1.rightMargin = interval;

        RelativeLayout.LayoutParams r2 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        r2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        r2.bottomMargin = interval;
        r2.leftMargin = interval;

        RelativeLayout.LayoutParams r3 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        r3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        r3.bottomMargin = interval;
        r3.rightMargin = interval;

        res.add(r0);
        res.add(r1);
        res.add(r2);
        res.add(r3);
        return res;

    }

    /**
     * 九宫格
     */
    public static ArrayList<RelativeLayout.LayoutParams> getGrid3x3Layouts(Context context, int w, int h) {
        // Nine cells in row-major order, each sized (w-2·interval)/3. At density 2 and 1080×1920 a
        // cell is 346×626.
        int interval = dp2px(context, 10);
        ArrayList<RelativeLayout.LayoutParams> res = new ArrayList<RelativeLayout.LayoutParams>();

        int totalInterval = 2 * interval;

        int nViewWidth = (w - totalInterval) / 3;
        int nViewHeight = (h - totalInterval) / 3;

        /*格子：第1行， 左起*/
        RelativeLayout.LayoutParams r0 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        r0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        r0.topMargin = interval;
        r0.leftMargin = interval;

        RelativeLayout.LayoutParams r1 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        // The middle column is centred rather than offset by margins. Its left edge is at
        // (1080-346)/2 = 367, one pixel right of the left column's end at 20+346 = 366.
        r1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        r1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        r1.topMargin = interval;

        RelativeLayout.LayoutParams r2 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        r2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        r2.topMargin = interval;
        r2.rightMargin = interval;

        /*格子：第2行， 左起*/
        RelativeLayout.LayoutParams r3 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        r3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        r3.leftMargin = interval;
        // The middle row's top is one interval plus one cell height, 20+626 = 646 in the example.
        r3.topMargin = interval + nViewHeight;

        RelativeLayout.LayoutParams r4 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // With no vertical rule this cell is placed by topMargin alone, which lands it at the same
        // height as its row neighbours.
        r4.topMargin = interval + nViewHeight;

        RelativeLayout.LayoutParams r5 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        r5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        r5.topMargin = interval + nViewHeight;
        r5.rightMargin = interval;

        /*格子：第3行， 左起*/
        RelativeLayout.LayoutParams r6 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The bottom row aligns to the parent bottom with its top at 1920-20-626 = 1274. Because
        // of truncation, that is two pixels below the middle row's end at 1272.
        r6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        r6.leftMargin = interval;
        r6.bottomMargin = interval;

        RelativeLayout.LayoutParams r7 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r7.addRule(RelativeLayout.CENTER_HORIZONTAL);
        r7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        r7.bottomMargin = interval;

        RelativeLayout.LayoutParams r8 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        r8.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        r8.bottomMargin = interval;
        r8.rightMargin = interval;

        // Index k maps to row k/3 and column k%3.
        res.add(r0);
        res.add(r1);
        res.add(r2);
        res.add(r3);
        res.add(r4);
        res.add(r5);
        res.add(r6);
        res.add(r7);
        res.add(r8);
        return res;

    }

    /**
     * 4行4列布局
     */
    public static ArrayList<RelativeLayout.LayoutParams> getGrid4x4Layouts(Context context, int w, int h) {
        int interval = dp2px(context, 10);
        ArrayList<RelativeLayout.LayoutParams> res = new ArrayList<RelativeLayout.LayoutParams>();

        int totalInterval = 2 * interval;

        // Sixteen cells in row-major order. At density 2 and 1080×1920 a cell is 260×470.
        int nViewWidth = (w - totalInterval) / 4;
        int nViewHeight = (h - totalInterval) / 4;

        /*格子：第1行， 左起*/
        RelativeLayout.LayoutParams r0 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        r0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        r0.topMargin = interval;
        r0.leftMargin = interval;

        RelativeLayout.LayoutParams r1 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        r1.topMargin = interval;
        // Inner columns use left offsets of interval + k·cell: 20, 280 and 540. The right column
        // aligns to the parent at 1080-20-260 = 800, so the columns touch exactly.
        r1.leftMargin = interval + nViewWidth;

        RelativeLayout.LayoutParams r2 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        r2.topMargin = interval;
        r2.leftMargin = interval + nViewWidth * 2;

        RelativeLayout.LayoutParams r3 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        r3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        r3.topMargin = interval;
        r3.rightMargin = interval;

        /*格子：第2行， 左起*/
        RelativeLayout.LayoutParams r4 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        r4.leftMargin = interval;
        r4.topMargin = interval + nViewHeight;

        RelativeLayout.LayoutParams r5 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        // Inner cells of the middle rows carry no rules and are placed only by their top and left
        // margins.
        r5.topMargin = interval + nViewHeight;
        r5.leftMargin = interval + nViewWidth;

        RelativeLayout.LayoutParams r6 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r6.topMargin = interval + nViewHeight;
        r6.leftMargin = interval + nViewWidth * 2;

        RelativeLayout.LayoutParams r7 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        r7.topMargin = interval + nViewHeight;
        r7.rightMargin = interval;

        /*格子：第3行， 左起*/
        RelativeLayout.LayoutParams r8 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r8.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Rows 2 and 3 start at 20+470 = 490 and 20+940 = 960. Row 4 aligns to the bottom at
        // 1920-20-470 = 1430, which matches 960+470.
        r8.topMargin = interval + nViewHeight * 2;
        r8.leftMargin = interval;

        RelativeLayout.LayoutParams r9 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r9.topMargin = interval + nViewHeight * 2;
        r9.leftMargin = interval + nViewWidth;

        RelativeLayout.LayoutParams r10 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r10.topMargin = interval + nViewHeight * 2;
        r10.leftMargin = interval + nViewWidth * 2;

        RelativeLayout.LayoutParams r11 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r11.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        r11.topMargin = interval + nViewHeight * 2;
        r11.rightMargin = interval;

        /*格子：第4行， 左起*/
        RelativeLayout.LayoutParams r12 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r12.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        r12.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        r12.leftMargin = interval;
        r12.bottomMargin = interval;

        RelativeLayout.LayoutParams r13 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r13.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        r13.leftMargin = interval + nViewWidth;
        r13.bottomMargin = interval;

        RelativeLayout.LayoutParams r14 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r14.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        r14.leftMargin = interval + nViewWidth * 2;
        r14.bottomMargin = interval;

        RelativeLayout.LayoutParams r15 = new RelativeLayout.LayoutParams(nViewWidth, nViewHeight);
        r15.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        r15.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        r15.rightMargin = interval;
        r15.bottomMargin = interval;

        // List order follows the r0 to r15 numbering, so index k is row k/4, column k%4.
        res.add(r0);
        res.add(r1);
        res.add(r2);
        res.add(r3);
        res.add(r4);
        res.add(r5);
        res.add(r6);
        res.add(r7);
        res.add(r8);
        res.add(r9);
        res.add(r10);
        res.add(r11);
        res.add(r12);
        res.add(r13);
        res.add(r14);
        res.add(r15);
        return res;

    }
}
