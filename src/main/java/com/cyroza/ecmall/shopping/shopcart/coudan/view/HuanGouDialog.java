/*
 * Builds a modal list dialog for a CoudanListActivity from the gift groups of a CoudanInfoModel.
 * bindData stores the groups, the maximum count and the title. refreshData then flattens every
 * group's goods into one list for HuanGouAdapter, fills the adapter's selectedItems and records a
 * snapshot of each item's selected flag. The adapter reports the selection count back through
 * onConfirmBackGround. On confirm, the activity gets request 14 only when the snapshot differs
 * from the adapter's current list, and getSelectedGoods turns selectedItems into
 * PromotionGoodsInfo entries.
 */
package com.cyroza.ecmall.shopping.shopcart.coudan.view;

import android.app.Dialog;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.shopping.shopcart.coudan.CoudanListActivity;
import com.cyroza.ecmall.shopping.shopcart.coudan.adapter.HuanGouAdapter;
import com.cyroza.ecmall.shopping.shopcart.coudan.adapter.HuanGouAdapter.ICallBackButtonListener;
import com.cyroza.ecmall.shopping.shopcart.data.bean.coudan.CoudanInfoModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.coudan.CoudanInfoModel.GiftGroupInfoList;
import com.cyroza.ecmall.shopping.shopcart.data.bean.coudan.CoudanInfoModel.GoodsList;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for both dialog buttons and as the adapter's callback, so the view,
 * the adapter and the activity meet here.
 */
public class HuanGouDialog<T extends CoudanListActivity> implements OnClickListener, ICallBackButtonListener {
    private View view;
    private LayoutInflater inflater;
    private ListView listView;
    private TextView hgCountView;
    private TextView canHgCountView;
    private TextView titleView;
    public Button confirmButton;
    private ImageView closeButton;
    public Dialog dialog;
    public HuanGouAdapter adapter;

    public List<CoudanInfoModel.GiftGroupInfoList> giftGroups;
    private List<CoudanInfoModel.GoodsList> goodsList;

    /**
     * Count text shown in hgCountView. countSelected sets it at bind time, and it is replaced with
     * the adapter's live count in onConfirmBackGround.
     */
    private String hgCountText;
    private String maxHgNum;
    private String titleText;
    /**
     * One flag per flattened item, in goodsList order, taken at the last refreshData;
     * hasSelectionChanged compares against it by index.
     */
    public List<Boolean> selectedStates;

    /**
     * Becomes true once refreshData sees any selected item; nothing in this class sets it back to
     * false.
     */
    public boolean hasSelected = false;

    private T activity;

    public HuanGouDialog(T activity) {
        this.activity = activity;
        initView();
    }

    /**
     * Needs the adapter that initView creates in the constructor, and it ends with refreshData, so
     * the views show the new data right away.
     */
    public void bindData(CoudanInfoModel data) {
        this.giftGroups = data.GiftGroupInfoList;
        hgCountText = countSelected(data.GiftGroupInfoList);
        maxHgNum = data.maxHgNum;
        adapter.setMaxCount(maxHgNum);
        titleText = data.getPromTitle();
        refreshData();
    }

    /**
     * Looks only at the first goods of each group and counts groups where that item is both
     * selected and selectable, e.g. first items (selected, selectable), (selected, not
     * selectable), (not selected, selectable) give "1"; an empty list gives "0".
     */
    private String countSelected(List<GiftGroupInfoList> GiftGroupInfoList) {
        if (ListUtils.isEmpty(GiftGroupInfoList)) {
            return "0";
        }
        int count = 0;
        for (GiftGroupInfoList groupInfoList : GiftGroupInfoList) {
            if (!ListUtils.isEmpty(groupInfoList.goodsList)) {
                GoodsList goodsList = groupInfoList.goodsList.get(0);
                if (TextConverter.isAffirmative(goodsList.isSelected) && TextConverter.isAffirmative
                        (goodsList.canSelect)) {
                    count++;
                }
            }
        }
        return String.valueOf(count);
    }

    /**
     * Inflates with a null root, routes both buttons to onClick and registers this dialog with the
     * adapter so count changes come back through onConfirmBackGround.
     */
    public void initView() {
        inflater = LayoutInflater.from(activity);
        view = inflater.inflate(R.layout.sc_coudan_hunagou_dialog_layout, null);
        listView = (ListView) view.findViewById(R.id.list_dialog);
        hgCountView = (TextView) view.findViewById(R.id.tv_hg_count);
        canHgCountView = (TextView) view.findViewById(R.id.tv_canhg_count);
        titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
        confirmButton = (Button) view.findViewById(R.id.btn_confrim);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        adapter = new HuanGouAdapter(activity);
        adapter.setButtonListener(this);
        listView.setAdapter(adapter);
    }

    /**
     * Creates the Dialog once, reuses it on later calls, and only shows it and scrolls to the top
     * when it is not already showing.
     */
    public void show() {
        if (dialog == null && view != null) {
            dialog = DialogUtils.showSimpleViewDialog(activity, view);
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            if (listView != null) {
                listView.setSelection(0);
            }
        }
    }

