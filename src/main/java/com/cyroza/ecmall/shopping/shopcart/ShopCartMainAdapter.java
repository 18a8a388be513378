/*
 * Turns shopping-cart data into one flat list of GroupInfoModel rows for a ListView. Each row's
 * item_type picks the processor that creates and binds its view. Data enters through refreshGroups
 * or updateCartData. These call buildStoreItems and buildInvalidGoodsItems to expand stores,
 * promotion groups, goods and peijianGoodsList entries into rows, then splice them into
 * displayItems around header, prompt, empty, footer and recommendation rows. Check listeners
 * record the selection in the selected maps, the goods-model maps and one CartSelectionModel per
 * shippingId. The mode listener swaps displayItems and, in edit mode, deletes the recorded goods
 * before rebuilding; adapter notifications take effect only on the main thread.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.recommend.bean.RecItemResponse;
import com.cyroza.ecmall.business.shoppingcart.ShoppingCartManager;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.shopping.app.GShopcartInitConfig;
import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shopping.shopcart.edit.EditDeleteListener;
import com.cyroza.ecmall.shopping.shopcart.edit.EditObserverHub;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartMap;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shopping.shopcart.edit.EditStatusListener;
import com.cyroza.ecmall.shopping.shopcart.view.ItemLongClickMaskHelper;
import com.cyroza.ecmall.shopping.shopcart.view.ShopCartCountDialog;
import com.cyroza.ecmall.shopping.shopcart.view.RequestCountDownTimer;
import com.cyroza.ecmall.shopping.widget.ShopCartListView;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Row types placed in displayItems by the shown code: 0 and 14 store headers, 3 store promotion
 * row, 1 group promotion or peijian notice row, 2 goods rows, 11 invalid title, 12 and 13 invalid
 * goods and group rows, 4 empty row, 5 recommendation rows, 6 row bound through
 * getNoLoginHolderView, 7 reducePriceModel row, 8 footer, 9 userInfoModel row in group-cart mode.
 */
public class ShopCartMainAdapter extends BaseAdapter {

    /**
     * 购物车的模式 91 编辑 92 普通
     */
    public static int cartMode = 92;

    /**
     * 需要购物车项重新刷新
     */
    public static String pendingItemId;

    /**
     * Index inside the block returned by buildStoreItems, not inside displayItems, of the first
     * matching goods row. It stays -1 until a match is found, and a later build that finds no
     * match leaves the old value in place.
     */
    public int highlightIndex = -1;

    /**
     * Last text copied into reducePriceModel by refreshGroups, from either a reducePriceNotice or
     * an openMemberTip entry.
     */
    public String promptText;
    String moduleId;

    /**
     * Filled during row building from the shopInfo of a selected isHaiWaiGoods row. Only
     * buildStoreItems copies shopInfo onto goods rows, so invalid rows leave this value unchanged,
     * and it persists across rebuilds.
     */
    public String bbcShopName = null;

    public Map<String, Integer> goodsCountMap = new HashMap<>();

    /**
     * Handed to each GroupCheckListener created for a shipping group; it is whatever
     * setCartListener stored at that moment, possibly null.
     */
    protected SelectAllListener cartListener;

    /**
     * Store lists last applied for the normal (110) and invalid (111) sections. The delete
     * listener edits these lists in place, and null means the section is treated as empty.
     */
    private List<ShopCartModel.ShopStoreInfoModel> normalStoreList = null;
    private List<ShopCartModel.ShopStoreInfoModel> invalidStoreList = null;

    /**
     * Rows built from invalidGoodsGroups by the last refreshGroups call. In mode 92 they follow
     * invalidTitleModel inside the 801 block; entering edit mode removes them from the displayed
     * copy.
     */
    private List<GroupInfoModel> invalidGoodsItems;

    // group 的辅助类
    private ShopCartPinLeiItemProcessor pinLeiProcessor = null;
    /**
     * goodsProcessor, invalidGoodsProcessor, storeProcessor, kdpPromTitleProcessor and
     * bagTitleProcessor are built in the constructor. pinLeiProcessor, invalidPinLeiProcessor,
     * invalidTitleProcessor and storePromProcessor are created by getView the first time a row of
     * their type needs a new view.
     */
    private ShopCartInvalidPinLeiItemProcessor invalidPinLeiProcessor = null;

    private ShopCartInvalidTitleProcessor invalidTitleProcessor = null;

    private ShopCartGoodsItemProcessor goodsProcessor = null;
    private ShopCartInvalidGoodsItemProcessor invalidGoodsProcessor = null;
    private ShopCartStoreItemProcessor storeProcessor = null;
    private ShopCartGomeKDPPromTitleProcessor kdpPromTitleProcessor = null;
    private ShopCartBagTitleAddressProcessor bagTitleProcessor = null;
    private ShopCartStorePromProcessor storePromProcessor = null;

    /**
     * Dispatches mode changes to the ShopCartModeStatusMo added in the constructor, and delete
     * requests to the LocalGoodsItemViewDeleteMo added when edit mode starts.
     */
    public EditObserverHub cartModeManager = null;
    /**
     * Null until setRecommendCallback runs. refreshGroups, buildStoreItems (when reducePriceModel
     * exists) and getView for most of types 4 to 8 dereference it, so that call has to come first.
     */
    public CartEmptyRecommendHelper recommendHelper = null;

    /**
     * One instance shared by goodsProcessor, storeProcessor, kdpPromTitleProcessor, setAllSelected
     * and the store-head listener, so every goods check goes through the same bookkeeping.
     */
    private GoodsCheckMonitor goodsCheckMonitor = null;
    /**
     * Handles checks on type 1 rows whose first promotion is Coordines_Promotion, selecting or
     * clearing all goods of that group together. It is given to pinLeiProcessor when that
     * processor is created.
     */
    private TaoZhuangCheckMonitor taoZhuangCheckMonitor;

    private View headerView;

    // 所有元素，包括推荐
    public List<GroupInfoModel> displayItems = new ArrayList<>();
    /**
     * refreshGroups assigns the same list object as displayItems, not a copy. Later splices into
     * displayItems therefore show here too, until edit mode points displayItems at another list.
     */
    public List<GroupInfoModel> normalItems = new ArrayList<>();
    /**
     * Copy of displayItems made when edit mode starts, with the footer and recommendation rows
     * taken out.
     */
    public List<GroupInfoModel> localDisplayItems = new ArrayList<>();
    // 各种类型数据
    private SparseArray<List<GroupInfoModel>> groupListsByCode = new SparseArray<>();
    /**
     * Holds the single type 4 empty row under key 805, so it is created once and re-added rather
     * than rebuilt. groupListsByCode maps 801 and 802 to the exact row objects of each section, so
     * a rebuild can remove them by equals.
     */
    private SparseArray<GroupInfoModel> headerModelsByCode = new SparseArray<>();
    // 异步执行状态
    private volatile boolean isUpdating = false;
    // 异步执行Cache
    private List<OperateModel> pendingOperations = null;
    // 用户信息组件
    private GroupInfoModel userInfoModel = null, userGroupModel;
    // 满减满折提醒
    public GroupInfoModel reducePriceModel = null;
    /**
     * Type 11 row created by the first refreshGroups that has goods, then reused, so contains and
     * remove calls match the same object.
     */
    public GroupInfoModel invalidTitleModel = null;

    /**
     * Reset at the start of buildStoreItems and counted there, so it reflects only the last list
     * built, whether normal or invalid.
     */
    private int gomeShopCount = 0;

    private boolean needRefresh = false;
    /**
     * Counts from the last startRequestTimer call; sendShopCartRequest sends the smaller of the
     * two.
     */
    private int startCount, endCount;
    /**
     * Created by the first startRequestTimer call and reused afterwards.
     */
    private RequestCountDownTimer requestTimer;
    private String requestKey;
    /**
     * Type 8 row created once by appendFooter. refreshGroups keeps it displayed only in mode 92.
     */
    private GroupInfoModel footerModel;
    /**
     * Running position given to paired recommendation items. setRecommendModel resets it to 0, and
     * later buildRecommendRows calls continue from where it stopped.
     */
    int recPosition = 0;// 用于推荐记录位置

    // 选中信息
    private ConcurrentHashMap<String, ConcurrentHashMap<String, String>> selectedNormalMaps = new ConcurrentHashMap<>();
    /**
     * ConcurrentHashMap from commerceItemID to the id map built by a check monitor.
     * getSelectedItems hands out its values view, which reflects later puts and removes.
     */
    private ConcurrentHashMap<String, ConcurrentHashMap<String, String>> selectedInvalidMaps = new ConcurrentHashMap<>();

    /**
     * One CartSelectionModel per shippingId, holding the selected and total main-item counts of
     * that store. setAllSelected and the store-head listener create the entries, and
     * clearAllSelections empties the map.
     */
    protected Map<String, CartSelectionModel> shippingCheckers = new HashMap<>();

    // 辅助变量
    private Map<String, ShopCartModel.GoodsItemInfoModel> normalGoodsModels = new HashMap<>();
    /**
     * Goods models recorded at check time per section, keyed by commerceItemID. The delete
     * listener removes exactly these objects from the stored store lists.
     */
    private Map<String, ShopCartModel.GoodsItemInfoModel> invalidGoodsModels = new HashMap<>();
    /**
     * First promotion of a checked Coordines_Promotion group, keyed by "head" plus the first
     * item's commerceItemID. deleteGoods removes these promotion objects from every group before
     * removing goods.
     */
    private Map<String, ShopCartModel.PromotionModel> headPromotions = new HashMap<>();
    private boolean recommendFlag = false;

    /**
     * Reused for every count request and cleared before each send, so only one entry goes out.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private String searchKeyword;
    private Context context;
    private Activity activity;

    public ShopCartCountDialog countDialog;

    private ItemLongClickMaskHelper longClickHelper;
    private ItemLongClickMaskHelper goodsLongClickHelper;

    final String tag = getClass().getSimpleName();

    /**
     * Returns the same row object as getGroupItem; positions outside displayItems throw as
     * List.get does.
     */
    @Override
    public Object getItem(int position) {

        return getGroupItem(position);
    }

    /**
     * 操作Model
     */
    static class OperateModel {
        /**
         * Arguments of an updateCartData call that arrived while another call was still applying
         * data; queued calls are replayed in arrival order.
         */
        int comefromCode;
        // 是否需要刷新控件
        boolean needNotifyChange;
        // model data
        List<ShopCartModel.ShopStoreInfoModel> shopCartInfoList;
    }

