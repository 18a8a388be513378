/*
 * Renders the sender-side card for a recommended product list in the chat. createViewDataBinding
 * inflates the card once and sets up its horizontal product RecyclerView with fixed right spacing.
 * onUpdateView casts each item and hands it to bindCardView, which fills the shared message chrome
 * through the inherited updateView. It then builds a title line with the customer name highlighted
 * and a summary line with the discount and total highlighted, and installs a new
 * ProductItemAdapter over a copy of the goods list. Tapping a product either opens a product
 * dialog or jumps to its scheme URL, depending on configuration, and the click is reported to
 * analytics in both cases.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.config.proxy.ConfigProxy;
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardProductList;
import com.cyroza.im.customerservice.chat.view.holder.view.ProductCardDialogHelper;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMsgItemProductListCardRightBinding;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ProductListSendViewModel extends ChatBaseItemViewModel {

    /**
     * One colour shared by every highlight span in the title and summary lines.
     */
    private int highlightColor = Color.parseColor("#B20FD3");

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object item) {
        // The item must be a CardProductList, because bindCardView casts it; any other
        // BaseViewBean throws ClassCastException there.
        bindCardView(binding, (BaseViewBean) item);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // The view is inflated with a null parent, so it has no layout params of its own; the next
        // line gives it full width and wrapped height.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_msg_item_product_list_card_right, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        ImMsgItemProductListCardRightBinding binding = DataBindingUtil.bind(view);
        // The layout manager, decoration and fixed-size flag are set only here, when the binding
        // is created. Adding the decoration in bindCardView would stack another 5dp gap each time
        // a recycled view was rebound.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.productListCardLeft.productListView.setLayoutManager(layoutManager);
        // The 5dp gap is converted to pixels once and then applied as the right offset of every
        // product cell.
        RecyclerView.ItemDecoration itemDecoration = new SimpleItemDecoration(DensityUtils.dipTopx(getContext(), 5.0F));
        binding.productListCardLeft.productListView.addItemDecoration(itemDecoration);
        binding.productListCardLeft.productListView.setHasFixedSize(true);
        return binding;
    }

    protected void bindCardView(ViewDataBinding b, BaseViewBean item) {
        ImMsgItemProductListCardRightBinding binding = (ImMsgItemProductListCardRightBinding) b;
        // The two null arguments skip views this layout does not have; the call also handles
        // avatar, timestamp, revoke text and checkbox.
        updateView(item, binding.avatar.avatarView, binding.status.sendingProgress, binding.status.statusImage, binding.timestamp.timestampText, null, null, binding.contentLayout, binding.revoke.revokeText, binding.checkbox.checkboxView);
        // The status area appears only while the message is sending or after it failed.
        binding.status.rootLayout.setVisibility(item.isShowFailed() || item.isShowSending() ? View.VISIBLE : View.GONE);
        final CardProductList list = (CardProductList) item;
        CardProductList.CardProductListExtra extra = list.cardProductListExtra;
        // Title example: guideRole "R", guideName "N", customerName "ABCDEFG" gives "R/N向 ABCDE...
        // 推荐了商品", with the highlight covering "ABCDE...". The slash is added only when the role is
        // present.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(extra.guideRole)) {
            builder.append(extra.guideRole);
            builder.append("/");
        }
        if (!TextUtils.isEmpty(extra.guideName)) {
            builder.append(extra.guideName);
        }
        int hightLightStart = -1;
        int hightLightEnd = -1;
        if (!TextUtils.isEmpty(extra.customerName)) {
            builder.append("向 ");
            hightLightStart = builder.length();
            // Names longer than 5 characters are cut to their first 5 plus "...", and the
            // highlight range includes the ellipsis.
            if (extra.customerName.length() > 5) {
                builder.append(extra.customerName.substring(0, 5));
                builder.append("...");
            } else {
                builder.append(extra.customerName);
            }
            hightLightEnd = builder.length();
            builder.append(" ");
        }
        builder.append("推荐了商品");
        // hightLightEnd is still -1 when no customer name was added. Otherwise it is past "向 ", so
        // it is at least 3, and the test picks the plain-text branch only in the no-name case.
        if (hightLightEnd > 0) {
            SpannableString priceSpanStr = new SpannableString(builder);
            priceSpanStr.setSpan(new ForegroundColorSpan(highlightColor), hightLightStart, hightLightEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.productListCardLeft.titleText.setText(priceSpanStr);
        } else {
            binding.productListCardLeft.titleText.setText(builder);
        }
        builder = new StringBuilder();
        int priceSpanStart1 = -1;
        int priceSpanEnd1 = -1;
        if (!TextUtils.isEmpty(extra.goodsTotalNum)) {
            builder.append("套购商品共");
            builder.append(extra.goodsTotalNum);
            builder.append("件");
            builder.append("\n");
        }
        if (!TextUtils.isEmpty(extra.reducedPrice)) {
            builder.append("预计优惠:");
            priceSpanStart1 = builder.length();
            builder.append(extra.reducedPrice);
            priceSpanEnd1 = builder.length();
            // A full-width space separates the discount segment from the total segment.
            builder.append("　");
        }
        int priceSpanStart2 = -1;
        int priceSpanEnd2 = -1;
        if (!TextUtils.isEmpty(extra.totalPrice)) {
            builder.append("合计:");
            priceSpanStart2 = builder.length();
            builder.append(extra.totalPrice);
            priceSpanEnd2 = builder.length();
        }
        SpannableString priceSpanStr = new SpannableString(builder);
        // A start of -1 means the segment was skipped. A real start always follows its label, so
        // it is greater than 0.
        if (priceSpanStart1 > 0) {
            priceSpanStr.setSpan(new ForegroundColorSpan(highlightColor), priceSpanStart1, priceSpanEnd1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (priceSpanStart2 > 0) {
            priceSpanStr.setSpan(new ForegroundColorSpan(highlightColor), priceSpanStart2, priceSpanEnd2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.productListCardLeft.discountText.setText(priceSpanStr);
        // A null or empty list shows the empty hint and detaches the adapter, so a recycled view
        // does not keep showing the previous message's products.
        if (extra.goodsList == null || extra.goodsList.size() <= 0) {
            binding.productListCardLeft.emptyText.setVisibility(View.VISIBLE);
            binding.productListCardLeft.moreText.setVisibility(View.GONE);
            binding.productListCardLeft.productListView.setAdapter(null);
        } else {
            binding.productListCardLeft.emptyText.setVisibility(View.GONE);
            // The "more" hint appears only for 4 or more products. The adapter still receives the
            // whole list.
            binding.productListCardLeft.moreText.setVisibility(extra.goodsList != null && extra.goodsList.size() > 3 ? View.VISIBLE : View.GONE);
            // Each bind creates its own adapter, so products from another message never leak into
            // this card.
            ProductItemAdapter adapter = new ProductItemAdapter(list, extra.goodsList);
            binding.productListCardLeft.productListView.setAdapter(adapter);
        }
        binding.productListCardLeft.addCartButton.setVisibility(ConfigProxy.getInstance().isProductCardExtraEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Lists one message's products. It keeps the owning card so that clicks can report its group
     * and message IDs.
     */
    private class ProductItemAdapter extends RecyclerView.Adapter<ProductItemHolder> {

        List<CardProductList.ProductItem> mProductItemList;
        private final CardProductList mCardProductList;


        public ProductItemAdapter(CardProductList cardProductList, List<CardProductList.ProductItem> list) {
            mCardProductList = cardProductList;
            // The items are copied into a separate ArrayList, so later additions to or removals
            // from the message's list do not change the adapter's count. The list passed in must
            // be non-null; bindCardView only builds an adapter for a non-empty list.
            mProductItemList = new ArrayList<>();
            mProductItemList.addAll(list);
        }

        @NonNull
        @Override
        public ProductItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.im_msg_item_include_product_list_item,
                    parent, false);
            return new ProductItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ProductItemHolder holder, int position) {
            final CardProductList.ProductItem product = mProductItemList.get(position);
            ImageLoader2.loadImage(getContext(), holder.ivProductPic, product.imageUrl);
            ViewVisibilityHelper.setTextOrHide(holder.tvProductName, product.price);
            // The listener is replaced on every bind, so a recycled holder always acts on the
            // product now shown at its position.
            holder.rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The dialog path copies the product's identifiers into a ProductExtra and
                    // passes the card's group ID. Nothing is shown if the helper returns null.
                    if (ConfigProxy.getInstance().isProductDialogEnabled()) {
                        ProductExtra model = new ProductExtra();
                        model.skuId = product.skuId;
                        model.skuNo = product.skuNo;
                        model.schemeUrl = product.schemeUrl;
                        model.storeId = product.storeId;
                        GCommonDialog dialog = ProductCardDialogHelper.showProductCard(getContext(), model, mCardProductList.getGroupId());
                        if (dialog != null) {
                            dialog.show();
                        }
                    } else {
                        ConfigRegistry.getInstance().getJumper().jump(getContext(), product.schemeUrl);
                    }
                    // Click tracking runs after either branch, with the message ID and the
                    // product's scheme URL.
                    ChatAnalyticsUtils.trackViewClick(v, mCardProductList.getMessageId(), product.schemeUrl);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mProductItemList.size();
        }
    }

    /**
     * Looks up the three child views once per holder so that onBindViewHolder does not call
     * findViewById again.
     */
    private class ProductItemHolder extends RecyclerView.ViewHolder {

        View rlContent;
        SimpleDraweeView ivProductPic;
        TextView tvProductName;

        public ProductItemHolder(@NonNull View itemView) {
            super(itemView);
            rlContent = itemView.findViewById(R.id.rl_im_product_list_item);
            ivProductPic = itemView.findViewById(R.id.iv_im_product_list_item_pic);
            tvProductName = itemView.findViewById(R.id.tv_im_product_list_item_name);
        }
    }

    /**
     * Adds spacing only on the right of each item, including the last one, and leaves the other
     * edges at zero.
     */
    public static class SimpleItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SimpleItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = space;
        }
    }
}
