/*
 * Backs a list of guide entries whose `type` field picks one of seven row layouts, from 0 to 6,
 * with each layout built into a view holder by a matching helper. `setPresenter` must run before
 * any rows are created and before `setShopId`, because it is what builds the helpers that both of
 * these use. The shop and order ids are passed on to the goods and attachment helpers, and the
 * base `ViewHolderListAdapter` reuses the holders by view type.
 */
package cn.cyroza.staff.buss.guidelist.adapter;

import android.app.Activity;

import cn.cyroza.staff.buss.guidelist.bean.GuideListBean;
import cn.cyroza.staff.buss.guidelist.helper.ShopListItemGoodsAttachHelper;
import cn.cyroza.staff.buss.guidelist.helper.ShopListItemGoodsHelper;
import cn.cyroza.staff.buss.guidelist.helper.ShopListItemGoodsInfoHelper;
import cn.cyroza.staff.buss.guidelist.helper.ShopListItemPromotionHelper;
import cn.cyroza.staff.buss.guidelist.helper.ShopListOtherHelper;
import cn.cyroza.staff.buss.guidelist.helper.ShopListYuYueHelper;
import cn.cyroza.staff.buss.guidelist.mvp.GuideListPresenter2;
import cn.cyroza.staff.buss.guidelist.view.AbstractViewHolder;
import cn.cyroza.staff.buss.shoplist.R;

import java.util.ArrayList;

public class GuideListAdapter extends ViewHolderListAdapter {
    public Activity activity;
    private ArrayList<GuideListBean> guideList;

    //presenter
    private GuideListPresenter2 presenter;

    //Helper
    private ShopListOtherHelper otherHelper;
    private ShopListItemGoodsHelper goodsHelper;
    private ShopListYuYueHelper yuYueHelper;
    private ShopListItemPromotionHelper promotionHelper;
    private ShopListItemGoodsInfoHelper goodsInfoHelper;
    private ShopListItemGoodsAttachHelper goodsAttachHelper;

    private String promotionId;
    private String goodsId;
    private String shopId;
    private String orderId;

    public GuideListAdapter(Activity activity, ArrayList<GuideListBean> guideList) {
        super(activity, guideList);
        this.activity = activity;
        this.guideList = guideList;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type decides the layout, so the list reuses a row view only for an entry
        // of the same type.
        return guideList.get(position).type;
    }

    @Override
    public AbstractViewHolder createViewHolder(int position) {
        AbstractViewHolder viewHolder = null;
        // Each case pairs a layout with the helper that wraps it; a type outside 0–6 matches no
        // case and leaves the holder null.
        switch (getItemViewType(position)) {
            case 0:
                viewHolder = otherHelper.createTitleHolder(inflateLayout(R.layout.sh_list_item_title));
                break;
            case 1:
                viewHolder = goodsHelper.createGoodsItemHolder(inflateLayout(R.layout.sh_list_item_goods));
                break;
            case 2:
                viewHolder = otherHelper.createTzHolder(inflateLayout(R.layout.sh_list_item_tz));
                break;
            case 3:
                viewHolder = yuYueHelper.createHolder(inflateLayout(R.layout.sh_list_item_yuyue));
                break;
            case 4:
                viewHolder = promotionHelper.createHolder(inflateLayout(R.layout.sh_list_item_promotion));
                break;
            case 5:
                viewHolder = goodsInfoHelper.createHolder(inflateLayout(R.layout.sh_list_item_goodsinfo));
                break;
            case 6:
                viewHolder = goodsAttachHelper.createHolder(inflateLayout(R.layout.sh_list_item_goodsattach));
                break;
        }
        return viewHolder;
    }

    /**
     * 初始化Helper
     */
    private void initHelpers() {
        // Every helper gets the presenter as it is now, so calling `setPresenter` again replaces
        // all helpers rather than updating them.
        otherHelper = new ShopListOtherHelper(activity, presenter);
        goodsHelper = new ShopListItemGoodsHelper(activity, presenter);
        yuYueHelper = new ShopListYuYueHelper(activity, presenter);
        // Only the promotion helper also receives the base class's shared inflater.
        promotionHelper = new ShopListItemPromotionHelper(activity, presenter, inflater);
        // The goods-info helper is built without the presenter.
        goodsInfoHelper = new ShopListItemGoodsInfoHelper(activity);
        goodsAttachHelper = new ShopListItemGoodsAttachHelper(activity, presenter);
    }

    public void setPresenter(GuideListPresenter2 presenter) {
        this.presenter = presenter;
        initHelpers();
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
        // The shop id is handed to both helpers as their customer type; both helpers are null
        // until `setPresenter` has run.
        goodsHelper.setCustomerType(this.shopId);
        goodsAttachHelper.setCustomerType(this.shopId);
    }

    public void setOrderId(String orderId){
        this.orderId = orderId;
        // This null check lets `setOrderId` be called before `setPresenter`, but the id then
        // reaches the helper only if `setOrderId` is called again later.
        if (goodsAttachHelper != null)
        goodsAttachHelper.setTempCardId(orderId);
    }

    @Override
    public int getLayoutTypeCount() {
        // This value is passed to the list as `getViewTypeCount`, so every type returned by
        // `getItemViewType` must be below it.
        return 8;
    }
}
