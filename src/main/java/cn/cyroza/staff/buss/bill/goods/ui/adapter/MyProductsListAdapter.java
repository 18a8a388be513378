/*
 * Feeds a RecyclerView with Sku rows inflated from bill_product_item_layout. addSkus appends pages
 * into the shared skus list, and bindSku fills each row's views and attaches click handlers. Open
 * and add taps go to host-supplied listeners. A go-top tap flags the Sku and passes its skuNo to
 * the sort listener; moveGoTopItemToFront later moves the first flagged Sku to index 0. The
 * compare and reward entries open web pages built from EnvironmentConfig.laigouBaseUrl and the
 * session user's store data. selectMode decides whether row checkboxes show, and checkbox changes
 * write back into the Sku objects.
 */
package cn.cyroza.staff.buss.bill.goods.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.bill.R;
import cn.cyroza.staff.buss.bill.goods.bean.Sku;
import cn.cyroza.staff.buss.bill.goods.bean.product.GuideProductPredict;
import cn.cyroza.staff.buss.scheme.SchemeJumper;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.view.slidelayout.SlideLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyProductsListAdapter extends RecyclerView.Adapter<MyProductsListAdapter.ItemViewHolder> {

    /**
     * Starts as an empty list. The two-argument constructor replaces it with the caller's list
     * object itself, so addSkus and moveGoTopItemToFront change that same list.
     */
    private List<Sku> skus = new ArrayList<>();
    /**
     * When true, every bound row shows its checkbox. Changing it through setSelectMode rebinds all
     * rows.
     */
    private boolean selectMode = false;

    private LayoutInflater inflater;
    private Context context;
    private OnItemOpenClickListener openClickListener;
    private OnItemCollectClickListener collectClickListener;
    private OnProductSortReqUrlListener sortRequestListener;

    public MyProductsListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list by reference. A null list shows zero rows through getItemCount.
     */
    public MyProductsListAdapter(Context context, List<Sku> data) {
        this.context = context;
        this.skus = data;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemOpenClickListener(OnItemOpenClickListener listener) {
        this.openClickListener = listener;
    }

    public void setOnItemCollectClickListener(OnItemCollectClickListener listener) {
        this.collectClickListener = listener;
    }

    public void setOnProductSortRequestListener(OnProductSortReqUrlListener listener) {
        this.sortRequestListener = listener;
    }

    /**
     * Null or empty input is ignored. Into an empty adapter the page is added with a full refresh.
     * Otherwise only the new range is reported: with 10 rows and 5 new ones, start is 9 and the
     * insert is reported at positions 10 to 14.
     */
    public void addSkus(List<Sku> skus) {
        if (skus != null && skus.size() > 0) {
            if (this.skus.size() == 0) {
                this.skus.addAll(skus);
                notifyDataSetChanged();
            } else {
                // start holds the last existing index, so start + 1 is the first inserted
                // position.
                int start = this.skus.size() - 1;
                this.skus.addAll(skus);
                notifyItemRangeInserted(start + 1, skus.size());
            }
        }
    }

    /**
     * Rebinds every row so bindSku can show or hide each checkbox. With no rows there is nothing
     * to notify.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (skus != null && skus.size() > 0) {
            notifyItemRangeChanged(0, skus.size());
        }
    }

    /**
     * Returns the live list, not a copy, so selection flags set by the checkboxes can be read from
     * it.
     */
    public List<Sku> getSkus() {
        return skus;
    }

    @Override
    public int getItemCount() {
        // A null list, possible through the two-argument constructor, counts as zero rows.
        return skus != null ? skus.size() : 0;
    }

    @Override
    public MyProductsListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MyProductsListAdapter.ItemViewHolder holder, int positon) {
        bindItem(holder, positon);
    }

    /**
     * viewType is not used; every row uses the same layout.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bill_product_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * A null entry is skipped, so its holder keeps the views from its previous binding.
     */
    public void bindItem(ItemViewHolder holder, int position) {
        Sku sku = skus.get(position);
        if (sku != null) {
            bindSku(holder, sku, position);
        }
    }

    /**
     * Every visibility is set explicitly on both branches because holders are recycled and would
     * otherwise keep the previous row's state.
     */
    private void bindSku(final ItemViewHolder holder, final Sku data, final int position) {
        // INVISIBLE rather than GONE keeps the price label's space, so rows without a price keep
        // the same layout.
        if (TextUtils.isEmpty(data.getPrice())) {
            holder.mPriceLable.setVisibility(View.INVISIBLE);
        } else {
            holder.mPriceLable.setVisibility(View.VISIBLE);
        }

        // The out-of-stock tag shows only for the stock status "N"; "Y", empty and other values
        // hide it.
        if (!TextUtils.isEmpty(data.getStockStatus()) && "N".equals(data.getStockStatus())) {
            holder.mProductOutsock.setVisibility(View.VISIBLE);
        } else {
            holder.mProductOutsock.setVisibility(View.GONE);
        }
        setTextOrHide(holder.mProductPrice, data.getPrice());

        if (selectMode) {
            holder.mCheckBox.setVisibility(View.VISIBLE);
        } else {
            holder.mCheckBox.setVisibility(View.GONE);
        }
        // The new listener must be attached before setChecked below. setChecked fires the listener
        // when the state changes, and the old listener of a recycled holder would then write this
        // row's state into the previous row's Sku.
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses the position captured at bind time. moveGoTopItemToFront reports all rows
                // changed, so every row is rebound and recaptures its position after a reorder.
                skus.get(position).setSelect(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        if (data.isSelect()) {
            holder.mCheckBox.setChecked(true);
        } else {
            holder.mCheckBox.setChecked(false);
        }
        // A missing image URL still shows the view, with the grey default picture.
        setImageOrDefault(holder.mProductImage, data.getSkuImgUrl());
        if (TextUtils.isEmpty(data.getSkuNo())) {
            holder.mNumberLable.setVisibility(View.INVISIBLE);
        } else {
            holder.mNumberLable.setVisibility(View.VISIBLE);
        }
        setTextOrHide(holder.mProductNumber, data.getSkuNo());
        setTextOrHide(holder.mProductTitle, data.getSkuName());
        // Without a coupon value the whole coupon container is hidden, so mCouponPrice can keep
        // stale text without it showing.
        if (!TextUtils.isEmpty(data.getCouponValue())) {
            holder.mCouponContainer.setVisibility(View.VISIBLE);
            holder.mCouponPrice.setVisibility(View.VISIBLE);
            setTextOrHide(holder.mCouponPrice, data.getCouponValue());
        } else {
            holder.mCouponContainer.setVisibility(View.GONE);
        }

        // Both buttons pass the bound Sku and its bind-time position to the host. A tap with no
        // listener set is only tracked.
        holder.mOpenProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (openClickListener != null) {
                    openClickListener.onItemOpenClick(view, data, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.mAddProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (collectClickListener != null) {
                    collectClickListener.onItemCollectClick(view, data, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The first row shows the top status text instead of a go-top button. Its click listener
        // is cleared so a recycled holder cannot keep a listener from another row.
        boolean isTopItemVisible = position == 0;
        holder.mTopStatusTx.setVisibility(isTopItemVisible ? View.VISIBLE : View.GONE);
        holder.mGoTopButton.setVisibility(isTopItemVisible ? View.GONE : View.VISIBLE);
        holder.mGoTopButton.setOnClickListener(isTopItemVisible ? null : createGoTopClickListener(data));

        // The compare entry shows only for priceCompare "1".
        if ("1".equals(data.getPriceCompare())) {
            holder.mCompareView.setVisibility(View.VISIBLE);
        } else {
            holder.mCompareView.setVisibility(View.GONE);
        }

        // Type 1 is bonus info with a non-empty estimated revenue, type 2 is bonus info without
        // one, and -1 means no bonus info or no Sku.
        int bonusType = getBonusType(data);
        if (bonusType == 1) {
            // For type 1, a new GuideProductPredict replaces the Sku's one on every bind, copying
            // the bonus fields under their predict names. Types 2 and -1 leave the existing
            // productPredict untouched.
            data.setProductPredict(new GuideProductPredict());
            data.getProductPredict().predictPrice = data.getDrawBonusInfo().estimatedRevenue;
            data.getProductPredict().recordPrice = data.getDrawBonusInfo().xPrice;
            data.getProductPredict().tokerPrice = data.getDrawBonusInfo().yPrice;
            data.getProductPredict().rebatePrice = data.getDrawBonusInfo().zPrice;
            data.getProductPredict().weakPrice = data.getDrawBonusInfo().mPrice;
            data.getProductPredict().url = data.getDrawBonusInfo().rewardUrl;
            data.getProductPredict().withdrawingPricess = data.getDrawBonusInfo().withdrawingPricess;
        }

        holder.mCompareView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openPriceCompare(v.getContext(), data);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Both bonus types show the reward entry; only a Sku without bonus info hides it.
        if (bonusType == 1) {
            holder.mTJView.setVisibility(View.VISIBLE);
        } else if (bonusType == 2) {
            holder.mTJView.setVisibility(View.VISIBLE);
        } else {
            holder.mTJView.setVisibility(View.GONE);
        }

        // The reward page URL is built by plain formatting without encoding, for example
        // "<base>reward_income.html?skuNo=123&storeCode=S1&orgId=O1". The cast requires the row
        // view's context to be an Activity, or a ClassCastException is thrown.
        holder.mTJView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(data != null){
                    String skuNo = data.getSkuNo();
                    String storeCode = UserSessionManager.getInstance().user.storeCode;
                    String orgId = UserSessionManager.getInstance().user.organizationId;
                    String url = String.format("%sreward_income.html?skuNo=%s&storeCode=%s&orgId=%s",
                            EnvironmentConfig.laigouBaseUrl,skuNo,storeCode,orgId);
                    // Opens the in-app web container route, passing the built URL as the wap_url
                    // extra.
                    GRouter.getInstance().build("/wap/BaseWapActivity").withString("wap_url",url).navigation((Activity) v.getContext());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Marks the Sku as go-top before notifying the sort listener with its skuNo. The list itself
     * is not reordered here; that happens only when moveGoTopItemToFront is called. Without a sort
     * listener the Sku is not flagged.
     */
    private View.OnClickListener createGoTopClickListener(final Sku data) {
        return new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (data != null && sortRequestListener != null) {
                    data.setGoTop(true);
                    sortRequestListener.onProductSortRequest(data.getSkuNo());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * 将被标记了置顶的元素移动至第一位显示
     */
    public void moveGoTopItemToFront() {
        // An empty or null list leaves nothing to move.
        if (ListUtils.isEmpty(skus)) {
            return;
        }
        Sku goTopData = null;
        // Removing through the iterator avoids a ConcurrentModificationException. The loop stops
        // at the first flagged Sku, so any later flagged entries stay in place.
        for (Iterator<Sku> it = skus.iterator(); it.hasNext(); ) {
            Sku cur = it.next();
            boolean goTop = cur != null && cur.isGoTop();
            if (goTop) {
                it.remove();
                goTopData = cur;
                break;
            }
        }
        if (goTopData != null) {
            // Clearing the flag keeps the next call from moving this Sku again.
            goTopData.setGoTop(false);
            skus.add(0, goTopData);
            // Every row is reported changed because each index from 0 to the old position shifts.
            // For example, flagged index 3 in [s0,s1,s2,s3,s4] gives [s3,s0,s1,s2,s4]. Rebinding
            // also moves the top status text and go-top button to the right rows and refreshes
            // captured positions.
            notifyItemRangeChanged(0, skus.size());
        }
    }

    /**
     * Looks each view up once when the holder is created, so binding does no findViewById calls.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private SlideLayout mSlideLayout;
        private TextView mProductTitle;
        private CheckBox mCheckBox;
        private ImageView mProductImage;
        private TextView mProductOutsock;
        private TextView mProductPrice;
        private TextView mProductNumber;
        private TextView mOpenProductButton;
        private TextView mAddProductButton;
        private TextView mGoTopButton;
        private TextView mTopStatusTx;
        // 两次滑动 当前是奖励金额
        private TextView mRewardMoney;
        // 一次滑动
        private TextView mLimitPrice;
        // 三次滑动
        private LinearLayout mSlideThreeContentLayout;
        private TextView mSlideThreeContent;
        //商品券码面额
        private TextView mCouponPrice;
        //商品券码面额布局
        private View mCouponContainer;
        private View mPriceLable;
        private View mNumberLable;
        private View mCompareView;
        //推荐赚
        private View mTJView;
        private View mTagDdtjView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mSlideLayout = (SlideLayout) itemView.findViewById(R.id.bill_product_item_slidelayout);
            mProductTitle = (TextView) itemView.findViewById(R.id.bill_product_title);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.bill_check_box);
            mProductImage = (ImageView) itemView.findViewById(R.id.bill_product_img);
            mProductOutsock = (TextView) itemView.findViewById(R.id.bill_product_outsock);
            mProductPrice = (TextView) itemView.findViewById(R.id.bill_product_original_price);
            mProductNumber = (TextView) itemView.findViewById(R.id.bill_product_commodity_number);
            mOpenProductButton = (TextView) itemView.findViewById(R.id.bill_product_open);
            mAddProductButton = (TextView) itemView.findViewById(R.id.bill_product_add);
            mGoTopButton = (TextView) itemView.findViewById(R.id.bill_product_go_top_btn);
            mTopStatusTx = (TextView) itemView.findViewById(R.id.bill_product_top_status);
            mRewardMoney = (TextView) itemView.findViewById(R.id.bill_item_slide_two);
            mLimitPrice = (TextView) itemView.findViewById(R.id.bill_item_slide_one);
            mSlideThreeContentLayout = (LinearLayout) itemView.findViewById(R.id.bill_item_three);
            mSlideThreeContent = (TextView) itemView.findViewById(R.id.bill_item_slide_three_title);
            mCouponPrice = (TextView) itemView.findViewById(R.id.bill_product_coupon_prices);
            mCouponContainer = itemView.findViewById(R.id.bill_product_coupon_container);
            mPriceLable = itemView.findViewById(R.id.bill_product_reference_price);
            mNumberLable = itemView.findViewById(R.id.bill_product_commodity_number_lable);
            mCompareView = itemView.findViewById(R.id.guide_orderlist_product_compare_layout);
            mTJView = itemView.findViewById(R.id.guide_orderlist_product_tj_layout);
        }
    }

    /**
     * Receives the skuNo of the row whose go-top button was tapped.
     */
    public interface OnProductSortReqUrlListener {

        void onProductSortRequest(String productCode);
    }

    /**
     * Called when a row's open button is tapped, with the Sku and its bind-time position.
     */
    public interface OnItemOpenClickListener {

        void onItemOpenClick(View view, Sku data, int position);
    }

    /**
     * Called when a row's add button is tapped, with the Sku and its bind-time position.
     */
    public interface OnItemCollectClickListener {

        void onItemCollectClick(View view, Sku data, int position);
    }

    /**
     * 打开地址：{地址：xzbk_price_compare.html}
     */
    private void openPriceCompare(Context context, Sku sku) {
        // A null Sku or context opens nothing.
        if (sku == null) {
            return;
        }
        if (context == null) {
            return;
        }
        // Maps stock status to the page's code: "N" becomes "2", "Y" becomes "1", and any other
        // value, including null, sends an empty status.
        String status = "";
        if ("N".equals(sku.getStockStatus())) {
            status = "2";
        } else if ("Y".equals(sku.getStockStatus())) {
            status = "1";
        }
        // Reads the store code from the current session user, which must be present or this
        // throws.
        String storeCode = UserSessionManager.getInstance().user.storeCode;
        SchemeJumper.openUrl(context, buildPriceCompareUrl(EnvironmentConfig.laigouBaseUrl, sku.getSkuNo(), status, storeCode));

    }

    /**
     * 生成比价地址
     */
    private String buildPriceCompareUrl(String baseUrl, String skuNo, String status, String storeCode) {
        // Joins the parts by plain concatenation without URL encoding, and a null part appears as
        // "null". For example, skuNo "123", status "1" and store "S1" give
        // "<base>xzbk_price_compare.html?skuNo=123&status=1&storeCode=S1".
        return baseUrl
            + "xzbk_price_compare.html"
            + "?skuNo=" + skuNo
            + "&status=" + status
            + "&storeCode=" + storeCode;
    }

    /**
     * INVISIBLE keeps the view's space in the row when the text is empty.
     */
    private void setTextOrHide(TextView text, String data) {
        setTextOrVisibility(text, data, View.INVISIBLE);
    }

    /**
     * Empty data only changes visibility; the old text stays in the view, hidden.
     */
    private void setTextOrVisibility(TextView text, String data, int visibility) {
        if (!TextUtils.isEmpty(data)) {
            text.setVisibility(View.VISIBLE);
            text.setText(data);
        } else {
            text.setVisibility(visibility);
        }
    }

    /**
     * The image view stays visible with the default picture when there is no path.
     */
    private void setImageOrDefault(ImageView image, String imagePath) {
        setImageWithFallback(image, imagePath, View.VISIBLE);
    }

    /**
     * A non-empty path is loaded through ImageManager, with the grey default as the error image.
     * An empty path sets that same default directly and applies the given visibility.
     */
    private void setImageWithFallback(ImageView image, String imagePath, int visibilityIfEmpty) {
        if (!TextUtils.isEmpty(imagePath)) {
            image.setVisibility(View.VISIBLE);
            ImageManager.getInstance().with(context).load(imagePath).error(cn.cyroza.staff.buss.theme.R.drawable.the_default_grey_large).into(image);
        } else {
            image.setVisibility(visibilityIfEmpty);
            image.setImageResource(cn.cyroza.staff.buss.theme.R.drawable.the_default_grey_large);
        }
    }


    /**
     * 获取商品对应推券赚  预估引导 实际预估 实际无
     */
    private int getBonusType(Sku item) {

        // A null Sku has no bonus type.
        if (item == null) {
            return -1;
        }
        // 预估商品
        if (item.getDrawBonusInfo() != null) {
            // For example, estimatedRevenue "5.00" gives type 1, while "" or null gives type 2.
            if (TextUtils.isEmpty(item.getDrawBonusInfo().estimatedRevenue)) {
                return 2;
            } else {
                return 1;
            }
        }
        return -1;
    }

}
