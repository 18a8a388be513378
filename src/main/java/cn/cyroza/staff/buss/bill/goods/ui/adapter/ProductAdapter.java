/*
 * Binds a list of Sku objects into RecyclerView rows inflated from bill_product_item_layout,
 * hiding or showing each row's views according to which Sku fields are empty, and showing a check
 * box only in edit mode. Open and add clicks are forwarded to the registered listeners with the
 * row's Sku and position, the compare area jumps to a price-compare page, and the bonus area opens
 * one of two dialogs chosen by getDrawBonusType. The adapter owns the Sku list and grows it
 * through addSkus; each dialog is built on first use and reused afterwards by handing it new
 * content.
 */
package cn.cyroza.staff.buss.bill.goods.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.base.app.GlobalConfig;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.bill.R;
import cn.cyroza.staff.buss.bill.goods.bean.Sku;
import cn.cyroza.staff.buss.bill.goods.bean.product.GuideProductPredict;
import cn.cyroza.staff.buss.bill.goods.ui.adapter.dialog.ProductDialogBuilder;
import cn.cyroza.staff.buss.bill.goods.ui.adapter.dialog.ProductDialogHelper;
import cn.cyroza.staff.buss.bill.goods.ui.adapter.dialog.price.ProductPriceDialogBuilder;
import cn.cyroza.staff.buss.bill.goods.ui.adapter.dialog.price.ProductPriceDialogHelper;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.impl.ConfigurableDialog;
import cn.cyroza.staff.buss.scheme.SchemeJumper;

