/*
 * Backs a ListView of products, each row showing a store tag, a title, a price, an image, a review
 * count and a shop name. Rows are inflated once, cached in a ListViewHolder via setTag, and
 * rebound by bindViewHolder on every getView call. addProducts appends products and redraws, while
 * clearProducts only empties the list. Taps on a row or on its cart button reach the one
 * OnItemClickListener as type 11 or 12 with that row's ListProduct.
 */
package com.cyroza.ecmall.shopping.shopcart.coudan;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.dao.bean.ListProduct;
import com.cyroza.ecmall.business.product.widget.ProductPriceTagView;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CoudanAdapter extends BaseAdapter {

    /**
     * Adapter-owned copy; the lists passed in are copied with addAll, so later changes to the
     * caller's list do not show here.
     */
    private List<ListProduct> productList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    /**
     * A null or empty shopProducts leaves the adapter empty.
     */
    public CoudanAdapter(Context context, ArrayList<ListProduct> shopProducts) {
        inflater = LayoutInflater.from(context);
        this.context = context;

        if (!ListUtils.isEmpty(shopProducts)) {
            productList.addAll(shopProducts);
        }
    }

    /**
     * Appends to the end, for paged loading; null or empty input does nothing and triggers no
     * redraw.
     */
    public void addProducts(List<ListProduct> shopProducts) {
        if (!ListUtils.isEmpty(shopProducts)) {
            productList.addAll(shopProducts);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Does not call notifyDataSetChanged, so a caller that wants the list redrawn empty must
     * refresh it afterward or add new products.
     */
    public void clearProducts() {
        if (!productList.isEmpty()) {
            productList.clear();
        }
    }

    @Override
    public int getCount() {
        if (productList == null) {
            return 0;
        }
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    /**
     * Returns null for a position at or past the end instead of throwing; for example, with 3
     * products, position 3 gives null.
     */
    public ListProduct getProduct(int position) {
        if (productList.size() <= position) {
            return null;
        }
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder = null;
        // First use of this row view: inflate it and look up every child once; recycled views
        // reuse the holder stored in their tag.
        if (convertView == null) {
            holder = new ListViewHolder();
            convertView = inflater.inflate(R.layout.sc_shoppingcart_coudan_list_item, null);
            holder.tvTitle = convertView.findViewById(R.id.category_productlist_list_item_title);
            holder.tvPrice = convertView.findViewById(R.id.category_productlist_list_item_price);
            holder.tvNOPrice = convertView.findViewById(R.id.category_productlist_list_item_no_price);
            holder.ivImage = convertView.findViewById(R.id.category_productlist_list_item_icon);
            holder.shopProductsDiscussMain = (LinearLayout) convertView.findViewById(R.id.ll_shop_products_discuss_main);
            holder.shopProductsDiscussCount = (TextView) convertView.findViewById(R.id.shop_products_discuss_count);
            holder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.rlItemView = (RelativeLayout) convertView.findViewById(R.id.category_productlist_list_item_rl);
            holder.tvStore = convertView.findViewById(R.id.category_productlist_list_item_store);
            holder.btn_buygoods = convertView.findViewById(R.id.btn_buygoods_tocart);
            holder.productPriceTagView = (ProductPriceTagView) convertView.findViewById(R.id.left_product_price_tag_view);
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }
        // A null product makes bindViewHolder return at once, so the row keeps whatever it was
        // last bound to.
        final ListProduct product = getProduct(position);
        holder = bindViewHolder(holder, product, parent);
        return convertView;
    }

    private static class ListViewHolder {
        public FrescoDraweeView ivImage;
        public TextView tvTitle;
        public TextView tvPrice;
        private TextView tvNOPrice;
        public TextView tvStore;
        private ImageView btn_buygoods;
        private ProductPriceTagView productPriceTagView;

        private LinearLayout shopProductsDiscussMain;//评价栏
        private TextView shopProductsDiscussCount;//评价人数

        private TextView tvShopName;
        private RelativeLayout rlItemView;
    }

    /**
     * Title prefix of tabs and spaces; the number of copies put before the title depends on which
     * store tag is shown.
     */
    final String indent = "\t\t\t  ";

    /**
     * Fills every child of the holder from one product and attaches a fresh click listener that
     * holds that product, so a recycled row always reports its current product.
     */
    private ListViewHolder bindViewHolder(ListViewHolder holder, ListProduct product, ViewGroup parent) {
        if (product == null) {
            return holder;
        }
        String title = product.goodsName;
        // Tag priority: a non-empty itemLabelDesc wins, then itemLabel "3", then isBbc "N" (any
        // case); with none of these the tag is hidden and the title has no prefix.
        if (!TextUtils.isEmpty(product.itemLabelDesc)) {
            holder.tvStore.setBackgroundResource(R.drawable.sc_tag_product_name_shape);
            holder.tvStore.setTextColor(ContextCompat.getColor(context,R.color.white));
            holder.tvStore.setText(product.itemLabelDesc);
            holder.tvStore.setVisibility(View.VISIBLE);
            // Short labels get one indent, longer ones two: a label " 新品 " trims to 2 characters
            // and gets one indent, while "限时特价" has 4 and gets two.
            if (product.itemLabelDesc.trim().length() <= 2){
                holder.tvTitle.setText(indent + title);
            } else {
                holder.tvTitle.setText(indent + indent + title);
            }
        } else if ("3".equals(product.itemLabel)) {
            holder.tvStore.setBackgroundResource(R.drawable.sc_tag_product_name_shape);
            holder.tvStore.setTextColor(ContextCompat.getColor(context,R.color.white));
            holder.tvStore.setText("超市");
            holder.tvStore.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(indent + indent + title);
        } else if ("N".equalsIgnoreCase(product.isBbc)) {
            holder.tvStore.setBackgroundResource(R.drawable.sc_shopcart_tag_white_bg);
            holder.tvStore.setTextColor(ContextCompat.getColor(context,R.color.gtColorF20C59));
            holder.tvStore.setText("自营");
            holder.tvStore.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(indent + "\t" + title);
        } else {
            holder.tvTitle.setText(title);
            holder.tvStore.setVisibility(View.GONE);
        }

        // An empty lowestSalePrice hides the price and shows the no-price string; otherwise "¥" is
        // put before it, so "59.9" shows as ¥59.9.
        if (TextUtils.isEmpty(product.lowestSalePrice)) {
            holder.tvPrice.setVisibility(View.GONE);
            holder.tvNOPrice.setVisibility(View.VISIBLE);
            holder.tvNOPrice.setText(context.getString(R.string.now_not_have_price));
        } else {
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvNOPrice.setVisibility(View.GONE);
            holder.tvPrice.setText("¥" + product.lowestSalePrice);
        }

        // The alternateStyle flag of the AccountManager instance picks both the price color and
        // the cart button image; the same flag decides below whether the price tag view is shown.
        if (!AccountManager.getInstance().alternateStyle) {
            holder.tvPrice.setTextColor(ContextCompat.getColor(context,R.color.gtColorF20C59));
            holder.btn_buygoods.setImageResource(R.drawable.sc_coudan_buyshopcart);
        } else {
            holder.tvPrice.setTextColor(ContextCompat.getColor(context,R.color.spb_color_FF4800));
            holder.btn_buygoods.setImageResource(R.drawable.spc_coudan_buy_shop_cart);
        }
        String url = product.productImgURL;
        loadImage(holder.ivImage, url, parent);
        // The tag view gets the group price, group user count, discount price and member label
        // plus 8; in alternate style it is hidden instead.
        if (!AccountManager.getInstance().alternateStyle) {
            holder.productPriceTagView.setTagData(product.fightGroupPrice, product.fightGroupUser, product.discountPrice, product.memberLabel, 8);
        } else {
            holder.productPriceTagView.setVisibility(View.GONE);
        }

        holder.shopProductsDiscussMain.setVisibility(View.VISIBLE);
        String evaluateCount = product.evaluatecount;
        // An empty review count is shown as "0人评价".
        evaluateCount = TextUtils.isEmpty(evaluateCount) ? "0" : evaluateCount;
        holder.shopProductsDiscussCount.setText(evaluateCount + "人评价");
        if (product.bbcShopInfo != null && !TextUtils.isEmpty(product.bbcShopInfo.bbcShopName)) {
            holder.tvShopName.setText(product.bbcShopInfo.bbcShopName);
            holder.tvShopName.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the shop-name space in the layout when there is no
            // shop name.
            holder.tvShopName.setVisibility(View.INVISIBLE);
        }

        // One listener serves both clickable views and tells them apart by view id in onClick.
        ItemViewEventListner eventListner = new ItemViewEventListner(product);
        holder.btn_buygoods.setOnClickListener(eventListner);
        holder.rlItemView.setOnClickListener(eventListner);
        return holder;
    }

    private void loadImage(FrescoDraweeView ivImage, String url, ViewGroup parent) {
        ImageUtils.getInstance(context).loadImage(url, ivImage);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns callbacks
     * off.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * type is 11 for a tap on the row and 12 for a tap on the cart button.
     */
    public interface OnItemClickListener {
        public void onItemClick(int type, ListProduct product);
    }

    private OnItemClickListener itemClickListener;

    /**
     * Routes clicks from one row to the adapter's listener and then reports the click to Sensors
     * tracking.
     */
    class ItemViewEventListner implements View.OnClickListener {
        ListProduct productModel;

        public ItemViewEventListner(ListProduct model) {
            productModel = model;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int viewId = v.getId();
            // Row tap; skipped when no listener is set.
            if (viewId == R.id.category_productlist_list_item_rl) {
                if (itemClickListener != null) {
                    // 11: item clicked
                    itemClickListener.onItemClick(11, productModel);
                }
            } else if (viewId == R.id.btn_buygoods_tocart) {
                dispatchItemClick(productModel);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Cart-button path; like the row tap, it does nothing without a listener.
     */
    private void dispatchItemClick(ListProduct productModel) {
        if (itemClickListener != null) {
            // 12: add-to-cart button clicked
            itemClickListener.onItemClick(12, productModel);
        }
    }
}
