/*
 * Builds lists of RelativeLayout.LayoutParams that tile video views across a container of a given
 * pixel size, plus a few small utilities. Each layout method returns a new list whose order is the
 * slot order. The shapes are a side column followed by a main view, two halves, one large cell
 * plus two stacked cells, a 2x2 quadrant, or 3-column grids of six to nine cells. Positions come
 * from parent-alignment rules combined with topMargin offsets, so the lists only make sense for
 * children of a RelativeLayout. dpToPx supplies dp conversion to the layout methods, and
 * isRepeatClick keeps one static timestamp shared by every caller.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.pk.layout;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * <p>===========================描述============================</p>
 * <p>PK布局辅助类</p>
 * <p>=============================================================</p>
 */
public class PkLayoutHelper {

    /**
     * Time in milliseconds of the last click accepted by isRepeatClick. It is shared by every
     * caller and starts at zero, so the first check passes.
     */
    private static long lastClickTime = 0L;

    /**
     * Converts dp to pixels using the display density, adding 0.5 before the int cast so positive
     * values round to nearest; for example density 3 and 12.3dp gives 36.9 + 0.5 = 37.4, which
     * truncates to 37.
     */
    public static int dpToPx(Context context, float dp) {

        final float density = context.getResources().getDisplayMetrics().density;

        return (int) (density * dp + 0.5f);
    }

    /**
     * Returns eleven entries: ten right-aligned side tiles from createSideColumnParams at indices
     * 0-9, then a width x height entry with no rules at index 10, which RelativeLayout places at
     * the parent's top-left. The main view must therefore be matched to the last element.
     */
    public static ArrayList<RelativeLayout.LayoutParams> createLayoutParamsList(
            Context context, int width, int height) {
        ArrayList<RelativeLayout.LayoutParams> result = new ArrayList<RelativeLayout.LayoutParams>();
        int smallVideoHeight = width / 4;
        final RelativeLayout.LayoutParams layoutServer = new RelativeLayout.LayoutParams(
                width, height
        );
        result.addAll(createSideColumnParams(context, smallVideoHeight, smallVideoHeight, 10));
        result.add(layoutServer);
        return result;
    }

