/*
 * Shows a modal list of gift groups for a CoudanListActivity. setGiftGroups only stores the
 * groups, and setTitle updates the title and rebuilds the list through refreshData, so the groups
 * must be set before the title. refreshData copies each group's number, canSelect and isSelected
 * onto its goods and marks the items of multi-item groups as group goods, with the first item
 * holding the whole group. ZengPinAdapter tracks choices and reports the count through
 * onConfirmBackGround, which recolors the confirm button. Confirming with a selection sends
 * request 10, and getPromotionGoods expands the selection into PromotionGoodsInfo entries.
 */
package com.cyroza.ecmall.shopping.shopcart.coudan.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.shopping.shopcart.coudan.CoudanListActivity;
import com.cyroza.ecmall.shopping.shopcart.coudan.adapter.ZengPinAdapter;
import com.cyroza.ecmall.shopping.shopcart.coudan.adapter.ZengPinAdapter.ICallBackButtonListener;
import com.cyroza.ecmall.shopping.shopcart.data.bean.coudan.CoudanInfoModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.coudan.CoudanInfoModel.GiftGroupInfoList;
import com.cyroza.ecmall.shopping.shopcart.data.bean.coudan.CoudanInfoModel.GoodsList;
import com.cyroza.ecmall.shopping.shopcart.data.bean.coudan.CoudanInfoModel.PromotionGoodsInfo;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ZengPinDialog<T extends CoudanListActivity> implements OnClickListener, ICallBackButtonListener {
    private View view;
    private LayoutInflater inflater;
    private ListView listView;
    private TextView titleView;
    private ImageView closeButton;
    public Dialog dialog;
    public Button confirmButton;
    public ZengPinAdapter adapter;

    public List<CoudanInfoModel.GiftGroupInfoList> giftGroups;
    private List<GoodsList> goodsList;

    private String titleText;

    private T activity;

    /**
     * Every call also rebuilds the list, so setting the title is what applies groups passed to
     * setGiftGroups.
     */
    public void setTitle(String title) {
        this.titleText = title;
        titleView.setText(titleText);
        refreshData();
    }

    public void setGiftGroups(List<GiftGroupInfoList> giftGroups) {
        this.giftGroups = giftGroups;
    }

    public ZengPinDialog(T activity) {
        this.activity = activity;
        initView();
    }

    public void initView() {
        inflater = LayoutInflater.from(activity);
        view = inflater.inflate(R.layout.sc_coudan_zengping_dialog_layout, null);
        titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.list_dialog);
        confirmButton = (Button) view.findViewById(R.id.btn_confrim);
        confirmButton.setOnClickListener(this);
        adapter = new ZengPinAdapter(activity);
        adapter.setButtonListener(this);
        listView.setAdapter(adapter);
    }

    /**
     * Builds the Dialog once, blocks closing by an outside touch, and attaches the dismiss
     * listener a single time; reused dialogs keep that setup.
     */
    public void show() {
        if (dialog == null && view != null) {
            dialog = DialogUtils.showSimpleViewDialog(activity, view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // When the activity's shop type is "offlineShop", any dismissal, from the
                    // close button or from dismiss(), also finishes the activity.
                    if("offlineShop".equals(activity.mShopType)){
                        activity.finish();
                    }
                }
            });
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            if (listView != null) {
                listView.setSelection(0);
            }
        }
    }

    /**
     * Clears the adapter's selection first; with no groups the adapter gets the previous
     * goodsList, or null if none was built.
     */
    public void refreshData() {
        adapter.selectedItems.clear();
        if (ListUtils.isEmpty(giftGroups) || giftGroups.size() <= 0) {
            adapter.refresh(goodsList);
        } else {
            int gSize = giftGroups.size();
            if (!ListUtils.isEmpty(goodsList)) {
                goodsList.clear();
            } else {
                goodsList = new ArrayList<CoudanInfoModel.GoodsList>();
            }
            for (int i = 0; i < gSize; i++) {
                if (ListUtils.isEmpty(giftGroups.get(i).goodsList)) {
                    continue;
                }
                int cSize = giftGroups.get(i).goodsList.size();
                if (cSize > 0) {
                    for (int j = 0; j < cSize; j++) {
                        giftGroups.get(i).goodsList.get(j).groupNo = giftGroups.get(i).groupNo;
                        // The group's canSelect and isSelected replace each item's own values, so
                        // selection is decided per group.
                        giftGroups.get(i).goodsList.get(j).canSelect = giftGroups.get(i).canSelect;
                        giftGroups.get(i).goodsList.get(j).isSelected = giftGroups.get(i).isSelected;
                        // In a multi-item group only the first item keeps the selection and holds the whole group
                        if (cSize > 1) {
                            // For example, a group of three gives three group items: the first has
                            // isFirst true and a goodsList of all three, and the other two are not
                            // first and unselected.
                            giftGroups.get(i).goodsList.get(j).isGroupGoods = true;
                            if (j == 0) {
                                // The first item holds the group's full list, itself included,
                                // which getPromotionGoods expands into one entry per member.
                                giftGroups.get(i).goodsList.get(j).goodsList = giftGroups.get(i).goodsList;
                                giftGroups.get(i).goodsList.get(j).isFirst = true;
                            } else {
                                giftGroups.get(i).goodsList.get(j).isSelected = "N";
                                giftGroups.get(i).goodsList.get(j).isFirst = false;
                            }
                        } else {
                            // A single-item group yields a plain item that getPromotionGoods emits
                            // directly.
                            giftGroups.get(i).goodsList.get(j).isFirst = true;
                            giftGroups.get(i).goodsList.get(j).isGroupGoods = false;
                        }
                        // Every item, including non-first members of a group, goes into the flat
                        // list the adapter shows.
                        goodsList.add(giftGroups.get(i).goodsList.get(j));
                    }
                }
            }
            adapter.refresh(goodsList);
        }
    }

    @Override
    public void onConfirmBackGround(int size) {
        // A positive count gives the confirm button an active color, the themed resource when
        // alternateStyle is set; a zero count gives it a fixed inactive color.
        if (size > 0) {
            if (AccountManager.getInstance().alternateStyle) {
                confirmButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.spb_color_0A9C70));
            } else {
                confirmButton.setBackgroundColor(-5107757);
            }
        } else {
            confirmButton.setBackgroundColor(-1776412);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.btn_confrim == i) {
            // With nothing selected the click is only tracked and the dialog stays open; tracking
            // is called here because the early return skips the call at the end.
            if (adapter.selectedItems.size() <= 0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The request goes out without dismissing the dialog here.
            activity.requestCoudanCartPromotion(10);
        } else if (R.id.iv_close == i) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns an empty list when nothing is selected; otherwise each selected entry adds one or
     * more items, and every entry gets the given type and activeId.
     */
    public List<PromotionGoodsInfo> getPromotionGoods(String type, String activeId) {
        List<PromotionGoodsInfo> pgInfos = new ArrayList<>();
        if (adapter.selectedItems == null || adapter.selectedItems.size() <= 0) {
            return pgInfos;
        }
        for (GoodsList gl : adapter.selectedItems.values()) {
            // Plain items produce exactly one entry.
            if (!gl.isGroupGoods) {
                PromotionGoodsInfo pgi = new PromotionGoodsInfo();
                pgi.productId = gl.productId;
                pgi.skuId = gl.skuId;
                if (gl.bbcShopInfo != null) {
                    pgi.shopNo = gl.bbcShopInfo.bbcShopId;
                    pgi.shopType = gl.bbcShopInfo.shopType;
                } else {
                    pgi.shopNo = gl.shopNo;
                    pgi.shopType = gl.shopType;
                }

                pgi.skuNo = gl.skuNo;
                pgi.number = gl.num;
                pgi.groupNo = gl.groupNo;//促销对组编号
                pgi.type = gl.type;
                // The type argument replaces the item's own type in every entry.
                pgi.type = type;
                pgi.mainItemId = activeId;
                pgInfos.add(pgi);
            } else {
                // A selected group item adds one entry per member, e.g. three entries for a group
                // of three, all sharing the groupNo that refreshData copied onto them.
                List<GoodsList> goodsLists = gl.goodsList;
                // A group item with no member list adds nothing.
                if (goodsLists == null || goodsLists.size() <= 0) {
                    continue;
                }
                int gsize = goodsLists.size();
                for (int i = 0; i < gsize; i++) {
                    PromotionGoodsInfo pgi = new PromotionGoodsInfo();
                    GoodsList gl1 = goodsLists.get(i);
                    if (gl1.bbcShopInfo != null) {
                        pgi.shopNo = gl1.bbcShopInfo.bbcShopId;
                        pgi.shopType = gl1.bbcShopInfo.shopType;
                    } else {
                        pgi.shopNo = gl1.shopNo;
                        pgi.shopType = gl1.shopType;
                    }
                    pgi.productId = gl1.productId;
                    pgi.skuId = gl1.skuId;
                    pgi.skuNo = gl1.skuNo;
                    pgi.number = gl1.num;
                    pgi.groupNo = gl1.groupNo;
                    pgi.type = gl1.type;
                    pgi.type = type;
                    pgi.mainItemId = activeId;
                    pgInfos.add(pgi);
                }
            }
        }
        return pgInfos;
    }

}
