/*
 * Renders an incoming product card from a CardProduct's ProductExtra. The header is hidden on
 * every bind, the title, content and card type fill their text views, and the share logo loads the
 * extra's image. Binding replaces the container's click listener. When clicks are enabled, it
 * shows a dialog from ProductCardDialogHelper if the current app is 6, and otherwise jumps to the
 * scheme URL.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.proxy.ConfigProxy;
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardProduct;
import com.cyroza.im.customerservice.chat.view.holder.view.ProductCardDialogHelper;
import com.cyroza.mim.R;
import com.mx.zalrefen.GCommonDialog;

public class ProductLeftHolder extends BaseMessageHolder {

    private TextView tagText;
    private TextView subtitleText;
    private TextView contentText;
    private TextView typeText;
    private SimpleDraweeView shareLogo;

    private RelativeLayout headerLayout;
    private LinearLayout containerLayout;

    public ProductLeftHolder(Context context,View itemView){
        super(context,itemView);
    }

    @Override
    protected void initView(View itemView) {
        // isLeft is assigned before the base initView runs, so any use of it in that call already
        // sees true.
        isLeft = true;
        super.initView(itemView);
        shareLogo = (SimpleDraweeView) itemView.findViewById(R.id.iv_share_logo);
        tagText = (TextView) itemView.findViewById(R.id.tvTag);
        subtitleText = (TextView) itemView.findViewById(R.id.tv_subtitle);
        contentText = (TextView) itemView.findViewById(R.id.tv_content);
        typeText = (TextView) itemView.findViewById(R.id.tv_type);
        headerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_header);
        containerLayout = (LinearLayout) itemView.findViewById(R.id.ll_container);
    }

    @Override
    public void bind(Object message, int position) {
        bindData((BaseViewBean) message, position);
    }

    @Override
    public void bindData(BaseViewBean baseViewBean, int position) {
        super.bindData(baseViewBean,position);
        // This holder must only be bound to CardProduct beans; any other bean type throws at this
        // cast.
        CardProduct card = (CardProduct) baseViewBean;
        final ProductExtra productExtra = card.productExtra;
        // 商品卡片不显示头部
        ViewVisibilityHelper.setViewVisible(headerLayout, false);

        // The header is already hidden above, so the null path hides only the remaining parts,
        // clears the click listener and returns.
        if (productExtra ==null){
            containerLayout.setOnClickListener(null);
            ViewVisibilityHelper.setViewVisible(subtitleText, false);
            ViewVisibilityHelper.setViewVisible(contentText, false);
            ViewVisibilityHelper.setViewVisible(typeText, false);
            ViewVisibilityHelper.setViewVisible(shareLogo, false);
            return;
        }

        ViewVisibilityHelper.setTextOrHide(subtitleText,productExtra.title);
        // The content is shown as given, with no amount format as on the order cards.
        ViewVisibilityHelper.setTextOrHide(contentText,productExtra.content);
        ViewVisibilityHelper.setTextOrHide(typeText,productExtra.cardType);
        // The logo is shown again because an earlier null-extra bind of this recycled holder may
        // have hidden it.
        ViewVisibilityHelper.setViewVisible(shareLogo,true);
        ImageLoader2.loadImage(getHostContext(),shareLogo,productExtra.imageUrl);

        // The listener captures this bind's productExtra, and the bean passed in supplies the
        // group id.
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ConfigProxy.getInstance().isClickEnabled()){
                    return;
                }
                // 应用类型为6时弹出商品卡片对话框
                if (IMConfigManager.getInstance().getCurrentApp() == 6){
                    // If the helper returns null, no dialog appears.
                    GCommonDialog gCommonDialog = ProductCardDialogHelper.showProductCard(getHostContext(), productExtra, baseViewBean.getGroupId());
                    if (gCommonDialog != null){
                        gCommonDialog.show();
                    }
                    // This return keeps app 6 from falling through to the scheme jump, even when
                    // no dialog was shown.
                    return;
                }
                // When schemeUrl is null or empty, the click does nothing.
                if(!TextUtils.isEmpty(productExtra.schemeUrl)) {
                    ConfigRegistry.getInstance().getJumper().jump(context,productExtra.schemeUrl);
                }
            }

        });

    }
}