    /**
     * 全屏
     */
    public static ArrayList<RelativeLayout.LayoutParams> createFullParams(
            Context context, int width, int height) {
        // The single entry uses MATCH_PARENT in both directions, so its view fills the whole
        // parent.
        ArrayList<RelativeLayout.LayoutParams> result = new ArrayList<RelativeLayout.LayoutParams>();
        final RelativeLayout.LayoutParams layoutServer = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        );
        result.add(layoutServer);
        return result;
    }


    /**
     * PK 1v1
     */
    public static ArrayList<RelativeLayout.LayoutParams> createHalfSplitParams(
            Context context, int width, int height) {
        // Returns two width/2 x height entries, left then right, pinned to the parent's top; with
        // width 1080 each is 540 wide. Integer division drops an odd pixel, so width 1081 still
        // gives two 540 columns with a 1px strip between them.
        ArrayList<RelativeLayout.LayoutParams> result = new ArrayList<RelativeLayout.LayoutParams>();
        // dpToPx(0) evaluates to 0 (0.5 truncated), so every cell sits flush against the edges it
        // is aligned to.
        int topMargin = dpToPx(context, 0);
        int leftMargin = dpToPx(context, 0);
        final RelativeLayout.LayoutParams layoutServer = new RelativeLayout.LayoutParams(
                width / 2, height
        );
        layoutServer.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutServer.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutServer.topMargin = topMargin;
        final RelativeLayout.LayoutParams layoutServer1 = new RelativeLayout.LayoutParams(
                width / 2, height
        );
        layoutServer1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutServer1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutServer1.topMargin = topMargin;
        layoutServer1.leftMargin = leftMargin;
        result.add(layoutServer);
        result.add(layoutServer1);
        return result;
    }

    /**
     * PK 1V2
     */
    public static ArrayList<RelativeLayout.LayoutParams> createOneAndTwoParams(
            Context context, int width, int height) {
        int topMargin = dpToPx(context, 0);
        int leftMargin = dpToPx(context, 0);
        // Returns three entries in order: a full-height left half, then the top and bottom
        // quarters of the right half. For example, with width 1080 and height 960 the left cell is
        // 540x960 and both right cells are 540x480.
        ArrayList<RelativeLayout.LayoutParams> result = new ArrayList<RelativeLayout.LayoutParams>();
        int widthHalf = width / 2;
        int heightHalf = height / 2;
        final RelativeLayout.LayoutParams layoutServer = new RelativeLayout.LayoutParams(
                widthHalf, height
        );
        layoutServer.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutServer.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutServer.topMargin = topMargin;

        final RelativeLayout.LayoutParams layoutServer1 = new RelativeLayout.LayoutParams(
                widthHalf, heightHalf
        );
        layoutServer1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutServer1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutServer1.topMargin = topMargin;
        layoutServer1.leftMargin = leftMargin;
        final RelativeLayout.LayoutParams layoutServer2 = new RelativeLayout.LayoutParams(
                widthHalf, heightHalf
        );
        layoutServer2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutServer2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The lower right cell keeps the same ALIGN_PARENT_TOP rule as the upper one and is pushed
        // down by heightHalf, so with height 960 it starts at y=480.
        layoutServer2.topMargin = heightHalf + topMargin;
        layoutServer1.leftMargin = leftMargin;
        result.add(layoutServer);
        result.add(layoutServer1);
        result.add(layoutServer2);
        return result;
    }

    /**
     * PK 2v2
     */
    public static ArrayList<RelativeLayout.LayoutParams> createQuadrantParams(
            Context context, int width, int height) {
        // Returns four equal quarters in reading order: top-left, top-right, bottom-left,
        // bottom-right. With width 1080 and height 960, each is 540x480.
        ArrayList<RelativeLayout.LayoutParams> result = new ArrayList<RelativeLayout.LayoutParams>();
        int widthHalf = width / 2;
        int heightHalf = height / 2;
        int topMargin = dpToPx(context, 0);
        int leftMargin = dpToPx(context, 0);

        final RelativeLayout.LayoutParams layoutServer = new RelativeLayout.LayoutParams(
                widthHalf, heightHalf
        );
        layoutServer.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutServer.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        layoutServer.topMargin = topMargin;
        final RelativeLayout.LayoutParams layoutServer1 = new RelativeLayout.LayoutParams(
                widthHalf, heightHalf
        );
        layoutServer1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutServer1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutServer1.topMargin = topMargin;
        final RelativeLayout.LayoutParams layoutServer2 = new RelativeLayout.LayoutParams(
                widthHalf, heightHalf
        );
        layoutServer2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutServer2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The bottom row is still aligned to the parent top; a topMargin of heightHalf moves it
        // down, for example by 480 for height 960.
        layoutServer2.topMargin = topMargin + heightHalf;
        layoutServer2.leftMargin = leftMargin;

        final RelativeLayout.LayoutParams layoutServer3 = new RelativeLayout.LayoutParams(
                widthHalf, heightHalf
        );
        layoutServer3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutServer3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutServer3.topMargin = topMargin + heightHalf;
        layoutServer3.leftMargin = leftMargin;
        result.add(layoutServer);
        result.add(layoutServer1);
        result.add(layoutServer2);
        result.add(layoutServer3);
        return result;
    }

    /**
     * 6宫格
     */
    public static ArrayList<RelativeLayout.LayoutParams> createSixGridParams(
            Context context, int width, int height) {
        int topMargin = dpToPx(context, 0);
        // Returns six equal cells in a 3-column, 2-row grid, filled row by row; each cell is
        // width/3 by height/2.
        ArrayList<RelativeLayout.LayoutParams> result = new ArrayList<RelativeLayout.LayoutParams>();
        int widthItem = width / 3;
        int heightItem = height / 2;
        for (int i = 0; i < 6; i++) {
            final RelativeLayout.LayoutParams layoutServer = new RelativeLayout.LayoutParams(
                    widthItem, heightItem
            );
            // i % 3 picks the column (left edge, horizontal centre, right edge) and i / 3 picks
            // the row, which becomes a topMargin of row * heightItem. For example, with width 1080
            // and height 800 the cells are 360x400, and i=4 lands in the centre column with
            // topMargin 400.
            int indexItem = i % 3;
            int dx = i / 3;
            if (indexItem == 0) {
                layoutServer.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutServer.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else if (indexItem == 1) {
                layoutServer.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutServer.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                layoutServer.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutServer.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            layoutServer.topMargin = dx * heightItem + topMargin;
            result.add(layoutServer);
        }
        return result;
    }

    /**
     * 7宫格
     */
    public static ArrayList<RelativeLayout.LayoutParams> createSevenGridParams(
            Context context, int width, int height) {
        int topMargin = dpToPx(context, 0);
        // Uses the 3x3 cell size (height/3) but creates only seven cells. The third row therefore
        // holds just the left cell (i=6, topMargin 2*heightItem), and its centre and right slots
        // stay empty.
        ArrayList<RelativeLayout.LayoutParams> result = new ArrayList<RelativeLayout.LayoutParams>();
        int widthItem = width / 3;
        int heightItem = height / 3;
        for (int i = 0; i < 7; i++) {
            final RelativeLayout.LayoutParams layoutServer = new RelativeLayout.LayoutParams(
                    widthItem, heightItem
            );
            int indexItem = i % 3;
            int dx = i / 3;
            if (indexItem == 0) {
                layoutServer.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutServer.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else if (indexItem == 1) {
                layoutServer.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutServer.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                layoutServer.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutServer.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            layoutServer.topMargin = dx * heightItem + topMargin;
            result.add(layoutServer);
        }
        return result;
    }

    /**
     * 8宫格
     */
    public static ArrayList<RelativeLayout.LayoutParams> createEightGridParams(
            Context context, int width, int height) {
        int topMargin = dpToPx(context, 0);
        // Eight cells on the 3x3 grid: the last row holds i=6 at the left and i=7 in the centre,
        // leaving the right slot of that row empty.
        ArrayList<RelativeLayout.LayoutParams> result = new ArrayList<RelativeLayout.LayoutParams>();
        int widthItem = width / 3;
        int heightItem = height / 3;
        for (int i = 0; i < 8; i++) {
            final RelativeLayout.LayoutParams layoutServer = new RelativeLayout.LayoutParams(
                    widthItem, heightItem
            );
            int indexItem = i % 3;
            int dx = i / 3;
            if (indexItem == 0) {
                layoutServer.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutServer.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else if (indexItem == 1) {
                layoutServer.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutServer.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                layoutServer.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutServer.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            layoutServer.topMargin = dx * heightItem + topMargin;
            result.add(layoutServer);
        }
        return result;
    }

    /**
     * 9宫格
     */
    public static ArrayList<RelativeLayout.LayoutParams> createNineGridParams(
            Context context, int width, int height) {
        int topMargin = dpToPx(context, 0);
        // Full 3x3 grid of nine cells, each width/3 by height/3; i=8 is the bottom-right cell with
        // topMargin 2*heightItem, for example 640 for height 960.
        ArrayList<RelativeLayout.LayoutParams> result = new ArrayList<RelativeLayout.LayoutParams>();
        int widthItem = width / 3;
        int heightItem = height / 3;
        for (int i = 0; i < 9; i++) {
            final RelativeLayout.LayoutParams layoutServer = new RelativeLayout.LayoutParams(
                    widthItem, heightItem
            );
            int indexItem = i % 3;
            int dx = i / 3;
            if (indexItem == 0) {
                layoutServer.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutServer.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else if (indexItem == 1) {
                layoutServer.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutServer.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                layoutServer.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutServer.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            layoutServer.topMargin = dx * heightItem + topMargin;
            result.add(layoutServer);
        }
        return result;
    }

    /**
     * 侧边列表
     */
    public static ArrayList<RelativeLayout.LayoutParams> createSideColumnParams(
            Context context, int width, int height, int count) {
        // Returns count square tiles stacked down the parent's right edge. Tile size and offsets
        // are fixed dp values: each tile is 70dp square, the column starts 56dp from the top, and
        // the tiles keep 12dp from the right edge.
        ArrayList<RelativeLayout.LayoutParams> result = new ArrayList<RelativeLayout.LayoutParams>();
        int h = dpToPx(context, 70f);
        int topMargin = dpToPx(context, 56f);
        int right = dpToPx(context, 12);
        for (int i = 0; i < count; i++) {
            final RelativeLayout.LayoutParams layoutServer = new RelativeLayout.LayoutParams(
                    h, h
            );
            layoutServer.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutServer.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Tiles touch with no gap: at density 2, h=140 and the first topMargin is 112, so tile
            // 3 sits at 3*140+112=532. A count of zero or less yields an empty list.
            layoutServer.topMargin = i * h + topMargin;
            layoutServer.rightMargin = right;
            result.add(layoutServer);
        }
        return result;
    }

    /**
     * Reports whether this call comes within 1000ms of the last accepted click. Only a non-repeat
     * call moves lastClickTime, so in a rapid series each tap is measured against the first
     * accepted one, not the previous tap. For example, taps 600 and 1100 ms after an accepted
     * click return true, then false. Because the timestamp is static, a click on one control also
     * blocks any other caller for that second.
     */
    public static boolean isRepeatClick() {

        final long time = System.currentTimeMillis();

        if ((time - lastClickTime) < 1000L) {

            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Strips trailing zeros after a decimal point and then a dangling point, so "12.500" becomes
     * "12.5" and "3.000" becomes "3". The check needs a '.' after index 0: "100" keeps its integer
     * zeros and ".50" is returned unchanged. A null argument throws NullPointerException.
     */
    public static String trimTrailingZeros(String v) {

        if (v.indexOf(".") > 0) {
            // Although 0+? is reluctant, the $ anchor forces the match to take the whole run of
            // trailing zeros at once.
            v = v.replaceAll("0+?$", "");//去掉多余的0

            v = v.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return v;
    }
}
