/*
 * Binds the product card on the left side of a chat from the ProductExtra carried by a CardProduct
 * bean. The source tag is always hidden. A null extra hides every product view and removes the tap
 * handler; otherwise the title, content, type and logo are filled. A tap records an analytics
 * click, then does one of three things: it toggles the row's checkbox in selection mode, opens a
 * product dialog when ConfigProxy enables it, or follows the product's scheme URL through the
 * registered jumper.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.utils.ChatAnalyticsUtils;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.config.proxy.ConfigProxy;
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardProduct;
import com.cyroza.im.customerservice.chat.view.holder.view.ProductCardDialogHelper;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMsgItemProductCardLeftBinding;
import com.mx.zalrefen.GCommonDialog;

public class ProductCardLeftItemViewModel extends ChatBaseItemViewModel {
    /**
     * Holds the binding from the most recent bind. The click listener reads the checkbox through
     * the binding captured when its own row was bound.
     */
    private ImMsgItemProductCardLeftBinding productCardBinding;

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object bean) {
        bindProductCardLeft(binding, (BaseViewBean) bean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.im_msg_item_product_card_left, null, false);
        contentView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(contentView);
    }

    protected void bindProductCardLeft(ViewDataBinding binding, final BaseViewBean baseViewBean) {
        productCardBinding = (ImMsgItemProductCardLeftBinding) binding;
        // The listener below uses this local rather than the field, because the field is replaced
        // by the next bind of any row.
        final ImMsgItemProductCardLeftBinding cardBinding = productCardBinding;
        // Left rows fill the name and position views and pass null for the two status slots.
        updateView(baseViewBean, productCardBinding.avatarBinding.avatarView, null, null, productCardBinding.timestampBinding.timestampText, productCardBinding.nameBinding.userIdText, productCardBinding.nameBinding.userPositionText,
                productCardBinding.rowLayout, productCardBinding.revokeBinding.revokeText, productCardBinding.checkboxBinding.checkboxView);
        // The bean must be a CardProduct; its productExtra may be null and is checked below.
        final CardProduct product = (CardProduct) baseViewBean;
        final ProductExtra productExtra = product.productExtra;

        // 商品来源标识, 不显示
        ViewVisibilityHelper.setViewVisible(productCardBinding.productCardLeftBinding.tagText, false);
        // A null extra hides every product view and clears the click listener in this branch.
        if (productExtra == null) {
            // Clearing the listener keeps a reused row from opening an earlier product.
            productCardBinding.productCardLeftBinding.rootLayout.setOnClickListener(null);
            // 商品为空, 什么信息都不显示
            ViewVisibilityHelper.setViewVisible(productCardBinding.productCardLeftBinding.subtitleText, false);
            ViewVisibilityHelper.setViewVisible(productCardBinding.productCardLeftBinding.contentText, false);
            ViewVisibilityHelper.setViewVisible(productCardBinding.productCardLeftBinding.typeText, false);
            ViewVisibilityHelper.setViewVisible(productCardBinding.productCardLeftBinding.shareLogoImage, false);
        }
        else {
            ViewVisibilityHelper.setTextOrHide(productCardBinding.productCardLeftBinding.subtitleText, productExtra.title);
            ViewVisibilityHelper.setTextOrHide(productCardBinding.productCardLeftBinding.contentText, productExtra.content);
            ViewVisibilityHelper.setTextOrHide(productCardBinding.productCardLeftBinding.typeText, productExtra.cardType);

            // Made visible again here because an earlier null-extra bind of this row may have
            // hidden the logo.
            ViewVisibilityHelper.setViewVisible(productCardBinding.productCardLeftBinding.shareLogoImage, true);
            ImageLoader2.loadImage(getContext(), productCardBinding.productCardLeftBinding.shareLogoImage, productExtra.imageUrl);

            productCardBinding.productCardLeftBinding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracking runs before the branch, so every tap is counted, including checkbox
                    // toggles.
                    ChatAnalyticsUtils.trackViewClick(v, product.getMessageId(), productExtra.schemeUrl);
                    // Selection mode takes priority: the tap only toggles the checkbox of the row
                    // this listener was bound with.
                    if (baseViewBean.isShowCheckBox()) {
                        toggleCheckBox(cardBinding.checkboxBinding.checkboxView, baseViewBean);
                    }
                    else if (ConfigProxy.getInstance().isProductCardDialogEnabled()) {
                        // When the helper returns no dialog, this tap shows nothing and does not
                        // jump.
                        GCommonDialog dialog = ProductCardDialogHelper.showProductCard(getContext(), productExtra, baseViewBean.getGroupId());
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                    else {
                        // Fallback used when neither selection mode nor the dialog option applies.
                        ConfigRegistry.getInstance().getJumper().jump(getContext(), productExtra.schemeUrl);
                    }
                }
            });
        }
    }

}
