/*
 * Builds a paged emoji keyboard from SmileUtils' face names: 23 faces per page plus a delete key,
 * shown in a ViewPager with a row of indicator dots underneath. The constructor fixes the page
 * count, and createFaceView must then build the dots before binding the pager, because the page
 * listener and selectPoint use the dot array and the current dot. Tapping a face inserts its
 * rendered text at the cursor of the EditText supplied by CurrentEt, optionally within a length
 * limit. Tapping delete removes the bracketed face code just before the cursor.
 */
package com.cyroza.im.chat.face.utils;

import android.content.Context;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.im.chat.face.adapter.FaceAdapter;
import com.cyroza.im.chat.face.adapter.FacePagerAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.common.R;
import org.cyroza.widget.ExpandGridView;

public class FaceViewProxy {

    /**
     * Set once in the constructor; faces added to SmileUtils later are not paged until a new proxy
     * is made.
     */
    private int pageCount;
    private ImageView[] pointViews;
    private ImageView selectedPoint;

    public FaceViewProxy() {
        pageCount = getPageCount();
    }

    /**
     * Ceiling division by 23: 50 faces give 2 full pages plus 4 left over, so 3 pages; 46 faces
     * give exactly 2; zero faces give 0.
     */
    public static int getPageCount() {
        int count = SmileUtils.getFaceSize();

        if (count % 23 == 0) {
            return count / 23;
        } else {
            return count / 23 + 1;
        }
    }

    /**
     * 创建表情View
     *
     * @param currentEt 当前输入框引用
     */
    public LinearLayout createFaceView(final Context context, final ViewPager viewPager, final RadioGroup rgFaceTabGroup, final
    CurrentEt currentEt) {
        // Must come first: it fills pointViews and selectedPoint, which the listener set up in
        // bindPager uses.
        final LinearLayout faceView = createPointsLayout(context);

        bindPager(context, viewPager, faceView, rgFaceTabGroup, currentEt);

        return faceView;
    }