    /**
     * The same Activity serves as both context and activity. goodsCheckMonitor is created before
     * it is handed to the three processors. The mode listener is added, then cartMode is forced to
     * 92 and pendingItemId cleared, which resets those statics for every instance.
     */
    public ShopCartMainAdapter(Activity context, Fragment fragment) {
        this.context = context;
        this.activity = context;

        goodsCheckMonitor = new GoodsCheckMonitor();

        goodsProcessor = new ShopCartGoodsItemProcessor(context, activity, this);
        invalidGoodsProcessor = new ShopCartInvalidGoodsItemProcessor(context, this);
        storeProcessor = new ShopCartStoreItemProcessor(context, this);

        kdpPromTitleProcessor = new ShopCartGomeKDPPromTitleProcessor(context, this);

        // bagTitleProcessor is the only processor given the Fragment; it creates and binds the
        // type 9 row.
        bagTitleProcessor = new ShopCartBagTitleAddressProcessor(fragment, this);
        taoZhuangCheckMonitor = new TaoZhuangCheckMonitor();
        goodsProcessor.setCheckListener(goodsCheckMonitor);
        storeProcessor.setGoodsCheckListener(goodsCheckMonitor);
        kdpPromTitleProcessor.setGoodsCheckListener(goodsCheckMonitor);

        needRefresh = false;
        cartModeManager = new EditObserverHub();
        cartModeManager.addStatusListener(new ShopCartModeStatusMo());
        cartMode = 92;
        // countDialog is given this adapter and is driven by updateCountDialog and
        // dismissCountDialog.
        countDialog = new ShopCartCountDialog(this.context, this);
        pendingItemId = null;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    /**
     * Returns the live list object. A reference held by a caller does not follow a later
     * reassignment of displayItems by a mode change.
     */
    public List<GroupInfoModel> getDisplayItems() {
        return displayItems;
    }

    public void setUserGroupModel(GroupInfoModel userGroupModel) {
        this.userGroupModel = userGroupModel;
    }

    public ShopCartListView getListView() {
        return listView;
    }

    public ShopCartStoreItemProcessor getStoreProcessor() {
        return storeProcessor;
    }

    private ShopCartListView listView;

    public void setListView(ShopCartListView listView) {
        this.listView = listView;
    }

    public void setLongClickHelper(ItemLongClickMaskHelper mLongClickHelper) {
        this.longClickHelper = mLongClickHelper;
    }

    public ItemLongClickMaskHelper getLongClickHelper() {
        return this.longClickHelper;
    }

    /**
     * When an Activity exists, hide goes through runOnUiThread, which runs it at once on the UI
     * thread or queues it from another thread; otherwise hide runs on the calling thread.
     */
    public void dismissLongClickMask() {
        if (longClickHelper != null) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        longClickHelper.hide();
                    }
                });
            } else {
                longClickHelper.hide();
            }
        }
    }

    public void setHeaderView(View view) {
        this.headerView = view;
    }

    /**
     * 添加或更新指定分组数据
     *
     * @param needNotifyChange 是否需要刷新控件
     * @param shopCartInfoList
     * @param comefromCode     110 可用商品 111 不可用商品 120 清空全部
     */
    public void updateCartData(final boolean needNotifyChange,
                               final List<ShopCartModel.ShopStoreInfoModel> shopCartInfoList, final int comefromCode) {
        // Replaces or clears one section of displayItems, keeps the empty row and the index-0 row
        // in step, then replays queued calls or notifies.
        needRefresh = false;
        // A call that arrives while isUpdating is set, from a nested callback or another thread,
        // is queued in pendingOperations and returns at once.
        if (isUpdating) {
            if (pendingOperations == null) {
                pendingOperations = Collections.synchronizedList(new ArrayList<OperateModel>());
            }
            OperateModel model = new OperateModel();
            model.comefromCode = comefromCode;
            model.needNotifyChange = needNotifyChange;
            model.shopCartInfoList = shopCartInfoList;
            pendingOperations.add(model);
            return;
        } else {
            isUpdating = true;
        }

        LogUtils.logDebug(tag, "running setModelData...");
        // A non-empty list replaces one section. A null or empty list clears by comefromCode,
        // where 120 clears every row including header, footer and recommendation rows.
        if (!ListUtils.isEmpty(shopCartInfoList)) {

            // 移除可用商品
            if (110 == comefromCode) {
                // Removes the previous 801 row objects before the new ones go in.
                List<GroupInfoModel> oldList = groupListsByCode.get(801);
                if (oldList != null) {
                    displayItems.removeAll(oldList);
                }
                List<GroupInfoModel> tempList = buildStoreItems(shopCartInfoList, false);
                // Inserting at 1 keeps the row already at index 0 first; e.g. with displayItems
                // [row A, row B], the new store rows start at position 1, before B.
                int insertPos = displayItems.size() > 0 ? 1 : 0;
                displayItems.addAll(insertPos, tempList);
                groupListsByCode.put(801, tempList);
                normalStoreList = shopCartInfoList;
            } else {
                // 不可用商品
                List<GroupInfoModel> oldList = groupListsByCode.get(802);
                if (oldList != null) {
                    displayItems.removeAll(oldList);
                }
                List<GroupInfoModel> tempList = buildStoreItems(shopCartInfoList, true);
                displayItems.addAll(tempList);
                groupListsByCode.put(802, tempList);
                invalidStoreList = shopCartInfoList;
            }
        } else {
            if (110 == comefromCode) {
                List<GroupInfoModel> list = groupListsByCode.get(801);
                if (list != null) {
                    displayItems.removeAll(list);
                }
                groupListsByCode.put(801, null);
                normalStoreList = null;
            } else if (111 == comefromCode) {
                List<GroupInfoModel> list = groupListsByCode.get(802);
                if (list != null) {
                    displayItems.removeAll(list);
                }
                groupListsByCode.put(802, null);
                invalidStoreList = null;
            } else if (120 == comefromCode) {
                // 120 empties displayItems completely, so footer, recommendation and prompt rows
                // are gone until something re-adds them.
                displayItems.clear();
                groupListsByCode.put(801, null);
                normalStoreList = null;
                groupListsByCode.put(802, null);
                invalidStoreList = null;
            }
        }

        // The type 4 row is shown only when both section lists are null. It is created once,
        // stored under 805, and removed again once either section has data.
        GroupInfoModel tempEmptyTitle = headerModelsByCode.get(805);
        if (invalidStoreList == null && normalStoreList == null) {
            if (tempEmptyTitle == null) {
                GroupInfoModel emptyGroupTitle = new GroupInfoModel();
                emptyGroupTitle.item_type = 4;
                displayItems.add(emptyGroupTitle);
                headerModelsByCode.put(805, emptyGroupTitle);
            } else if (!displayItems.contains(tempEmptyTitle)) {
                displayItems.add(tempEmptyTitle);
            }
        } else {
            if (tempEmptyTitle != null) {
                displayItems.remove(tempEmptyTitle);
            }
        }

        // tempEmptyTitle was read before the empty row could be created, so a type 6 row goes to
        // index 0 on every call that started with no 805 row. E.g. calls made while the cart has
        // data and has never been empty each add one; once an empty cart has created the 805 row,
        // this step is skipped.
        if (tempEmptyTitle == null) {
            GroupInfoModel emptyGroupTitle = new GroupInfoModel();
            emptyGroupTitle.item_type = 6;
            displayItems.add(0, emptyGroupTitle);
        }

        LogUtils.logDebug(tag, "run end setModelData...");

        // 解锁
        isUpdating = false;

        // 进入等待队列
        if (!ListUtils.isEmpty(this.pendingOperations)) {
            // The queued call runs recursively and drains the next queued call in turn. In that
            // case this call's needNotifyChange is not applied: only the last replayed call's flag
            // decides the notify. E.g. this call true and one queued false means no notify.
            OperateModel model = pendingOperations.remove(0);
            updateCartData(model.needNotifyChange, model.shopCartInfoList, model.comefromCode);
        } else if (needNotifyChange) {
            // 刷新
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds displayItems from a full ShopCartModel. It removes transient rows, rebuilds the
     * prompt, store and invalid rows, places userInfoModel at the top, then adds the footer and
     * recommendation rows. recommendHelper is dereferenced unconditionally, so
     * setRecommendCallback has to run first.
     */
    public void refreshGroups(boolean isNotify, ShopCartModel data) {

        View headerView = this.headerView;
        List<ShopCartModel.ShopStoreInfoModel> shopCartInfoList = null;
        List<ShopCartModel.GoodsTypePromotion> invalidGoodsGroups = null;

        // Read before any change, so the old 801 rows can be removed after the prompt row has been
        // reinserted.
        List<GroupInfoModel> currentNormalGroups = groupListsByCode.get(801);

        // Transient rows come out first so each can be put back in its own place; footer and
        // recommendation rows return only in mode 92.
        if (displayItems.contains(reducePriceModel)) {
            displayItems.remove(reducePriceModel);
        }

        if (footerModel != null && displayItems.contains(footerModel)) {
            displayItems.remove(footerModel);
        }

        if (!ListUtils.isEmpty(recommendItems)) {
            displayItems.removeAll(recommendItems);
        }

        if (invalidTitleModel != null && displayItems.contains(invalidTitleModel)) {
            displayItems.remove(invalidTitleModel);
        }

        // buildStoreItems records fresh scroll positions below, so entries from the previous build
        // are dropped first.
        if (recommendHelper.scrollPositions != null) {
            recommendHelper.scrollPositions.clear();
        }

        // 构造数据
        if (data != null) {
            shopCartInfoList = data.shopCartInfoList;
            invalidGoodsGroups = data.invalidGoodsGroups;

            List<ShopCartModel.GlobalInfos> globalInfos = data.globalInfos;
            if (!ListUtils.isEmpty(globalInfos)) {
                // Key order matters. reducePriceNotice sets biJia, blanks the tip and URL, inserts
                // the row at 0 and stops the scan. openMemberTip inserts without stopping, and
                // openMemberH5Url only sets the URL. E.g. keys [openMemberH5Url,
                // reducePriceNotice] end with a blank URL.
                for (int i = 0, size = globalInfos.size(); i < size; i++) {
                    if ("reducePriceNotice".equals(globalInfos.get(i).key)) {
                        if (reducePriceModel == null) {
                            reducePriceModel = new GroupInfoModel();
                        }
                        reducePriceModel.item_type = 7;
                        reducePriceModel.biJia = globalInfos.get(i).value;
                        promptText = reducePriceModel.biJia;
                        reducePriceModel.openMemberTip = "";
                        reducePriceModel.openMemberH5Url = "";
                        displayItems.add(0, reducePriceModel);
                        break;
                    } else if ("openMemberTip".equals(globalInfos.get(i).key)) {
                        if (reducePriceModel == null) {
                            reducePriceModel = new GroupInfoModel();
                        }
                        reducePriceModel.item_type = 7;
                        reducePriceModel.openMemberTip = globalInfos.get(i).value;
                        promptText = reducePriceModel.openMemberTip;
                        displayItems.add(0, reducePriceModel);
                    } else if ("openMemberH5Url".equals(globalInfos.get(i).key)) {
                        if (reducePriceModel == null) {
                            reducePriceModel = new GroupInfoModel();
                        }
                        reducePriceModel.item_type = 7;
                        reducePriceModel.openMemberH5Url = globalInfos.get(i).value;
                    }
                }
            }
        }

        // 移除可用商品
        if (currentNormalGroups != null) {
            displayItems.removeAll(currentNormalGroups);
        }

        // Rows are rebuilt when either list has data. buildStoreItems returns an empty block for a
        // null store list, so a cart holding only invalid goods gets just the invalid rows.
        if (!ListUtils.isEmpty(shopCartInfoList)
                || !ListUtils.isEmpty(invalidGoodsGroups)) {
            List<GroupInfoModel> currentNormalList = buildStoreItems(shopCartInfoList,
                    false);

            // Computed before the block is built in, so a prompt row just inserted at 0 stays
            // ahead of the block.
            int addIndex = displayItems.size() > 0 ? 1 : 0;
            // data is non-null here because one of its lists was non-empty.
            invalidGoodsItems = buildInvalidGoodsItems(data);
            if (invalidTitleModel == null) {
                invalidTitleModel = new GroupInfoModel();
                invalidTitleModel.item_type = 11;
            }
            // In mode 92 the invalid rows travel inside the 801 block, so the next refreshGroups
            // removes them together with the store rows.
            if (92 == cartMode) {
                if (!ListUtils.isEmpty(invalidGoodsItems)) {
                    currentNormalList.add(currentNormalList.size(), invalidTitleModel);
                    currentNormalList.addAll(currentNormalList.size(), invalidGoodsItems);
                }
            }

            displayItems.addAll(addIndex, currentNormalList);
            groupListsByCode.put(801, currentNormalList);
            normalStoreList = shopCartInfoList;
        }

        GroupInfoModel tempEmptyTitle = headerModelsByCode.get(805);
        // Tests for null, not for empty. E.g. shopCartInfoList [] with invalidGoodsGroups null
        // removes the empty row, while data null shows it.
        if (shopCartInfoList == null && invalidGoodsGroups == null) {
            if (tempEmptyTitle == null) {
                GroupInfoModel emptyGroupTitle = new GroupInfoModel();
                emptyGroupTitle.item_type = 4;
                displayItems.add(emptyGroupTitle);
                headerModelsByCode.put(805, emptyGroupTitle);
            } else if (!displayItems.contains(tempEmptyTitle)) {
                displayItems.add(tempEmptyTitle);
            }
        } else {
            if (tempEmptyTitle != null) {
                displayItems.remove(tempEmptyTitle);
            }
        }

        // The userInfoModel row goes to index 0 as type 9 in group-cart mode when userGroupModel
        // is set, is removed when logged in, and becomes type 6 otherwise. Removing and re-adding
        // moves a row already present back to the top.
        if (AccountManager.getInstance().isGroupCart) {
            if (userInfoModel == null) {
                userInfoModel = new GroupInfoModel();
            }
            if (userGroupModel != null) {
                userInfoModel.item_type = 9;
                userInfoModel.userId = userGroupModel.userId;
                userInfoModel.groupId = userGroupModel.groupId;
                userInfoModel.userName = userGroupModel.userName;

                if (userGroupModel.getRecObjInfo != null) {
                    // userCount is copied only when getRecObjInfo exists; otherwise it keeps the
                    // value from an earlier refresh.
                    userInfoModel.userCount = userGroupModel.getRecObjInfo.userCount;
                }

                userInfoModel.addressName = userGroupModel.addressName;
                userInfoModel.getRecObjInfo = userGroupModel.getRecObjInfo;
                if (!displayItems.contains(userInfoModel)) {
                    displayItems.add(0, userInfoModel);
                } else {
                    displayItems.remove(userInfoModel);
                    displayItems.add(0, userInfoModel);
                }
            }
        } else if (GShopcartInitConfig.getInstance().getUserProvider().isLogin()) {
            displayItems.remove(userInfoModel);
        } else {
            if (userInfoModel == null) {
                userInfoModel = new GroupInfoModel();
            }
            userInfoModel.item_type = 6;
            if (!displayItems.contains(userInfoModel)) {
                displayItems.add(0, userInfoModel);
            } else {
                displayItems.remove(userInfoModel);
                displayItems.add(0, userInfoModel);
            }
        }

        // 固定推荐
        if (footerModel != null) {
            if (92 == cartMode) {
                if (!displayItems.contains(footerModel)) {
                    displayItems.add(footerModel);
                }
            } else {
                displayItems.remove(footerModel);
            }
        }

        // Recommendation rows go after the footer, the same order appendFooter and
        // buildRecommendRows produce.
        if (!ListUtils.isEmpty(recommendItems) && 92 == cartMode) {
            displayItems.addAll(recommendItems);
        }
        // Assigns the same list object, so normalItems and displayItems stay aliased until a mode
        // change.
        normalItems = displayItems;
        if (isNotify) {
            notifyDataSetChanged();
        }

    }

    /**
     * Counts stores, not goods, across both sections; 0 when both lists are null or empty.
     */
    public int getStoreItemCount() {
        int count = 0;
        if (!ListUtils.isEmpty(normalStoreList)) {
            count += normalStoreList.size();
        }
        if (!ListUtils.isEmpty(invalidStoreList)) {
            count += invalidStoreList.size();
        }
        return count;
    }

    /**
     * Builds the goods part of buildStoreItems for invalidGoodsGroups, using type 13 for group
     * rows and type 12 for goods. It sets no shop or shipping fields and records no highlight or
     * scroll position. For each group it adds one type 13 row per item with peijianGoodsList
     * entries, a type 13 promotion row when the group has promotions, then a type 12 row per item
     * followed by type 12 rows for that item's peijianGoodsList entries.
     */
    private List<GroupInfoModel> buildInvalidGoodsItems(ShopCartModel data) {
        List<GroupInfoModel> currentList = new ArrayList<GroupInfoModel>();
        if (!ListUtils.isEmpty(data.invalidGoodsGroups)) {
            int size = data.invalidGoodsGroups.size();

            for (int i = 0; i < size; i++) {
                ShopCartModel.GoodsTypePromotion group = data.invalidGoodsGroups
                        .get(i);
                if (!ListUtils.isEmpty(group.itemList)) {
                    for (ShopCartModel.GoodsItemInfoModel model : group.itemList) {
                        if (!ListUtils.isEmpty(model.peijianGoodsList)) {
                            GroupInfoModel dapeiZuhe = new GroupInfoModel();
                            dapeiZuhe.item_type = 13;
                            //商品下边的搭配购提示语
                            dapeiZuhe.hasDapeiGouGoods = true;
                            // These rows carry the item's own itemPromList, not the group's
                            // promotions.
                            dapeiZuhe.generalPromotions = model.itemPromList;
                            dapeiZuhe.isTaoZhuang = false;
                            // A group counts as Coordines_Promotion when its first promotion has
                            // that promType; the same test is repeated for each row of the group.
                            if (group != null && group.generalPromotions != null && group.generalPromotions.size() > 0
                                    && "Coordines_Promotion".equals(group.generalPromotions.get(0).promType)) {
                                dapeiZuhe.isTaoZhuang = true;
                            }
                            dapeiZuhe.isSelect = false;
                            currentList.add(dapeiZuhe);
                        }

                    }
                }


                if (group.generalPromotions != null && group.generalPromotions.size() > 0) {
                    //阶梯满减满折促销之类的
                    GroupInfoModel comList = new GroupInfoModel();
                    comList.item_type = 13;
                    if (null != group) {
                        comList.generalPromotions = group.generalPromotions;
                    }
                    comList.isTaoZhuang = false;
                    if (group != null && group.generalPromotions != null && group.generalPromotions.size() > 0
                            && "Coordines_Promotion".equals(group.generalPromotions.get(0).promType)) {
                        comList.isTaoZhuang = true;
                    }

                    comList.goodsItemInfoModels = group.itemList;
                    comList.isSelect = false;
                    TextUtils.isEmpty(group.generalPromotions.get(0).coordinatesReducePrice);

                    currentList.add(comList);
                }
                if (null != group && !ListUtils.isEmpty(group.itemList)) {

                    // singleTotalCount tracks the smallest non-zero goodsCount in the group, and
                    // the last row stores it as tCount. E.g. counts "3", "abc", "2": 3 first, the
                    // failed parse gives 0 and is skipped, then 2, so tCount is 2.
                    int singleTotalCount = 0;
                    GroupInfoModel sublistEndItem = null;
                    for (int j = 0, s = group.itemList.size(); j < s; j++) {

                        GroupInfoModel childList = new GroupInfoModel();
                        childList.goodsTaoZhuang = group.itemList;
                        childList.item_type = 12;
                        childList.goodsItemInfoModel = group.itemList.get(j);
                        childList.itemPosition = j;
                        int goodsNum = 0;
                        try {
                            goodsNum = Integer.parseInt(childList.goodsItemInfoModel.goodsCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (singleTotalCount == 0) {
                            if (goodsNum != 0) {
                                singleTotalCount = goodsNum;
                            }
                        } else {
                            if (goodsNum != 0) {
                                if (singleTotalCount > goodsNum) {
                                    singleTotalCount = goodsNum;
                                }
                            }

                        }
                        // Cleared first on the shared model object, so an item whose group is not
                        // Coordines_Promotion does not keep an amount from an earlier build.
                        childList.goodsItemInfoModel.coordinatesAmount = "";
                        childList.isSelect = false;
                        if (null != group && group.generalPromotions != null && group.generalPromotions.size() > 0
                                && "Coordines_Promotion".equals(group.generalPromotions.get(0).promType)) {
                            childList.isTaoZhuang = true;
                            childList.goodsItemInfoModel.coordinatesAmount = group.generalPromotions.get(0).coordinatesAmount;
                            if (!TextUtils.isEmpty(group.generalPromotions.get(0).memberLabel)) {
                                childList.goodsItemInfoModel.taozhuangMemberLabel = group.generalPromotions.get(0).memberLabel;
                                childList.goodsItemInfoModel.coordinatesVipPrice = group.generalPromotions.get(0).vipPrice;
                            }
                            childList.goodsItemInfoModel.coordinatesUserMemberPrice = group.generalPromotions.get(0).userMemberPrice;
                            childList.goodsItemInfoModel.promSpecialTip = group.generalPromotions.get(0).promSpecialTip;
                            childList.goodsItemInfoModel.promState = group.generalPromotions.get(0).promState;
                            childList.goodsItemInfoModel.promStateDesc = group.generalPromotions.get(0).promStateDesc;
                            childList.goodsItemInfoModel.taoZhuangCount = group.generalPromotions.get(0).coordinatesCount;
                            childList.goodsItemInfoModel.coordinateInventoryNum = group.generalPromotions.get(0).coordinateInventoryNum;
                            childList.goodsItemInfoModel.taoZhuangCanSelected = group.generalPromotions.get(0).canSelect;
                            childList.goodsItemInfoModel.taoZhuangMaxCount = group.generalPromotions.get(0).coordinatesMaxCount;
                            childList.goodsItemInfoModel.checkedErrorTip = group.generalPromotions.get(0).checkedErrorTip;
                            if (!TextUtils.isEmpty(group.generalPromotions.get(0).coordinatesReducePrice)) {
                                childList.goodsItemInfoModel.tzPriceInfo = group.generalPromotions.get(0).coordinatesReducePrice;
                            }
                        } else {
                            childList.isTaoZhuang = false;
                        }


                        // 最后一个
                        if (j == s - 1) {
                            // For a one-item group, j is both 0 and s-1. The else-if gives that
                            // row isLast but not isTop.
                            childList.isLast = true;
                            childList.tCount = singleTotalCount;
                        } else if (j == 0) {
                            childList.isTop = true;
                        }
                        if ("Y".equals(childList.goodsItemInfoModel.isHaiWaiGoods)) {
                            childList.haiWaiGouFlag = true;
                        } else {
                            childList.haiWaiGouFlag = false;
                        }
                        if (!ListUtils.isEmpty(childList.goodsItemInfoModel.peijianGoodsList)) {
                            childList.hasDapeiGouGoods = true;
                        } else {
                            childList.hasDapeiGouGoods = false;
                        }

                        // shopInfo is not assigned on these rows, so this test leaves bbcShopName
                        // unchanged here.
                        if (childList.haiWaiGouFlag && "Y".equals(childList.goodsItemInfoModel.goodIsSelected) && childList.shopInfo != null && !TextUtils.isEmpty(childList.shopInfo.bbcShopName)) {
                            bbcShopName = childList.shopInfo.bbcShopName;
                        }

                        // Among promoted items, only the last one whose type is not huangouItem
                        // keeps isAttendPromotionEndGoods, because each new one clears the flag on
                        // the previous one. E.g. items A, B, then a huangouItem C leave B as the
                        // end row.
                        if (!ListUtils.isEmpty(group.generalPromotions)) {
                            if (!"huangouItem".equals(childList.goodsItemInfoModel.type)) {
                                childList.isAttendPromotionEndGoods = true;
                                if (null != sublistEndItem) {
                                    sublistEndItem.isAttendPromotionEndGoods = false;
                                }
                                sublistEndItem = childList;
                            }
                            childList.isAttendPromotionGoods = true;
                        }
                        currentList.add(childList);
                        // 搭配购商品
                        if(childList.goodsItemInfoModel.peijianGoodsList!=null&&childList.goodsItemInfoModel.peijianGoodsList.size()>0){
                            // peijianGoodsList rows directly follow their main row, and only the
                            // final one gets isDapeiGouGoodsLast.
                            int dpSize=childList.goodsItemInfoModel.peijianGoodsList.size();
                            for (int k = 0; k < dpSize; k++) {
                                GroupInfoModel childItem = new GroupInfoModel();
                                childItem.item_type = 12;
                                childItem.goodsItemInfoModel = childList.goodsItemInfoModel.peijianGoodsList.get(k);
                                childItem.isDaPeiGouGoods=true;
                                childItem.isSelect = false;
                                if (k == dpSize-1) {
                                    childItem.isDapeiGouGoodsLast = true;
                                } else {
                                    childItem.isDapeiGouGoodsLast = false;
                                }

                                currentList.add(childItem);
                            }

                        }
                    }

                }



            }
        }
        return currentList;
    }

    public int getGomeShopCount() {
        return gomeShopCount;
    }

    /**
     * Expands each store into rows: a header (type 0, or 14 when gomeKDPProm is set), a type 3
     * row, then per group the type 1 peijian-notice and promotion rows, the type 2 goods rows and
     * the type 2 rows for each item's peijianGoodsList. It also recounts gomeShopCount, records
     * scroll positions and locates highlightIndex. Model objects are shared with the rows and some
     * fields are written in place.
     */
    private List<GroupInfoModel> buildStoreItems(
            List<ShopCartModel.ShopStoreInfoModel> shopCartInfoList, boolean isHaiWaiGou) {
        List<GroupInfoModel> currentList = new ArrayList<GroupInfoModel>();
        gomeShopCount = 0;

        if (!ListUtils.isEmpty(shopCartInfoList)) {
            int storeSize = shopCartInfoList.size();
            // isFind makes the highlight search stop at the first match across all stores.
            boolean isFind = false;
            for (int i = 0; i < storeSize; i++) {
                ShopCartModel.ShopStoreInfoModel storeInfoModel = shopCartInfoList.get(i);
                // 每家商家的头布局
                GroupInfoModel storeTitleLayout = new GroupInfoModel();

                if (storeInfoModel.gomeKDPProm == null) {
                    storeTitleLayout.item_type = 0;
                } else {
                    storeTitleLayout.item_type = 14;
                }

                storeTitleLayout.canFetchCoupon = storeInfoModel.canFetchCoupon;
                storeTitleLayout.canFetchGCCCoupon = storeInfoModel.canFetchGCCCoupon;
                storeTitleLayout.shopIsAllSelected = storeInfoModel.shopIsAllSelected;

                storeTitleLayout.isGome = storeInfoModel.isGome;
                storeTitleLayout.shippingId = storeInfoModel.shippingId;

                storeTitleLayout.shopInfo = storeInfoModel.shopInfo;
                storeTitleLayout.shopTicket = storeInfoModel.shopTicket;
                storeTitleLayout.freeMailTip = storeInfoModel.freeMailTip;

                storeTitleLayout.itemInfos = storeInfoModel.itemInfos;
                storeTitleLayout.gomeKDPProm = storeInfoModel.gomeKDPProm;
                storeTitleLayout.shopPromList = storeInfoModel.shopPromList;
                storeTitleLayout.shopPromSelectList = storeInfoModel.shopPromSelectList;
                storeTitleLayout.shopPromUnappliedList = storeInfoModel.shopPromUnappliedList;
                storeTitleLayout.shopOrderPromList = storeInfoModel.shopOrderPromList;
                storeTitleLayout.promotionEditLable = storeInfoModel.promotionEditLable;

                // normalCartGroups and every itemList must be non-null here, since they are
                // iterated and passed to addAll without checks.
                List<ShopCartModel.GoodsItemInfoModel> goodsItemInfoModels = new ArrayList<>();
                for (ShopCartModel.GoodsTypePromotion item : storeInfoModel.normalCartGroups) {
                    goodsItemInfoModels.addAll(item.itemList);
                }

                storeTitleLayout.goodsItemInfoModels = goodsItemInfoModels;
                storeTitleLayout.isSelect = false;
                storeTitleLayout.shopIsCanSelect = storeInfoModel.shopIsCanSelect;

                // mainItemCount counts goods across the store's groups, excluding peijianGoodsList
                // entries; it becomes the total of the store's CartSelectionModel.
                int xfMapSize = countItems(storeInfoModel.normalCartGroups);
                storeTitleLayout.mainItemCount = xfMapSize;
                storeTitleLayout.haiWaiGouFlag = isHaiWaiGou;
                // isHaiwaiShop is filled only for stores whose isGome is "N": "Y" when shopType
                // equals hwgShop ignoring case.
                if ("N".equals(storeTitleLayout.isGome)) {
                    storeTitleLayout.isHaiwaiShop = "hwgShop".equalsIgnoreCase(storeInfoModel.shopInfo.shopType) ? "Y" : "N";
                }

                // Counts the store when isGome is "Y" or shopType is not hwgShop. The second test
                // reads shopInfo, so shopInfo must be non-null whenever isGome is not "Y".
                if ("Y".equals(storeTitleLayout.isGome)
                        || "N".equals("hwgShop".equalsIgnoreCase(storeInfoModel.shopInfo.shopType) ? "Y" : "N")) {
                    gomeShopCount++;
                }

                if (storeProcessor != null && storeProcessor.getCouponHelper() != null) {
                    storeProcessor.getCouponHelper().updateGroupInfo(storeTitleLayout);
                }
                currentList.add(storeTitleLayout);

                // Every store gets a type 3 row, whatever its promotion lists hold.
                GroupInfoModel promtionListModel = new GroupInfoModel();
                promtionListModel.item_type = 3;
                promtionListModel.isGome = storeInfoModel.isGome;
                promtionListModel.shopInfo = storeInfoModel.shopInfo;
                promtionListModel.shippingId = storeInfoModel.shippingId;

                promtionListModel.shopPromList = storeInfoModel.shopPromList;
                promtionListModel.shopPromSelectList = storeInfoModel.shopPromSelectList;
                promtionListModel.shopPromUnappliedList = storeInfoModel.shopPromUnappliedList;
                promtionListModel.shopOrderPromList = storeInfoModel.shopOrderPromList;
                promtionListModel.freeMailTip = storeInfoModel.freeMailTip;

                promtionListModel.haiWaiGouFlag = isHaiWaiGou;

                promtionListModel.promotionEditLable = storeInfoModel.promotionEditLable;
                currentList.add(promtionListModel);

                if (!ListUtils.isEmpty(storeInfoModel.normalCartGroups)) {
                    int normalSize = storeInfoModel.normalCartGroups.size();

                    for (int j = 0; j < normalSize; j++) {
                        ShopCartModel.GoodsTypePromotion group = storeInfoModel.normalCartGroups.get(j);
                        if (!ListUtils.isEmpty(group.itemList)) {
                            for (ShopCartModel.GoodsItemInfoModel model : group.itemList) {
                                //没有搭配购 就不显示
                                if (!ListUtils.isEmpty(model.peijianGoodsList)) {
                                    GroupInfoModel dapeiZuhe = new GroupInfoModel();
                                    dapeiZuhe.item_type = 1;
                                    dapeiZuhe.generalPromotions = model.itemPromList;
                                    dapeiZuhe.shippingId = storeInfoModel.shippingId;
                                    dapeiZuhe.isTaoZhuang = false;
                                    if (group != null && group.generalPromotions != null && group.generalPromotions.size() > 0
                                            && "Coordines_Promotion".equals(group.generalPromotions.get(0).promType)) {
                                        dapeiZuhe.isTaoZhuang = true;
                                    }

                                    dapeiZuhe.isGome = storeInfoModel.isGome;
                                    dapeiZuhe.isSelect = false;
                                    dapeiZuhe.shopInfo = storeInfoModel.shopInfo;
                                    dapeiZuhe.hasDapeiGouGoods = true;
                                    currentList.add(dapeiZuhe);
                                }

                            }

                        }

                        if (group.generalPromotions != null && group.generalPromotions.size() > 0) {     //阶梯满减满折促销行
                            GroupInfoModel comList = new GroupInfoModel();
                            comList.item_type = 1;
                            if (null != group) {
                                comList.generalPromotions = group.generalPromotions;
                            }
                            comList.isTaoZhuang = false;
                            if (group != null && group.generalPromotions != null && group.generalPromotions.size() > 0
                                    && "Coordines_Promotion".equals(group.generalPromotions.get(0).promType)) {
                                comList.isTaoZhuang = true;
                            }

                            comList.goodsItemInfoModels = group.itemList;
                            comList.shippingId = storeInfoModel.shippingId;
                            comList.isGome = storeInfoModel.isGome;
                            comList.isSelect = false;
                            comList.shopInfo = storeInfoModel.shopInfo;
                            // With reducePriceModel present and a coordinatesReducePrice on the
                            // group, this row's future index is recorded: currentList.size() is
                            // its index in the block, plus 1, or plus 2 when not logged in. E.g. 4
                            // rows so far while logged in records 5.
                            if (!TextUtils.isEmpty(group.generalPromotions.get(0).coordinatesReducePrice) && reducePriceModel != null) {
                                //满减满折可以省的总金额
                                if (!GShopcartInitConfig.getInstance().getUserProvider().isLogin()) {
                                    recommendHelper.scrollPositions.add(currentList.size() + 2);
                                } else {
                                    recommendHelper.scrollPositions.add(currentList.size() + 1);
                                }

                            }

                            currentList.add(comList);
                        }

                        if (null != group && !ListUtils.isEmpty(group.itemList)) {

                            int singleTotalCount = 0;
                            GroupInfoModel sublistEndItem = null;
                            for (int t = 0, ks = group.itemList.size(); t < ks; t++) {

                                GroupInfoModel childList = new GroupInfoModel();
                                childList.goodsTaoZhuang = group.itemList;
                                childList.item_type = 2;
                                childList.goodsItemInfoModel = group.itemList.get(t);
                                // Stamps the shared model with SystemClock.elapsedRealtime, a
                                // monotonic clock counted since boot.
                                childList.goodsItemInfoModel.elapsedRealTime = SystemClock.elapsedRealtime();
                                // Same position rule as the promotion row: this row's index in the
                                // block plus 1, or 2 when not logged in.
                                if (!TextUtils.isEmpty(childList.goodsItemInfoModel.reducePriceInfo) && reducePriceModel != null) {
                                    //可以省多少钱
                                    if (!GShopcartInitConfig.getInstance().getUserProvider().isLogin()) {
                                        recommendHelper.scrollPositions.add(currentList.size() + 2);
                                    } else {
                                        recommendHelper.scrollPositions.add(currentList.size() + 1);
                                    }

                                }
                                int goodsNum = 0;
                                try {
                                    goodsNum = Integer.parseInt(childList.goodsItemInfoModel.goodsCount);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (singleTotalCount == 0) {
                                    if (goodsNum != 0) {
                                        singleTotalCount = goodsNum;
                                    }
                                } else {
                                    if (goodsNum != 0) {
                                        if (singleTotalCount > goodsNum) {
                                            singleTotalCount = goodsNum;
                                        }
                                    }
                                }
                                childList.goodsItemInfoModel.coordinatesAmount = "";
                                childList.shippingId = storeInfoModel.shippingId;
                                childList.shopInfo = storeInfoModel.shopInfo;
                                childList.isGome = storeInfoModel.isGome;
                                childList.isSelect = false;
                                if (null != group && group.generalPromotions != null && group.generalPromotions.size() > 0
                                        && "Coordines_Promotion".equals(group.generalPromotions.get(0).promType)) {

                                    childList.isTaoZhuang = true;
                                    childList.goodsItemInfoModel.coordinatesAmount = group.generalPromotions.get(0).coordinatesAmount;
                                    if (!TextUtils.isEmpty(group.generalPromotions.get(0).memberLabel)) {
                                        childList.goodsItemInfoModel.taozhuangMemberLabel = group.generalPromotions.get(0).memberLabel;
                                        childList.goodsItemInfoModel.coordinatesVipPrice = group.generalPromotions.get(0).vipPrice;
                                    }

                                    childList.goodsItemInfoModel.coordinatesUserMemberPrice = group.generalPromotions.get(0).userMemberPrice;
                                    childList.goodsItemInfoModel.promSpecialTip = group.generalPromotions.get(0).promSpecialTip;
                                    childList.goodsItemInfoModel.promState = group.generalPromotions.get(0).promState;
                                    childList.goodsItemInfoModel.promStateDesc = group.generalPromotions.get(0).promStateDesc;
                                    childList.goodsItemInfoModel.taoZhuangCount = group.generalPromotions.get(0).coordinatesCount;
                                    childList.goodsItemInfoModel.coordinateInventoryNum = group.generalPromotions.get(0).coordinateInventoryNum;
                                    childList.goodsItemInfoModel.taoZhuangCanSelected = group.generalPromotions.get(0).canSelect;
                                    childList.goodsItemInfoModel.taoZhuangMaxCount = group.generalPromotions.get(0).coordinatesMaxCount;
                                    childList.goodsItemInfoModel.taoZhuangMaxCount = group.generalPromotions.get(0).coordinatesMaxCount;
                                    if (!TextUtils.isEmpty(group.generalPromotions.get(0).coordinatesReducePrice)) {
                                        childList.goodsItemInfoModel.tzPriceInfo = group.generalPromotions.get(0).coordinatesReducePrice;
                                    }
                                } else {
                                    childList.isTaoZhuang = false;
                                }


                                // 最后一个
                                if (t == ks - 1) {
                                    childList.isLast = true;
                                    childList.tCount = singleTotalCount;
                                } else if (t == 0) {
                                    childList.isTop = true;
                                }

                                if ("Y".equals(childList.goodsItemInfoModel.isHaiWaiGoods)) {
                                    childList.haiWaiGouFlag = true;
                                } else {
                                    childList.haiWaiGouFlag = false;
                                }
                                //搭配购
                                if (!ListUtils.isEmpty(childList.goodsItemInfoModel.peijianGoodsList)) {
                                    childList.hasDapeiGouGoods = true;
                                } else {
                                    childList.hasDapeiGouGoods = false;
                                }
                                if (childList.haiWaiGouFlag && "Y".equals(childList.goodsItemInfoModel.goodIsSelected) && childList.shopInfo != null && !TextUtils.isEmpty(childList.shopInfo.bbcShopName)) {
                                    bbcShopName = childList.shopInfo.bbcShopName;
                                }

                                if (!ListUtils.isEmpty(group.generalPromotions)) {
                                    if (!"huangouItem".equals(childList.goodsItemInfoModel.type)) {
                                        childList.isAttendPromotionEndGoods = true;
                                        if (null != sublistEndItem) {
                                            sublistEndItem.isAttendPromotionEndGoods = false;
                                        }
                                        sublistEndItem = childList;
                                    }
                                    childList.isAttendPromotionGoods = true;
                                }

                                currentList.add(childList);

                                // Only stores with isGome "Y" are searched. highlightIndex is the
                                // index of the row just added; e.g. with 7 rows already present it
                                // becomes 7.
                                if ("Y".equalsIgnoreCase(storeInfoModel.isGome) && !TextUtils.isEmpty(pendingItemId)) {
                                    // 需要刷新的商品项所在位置
                                    if (!isFind && pendingItemId.equals(childList.goodsItemInfoModel.commerceItemID)) {
                                        highlightIndex = currentList.size() - 1;
                                        isFind = true;
                                    }
                                }

                                // 搭配购商品
                                if (childList.goodsItemInfoModel.peijianGoodsList != null && childList.goodsItemInfoModel.peijianGoodsList.size() > 0) {
                                    int dpSize = childList.goodsItemInfoModel.peijianGoodsList.size();
                                    for (int k = 0; k < dpSize; k++) {
                                        GroupInfoModel childItem = new GroupInfoModel();
                                        childItem.item_type = 2;

                                        childItem.goodsItemInfoModel = childList.goodsItemInfoModel.peijianGoodsList.get(k);
                                        // These rows get the same shop, shipping and timestamp
                                        // fields as main rows, plus isDaPeiGouGoods, which makes
                                        // setAllSelected and the store-head listener skip them.
                                        childItem.goodsItemInfoModel.elapsedRealTime = SystemClock.elapsedRealtime();
                                        childItem.shippingId = storeInfoModel.shippingId;
                                        childItem.shopInfo = storeInfoModel.shopInfo;

                                        childItem.isGome = storeInfoModel.isGome;
                                        childItem.isDaPeiGouGoods = true;
                                        childItem.isSelect = false;
                                        if (!TextUtils.isEmpty(childItem.goodsItemInfoModel.reducePriceInfo) && reducePriceModel != null) {
                                            //可以省多少钱
                                            if (!GShopcartInitConfig.getInstance().getUserProvider().isLogin()) {
                                                recommendHelper.scrollPositions.add(currentList.size() + 2);
                                            } else {
                                                recommendHelper.scrollPositions.add(currentList.size() + 1);
                                            }

                                        }

                                        if (k == dpSize - 1) {
                                            childItem.isDapeiGouGoodsLast = true;
                                        } else {
                                            childItem.isDapeiGouGoodsLast = false;
                                        }

                                        currentList.add(childItem);
                                    }

                                }
                            }
                        }

                    }

                }


            }
        }
        return currentList;
    }

    /**
     * Replaces the recommendation section. It removes the footer and old recommendation rows,
     * re-appends the footer, starts a new recommendItems list with recPosition 0, and appends the
     * new rows. buildRecommendRows adds to recommendItems without a null check, so this method has
     * to run before it.
     */
    public void setRecommendModel(ShopCartModel model) {
        if (footerModel != null) {
            displayItems.remove(footerModel);
        }
        if (!ListUtils.isEmpty(recommendItems)) {
            displayItems.removeAll(recommendItems);
        }

        // moduleId keeps its earlier value when the new model has none.
        if (model != null && !TextUtils.isEmpty(model.moduleId)) {
            moduleId = model.moduleId;
        }

        // The footer is appended whatever the mode; refreshGroups later keeps it only in mode 92.
        appendFooter();
        recommendItems = new ArrayList<>();
        recPosition = 0;
        buildRecommendRows(model, false);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Calls from other threads are dropped rather than posted, so the ListView sees the change
        // only at a later main-thread notify.
        if (isMainThread()) {
            super.notifyDataSetChanged();
        }
    }

    public boolean isMainThread() {
        // Compares the calling thread's Looper with the main Looper; a thread without a Looper
        // gets null and compares false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 推荐行
     */
    private List<GroupInfoModel> recommendItems;

    /**
     * Always appends at the end; setRecommendModel removes the footer first, so it appears once.
     */
    private void appendFooter() {
        if (footerModel == null) {
            footerModel = new GroupInfoModel();
            footerModel.item_type = 8;
            displayItems.add(displayItems.size(), footerModel);
        } else {
            displayItems.add(displayItems.size(), footerModel);
        }
    }

    /**
     * 构造推荐 把推荐数据分组， 每组两个数据
     *
     * @param response
     */
    public void buildRecommendRows(ShopCartModel response, boolean showPromptTxt) {

        // moduleId is taken from any response that has one, even when the response has no goods.
        if (response != null && !TextUtils.isEmpty(response.moduleId)) {
            moduleId = response.moduleId;
        }

        if (null == response || ListUtils.isEmpty(response.goodsList)) {
            return;
        }

        List recList = response.goodsList;
        if (ListUtils.isEmpty(recList)) {
            return;
        }

        int itemCount = recList.size();
        if (itemCount <= 0) {
            return;
        }
        List<GroupInfoModel> recModels = new ArrayList<GroupInfoModel>();
        // Pairs items into rows of two. E.g. 5 items give count 2 and lastOneCount 1, so rows
        // [0,1], [2,3], [4]. Paired items take positions from recPosition onward, 0 to 3 from a
        // fresh start, and the single item is added without a position being set.
        int count = itemCount >> 1;
        int lastOneCount = itemCount % 2;
        for (int i = 0; i < count; i++) {
            GroupInfoModel recModel = new GroupInfoModel();
            // topShow marks the first pair row unless showPromptTxt is set. A trailing single row
            // gets it only when itemCount is at most 2, which for an odd count means exactly one
            // item.
            if (i == 0 && !showPromptTxt) {
                recModel.topShow = true;
            }
            List<RecItemResponse> tempRecs = new ArrayList<>();
            RecItemResponse topRec = (RecItemResponse) recList.get(i << 1);
            topRec.position = recPosition++;
            RecItemResponse bottomRec = (RecItemResponse) recList.get((i << 1) + 1);
            bottomRec.position = recPosition++;

            tempRecs.add(topRec);
            tempRecs.add(bottomRec);
            recModel.goodsList = tempRecs;
            recModel.item_type = 5;
            recModel.moduleId = moduleId;
            recModels.add(recModel);
        }
        if (lastOneCount != 0) {
            GroupInfoModel recModel = new GroupInfoModel();
            if (itemCount <= 2) {
                recModel.topShow = true;
            }
            List tempRecs2 = new ArrayList<>();
            // recList.size() - lastOneCount is the index of the last item when the count is odd.
            tempRecs2.add(recList.get(recList.size() - lastOneCount));
            recModel.goodsList = tempRecs2;
            recModel.item_type = 5;
            recModel.moduleId = moduleId;
            recModels.add(recModel);
        }

        // Rows are appended at the end of displayItems in any mode, and also recorded in
        // recommendItems for later removal.
        recommendItems.addAll(recModels);
        displayItems.addAll(displayItems.size(), recModels);
        notifyDataSetChanged();
    }

    /**
     * true removes footer and recommendation rows. false re-adds the footer only if absent, and
     * appends the whole recommendation list whenever any of its rows is absent.
     */
    public void toggleFooter(boolean isEmptyRec) {

        if (isEmptyRec) {
            if (footerModel != null) {
                displayItems.remove(footerModel);
            }
            if (recommendItems != null) {
                displayItems.removeAll(recommendItems);
            }
        } else {
            if (footerModel != null && !displayItems.contains(footerModel)) {
                displayItems.add(displayItems.size(), footerModel);
            }
            if (recommendItems != null && !displayItems.containsAll(recommendItems)) {
                displayItems.addAll(displayItems.size(), recommendItems);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sums itemList sizes, skipping null lists; 0 for null or empty input.
     */
    private int countItems(List<ShopCartModel.GoodsTypePromotion> normalCartGroups) {
        int count = 0;
        if (!ListUtils.isEmpty(normalCartGroups)) {
            for (int i = 0; i < normalCartGroups.size(); i++) {
                List<ShopCartModel.GoodsItemInfoModel> infos = normalCartGroups.get(i).itemList;
                if (infos != null) {
                    count += infos.size();
                }
            }
        }
        return count;
    }

    /**
     * 编辑模式下设置所有的选中状态
     *
     * @param isEditMode
     */
    public void setEditMode(boolean isEditMode) {
        // Only in mode 91 is every row's selection set and a bind-view broadcast with code 12
        // sent; otherwise the call only notifies.
        if (ListUtils.isEmpty(displayItems)) {
            return;
        }
        if (91 == cartMode) {
            setAllSelected(isEditMode);
            Intent mIntent = new Intent();
            mIntent.putExtra("shopcart_bind_view_code", 12);
            BroadcastHelper.sendBroadcast2(context,
                    "shoppingcart_action_bind_view", mIntent);

        }
        notifyDataSetChanged();

    }

    /**
     * 设置所有的选中状态
     */
    public void setAllSelected(boolean isSelect) {

        // Rebuilds the shipping counters from scratch and walks every row. Type 0 headers get a
        // counter whose selected count is mainItemCount or 0; type 3 rows take the flag. Main
        // goods rows go through goodsCheckMonitor, and Coordines_Promotion type 1 rows through
        // taoZhuangCheckMonitor. Type 14 headers and isDaPeiGouGoods rows are left alone.
        if (!shippingCheckers.isEmpty()) {
            shippingCheckers.clear();
        }
        if (ListUtils.isEmpty(displayItems)) {
            return;
        }
        for (int i = 0; i < displayItems.size(); i++) {
            GroupInfoModel model = displayItems.get(i);
            // A header precedes its store's goods rows, so its counter exists before
            // goodsCheckMonitor looks it up. Headers sharing a shippingId share one counter.
            if (model.item_type == 0) {
                model.isSelect = isSelect;
                CartSelectionModel checker = shippingCheckers.get(model.shippingId);
                if (checker == null) {
                    checker = new CartSelectionModel(isSelect);
                    shippingCheckers.put(model.shippingId, checker);
                    checker.setListener(new GroupCheckListener(
                            model, cartListener, this));
                }
                if (isSelect) {
                    checker.setSelectedCount(model.mainItemCount);
                } else {
                    checker.setSelectedCount(0);
                }
                checker.setTotalCount(model.mainItemCount);
            } else if (3 == model.item_type) {
                model.isSelect = isSelect;
            } else if (2 == model.item_type && !model.isDaPeiGouGoods) {

                model.isSelect = isSelect;
                // false is passed through as isNotifyCheckListener when the counters are updated.
                goodsCheckMonitor.onCheck(false, isSelect, i, model);
            } else if (1 == model.item_type) {

                List<ShopCartModel.PromotionModel> tempPromotions = model.generalPromotions;
                if (tempPromotions != null && tempPromotions.size() > 0 && "Coordines_Promotion".equals(tempPromotions.get(0).promType)) {
                    model.isSelect = isSelect;
                    taoZhuangCheckMonitor.onCheck(false, isSelect, model);
                }
            }
        }

    }

    /**
     * @param dataCode 801 可用商品 802 不可用商品
     */
    public Collection<ConcurrentHashMap<String, String>> getSelectedItems(
            int dataCode) {
        // Returns the live values view for 801 or 802, and null for any other code.
        if (802 == dataCode) {
            return this.selectedInvalidMaps.values();
        } else if (801 == dataCode) {
            return this.selectedNormalMaps.values();
        } else {
            return null;
        }
    }

    /**
     * 判断商品是否被选中
     *
     * @param dataCode
     * @param commerceId
     * @return
     */
    public boolean isSelected(int dataCode, String commerceId) {
        if (802 == dataCode) {
            return this.selectedInvalidMaps.containsKey(commerceId);
        } else if (801 == dataCode) {
            return this.selectedNormalMaps.containsKey(commerceId);
        } else {
            return false;
        }
    }

    /**
     * 选中商品
     *
     * @param dataCode
     * @param commerceId
     * @param selectedMap
     */
    public void putSelected(int dataCode, String commerceId,
                            ConcurrentHashMap<String, String> selectedMap) {
        // A null map returns before anything is stored or broadcast. Any other code stores nothing
        // but still sends the code 12 bind-view broadcast.
        if (null == selectedMap) {
            return;
        }
        if (802 == dataCode) {
            this.selectedInvalidMaps.put(commerceId, selectedMap);
        } else if (801 == dataCode) {
            this.selectedNormalMaps.put(commerceId, selectedMap);
        }
        Intent mIntent = new Intent();
        mIntent.putExtra("shopcart_bind_view_code", 12);
        BroadcastHelper
                .sendBroadcast2(this.context, "shoppingcart_action_bind_view", mIntent);
    }

    /**
     * @param dataCode
     * @param commerceId
     */
    public void removeSelected(int dataCode, String commerceId) {

        // For 801 this also drops the promotion stored under "head" plus the id, the key
        // TaoZhuangCheckMonitor uses for a group's first item. The code 12 broadcast is sent in
        // every case, even when nothing was removed.
        if (802 == dataCode) {
            this.selectedInvalidMaps.remove(commerceId);
        } else if (801 == dataCode) {
            this.selectedNormalMaps.remove(commerceId);
            headPromotions.remove("head" + commerceId);
        }
        Intent mIntent = new Intent();
        mIntent.putExtra("shopcart_bind_view_code", 12);
        BroadcastHelper
                .sendBroadcast2(this.context, "shoppingcart_action_bind_view", mIntent);
    }

    /**
     * 返回真 说明有商品被选中
     *
     * @return
     */
    public boolean hasSelected() {
        // Looks only at the selection maps, not at the goods-model maps.
        return !selectedInvalidMaps.isEmpty() || !selectedNormalMaps.isEmpty();
    }

    /**
     * Records the model the delete listener later removes from the store lists; codes other than
     * 801 and 802 are ignored.
     */
    public void putGoodsModel(int dataCode, String commerceId,
                              ShopCartModel.GoodsItemInfoModel goodsModel) {
        if (802 == dataCode) {
            invalidGoodsModels.put(commerceId, goodsModel);
        } else if (801 == dataCode) {
            normalGoodsModels.put(commerceId, goodsModel);
        }
    }

    public void removeGoodsModel(int dataCode, String commerceId) {
        if (802 == dataCode) {
            invalidGoodsModels.remove(commerceId);
        } else if (801 == dataCode) {
            normalGoodsModels.remove(commerceId);
        }
    }

    /**
     * Resets every selection structure at once; called when leaving edit mode. The isEmpty checks
     * do not change the result of clear.
     */
    private void clearAllSelections() {
        // 清除shipping监听
        if (!shippingCheckers.isEmpty()) {
            shippingCheckers.clear();
        }
        if (!selectedNormalMaps.isEmpty()) {// 可用选中
            selectedNormalMaps.clear();
        }
        if (!selectedInvalidMaps.isEmpty()) {// 不可用选中
            selectedInvalidMaps.clear();
        }
        if (!normalGoodsModels.isEmpty()) {// 可用商品
            normalGoodsModels.clear();
        }
        if (!invalidGoodsModels.isEmpty()) {// 不可用商品
            invalidGoodsModels.clear();
        }

        if (!headPromotions.isEmpty()) {//head促销
            headPromotions.clear();
        }

    }

    /**
     * Treats every id as a normal-section selection; each removal sends its own bind-view
     * broadcast.
     */
    public void removeSelectedItems(List<String> cartItemIdList) {
        if (!ListUtils.isEmpty(cartItemIdList)) {
            for (String string : cartItemIdList) {
                removeSelected(801, string);
                removeGoodsModel(801, string);
            }
        }
    }

    public void removeSelectedItem(String itemId) {
        removeSelected(801, itemId);
        removeGoodsModel(801, itemId);
    }

    /**
     * 计算元素个数
     *
     * @param dataList
     * @return
     */
    private int countGoods(List<ShopCartModel.ShopStoreInfoModel> dataList) {
        // Counts main goods in every group of every store, excluding peijianGoodsList entries.
        // E.g. two stores with groups of 2 and 3 items give 5.
        int count = 0;
        if (!ListUtils.isEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                List<ShopCartModel.GoodsTypePromotion> normalList = dataList.get(i).normalCartGroups;
                if (normalList != null) {
                    for (int j = 0; j < normalList.size(); j++) {
                        List<ShopCartModel.GoodsItemInfoModel> items = normalList.get(j).itemList;
                        if (!ListUtils.isEmpty(items)) {
                            count += items.size();
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * 删除事件控制
     */
    class LocalGoodsItemViewDeleteMo implements EditDeleteListener {

        /**
         * Same queueing scheme as updateCartData: a delete request arriving while one is running
         * goes to waitList and is replayed afterwards.
         */
        private volatile boolean running = false;
        private List<Integer> waitList = null;

        @Override
        public void editGoodsDelete(int dataCode) {
            if (running) {
                if (waitList == null) {
                    waitList = Collections.synchronizedList(new ArrayList<Integer>());
                }
                waitList.add(dataCode);
                return;
            }
            LogUtils.logDebug(tag, "running editGoodsDelete...");

            running = true;
            boolean hasnormalListEmpty = false;
            boolean hasInvalidListEmpty = false;

            // 110 deletes the recorded normal goods and 111 the invalid ones. The matching flag
            // ends true when that section now holds no goods or was already null.
            if (110 == dataCode) {

                if (!normalGoodsModels.isEmpty()) {
                    deleteGoods(normalStoreList, normalGoodsModels, headPromotions);
                    hasnormalListEmpty = checkGoodsIsEmpty(normalStoreList);
                }
                // Null here means either that deletion emptied the section or that it was null
                // before; both count as empty.
                if (hasnormalListEmpty) {
                    normalStoreList = null;
                } else if (normalStoreList == null) {
                    hasnormalListEmpty = true;
                }
            } else if (111 == dataCode) {

                if (!invalidGoodsModels.isEmpty()) {
                    deleteGoods(invalidStoreList, invalidGoodsModels, headPromotions);
                    hasInvalidListEmpty = checkGoodsIsEmpty(invalidStoreList);
                }
                if (hasInvalidListEmpty) {
                    invalidStoreList = null;
                } else if (invalidStoreList == null) {
                    hasInvalidListEmpty = true;
                    hasnormalListEmpty = false;
                }
            }
            // When the touched section is empty and the other is null, nothing is left in the
            // cart. In that case a code 17 broadcast goes out and the cart count is refreshed
            // instead of rebuilding rows. E.g. deleting the last normal goods while
            // invalidStoreList is null takes this path.
            if ((hasnormalListEmpty && invalidStoreList == null)
                    || (hasInvalidListEmpty && normalStoreList == null)) {
                Intent mIntent = new Intent();
                mIntent.putExtra("shopcart_bind_view_code", 17);
                BroadcastHelper
                        .sendBroadcast2(context, "shoppingcart_action_bind_view",
                                mIntent);

                ShoppingCartManager.refreshCartCount(context);
            } else {
                // Otherwise the section's selection state is cleared and its rows rebuilt through
                // updateCartData without notifying; the notify comes after the queue drains.
                switch (dataCode) {
                    case 110:
                        if (!selectedNormalMaps.isEmpty()) {
                            selectedNormalMaps.clear();
                        }
                        if (!normalGoodsModels.isEmpty()) {
                            normalGoodsModels.clear();
                        }

                        if (!headPromotions.isEmpty()) {//head促销
                            headPromotions.clear();
                        }
                        updateCartData(false, normalStoreList, 110);
                        break;
                    case 111:
                        if (!selectedInvalidMaps.isEmpty()) {
                            selectedInvalidMaps.clear();
                        }
                        if (!invalidGoodsModels.isEmpty()) {
                            invalidGoodsModels.clear();
                        }
                        updateCartData(false, invalidStoreList, 111);
                        break;
                    default:
                        break;
                }

            }

            LogUtils.logDebug(tag, "run end editGoodsDelete...");
            running = false;
            // Once no request is waiting, selection is reset when normal goods remain and the list
            // is refreshed once.
            if (!ListUtils.isEmpty(waitList)) {
                editGoodsDelete(waitList.remove(0));
            } else {
                if (!ListUtils.isEmpty(normalStoreList)) {
                    setAllSelected(false);
                }
                notifyDataSetChanged();
            }

        }

        /**
         * Works in place on dataList. It first removes each recorded head promotion from every
         * group's generalPromotions, which drops that group's promotion row on rebuild when it was
         * the only promotion. It then removes each cached goods model from the first itemList
         * holding it, or else from a peijianGoodsList under that list, and stops searching once a
         * removal succeeds. normalCartGroups must be non-null for every store.
         */
        private void deleteGoods(List<ShopCartModel.ShopStoreInfoModel> dataList,
                                 Map<String, ShopCartModel.GoodsItemInfoModel> catchMap,
                                 Map<String, ShopCartModel.PromotionModel> head) {

            if (ListUtils.isEmpty(dataList)) {
                return;
            }
            for (Map.Entry<String, ShopCartModel.PromotionModel> entry : head.entrySet()) {
                ShopCartModel.PromotionModel value = entry.getValue();
                for (int i = 0; i < dataList.size(); i++) {
                    List<ShopCartModel.GoodsTypePromotion> normalList = dataList.get(i).normalCartGroups;
                    for (int j = 0; j < normalList.size(); j++) {
                        if (normalList.get(j).generalPromotions != null) {
                            normalList.get(j).generalPromotions.remove(value);
                        }
                    }
                }

            }

            for (Map.Entry<String, ShopCartModel.GoodsItemInfoModel> entry : catchMap
                    .entrySet()) {

                ShopCartModel.GoodsItemInfoModel value = entry.getValue();
                boolean islstRemove = false;
                for (int i = 0; i < dataList.size(); i++) {
                    List<ShopCartModel.GoodsTypePromotion> value1 = dataList.get(i).normalCartGroups;
                    if (!ListUtils.isEmpty(value1) && !islstRemove) {
                        for (int j = 0; j < value1.size(); j++) {
                            if (!islstRemove) {
                                List<ShopCartModel.GoodsItemInfoModel> value2 = value1.get(j).itemList;
                                if (value2 != null) {
                                    // List.remove matches by equals, so the models recorded at
                                    // check time have to be these objects or equal to them.
                                    islstRemove = value2.remove(value);
                                    if (!islstRemove) {
                                        // peijianGoodsList lists are searched from the last item
                                        // back; a failed remove leaves a list unchanged.
                                        for (int k = value2.size() - 1; k >= 0; k--) {
                                            List<ShopCartModel.GoodsItemInfoModel> peijianGoodsList = value2.get(k).peijianGoodsList;
                                            if (!ListUtils.isEmpty(peijianGoodsList)) {
                                                for (int t = 0; t < peijianGoodsList.size(); t++) {
                                                    if (!islstRemove) {
                                                        islstRemove = peijianGoodsList.remove(value);
                                                    }
                                                }

                                            }
                                        }
                                    }

                                }
                            } else {
                                break;
                            }

                        }
                    }
                }
            }

        }

        /**
         * Drops stores whose groups all have empty item lists, then reports whether any goods
         * remain. A store with no groups is dropped too, since 0 empty groups equals a group count
         * of 0. E.g. stores with item counts [0, 0] and [2] leave one store and return false.
         */
        private boolean checkGoodsIsEmpty(List<ShopCartModel.ShopStoreInfoModel> dataList) {
            if (ListUtils.isEmpty(dataList) || countGoods(dataList) == 0) {
                return true;
            }

            List<ShopCartModel.ShopStoreInfoModel> removeList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                ShopCartModel.ShopStoreInfoModel model = dataList.get(i);
                int nullCount = 0;
                // normalCartGroups must be non-null for every store here, unlike in countGoods,
                // which skips null lists.
                for (int j = 0; j < model.normalCartGroups.size(); j++) {
                    List<ShopCartModel.GoodsItemInfoModel> items = model.normalCartGroups.get(j).itemList;
                    if (ListUtils.isEmpty(items)) {
                        nullCount++;
                    }
                }
                if (nullCount == model.normalCartGroups.size()) {
                    removeList.add(model);
                }
            }
            if (!removeList.isEmpty()) {
                dataList.removeAll(removeList);
            }
            if (ListUtils.isEmpty(dataList) || countGoods(dataList) == 0) {
                return true;
            } else {
                return false;
            }

        }
    }

    /**
     * 购物车模式切换事件控制
     */
    class ShopCartModeStatusMo implements EditStatusListener {

        /**
         * Stores the new mode in the static cartMode. For 91 it swaps in fresh delete and
         * store-check listeners and builds a row list without footer, recommendation and invalid
         * rows. For any other value it clears all selection and restores normalItems with footer
         * and recommendation rows.
         */
        @Override
        public void onCartModeStatusChange(int currentCartMode) {

            cartMode = currentCartMode;
            if (91 == cartMode) {
                // Clearing before adding leaves exactly one delete listener, however often the
                // mode is switched.
                cartModeManager.clearDeleteListeners();
                setAllSelected(false);
                cartModeManager.addDeleteListener(new LocalGoodsItemViewDeleteMo());
                storeProcessor.setStoreCheckListener(new StoreHeadCheckMonitor());
                kdpPromTitleProcessor.setStoreCheckListener(new StoreHeadCheckMonitor());

                // A fresh copy, so removing rows here leaves normalItems untouched.
                localDisplayItems = new ArrayList<GroupInfoModel>();
                localDisplayItems.addAll(displayItems);

                if (footerModel != null && localDisplayItems.contains(footerModel)) {
                    localDisplayItems.remove(footerModel);
                }

                if (!ListUtils.isEmpty(recommendItems)) {
                    localDisplayItems.removeAll(recommendItems);
                }
                // Only when the invalid title row is present does displayItems switch to the copy;
                // otherwise displayItems stays the list held before.
                if (localDisplayItems.contains(invalidTitleModel)) {
                    localDisplayItems.remove(invalidTitleModel);
                    localDisplayItems.removeAll(invalidGoodsItems);
                    displayItems = localDisplayItems;

                }

            } else {//非编辑模式
                clearAllSelections();

                // normalItems is the list from the last refreshGroups, including rows added to it
                // since. Footer and recommendation rows are re-added only when absent.
                if (footerModel != null && !normalItems.contains(footerModel)) {
                    normalItems.add(footerModel);
                }

                if (!ListUtils.isEmpty(recommendItems) && !normalItems.containsAll(recommendItems)) {
                    normalItems.addAll(recommendItems);
                }
                displayItems = normalItems;

            }
            // adapter数据控制
            notifyDataSetChanged();
        }

        public void onDeleteGoods(int count) {

        }

    }

    /**
     * 所有商品 选中的监听
     */
    public class GoodsCheckMonitor implements ShopCartGoodsItemProcessor.IGoodsCheckListener {

        /**
         * Records one goods check: sets isSelect, adds or removes the item in the 801 selection
         * and goods-model maps, and updates the shipping group's counter. The id map is built only
         * when the item is not yet selected, so a repeated check sends no second broadcast but
         * still stores the current model.
         */
        @Override
        public void onCheck(boolean isNotifyCheckListener, boolean checkNewValue, int position, GroupInfoModel model) {

            ShopCartModel.GoodsItemInfoModel itemModel = model.goodsItemInfoModel;
            String itemId = itemModel.commerceItemID;
            String cartGroupId = model.shippingId;
            model.isSelect = checkNewValue;
            if (checkNewValue) {
                if (!isSelected(801, itemId)) {
                    ConcurrentHashMap<String, String> itemMap = new ConcurrentHashMap<String, String>();
                    // Empty ids are left out of the map, so readers of the selection have to allow
                    // absent keys.
                    if (!TextUtils.isEmpty(itemModel.commerceItemID)) {
                        itemMap.put("key_commerceItemID", itemModel.commerceItemID);
                    }
                    if (!TextUtils.isEmpty(itemModel.goodsNo)) {
                        itemMap.put("key_productid", itemModel.goodsNo);
                    }
                    if (!TextUtils.isEmpty(itemModel.skuID)) {
                        itemMap.put("key_skuid", itemModel.skuID);
                    }
                    putSelected(801, itemId, itemMap);
                }
                putGoodsModel(801, itemId, itemModel);
                // Without a counter for this shippingId, only the maps change.
                CartSelectionModel checker = shippingCheckers.get(cartGroupId);
                if (checker != null) {
                    checker.selectItem(itemId, isNotifyCheckListener);
                }
            } else {
                // Deselecting always broadcasts through removeSelected, even for an item that was
                // not selected.
                removeSelected(801, itemId);
                removeGoodsModel(801, itemId);
                CartSelectionModel checker = shippingCheckers.get(cartGroupId);
                if (checker != null) {
                    checker.deselectItem(itemId, isNotifyCheckListener);
                }
            }
        }
    }

    /**
     * 店铺头部 选中的监听
     */
    class StoreHeadCheckMonitor implements ShopCartStoreItemProcessor.IStoreCheckListener {

        /**
         * Applies a store-header check to every row with the same non-empty shippingId. Header
         * rows (types 0 and 14) get a counter set fully selected or cleared. Main goods rows go
         * through goodsCheckMonitor, and Coordines_Promotion type 1 rows through
         * taoZhuangCheckMonitor. isNotifyCheckListener serves as the new check value throughout.
         */
        @Override
        public void onCheck(boolean isNotifyCheckListener, GroupInfoModel dataModel
        ) {
            for (int i = 0; i < displayItems.size(); i++) {
                GroupInfoModel item = displayItems.get(i);
                if (item.item_type == 0 || item.item_type == 14) {
                    if (!TextUtils.isEmpty(dataModel.shippingId) && !TextUtils.isEmpty(item.shippingId)
                            && dataModel.shippingId.equals(item.shippingId)) {
                        CartSelectionModel checker = shippingCheckers
                                .get(item.shippingId);
                        if (checker == null) {
                            // A new counter starts with the check value, and its listener is bound
                            // to dataModel, the row passed in, not to the row found here.
                            checker = new CartSelectionModel(
                                    isNotifyCheckListener);
                            shippingCheckers
                                    .put(item.shippingId, checker);
                            checker.setListener(new GroupCheckListener(
                                    dataModel, cartListener,
                                    ShopCartMainAdapter.this));
                        }
                        if (isNotifyCheckListener) {
                            checker.setSelectedCount(item.mainItemCount);
                        } else {
                            checker.setSelectedCount(0);
                        }
                        checker.setTotalCount(item.mainItemCount);
                        // The cast holds for counters made in this adapter, since setAllSelected
                        // and this method give each new counter a GroupCheckListener.
                        GroupCheckListener listener = (GroupCheckListener) checker.getListener();
                        listener.updateSelectAllState();
                    }

                } else if (2 == item.item_type && !item.isDaPeiGouGoods) {
                    if (!TextUtils.isEmpty(dataModel.shippingId) && !TextUtils.isEmpty(item.shippingId)
                            && dataModel.shippingId.equals(item.shippingId)) {
                        goodsCheckMonitor.onCheck(false, isNotifyCheckListener, i, item);
                    }
                } else if (1 == item.item_type && !item.isDaPeiGouGoods) {
                    // Unlike setAllSelected, promType is compared ignoring case here.
                    if (!TextUtils.isEmpty(dataModel.shippingId) && !TextUtils.isEmpty(item.shippingId)
                            && dataModel.shippingId.equals(item.shippingId)
                            && item.generalPromotions != null && item.generalPromotions.size() > 0
                            && "Coordines_Promotion".equalsIgnoreCase(item.generalPromotions.get(0).promType)) {
                        taoZhuangCheckMonitor.onCheck(false, isNotifyCheckListener, item);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return displayItems.size();
    }

    /**
     * 根据Positon 返回相应的model
     */
    public GroupInfoModel getGroupItem(int position) {
        return displayItems.get(position);
    }

    /**
     * 获取该Model的类型，根据ListView的原理，会先执行改方法
     */
    @Override
    public int getItemViewType(int position) {
        // ListView recycling needs each value below getViewTypeCount, which is 20; the types built
        // here range from 0 to 14.
        return displayItems.get(position).item_type;
    }

    /**
     * Creates a holder through the row type's processor only when convertView is null; a recycled
     * view is cast back to HolderView, relying on ListView returning views of the same type. The
     * second switch binds data. Types 4 and 6 refresh helper state rather than binding the row,
     * and type 8 is not rebound.
     */
    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        if (position > getCount()) {
            return null;
        }
        GroupInfoModel currentEntity = getGroupItem(position);
        int type;
        type = getItemViewType(position);
        HolderView holderView = null;
        if (convertView == null) {
            switch (type) {
                case 0:// 每条店家的信息Item
                    holderView = storeProcessor.createStoreHeadView();
                    break;
                case 1://阶梯满减满折促销行
                    // Types 1, 3, 11 and 13 create their processor on first need, and the binding
                    // switch below relies on that having happened for any view of those types.
                    if (pinLeiProcessor == null) {
                        pinLeiProcessor = new ShopCartPinLeiItemProcessor(context, this);
                        pinLeiProcessor.setCheckListener(taoZhuangCheckMonitor);
                    }
                    holderView = pinLeiProcessor.createHolderView();
                    break;
                case 2:
                    goodsProcessor.setLongClickMaskHelper(goodsLongClickHelper);
                    holderView = goodsProcessor.createGoodsView();
                    break;
                case 3:
                    if (storePromProcessor == null) {
                        storePromProcessor = new ShopCartStorePromProcessor(context);
                    }
                    holderView = storePromProcessor.createPromotionHolderView();
                    break;
                case 4:// 购物车空布局提示
                    holderView = recommendHelper.getCartEmptyHolderView();
                    break;
                case 5:
                    holderView = recommendHelper.createRecommendHolder(activity);
                    break;
                case 6:
                    holderView = recommendHelper.getNoLoginHolderView();
                    break;
                case 7:
                    // In group-cart mode no view is created for type 7, and binding is skipped
                    // too, so null is returned for that row.
                    if (!AccountManager.getInstance().isGroupCart) {
                        holderView = recommendHelper.getPriceHolderView();
                    }
                    break;
                case 8:// 底部-辅助推荐商品
                    holderView = recommendHelper.createGuessHolder();
                    break;
                case 9:
                    holderView = bagTitleProcessor.createView();
                    break;
                case 11:// 不可用商品title
                    if (invalidTitleProcessor == null) {
                        invalidTitleProcessor = new ShopCartInvalidTitleProcessor(context);
                    }
                    holderView = invalidTitleProcessor.createView();
                    break;
                case 12:
                    holderView = invalidGoodsProcessor.createHolderView();
                    break;
                case 13:
                    if (invalidPinLeiProcessor == null) {
                        invalidPinLeiProcessor = new ShopCartInvalidPinLeiItemProcessor(context);
                    }
                    holderView = invalidPinLeiProcessor.createView();
                    break;
                case 14:
                    holderView = kdpPromTitleProcessor.createStoreHeadView();
                    break;
                default:
                    break;
            }
        } else {
            holderView = (HolderView) convertView;
        }

        switch (type) {
        case 0:
            storeProcessor.bindStoreHead((ShopCartStoreItemProcessor.StoreHeadHolderView) holderView, position, currentEntity);
            break;
        case 1://阶梯满减满折行
            GroupInfoModel groupInfoModelTemp = null;
            // The promotion row receives the row above it, or null at position 0; e.g. position 5
            // gets row 4.
            if (position > 0 && position < displayItems.size()) {
                groupInfoModelTemp = displayItems.get(position - 1);
            }
            pinLeiProcessor.bindItem((ShopCartPinLeiItemProcessor.PinLeiHolderView) holderView, currentEntity, groupInfoModelTemp, position);
            break;
        case 2:
            goodsProcessor.bindGoodsItem((ShopCartGoodsItemProcessor.GoodsHolderView) holderView, currentEntity, position);
            break;
        case 3:
            storePromProcessor.bindStorePromotion((ShopCartStorePromProcessor.StorePromotionHolderView) holderView, currentEntity);
            break;
        case 4:// 购物车空布局提示
            recommendHelper.refreshCouponVisibility();
            break;
        case 5:
            try {
                if (holderView instanceof CartEmptyRecommendHelper.RecommendHolderView) {
                    recommendHelper.bindRecommendHolder((CartEmptyRecommendHelper.RecommendHolderView) holderView, position, currentEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;
        case 6:
            recommendHelper.refreshLoginState(recommendFlag);
            break;
        case 7:
            if (!AccountManager.getInstance().isGroupCart) {
                recommendHelper.bindPriceHolder((CartEmptyRecommendHelper.PriceHolderView) holderView, currentEntity.biJia, currentEntity);
            }
            break;
        case 9:

            bagTitleProcessor.bindView((ShopCartBagTitleAddressProcessor.ShopCartBagTitleAddressHolderView) holderView, currentEntity);
            break;

        case 11:
            // Binds the whole invalid row list, not the current row.
            invalidTitleProcessor.bindView((ShopCartInvalidTitleProcessor.InvalidGoodsTitleHolderView) holderView, invalidGoodsItems);
            break;
        case 12:
            invalidGoodsProcessor.bindGoods((ShopCartInvalidGoodsItemProcessor.GoodsHolderView) holderView, currentEntity, position);
            break;
        case 13:
            GroupInfoModel groupInfoModelTempInvalid = null;
            if (position > 0 && position < displayItems.size()) {
                groupInfoModelTempInvalid = displayItems.get(position - 1);
            }
            invalidPinLeiProcessor.bindPinLei((ShopCartInvalidPinLeiItemProcessor.InvalidPinLeiHolderView) holderView, currentEntity, groupInfoModelTempInvalid, position);
            break;
        case 14:
            kdpPromTitleProcessor.bindStoreHead((ShopCartGomeKDPPromTitleProcessor.StoreHeadKDPPromHolderView) holderView, position, currentEntity);
            break;
        default:
            break;
        }
        return holderView;

    }

    /**
     * 设置全选监听
     *
     * @param dataListener 全选回调数据
     */
    public void setCartListener(SelectAllListener dataListener) {
        // Only counters created after this call get the new listener; existing GroupCheckListener
        // objects keep the one they were built with.
        this.cartListener = dataListener;
    }

    /**
     * 防抖动的计时器启动
     *
     * @param startCount
     * @param endCount
     * @param itemId
     */
    public void startRequestTimer(int startCount, int endCount, String itemId) {
        // Stores the latest counts and item id, then starts the shared timer built with 1000 ms
        // values. Its onFinish calls sendShopCartRequest, which reads whatever values were stored
        // last. The timer is created once and reused.
        this.startCount = startCount;
        this.requestKey = itemId;
        this.endCount = endCount;
        if (requestTimer == null) {
            requestTimer = new RequestCountDownTimer(1000L, 1000L) {

                @Override
                public void onTick(long arg0) {

                }

                @Override
                public void onFinish() {
                    sendShopCartRequest();
                }
            };

        }
        requestTimer.start();
    }

    /**
     * 取消计时器
     */
    public void cancelRequestTimer() {
        // Does nothing when no timer has been created.
        if (requestTimer != null) {
            requestTimer.cancel();
        }
    }

    /**
     * 防抖动 发送改变购买数量的请求
     */
    public void sendShopCartRequest() {
        // Broadcasts on shoppingcart_action_request_data with code 109, requestType 110 and a
        // serialized ShopCartMap holding one entry from requestKey to the smaller count. E.g.
        // startCount 3 and endCount 5 send "3", while 6 and 2 send "2". requestKey is then kept in
        // pendingItemId so the next store build can set highlightIndex.
        Intent mIntent = new Intent();
        mIntent.putExtra("shopcart_request_current_code", 109);
        // requestParams starts non-null, so in practice this only clears the map, which the
        // previous ShopCartMap was given.
        if (requestParams == null) {
            requestParams = new HashMap<String, String>();
        } else {
            if (requestParams.size() > 0) {
                requestParams.clear();
            }
        }
        requestParams
                .put(requestKey, "" + (endCount > startCount ? startCount : endCount));
        ShopCartMap map = new ShopCartMap();
        map.setMap(requestParams);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", map);
        mIntent.putExtras(bundle);
        mIntent.putExtra("requestType", 110);
        BroadcastHelper.sendBroadcast2(this.context,
                "shoppingcart_action_request_data", mIntent);

        // 新增需要刷新的商品项
        pendingItemId = requestKey;
    }

    /**
     * 更新购物车数量对话框的属性
     *
     * @param maxCurrentCount
     * @param currentCount
     * @param originalGoodsCount
     * @param position
     * @param isMan
     * @param ispresell
     */
    public void updateCountDialog(int maxCurrentCount, int currentCount,
                                  String originalGoodsCount, int position, boolean isMan, int ispresell, int ispresellGoodsCount, int arrivalNum) {
        // Copies the arguments into countDialog and shows it: ispresell into stockCount,
        // ispresellGoodsCount into stockSetCount, arrivalNum into minCount, and originalGoodsCount
        // as the goods id. Nothing happens when countDialog is null.
        if (countDialog != null) {
            countDialog.stockCount = ispresell;
            countDialog.stockSetCount = ispresellGoodsCount;
            countDialog.minCount = arrivalNum;
            countDialog.setGoodsId(originalGoodsCount);
            countDialog.setMaxCount(maxCurrentCount);
            countDialog.setCurrentCount(currentCount);
            countDialog.setPosition(position);
            countDialog.setSetMode(isMan);
            countDialog.showDialog();
        }

    }

    /**
     * 取消购物车数量对话框
     */
    public void dismissCountDialog() {
        if (countDialog != null) {
            countDialog.dismissDialog();
        }
    }

    public void refreshRecommend() {

        // Delegates to recommendHelper, so setRecommendCallback must have run.
        recommendHelper.scrollToNextItem();
    }

    public void setRecommendCallback(ShopCartPresenter presenter) {
        // Each call builds a new helper and replaces the earlier one along with its state.
        recommendHelper = new CartEmptyRecommendHelper<>(activity, presenter);
    }

    @Override
    public long getItemId(int position) {

        // The position serves as id, so an id changes whenever rows are spliced in or out ahead of
        // it.
        return position;
    }

    @Override
    public int getViewTypeCount() {

        // Upper bound for item_type values in view recycling; the types used run from 0 to 14.
        return 20;
    }

    class TaoZhuangCheckMonitor implements ShopCartPinLeiItemProcessor.ITaoZhuangGoodsCheckListener {

        /**
         * Checks or clears every goods item of a Coordines_Promotion row together, using
         * dataModel.goodsItemInfoModels; a row with no goods only gets isSelect. peijianGoodsList
         * entries are not in that list and are not touched.
         */
        @Override
        public void onCheck(boolean isNotifyCheckListener, boolean checkNewValue, GroupInfoModel dataModel) {

            String cartGroupId = dataModel.shippingId;
            dataModel.isSelect = checkNewValue;
            //根据checkNewValue 确定数据存储
            List<ShopCartModel.GoodsItemInfoModel> taoZhuangGoodsModels = dataModel.goodsItemInfoModels;
            if (taoZhuangGoodsModels != null && taoZhuangGoodsModels.size() > 0) {

                if (checkNewValue) {
                    for (int i = 0; i < taoZhuangGoodsModels.size(); i++) {
                        ShopCartModel.GoodsItemInfoModel goodsItemInfoModel = taoZhuangGoodsModels.get(i);
                        String itemId = goodsItemInfoModel.commerceItemID;
                        if (!isSelected(801, itemId)) {
                            ConcurrentHashMap<String, String> itemMap = new ConcurrentHashMap<String, String>();
                            itemMap.put("key_commerceItemID", goodsItemInfoModel.commerceItemID);
                            if (!TextUtils.isEmpty(goodsItemInfoModel.goodsNo)) {
                                itemMap.put("key_productid", goodsItemInfoModel.goodsNo);
                            }
                            if (!TextUtils.isEmpty(goodsItemInfoModel.skuID)) {
                                itemMap.put("key_skuid", goodsItemInfoModel.skuID);
                            }
                            putSelected(801, itemId, itemMap);
                        }
                        //记录head促销
                        if (i == 0) {
                            // The group's first promotion is stored once, keyed by "head" plus the
                            // first item's id. removeSelected of that id drops the entry, and
                            // deleteGoods strips that promotion from the groups.
                            List<ShopCartModel.PromotionModel> generalPromotions = dataModel.generalPromotions;
                            if (null != generalPromotions && generalPromotions.size() > 0) {
                                headPromotions.put("head" + itemId, generalPromotions.get(0));
                            }
                        }
                    }
                    // Goods models and counters are updated in a second pass, after every id has
                    // been put into the selection.
                    for (ShopCartModel.GoodsItemInfoModel model : taoZhuangGoodsModels) {
                        String itemId = model.commerceItemID;
                        putGoodsModel(801, itemId, model);
                        CartSelectionModel checker = shippingCheckers.get(cartGroupId);
                        if (checker != null) {
                            checker.selectItem(itemId, isNotifyCheckListener);
                        }
                    }

                } else {
                    // Clearing sends one bind-view broadcast per item through removeSelected.
                    for (int i = 0; i < taoZhuangGoodsModels.size(); i++) {
                        String itemId = taoZhuangGoodsModels.get(i).commerceItemID;
                        removeSelected(801, itemId);
                    }
                    for (ShopCartModel.GoodsItemInfoModel model : taoZhuangGoodsModels) {
                        String itemId = model.commerceItemID;
                        removeGoodsModel(801, itemId);
                        CartSelectionModel checker = shippingCheckers.get(cartGroupId);
                        if (checker != null) {
                            checker.deselectItem(itemId, isNotifyCheckListener);
                        }
                    }
                }

            }

        }
    }

}
