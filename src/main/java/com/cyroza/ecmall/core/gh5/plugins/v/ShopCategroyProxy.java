/*
 * Shows a shop's product categories in a drop-down popup and opens the shop product list for the
 * category the user picks. init inflates the popup content, makes the bottom bar close the popup
 * and starts ShopCategroyTask. That task's onPost fills an ExpandableListView with the returned
 * categories plus a leading "All" entry. A click on a childless group, or on any child, stores the
 * picked id in catId and calls goProductsListByCategory, which starts the activity and closes the
 * popup. init must run before showShopCategroyPopuWindow, because the popup wraps the view that
 * init inflates; the popup is created on the first show and toggled afterwards.
 */
package com.cyroza.ecmall.core.gh5.plugins.v;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyroza.ecmall.core.analysis.AnalysisKeys;
import com.cyroza.ecmall.core.gh5.R;
import com.cyroza.ecmall.core.gh5.bean.ShopProductCategroy;
import com.cyroza.ecmall.core.gh5.task.ShopCategroyTask;
import com.cyroza.ecmall.core.gh5.ui.adapter.ShopProductCategroyAdapter;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.theme.widget.ProgressWheel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ShopCategroyProxy {

    private Context mContent;
    private String mMerchantId;


    private TextView mCategroysBottom;
    /**
     * Category list from the last successful load, with the "All" entry at index 0. The click
     * handlers index into it by position, and the whole list is sent on to the product list
     * screen.
     */
    private ArrayList<ShopProductCategroy> mCategroy;
    private PopupWindow mPopwindowCategroy;
    private ExpandableListView mCategroyList;
    private ProgressWheel mCategroyloading;
    private TextView mCategroysEmpty;
    private View mViewCategroy;
    /**
     * Always empty here; it is passed on as the shopName extra.
     */
    private  String shareTitle="";
    /**
     * Id of the most recently clicked category. The click handlers set it just before
     * goProductsListByCategory reads it; it starts as "0", the same id given to the "All" entry.
     */
    private String catId="0";
    public ShopCategroyProxy(Context mContent,String mMerchantId){
        this.mContent=mContent;
        this.mMerchantId=mMerchantId;
    }
    public void init(){
        mViewCategroy=View.inflate(mContent, R.layout.shop_product_categroy_popu,null);
        mCategroyList= (ExpandableListView) mViewCategroy.findViewById(R.id.el_categroy);
        mCategroyloading = (ProgressWheel) mViewCategroy.findViewById(R.id.pb_categroy_loading);
        mCategroysEmpty = (TextView) mViewCategroy.findViewById(R.id.tv_categroys_empty);
        mCategroysBottom = (TextView) mViewCategroy.findViewById(R.id.tv_bottom);
        // Tapping the bottom bar only closes the popup, and only when it has been created and is
        // on screen.
        mCategroysBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mPopwindowCategroy != null && mPopwindowCategroy.isShowing()) {
                    mPopwindowCategroy.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loadShopProductCategroyData();
    }
    private void loadShopProductCategroyData() {

        new ShopCategroyTask(mContent, mMerchantId) {
            @Override
            public void onPre() {
                super.onPre();
                mCategroyloading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPost(boolean t, ArrayList<ShopProductCategroy> result, String resultMsg) {
                super.onPost(t, result, resultMsg);
                // The spinner is hidden whatever the outcome. On failure nothing else changes, so
                // neither the list nor the empty text is shown.
                mCategroyloading.setVisibility(View.GONE);
                if (t) {

                    mCategroy = result;
                    if (mCategroy == null || mCategroy.size() == 0) {
                        mCategroysEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mCategroysEmpty.setVisibility(View.GONE);

                        // Prepends an "All" entry with id "0" and no children, so clicking it
                        // navigates at once with catId "0". This adds to the list the task
                        // returned, which is the same list kept in mCategroy.
                        ShopProductCategroy categroyAll = new ShopProductCategroy();
                        categroyAll.goodsTypeId = "0";
                        categroyAll.goodsTypeName = mContent.getString(R.string.wap_shop_home_all_category);
                        categroyAll.twoCategroy = new ArrayList<>();
                        mCategroy.add(0, categroyAll);

                        ShopProductCategroyAdapter adapter = new ShopProductCategroyAdapter(mContent,mCategroy);
                        // A null group indicator removes the default expand arrow.
                        mCategroyList.setGroupIndicator(null);
                        mCategroyList.setAdapter(adapter);
                        mCategroyList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                            @Override
                            @SensorsDataInstrumented
                            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                                ShopProductCategroy categroy = mCategroy.get(groupPosition);
                                if (categroy != null) {
                                    catId =null;
                                    catId =categroy.goodsTypeId;
                                    // Groups with children do nothing here, and returning false
                                    // below lets the list expand or collapse them; childless
                                    // groups navigate directly.
                                    if (categroy.twoCategroy != null && categroy.twoCategroy.size() > 0) {
                                    } else {
                                        goProductsListByCategory(categroy);
                                    }
                                }
                                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(expandableListView, view, groupPosition);
                                return false;
                            }
                        });

                        mCategroyList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                                // Looks up the second-level category inside the clicked group's
                                // child list, so both positions must match the adapter built from
                                // the same mCategroy.
                                ShopProductCategroy categroy = mCategroy.get(groupPosition).twoCategroy.get(childPosition);
                                if (categroy != null) {
                                    catId =null;
                                    catId =categroy.goodsTypeId;
                                    goProductsListByCategory(categroy);
                                }
                                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(expandableListView, view, groupPosition, childPosition);
                                return false;
                            }
                        });
                    }
                }
            }

            @Override
            protected String getIntcmp() {
                return "";
            }
        }.exec();
    }
    /**
     * start goProductsList
     */
    private void goProductsListByCategory(ShopProductCategroy categroy){
        // Navigates only when catId is non-empty, and passes catId rather than
        // categroy.goodsTypeId as the id. The popup is closed after the activity is started.
        if (!TextUtils.isEmpty(catId)) {
            goProductsList(categroy.goodsTypeName, 3,catId, "", 0);
            if (mPopwindowCategroy != null && mPopwindowCategroy.isShowing()) {
                mPopwindowCategroy.dismiss();
            }
        }
    }
    /**
     * Only the category id and name vary per click. The caller passes sort option 3, an empty
     * keyword and promo type 0, and the page is fixed at 1.
     */
    private void goProductsList(String categroyName, int currentSortByOption,String catelogId,String key_word,int promoType) {
        jumpShopProductsActivity(mContent, mContent.getString(R.string.wap_shop_home),
                categroyName, (catelogId), 1, mCategroy, mMerchantId,
                currentSortByOption, key_word, shareTitle,promoType);

    }
    private void jumpShopProductsActivity(Context context, String prePageName, String title, String categroyId, int currentPage,
                                          ArrayList<ShopProductCategroy> categroy, String merchantId, int currentSortByAlias, String keyword, String shopTitle,int promoType) {
        // The target intent comes from a string resource via SchemeIntentHelper. Its extras use
        // plain string keys plus AnalysisKeys.prePageNameKey, so renaming a key changes what the
        // receiving screen gets.
        Intent shopIntent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.product_ShopProductsActivity);
        shopIntent.putExtra("title",title) ;
        shopIntent.putExtra("goodsTypeId",categroyId);
        shopIntent.putExtra(AnalysisKeys.prePageNameKey, prePageName);
        shopIntent.putExtra("currentPage", currentPage);
        shopIntent.putExtra("categroys", categroy);
        shopIntent.putExtra("merchantId", merchantId);
        shopIntent.putExtra("currentSortBy", currentSortByAlias);
        shopIntent.putExtra("shopName", shopTitle);
        shopIntent.putExtra("promoType", promoType);
        shopIntent.putExtra("params_keyword", keyword);
        context.startActivity(shopIntent);
    }
    /**
     * Start ShopCategroyPopuWindow
     */
    public void showShopCategroyPopuWindow(View view) {
        if (mPopwindowCategroy == null) {
            // Full-size and non-focusable at construction; focus and outside touch are switched on
            // after creation.
            mPopwindowCategroy = new PopupWindow(mViewCategroy, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false){
                @Override
                public void showAsDropDown(View anchor, int xoff, int yoff) {
                    // Example: on API 24 or lower, with a display 1920 pixels tall and the
                    // anchor's visible bottom at 300, the height becomes 1620; newer versions use
                    // WRAP_CONTENT. The height is set on every show, so it follows the anchor's
                    // current position.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                        // fill the screen space below the anchor
                        Rect visibleFrame = new Rect();
                        anchor.getGlobalVisibleRect(visibleFrame);
                        int winHeight = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                        setHeight(winHeight);
                    } else {
                        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    super.showAsDropDown(anchor, xoff, yoff);
                }
            };
            // An empty background drawable, together with outside-touchable and focusable, lets a
            // touch outside the popup or the back key dismiss it.
            mPopwindowCategroy.setBackgroundDrawable(new BitmapDrawable());
            mPopwindowCategroy.setOutsideTouchable(true);
            mPopwindowCategroy.setFocusable(true);
            mPopwindowCategroy.setAnimationStyle(R.style.shop_categroy_popwin_anim_style);
            // The -5 y offset draws the popup 5 pixels higher, so it slightly overlaps the anchor.
            mPopwindowCategroy.showAsDropDown(view, 0, -5);
        } else if (mPopwindowCategroy.isShowing()) {
            mPopwindowCategroy.dismiss();
        } else {
            mPopwindowCategroy.showAsDropDown(view, 0, -5);
        }
    }






}