    /**
     * 绑定表情滑动和指示点
     */
    private void bindPager(final Context context, final ViewPager viewPager, final LinearLayout linearFacePoints, final RadioGroup
            rgFaceTabGroup, final CurrentEt currentEt) {
        List<String> reslist = SmileUtils.getFaceNames();

        // Only the system pages, indices 0 to pageCount-1, are built here; the listener treats any
        // higher position as a page tagged with an int[].
        List<View> pagers = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            pagers.add(createPage(context, i, reslist, currentEt));
        }
        viewPager.setAdapter(new FacePagerAdapter(pagers));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // System pages move the highlighted dot and check the system tab; the position is
                // also stored on the tab group's first child.
                if (position < pageCount) {
                    linearFacePoints.setVisibility(View.VISIBLE);
                    selectPoint(position);
                    rgFaceTabGroup.getChildAt(0).setTag(position);
                    rgFaceTabGroup.check(R.id.rb_face_tab_system);
                } else {
                    // For other pages, tag element 0 is the radio button id to check, and element
                    // 1 equal to 1 hides the dots; any other value shows them.
                    int[] info = (int[]) ((FacePagerAdapter) viewPager.getAdapter()).getViewAt(position).getTag();
                    if (info != null) {
                        rgFaceTabGroup.check(info[0]);
                        if (info[1] == 1) {
//                            隐藏底部豆豆
                            linearFacePoints.setVisibility(View.INVISIBLE);
                        } else {
//                                显示底部豆豆
                            linearFacePoints.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 创建表情页View
     *
     * @param pagerPosition 分页位置
     * @param names         所有表情名字
     * @param currentEt     当前输入框引用
     */
    private View createPage(final Context context, int pagerPosition, List<String> names, final CurrentEt currentEt) {
        List<String> tempNames = new ArrayList<>();
        // Example with 50 names on page 2: endIndex is 69, subList(46, 50) adds 4 faces and the
        // loop adds 19 "emptyEmotion" fillers, so each page always holds 23 cells before the
        // delete key.
        int endIndex = (pagerPosition + 1) * 23;
        if (names.size() <= endIndex) {
            tempNames.addAll(names.subList(pagerPosition * 23, names.size()));
            for (int i = names.size(); i < endIndex; i++) {
                tempNames.add("emptyEmotion");
            }
        } else {
            tempNames.addAll(names.subList(pagerPosition * 23, endIndex));
        }

        tempNames.add("delete_expression");
        // Always true because the delete key was just added, so this method never returns null.
        if (!tempNames.isEmpty()) {
            View systemView = createGridView(context, tempNames, 11, "system");
            // Finds the grid by the "system" tag that createGridView set.
            ExpandGridView gv = (ExpandGridView) systemView.findViewWithTag("system");
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String name = (String) parent.getAdapter().getItem(position);

                    // Taps are ignored when CurrentEt has no field, though they are still tracked
                    // below.
                    EditText et = currentEt.get();
                    if (et != null) {
                        if (!"emptyEmotion".equals(name)) {
                            if (!"delete_expression".equals(name)) { // 不是删除键，显示表情
                                try {
                                    int numLimit = currentEt.getNumLimit();
                                    // A limit of 0 or less means no limit; otherwise the trimmed
                                    // text length plus the face code's length must not exceed it,
                                    // counting the code's characters rather than one image.
                                    if (numLimit > 0) {
                                        int length = et.getText().toString().trim().length() + name.length();
                                        if (length <= numLimit) {
                                            Spannable wordContent = SmileUtils.getSmiledText(context.getApplicationContext(), name);
                                            et.getText().insert(et.getSelectionStart(), wordContent);
                                        } else {
                                            ToastUtils.showToast(context.getApplicationContext(), "话题标题不能超过50个字");
                                        }
                                    } else {
                                        Spannable wordContent = SmileUtils.getSmiledText(context.getApplicationContext(), name);
                                        et.getText().insert(et.getSelectionStart(), wordContent);
                                    }
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                int selectionStart = et.getSelectionStart();
                                String body = et.getText().toString().substring(0, selectionStart);
                                // Delete looks back from the cursor for the last "[": with
                                // "hi[smile]" and the cursor at 9, start is 2, and "[smile]" is
                                // removed only if SmileUtils knows it as a key; plain characters
                                // are never deleted by this key.
                                int start = body.lastIndexOf("[");
                                if (start != -1) {
                                    if (selectionStart > 0) {
                                        boolean isHasis = SmileUtils.containsKey(body.substring(start, selectionStart));
                                        if (isHasis) {
                                            int end = body.length();
                                            et.getText().delete(start, end);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Runs for every tap, including filler cells and taps with no field.
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            return systemView;
        }
        return null;
    }

    /**
     * 创建表情GridView
     */
    private View createGridView(Context context, List<String> datas, int columnNum, String type) {
        View view = View.inflate(context, R.layout.expression_gridview, null);
        GridView gv = (GridView) view.findViewById(R.id.gridview);
        // The tag lets createPage find the grid inside the inflated layout.
        gv.setTag(type);
        FaceAdapter gridViewAdapter = new FaceAdapter(context, 1, datas, columnNum);
        gv.setAdapter(gridViewAdapter);
        return view;
    }

    /**
     * 创建表情指示点
     */
    private LinearLayout createPointsLayout(Context context) {
        LinearLayout pointLayout = new LinearLayout(context);
        pointLayout.setVisibility(View.VISIBLE);
        pointLayout.setOrientation(LinearLayout.HORIZONTAL);
        pointLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // One dot per page; the first starts highlighted. Sizes and margins are raw pixels because
        // LayoutParams take pixel values.
        pointViews = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            pointViews[i] = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            if (i == 0) {// 初始化的时候，为第一个点设置可用的图片
                pointViews[i].setImageResource(R.drawable.findcheap_index_viewpager_radiobtn_two_next);
            } else {
                pointViews[i].setImageResource(R.drawable.findcheap_index_viewpager_radiobtn_two);
            }
            // 设置间距
            params.setMargins(10, 20, 5, 10);
            pointViews[i].setLayoutParams(params);
            pointLayout.addView(pointViews[i]);
            pointLayout.setGravity(Gravity.CENTER);
        }
        // Replaces the earlier LinearLayout params so the row sits at the bottom centre, which
        // takes effect when the parent is a FrameLayout.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        pointLayout.setLayoutParams(frameParams);
        selectedPoint = pointViews[0];
        return pointLayout;
    }

    /**
     * 小点的切换
     */

    private void selectPoint(int pagerPosition) {

        // Resets the previous dot before highlighting the new one; the listener only calls this
        // with a position below pageCount, which keeps the array index valid.
        selectedPoint.setImageResource(R.drawable.findcheap_index_viewpager_radiobtn_two);
        pointViews[pagerPosition].setImageResource(R.drawable.findcheap_index_viewpager_radiobtn_two_next);
        selectedPoint = pointViews[pagerPosition];
    }

    /**
     * 表情当前输入框
     */
    public interface CurrentEt {

        /**
         * 得到表情的当前框
         */
        EditText get();

        /**
         * 指输入的文本最大值
         */
        int getNumLimit();
    }
}
