/*
 * Renders a received guide card that recommends a set of products. The card has a title naming the
 * guide and customer, a price summary, a horizontal thumbnail list and an add-to-cart button.
 * createViewDataBinding reads the theme colour and configures the RecyclerView once per inflated
 * view. bindProductCard fills the texts and sets a fresh ProductItemAdapter on every bind. Tapping
 * a thumbnail either shows a product dialog or jumps to the item's scheme URL, depending on
 * ConfigProxy, and both clicks are reported through ChatAnalyticsUtils.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.utils.ChatAnalyticsUtils;
import com.cyroza.im.config.proxy.ConfigProxy;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.config.theme.GradientColors;
import com.cyroza.im.config.theme.ThemeManager;
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardProductList;
import com.cyroza.im.customerservice.chat.view.holder.view.ProductCardDialogHelper;
import com.cyroza.im.manager.ShopCartAddHelper;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMsgItemProductListCardLeftBinding;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送商品链接导购卡片
 */
public class ProductListReceiveViewModel extends ChatBaseItemViewModel {

    /**
     * Default highlight colour for the customer name and prices. It is replaced by the theme's
     * centre colour when a theme exists, and that read happens only when a binding is created.
     */
    private int highlightColor = Color.parseColor("#B20FD3");

    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, Object item) {
        // The item must be a CardProductList, because bindProductCard casts to it.
        bindProductCard(viewDataBinding, (BaseViewBean) item);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        GradientColors themeConfig = ThemeManager.getInstance().getTheme();
        if (themeConfig != null) {
            highlightColor = themeConfig.getCenterColor();
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_msg_item_product_list_card_left, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        ImMsgItemProductListCardLeftBinding binding = DataBindingUtil.bind(view);
        // The layout manager, spacing decoration and fixed size are set once here rather than per
        // bind, so recycled rows do not stack extra decorations.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.productListCardLeft.productListView.setLayoutManager(manager);
        // 5 dp converted to pixels becomes the right-hand gap after each thumbnail.
        int space = DensityUtils.dipTopx(getContext(), 5);
        binding.productListCardLeft.productListView.addItemDecoration(new SimpleItemDecoration(space));
        binding.productListCardLeft.productListView.setHasFixedSize(true);
        return binding;
    }

    protected void bindProductCard(ViewDataBinding binding, BaseViewBean baseViewBean) {
        ImMsgItemProductListCardLeftBinding ImMsgItemProductListCardLeftBinding = (ImMsgItemProductListCardLeftBinding) binding;
        // This layout has avatar, timestamp, name, position, content, revoke and checkbox slots,
        // so all of them are passed to the shared updateView.
        updateView(baseViewBean, ImMsgItemProductListCardLeftBinding.avatar.avatarView, null, null,
                ImMsgItemProductListCardLeftBinding.timestamp.timestampText, ImMsgItemProductListCardLeftBinding.name.userIdText, ImMsgItemProductListCardLeftBinding.name.userPositionText
                , ImMsgItemProductListCardLeftBinding.contentLayout, ImMsgItemProductListCardLeftBinding.revoke.revokeText, ImMsgItemProductListCardLeftBinding.checkbox.checkboxView);

        final CardProductList cardProductList = (CardProductList) baseViewBean;
        final CardProductList.CardProductListExtra cardExtra = cardProductList.cardProductListExtra;

        StringBuilder builder = new StringBuilder();
        // The title is built as "role/" + name + "向 " + customer + " 推荐了商品". For role R, name N
        // and customer ABCDEFG, "R/N向 " is 5 long, so start = 5, "ABCDE..." is appended and end =
        // 13.
        if (!TextUtils.isEmpty(cardExtra.guideRole)) {
            builder.append(cardExtra.guideRole);
            builder.append("/");
        }

        if (!TextUtils.isEmpty(cardExtra.guideName)) {
            builder.append(cardExtra.guideName);
        }
        int start = -1, end = -1;
        if (!TextUtils.isEmpty(cardExtra.customerName)) {
            builder.append("向 ");
            start = builder.length();
            // Customer names longer than five characters are cut to five and followed by "...".
            // The highlight range includes the dots.
            if (cardExtra.customerName.length() > 5) {
                builder.append(cardExtra.customerName.substring(0, 5));
                builder.append("...");
            } else {
                builder.append(cardExtra.customerName);
            }

            end = builder.length();
            builder.append(" ");
        }
        builder.append("推荐了商品");

        // end becomes positive only when a customer name was appended. Otherwise the title is set
        // as plain text with no span.
        if (end > 0) {
            SpannableString spannableString = new SpannableString(builder);
            spannableString.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImMsgItemProductListCardLeftBinding.productListCardLeft.titleText.setText(spannableString);
        } else {
            ImMsgItemProductListCardLeftBinding.productListCardLeft.titleText.setText(builder);
        }

        builder = new StringBuilder();
        // The summary reads "套购商品共N件", a newline, then "预计优惠:X", an ideographic space and "合计:Y".
        // Any part with an empty value is left out.
        if (!TextUtils.isEmpty(cardExtra.goodsTotalNum)) {
            builder.append("套购商品共").append(cardExtra.goodsTotalNum).append("件").append("\n");
        }
        int start2 = -1, end2 = -1, start3 = -1, end3 = -1;
        if (!TextUtils.isEmpty(cardExtra.reducedPrice)) {
            builder.append("预计优惠:");
            start2 = builder.length();
            builder.append(cardExtra.reducedPrice);
            end2 = builder.length();
            builder.append("\u3000");
        }

        if (!TextUtils.isEmpty(cardExtra.totalPrice)) {
            builder.append("合计:");
            start3 = builder.length();
            builder.append(cardExtra.totalPrice);
            end3 = builder.length();
        }

        SpannableString spannableString = new SpannableString(builder);
        // Each start index follows a label, so it is above 0 whenever that price was appended. The
        // check separates this case from the initial -1.
        if (start2 > 0) {
            spannableString.setSpan(new ForegroundColorSpan(highlightColor), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (start3 > 0) {
            spannableString.setSpan(new ForegroundColorSpan(highlightColor), start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        ImMsgItemProductListCardLeftBinding.productListCardLeft.discountText.setText(spannableString);

        //显示商品信息
        if (cardExtra.goodsList == null || cardExtra.goodsList.size() <= 0) {
            // With no goods, the empty hint is shown and the adapter is cleared so a recycled row
            // does not keep an earlier card's items.
            ImMsgItemProductListCardLeftBinding.productListCardLeft.emptyText.setVisibility(View.VISIBLE);
            ImMsgItemProductListCardLeftBinding.productListCardLeft.moreText.setVisibility(View.GONE);
            ImMsgItemProductListCardLeftBinding.productListCardLeft.productListView.setAdapter(null);
        } else {
            ImMsgItemProductListCardLeftBinding.productListCardLeft.emptyText.setVisibility(View.GONE);
            // The "more" hint appears only when there are more than three goods, for example four
            // or more.
            ImMsgItemProductListCardLeftBinding.productListCardLeft.moreText.setVisibility(cardExtra.goodsList == null || cardExtra.goodsList.size() <= 3 ? View.GONE : View.VISIBLE);
            // A new adapter is built on each bind, holding its own copy of the goods list.
            ImMsgItemProductListCardLeftBinding.productListCardLeft.productListView.setAdapter(new ProductItemAdapter(cardProductList, cardExtra.goodsList));
        }

        // Add-to-cart visibility is decided by ConfigProxy on every bind. The listener below is
        // attached either way.
        ImMsgItemProductListCardLeftBinding.productListCardLeft.addCartButton.setVisibility(ConfigProxy.getInstance().isAddCartEnabled() ? View.VISIBLE : View.GONE);
        ImMsgItemProductListCardLeftBinding.productListCardLeft.addCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //埋点
                ChatAnalyticsUtils.trackViewClick(v, cardProductList.getMessageId(), "");

                // The whole goods list of the card is handed to the cart helper in one call, with
                // false as its second argument.
                ShopCartAddHelper.getInstance().addCardProductsToCart(cardExtra.goodsList, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Adapter for the thumbnails of one card. It keeps the card for the group id and message id
     * used on clicks.
     */
    private class ProductItemAdapter extends RecyclerView.Adapter<ProductItemHolder> {

        List<CardProductList.ProductItem> mProductItemList;
        private final CardProductList mCardProductList;

        public ProductItemAdapter(CardProductList cardProductList, List<CardProductList.ProductItem> productItemList) {
            this.mCardProductList = cardProductList;
            mProductItemList = new ArrayList<>();
            // addAll copies the references into a new list, so later changes to the card's list do
            // not alter what is shown. A null list would throw here, which the caller's empty
            // check prevents.
            mProductItemList.addAll(productItemList);
        }

        @NonNull
        @Override
        public ProductItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflating with the RecyclerView as parent and attachToRoot false keeps the item's
            // XML layout params.
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.im_msg_item_include_product_list_item, viewGroup, false);
            return new ProductItemHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull ProductItemHolder viewHolder, int i) {
            final CardProductList.ProductItem p = mProductItemList.get(i);

            ImageLoader2.loadImage(getContext(), viewHolder.ivProductPic, p.imageUrl);
            // The text view named for the product name is given the item's price.
            ViewVisibilityHelper.setTextOrHide(viewHolder.tvProductName, p.price);
            viewHolder.rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The dialog path copies the sku, scheme URL and store from the item into a
                    // ProductExtra. The dialog is shown only when the helper returns one.
                    if (ConfigProxy.getInstance().isProductDialogEnabled()) {
                        ProductExtra productExtra = new ProductExtra();
                        productExtra.skuId = p.skuId;
                        productExtra.skuNo = p.skuNo;
                        productExtra.schemeUrl = p.schemeUrl;
                        productExtra.storeId = p.storeId;
                        GCommonDialog d = ProductCardDialogHelper.showProductCard(getContext(), productExtra, mCardProductList.getGroupId());
                        if (d != null) {
                            d.show();
                        }
                    } else {
                        // 跳转到商品详情
                        ConfigRegistry.getInstance().getJumper().jump(getContext(), p.schemeUrl);
                    }

                    //埋点
                    ChatAnalyticsUtils.trackViewClick(v, mCardProductList.getMessageId(), p.schemeUrl);
                    // Click tracking runs after either path, so it is reported whether the dialog
                    // opened or a jump was made.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mProductItemList.size();
        }
    }

    private class ProductItemHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView ivProductPic;
        TextView tvProductName;
        View rlContent;

        public ProductItemHolder(@NonNull View itemView) {
            super(itemView);
            // View lookups happen once per holder, and onBindViewHolder reuses them for every item
            // bound to it.
            rlContent = itemView.findViewById(R.id.rl_im_product_list_item);
            ivProductPic = (SimpleDraweeView) itemView.findViewById(R.id.iv_im_product_list_item_pic);
            tvProductName = (TextView) itemView.findViewById(R.id.tv_im_product_list_item_name);
        }
    }

    public static class SimpleItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SimpleItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the right offset is set, so every item, including the last, is followed by a
            // gap of `space` pixels.
            outRect.right = space;
        }
    }
}
