/*
 * Binds a product-card chat message sent by the current user into its row and handles taps on the
 * card. createViewDataBinding inflates the row, and each onUpdateView call hands the binding and
 * message to bindView. bindView first lets the shared updateView fill avatar, send status,
 * timestamp, revoke text and checkbox, then fills the card from the message's ProductExtra. A tap
 * on the card is reported to analytics. In checkbox mode it toggles selection; otherwise it shows
 * a product dialog when the config flag is on, or jumps to the extra's scheme URL.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.utils.ChatAnalyticsUtils;
import com.cyroza.im.config.proxy.ConfigProxy;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardProduct;
import com.cyroza.im.customerservice.chat.view.holder.view.ProductCardDialogHelper;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMsgItemProductCardRightBinding;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 自己发送的商品卡片
 */

public class ProductCardRightViewModel extends ChatBaseItemViewModel {

    /**
     * Reassigned on every bind. The click listener uses the binding captured when it was set, not
     * this field.
     */
    private ImMsgItemProductCardRightBinding productCardBinding;

    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, Object data) {
        bindView(viewDataBinding, (BaseViewBean) data);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflating with a null parent drops the root's XML layout params, so full-width,
        // wrap-content params are set by hand before binding.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_msg_item_product_card_right, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        // DataBindingUtil.bind returns the generated binding for this layout, which bindView later
        // casts to ImMsgItemProductCardRightBinding.
        return DataBindingUtil.bind(view);
    }

    protected void bindView(ViewDataBinding viewDataBinding, final BaseViewBean baseViewBean) {
        productCardBinding = ((ImMsgItemProductCardRightBinding) viewDataBinding);
        // The two null slots are where the receive-side view models pass user name and position
        // views; this sent-message row passes none.
        updateView(baseViewBean, productCardBinding.avatarBinding.avatarView, productCardBinding.statusBinding.sendingProgress, productCardBinding.statusBinding.statusImage, productCardBinding.timestampBinding.timestampText, null, null,
                productCardBinding.rowLayout, productCardBinding.revokeBinding.revokeText, productCardBinding.checkboxBinding.checkboxView);
        // The status area shows only while the message is failed or still sending; for a delivered
        // message both flags are false and it is GONE.
        boolean canSend = baseViewBean.isShowFailed() || baseViewBean.isShowSending();
        productCardBinding.statusBinding.rootLayout.setVisibility(canSend ? View.VISIBLE : View.GONE);
        // The cast assumes every bean bound here is a CardProduct; any other BaseViewBean subtype
        // throws ClassCastException.
        final CardProduct product = ((CardProduct) baseViewBean);
        final ProductExtra productExtra = product.productExtra;
        // The header is hidden on every bind, whether or not an extra is present.
        ViewVisibilityHelper.setViewVisible(productCardBinding.productCardBinding.headerLayout, false);
        // Without an extra there is nothing to show, so every card field is hidden and the click
        // listener is cleared.
        if (productExtra == null) {
            // The same binding is bound again for later messages, so a listener from an earlier
            // bind with an extra would otherwise stay attached.
            productCardBinding.productCardBinding.rootLayout.setOnClickListener(null);
            ViewVisibilityHelper.setViewVisible(productCardBinding.productCardBinding.subtitleView, false);
            ViewVisibilityHelper.setViewVisible(productCardBinding.productCardBinding.contentView, false);
            ViewVisibilityHelper.setViewVisible(productCardBinding.productCardBinding.typeView, false);
            ViewVisibilityHelper.setViewVisible(productCardBinding.productCardBinding.shareLogoView, false);
        } else {
            ViewVisibilityHelper.setTextOrHide(productCardBinding.productCardBinding.subtitleView, productExtra.title);
            ViewVisibilityHelper.setTextOrHide(productCardBinding.productCardBinding.contentView, productExtra.content);
            ViewVisibilityHelper.setTextOrHide(productCardBinding.productCardBinding.typeView, productExtra.cardType);
            ViewVisibilityHelper.setViewVisible(productCardBinding.productCardBinding.shareLogoView, true);
            // The logo view is made visible before loading, so a bind after a null-extra message
            // restores it.
            ImageLoader2.loadImage(getContext(), productCardBinding.productCardBinding.shareLogoView, productExtra.imageUrl);
            final ImMsgItemProductCardRightBinding boundBinding = productCardBinding;
            productCardBinding.productCardBinding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Tracking runs before the branch, so every tap is reported with the message
                    // id and scheme URL, including taps that only toggle the checkbox.
                    ChatAnalyticsUtils.trackViewClick(view, product.getMessageId(), productExtra.schemeUrl);
                    // Checkbox mode is read from the bean at tap time, not at bind time, so
                    // switching into selection mode takes effect without rebinding.
                    if (baseViewBean.isShowCheckBox()) {
                        toggleCheckBox(boundBinding.checkboxBinding.checkboxView, baseViewBean);
                    } else {
                        // With the dialog flag off, a jump happens only for a non-empty schemeUrl;
                        // otherwise the tap does nothing beyond tracking.
                        if (ConfigProxy.getInstance().isProductDialogEnabled()) {
                            // The helper receives product.productExtra read at tap time and the
                            // group id; it may return null, in which case no dialog is shown.
                            GCommonDialog gCommonDialog = ProductCardDialogHelper.showProductCard(getContext(), product.productExtra, baseViewBean.getGroupId());
                            if (gCommonDialog != null) gCommonDialog.show();
                        } else if (!TextUtils.isEmpty(productExtra.schemeUrl))
                            ConfigRegistry.getInstance().getJumper().jump(getContext(), productExtra.schemeUrl);
                    }
                    // The SensorsData auto-track call closes every path of the handler.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
}