import com.cyroza.mobile.frame.image.ImageLoader;
import com.cyroza.mobile.widget.view.slidelayout.SlideLayout;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty and is handed out as-is by getSkus, so callers that change it directly must
     * notify the adapter themselves.
     */
    private List<Sku> skus = new ArrayList<>();

    private OnItemOpenListener openListener;

    private OnItemCollectListener collectListener;

    private boolean editMode = false; // 是否为编辑模式，默认不是

    /**
     * Created together with productDialog on the first bonus-type-1 click and kept so later clicks
     * only swap in a new product.
     */
    private ProductDialogBuilder productDialogHelper;

    /**
     * Null until the first bonus-type-1 click; built once with the context of the view that was
     * clicked.
     */
    private Dialog productDialog;

    /**
     * Created with priceDialog on the first bonus-type-2 click and kept so later clicks only swap
     * in a new sku.
     */
    private ProductPriceDialogBuilder priceDialogHelper;

    private Dialog priceDialog;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter uses the raw Adapter type, so each holder is cast here; this matches because
        // createProductViewHolder produces every holder, whatever the viewType.
        bindProductViewHolder((ProductViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductViewHolder(parent, viewType);
    }

    public ProductAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemOpenListener(OnItemOpenListener listener) {
        openListener = listener;
    }

    public void setOnItemCollectListener(OnItemCollectListener listener) {
        collectListener = listener;
    }

    /**
     * Null or empty input does nothing; the first batch refreshes everything, later batches
     * announce only the appended range.
     */
    public void addSkus(List<Sku> list) {
        if (list != null && list.size() > 0) {
            if (skus.size() == 0) {
                skus.addAll(list);
                notifyDataSetChanged();
            } else {
                // Example: with 10 rows, oldCount is 9, so adding 5 calls
                // notifyItemRangeInserted(10, 5).
                int oldCount = skus.size() - 1;
                skus.addAll(list);
                notifyItemRangeInserted(oldCount + 1, list.size());
            }
        }
    }

    /**
     * Rebinds every row so bindItem re-reads editMode and shows or hides the check boxes; with no
     * rows nothing is notified.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (skus != null && skus.size() > 0) {
            notifyItemRangeChanged(0, skus.size());
        }

    }

    public List<Sku> getSkus() {
        return skus;
    }

    /**
     * Create a new view instance.
     *
     * @param parent
     * @param viewType
     */
    public ProductViewHolder createProductViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // the view itself.
        View view = inflater.inflate(R.layout.bill_product_item_layout, parent, false);
        return new ProductViewHolder(view);
    }

    /*
     * Set the each view childs
     *
     * @param holder
     * @param position
     */
    public void bindProductViewHolder(final ProductViewHolder holder, final int position) {
        // Set the each view to show
        final Sku sku = skus.get(position);
        // A null entry skips binding, so the recycled holder keeps whatever it last displayed.
        if (sku != null) {
            bindItem(holder, sku, position);
        }
    }

    @Override
    public int getItemCount() {
        return skus != null ? skus.size() : 0;
    }


    private void bindItem(final ProductViewHolder holder, final Sku sku, final int position) {


        // INVISIBLE rather than GONE keeps the label's space when there is no price.
        if (TextUtils.isEmpty(sku.getPrice())) {
            holder.referencePriceView.setVisibility(View.INVISIBLE);
        } else {
            holder.referencePriceView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(sku.getStockStatus()) && "".equals(sku.getStockStatus())) {
            holder.outOfStockView.setVisibility(View.VISIBLE);
        } else {
            holder.outOfStockView.setVisibility(View.GONE);
        }


        // The two-argument helper hides with INVISIBLE, so an empty price still reserves its
        // space.
        setTextOrGone(holder.originalPriceView, sku.getPrice());

        // 编辑模式下显示选择框
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);

        } else {
            holder.checkBox.setVisibility(View.GONE);

        }

        // The listener is replaced before setChecked below; in the other order the previous
        // binding's listener would fire and write this row's state into the sku at the old
        // position.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                skus.get(position).setSelect(isChecked);
            }
        });

        if (sku.isSelect()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // An empty url keeps the image visible with the default grey drawable.
        loadImage(holder.productImage, sku.getSkuImgUrl());


        // Label and number are hidden together when the sku has no number.
        if (TextUtils.isEmpty(sku.getSkuNo())) {
            holder.commodityNumberLabel.setVisibility(View.INVISIBLE);
        } else {
            holder.commodityNumberLabel.setVisibility(View.VISIBLE);
        }
        setTextOrGone(holder.commodityNumberView, sku.getSkuNo());

        setTextOrGone(holder.titleView, sku.getSkuName());

        // The coupon price view is made visible explicitly because an earlier binding of a
        // recycled holder may have hidden it.
        if (!TextUtils.isEmpty(sku.getCouponValue())) {
            holder.couponContainer.setVisibility(View.VISIBLE);
            holder.couponPriceView.setVisibility(View.VISIBLE);
            setTextOrGone(holder.couponPriceView, sku.getCouponValue());
        } else {
            holder.couponContainer.setVisibility(View.GONE);
        }

        // Listeners capture this binding's sku and position, and are set on every bind so a
        // recycled holder never reports the row it showed before.
        holder.openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开
                if (openListener != null) {
                    openListener.onItemOpenClick(v, sku, position);
                }
            }
        });
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 添加
                if (collectListener != null) {
                    collectListener.onItemCollectClick(v, sku, position);
                }
            }
        });
        //比价逻辑
        if ("1".equals(sku.getPriceCompare())) {
            // The compare area is shown only when the sku's compare flag is the string "1".
            holder.compareLayout.setVisibility(View.VISIBLE);
        } else {
            holder.compareLayout.setVisibility(View.GONE);
        }

        // 1 means bonus info with an estimated revenue, 2 bonus info without one, -1 no bonus info
        // or no sku.
        final int drawBonusType = getDrawBonusType(sku);


        if (drawBonusType == 1) {

            // A fresh predict object is built on every bind from drawBonusInfo; the type-1 dialog
            // in showDialog reads this object, so it reflects the sku only after bindItem has run
            // for it.
            sku.setProductPredict(new GuideProductPredict());

            sku.getProductPredict().predictPrice = sku.getDrawBonusInfo().estimatedRevenue; //预估
            sku.getProductPredict().recordPrice = sku.getDrawBonusInfo().xPrice;//记录
            sku.getProductPredict().tokerPrice = sku.getDrawBonusInfo().yPrice;//云到期
            sku.getProductPredict().rebatePrice = sku.getDrawBonusInfo().zPrice;
            sku.getProductPredict().weakPrice = sku.getDrawBonusInfo().mPrice;
            sku.getProductPredict().url = sku.getDrawBonusInfo().rewardUrl;
            sku.getProductPredict().withdrawingPricess = sku.getDrawBonusInfo().withdrawingPricess;


        }

        holder.compareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPriceCompare(v.getContext(), sku);
            }
        });
        //添加tj 图标
        if (drawBonusType == 1) {
            // Both bonus types show the tj area; only type -1 hides it.
            holder.tjLayout.setVisibility(View.VISIBLE);
        } else if (drawBonusType == 2) {

            holder.tjLayout.setVisibility(View.VISIBLE);

        } else {
            holder.tjLayout.setVisibility(View.GONE);
        }

        // The type worked out for this binding is captured, so the click opens the dialog matching
        // what was shown.
        holder.tjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(view, sku, drawBonusType);
            }
        });
    }

    /**
     * Returns silently without a sku or context; otherwise builds the compare url from the sku
     * number, a status derived from the stock status and the current user's store code, and hands
     * it to SchemeJumper.
     */
    private void openPriceCompare(Context context, Sku sku) {
        if (sku == null) {
            return;
        }
        if (context == null) {
            return;
        }
        String status = "";
        if ("".equals(sku.getStockStatus())) {
            status = "";
        } else if ("".equals(sku.getStockStatus())) {
            status = "";
        }

        // Reads the store code from the global user object; a null user there throws when the
        // compare area is clicked.
        String storeCode = GlobalConfig.getInstance().user.storeCode;
        SchemeJumper.jumpToUrl(context,
                buildPriceCompareUrl(EnvironmentConfig.laigouBaseUrl, sku.getSkuNo(), status, storeCode));
    }

    /**
     * Plain concatenation, e.g. skuNo 123, empty status and storeCode S1 give prefix +
     * "xzbk_price_compare.html?skuNo=123&status=&storeCode=S1"; a null argument is appended as the
     * text "null".
     */
    private String buildPriceCompareUrl(String urlPrefix, String skuNo, String status, String storeCode) {
        return urlPrefix + "xzbk_price_compare.html?skuNo=" + skuNo + "&status=" + status + "&storeCode=" + storeCode;
    }

    /**
     * Helper to check value is empty or not
     *
     * @param textView View to be set
     * @param value    String value to be showed with the textView
     */
    private void setTextOrGone(TextView textView, final String value) {
        // Default hides with INVISIBLE so the row layout keeps the same shape whether or not the
        // value is present.
        setTextOrGone(textView, value, View.INVISIBLE);
    }

    /**
     * Helper to check value is empty or not
     *
     * @param textView         View to be set
     * @param value            String value to be showed with the textView
     * @param emptyVisibility visibility used when the value is empty
     */
    private void setTextOrGone(TextView textView, final String value, int emptyVisibility) {
        // Check value is empty or not
        if (!TextUtils.isEmpty(value)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
        } else {
            // The old text is left in place, which is why an empty value only hides the view.
            textView.setVisibility(emptyVisibility);
        }
    }

    /**
     * Helper to load the image to target view
     *
     * @param image target view
     * @param url   image url
     */
    private void loadImage(final ImageView image, final String url) {
        // Default keeps the image visible so an empty url shows the grey placeholder instead of a
        // gap.
        loadImage(image, url, View.VISIBLE);
    }

    /**
     * Helper to load the image to target view
     *
     * @param image           target view
     * @param url             image url
     * @param emptyVisibility visibility used when the url is empty
     */
    private void loadImage(final ImageView image, final String url, int emptyVisibility) {
        if (!TextUtils.isEmpty(url)) {
            image.setVisibility(View.VISIBLE);
            // The grey drawable is shown while the url is loading.
            ImageLoader.getInstance().with(context).load(url)
                    .placeholder(cn.cyroza.staff.buss.theme.R.drawable.the_default_grey_large).into(image);
        } else {
            image.setVisibility(emptyVisibility);
            // Setting the default image here stops a recycled row from keeping the previous
            // product's picture.
            image.setImageResource(cn.cyroza.staff.buss.theme.R.drawable.the_default_grey_large);
        }
    }

    /**
     * Looks up every child view of the row layout once at creation so bindItem does no view
     * lookups on each bind.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {

        private SlideLayout slideLayout;
        private TextView titleView;
        private CheckBox checkBox;
        private ImageView productImage;
        private TextView outOfStockView;
        private TextView originalPriceView;
        private TextView commodityNumberView;
        private TextView openButton;
        private TextView addButton;

        private TextView slideOneView;
        private TextView slideTwoView;
        private LinearLayout slideThreeContainer;
        private TextView slideThreeTitle;
        private TextView couponPriceView;
        private View couponContainer;
        private View referencePriceView;
        private View commodityNumberLabel;

        private View compareLayout;
        private View tjLayout;

        public ProductViewHolder(View itemView) {
            super(itemView);
            slideLayout = (SlideLayout) itemView.findViewById(R.id.bill_product_item_slidelayout);
            titleView = (TextView) itemView.findViewById(R.id.bill_product_title);
            checkBox = (CheckBox) itemView.findViewById(R.id.bill_check_box);
            productImage = (ImageView) itemView.findViewById(R.id.bill_product_img);
            outOfStockView = (TextView) itemView.findViewById(R.id.bill_product_outsock);
            originalPriceView = (TextView) itemView.findViewById(R.id.bill_product_original_price);
            commodityNumberView = (TextView) itemView.findViewById(R.id.bill_product_commodity_number);
            openButton = (TextView) itemView.findViewById(R.id.bill_product_open);
            addButton = (TextView) itemView.findViewById(R.id.bill_product_add);
            slideTwoView = (TextView) itemView.findViewById(R.id.bill_item_slide_two);
            slideOneView = (TextView) itemView.findViewById(R.id.bill_item_slide_one);
            slideThreeContainer = (LinearLayout) itemView.findViewById(R.id.bill_item_three);
            slideThreeTitle = (TextView) itemView.findViewById(R.id.bill_item_slide_three_title);
            couponPriceView = (TextView) itemView.findViewById(R.id.bill_product_coupon_prices);
            couponContainer = itemView.findViewById(R.id.bill_product_coupon_container);
            referencePriceView = itemView.findViewById(R.id.bill_product_reference_price);
            commodityNumberLabel = itemView.findViewById(R.id.bill_product_commodity_number_lable);
            compareLayout = itemView.findViewById(R.id.guide_orderlist_product_compare_layout);
            tjLayout = itemView.findViewById(R.id.guide_orderlist_product_tj_layout);
        }
    }

    /**
     * Receives the clicked view and the sku and position captured when the row was bound.
     */
    public interface OnItemOpenListener {
        void onItemOpenClick(View view, Sku sku, int position);
    }

    /**
     * Receives the clicked view and the sku and position captured when the row was bound.
     */
    public interface OnItemCollectListener {
        void onItemCollectClick(View view, Sku sku, int position);
    }


    /**
     * A sku with bonus info counts as type 1 only when estimatedRevenue is non-empty; a null sku
     * or missing info gives -1.
     */
    private int getDrawBonusType(Sku sku) {


        if (sku == null) {
            return -1;
        }
        if (sku.getDrawBonusInfo() != null) {
            // 有预估收益为1，否则为2
            if (TextUtils.isEmpty(sku.getDrawBonusInfo().estimatedRevenue)) {
                return 2;
            } else {


                return 1;
            }
        }
        return -1;
    }


    /**
     * Opens the price dialog for type 2 or the product dialog for type 1, building each on first
     * use with a 0.7 dim behind it and the clicked view's context; any other type does nothing.
     */
    public void showDialog(View view, Sku sku, int drawBonusType) {

        if (drawBonusType == 2) {

            if (priceDialog == null) {
                priceDialogHelper = new ProductPriceDialogBuilder(view.getContext());
                priceDialog = ConfigurableDialog.asBuilder(priceDialogHelper)
                        .setTheme(R.style.bill_goods_listdialog_style)
                        .setDialogClass(ProductPriceDialogHelper.class).setSku(sku).create();

                WindowManager.LayoutParams lp = priceDialog.getWindow().getAttributes();
                lp.dimAmount = 0.7f;
                priceDialog.getWindow().setAttributes(lp);
            } else {
                // Later clicks only hand the new sku to the kept builder before the same dialog is
                // shown again.
                priceDialogHelper.setSku(sku);
            }
            priceDialog.show();

        } else if (drawBonusType == 1) {

            if (productDialog == null) {

                productDialogHelper = new ProductDialogBuilder(view.getContext());

                productDialog = ConfigurableDialog.asBuilder(productDialogHelper)
                        .setTheme(R.style.bill_goods_listdialog_style).setDialogClass(ProductDialogHelper.class)
                        .setProduct(sku.getProductPredict()).create();

                WindowManager.LayoutParams lp = productDialog.getWindow().getAttributes();
                lp.dimAmount = 0.7f;
                productDialog.getWindow().setAttributes(lp);
            } else {
                // Later clicks swap in the current sku's predict object and show the same dialog
                // again.
                productDialogHelper.setProduct(sku.getProductPredict());
            }
            productDialog.show();
        }
    }
}