    /**
     * Clears the adapter's selection first, so no choice from an earlier bind survives the
     * rebuild.
     */
    public void refreshData() {
        adapter.selectedItems.clear();
        titleView.setText(titleText);
        hgCountView.setText(hgCountText);
        // For example, maxHgNum "3" shows as "件/可换购3件".
        canHgCountView.setText(String.format("件/可换购%s件", maxHgNum));
        selectedStates = new ArrayList<>();
        // With no groups the adapter gets whatever goodsList holds from an earlier refresh, or
        // null if none was built.
        if (ListUtils.isEmpty(giftGroups) || giftGroups.size() <= 0) {
            adapter.refresh(goodsList);
        } else {
            int gSize = giftGroups.size();
            if (!ListUtils.isEmpty(goodsList)) {
                // The existing list is cleared in place when it has items; otherwise a new one is
                // made.
                goodsList.clear();
            } else {
                goodsList = new ArrayList<>();
            }
            for (int i = 0; i < gSize; i++) {
                if (ListUtils.isEmpty(giftGroups.get(i).goodsList)) {
                    continue;
                }
                int cSize = giftGroups.get(i).goodsList.size();
                if (cSize > 0) {
                    for (int j = 0; j < cSize; j++) {
                        if (TextConverter.isAffirmative(giftGroups.get(i).goodsList.get(j).canSelect) && TextConverter
                                .isAffirmative(giftGroups.get(i).goodsList.get(j).isSelected)) {
                            // Keyed by group index i, so a later selected item in the same group
                            // replaces an earlier one; selectedItems holds at most one item per
                            // group.
                            adapter.selectedItems.put(i, giftGroups.get(i).goodsList.get(j));
                        }
                        // Copies the group number onto each item so getSelectedGoods can report it
                        // per item.
                        giftGroups.get(i).goodsList.get(j).groupNo = giftGroups.get(i).groupNo;
                        if (!hasSelected && TextConverter.isAffirmative(giftGroups.get(i).goodsList.get(j).isSelected)) {
                            hasSelected = true;
                        }
                        selectedStates.add(TextConverter.isAffirmative(giftGroups.get(i).goodsList.get(j).isSelected));

                    }
                    // The whole group is appended after its loop, keeping goodsList in the same
                    // order as selectedStates.
                    goodsList.addAll(giftGroups.get(i).goodsList);
                }
            }
            adapter.refresh(goodsList);
        }
    }

    @Override
    public void onConfirmBackGround(int size) {
        // Shows the count the adapter reports in place of the bind-time count.
        hgCountView.setText("" + size);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.btn_confrim == i) {
            // Sends the request only when an item is or was selected and some flag differs from
            // the snapshot; an untouched selection just closes the dialog.
            if ((hasSelected || adapter.selectedItems.size() > 0) && hasSelectionChanged()) {
                activity.requestCoudanCartPromotion(14);
            } else {
                dismiss();
            }

        } else if (R.id.iv_close == i) {
            // Closing skips the selection check and dismisses directly.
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
     * Emits one entry per selectedItems value, so at most one per group, ordered by group index
     * because SparseArray keeps keys sorted; shop fields come from bbcShopInfo when present,
     * otherwise from the item itself.
     */
    public List<CoudanInfoModel.PromotionGoodsInfo> getSelectedGoods() {
        List<CoudanInfoModel.PromotionGoodsInfo> pgInfoList = new ArrayList<>();
        SparseArray<CoudanInfoModel.GoodsList> sparseArray = adapter.selectedItems;
        for (int i = 0, size = sparseArray.size(); i < size; i++) {
            CoudanInfoModel.GoodsList goods = sparseArray.valueAt(i);
            CoudanInfoModel.PromotionGoodsInfo pgInfo = new CoudanInfoModel.PromotionGoodsInfo();
            pgInfo.productId = goods.productId;
            if (goods.bbcShopInfo != null) {
                pgInfo.shopType = goods.bbcShopInfo.shopType;
                pgInfo.shopNo = goods.bbcShopInfo.bbcShopId;
            } else {
                pgInfo.shopType = goods.shopType;
                pgInfo.shopNo = goods.shopNo;
            }
            pgInfo.skuId = goods.skuId;
            pgInfo.skuNo = goods.skuNo;
            pgInfo.number = goods.num;
            pgInfo.groupNo = goods.groupNo;
            pgInfoList.add(pgInfo);
        }
        return pgInfoList;
    }

    // Compares the current selection states with those recorded at the last refresh.
    private boolean hasSelectionChanged() {
        // Returns false when either list is empty; otherwise the first index whose recorded flag
        // differs from the adapter's current item returns true.
        List<CoudanInfoModel.GoodsList> currentList = adapter.getList();
        if (ListUtils.isEmpty(selectedStates) || ListUtils.isEmpty(currentList)) {
            return false;
        }
        for (int i = 0; i < selectedStates.size(); i++) {
            if (selectedStates.get(i) != TextConverter.isAffirmative(currentList.get(i).isSelected)) {
                return true;
            }
        }
        return false;
    }

}
