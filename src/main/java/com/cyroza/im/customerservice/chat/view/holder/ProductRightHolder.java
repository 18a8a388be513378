/*
 * Renders a product card message in a chat list row. It fills the title, content, card type and
 * image from the message's ProductExtra and wires a click and a long-click on the card container.
 * bind casts the item to BaseViewBean and hands it to bindData, which in turn expects a
 * CardProduct. A tap is gated by ConfigProxy's card-click switch, then either shows a product
 * dialog or follows the product's scheme URL. A long press opens a one-item menu whose entry posts
 * a DelMsgEvent. Both bind branches set or clear both listeners, so a recycled row does not keep a
 * previous product's handlers.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.content.DialogInterface;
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
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.im.customerservice.chat.view.holder.view.ProductCardDialogHelper;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ProductRightHolder extends BaseMessageHolder {

    private SimpleDraweeView shareLogoView; //分享图片
    //标签
    private TextView tagView;
    private TextView subtitleView; // 标题
    private TextView contentView; //内容
    private TextView typeView; // 卡片类型

    private RelativeLayout headerLayout; // tag与img的布局
    private LinearLayout containerLayout; // 商品卡片的基础布局

    /**
     * Labels for the long-press menu; the single entry is index 0, which the dialog callback
     * matches with which == 0.
     */
    private final String[] deleteItems = {"删除"};

    @Override
    public void bind(Object item, int position) {
        // Assumes the adapter passes a BaseViewBean; any other type throws ClassCastException
        // here.
        bindData((BaseViewBean) item, position);
    }

    public ProductRightHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Views are looked up once per holder, after the base class has set up its own views in
        // super.initView.
        shareLogoView = (SimpleDraweeView) view.findViewById(R.id.iv_share_logo);
        tagView = (TextView) view.findViewById(R.id.tvTag);
        subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        typeView = (TextView) view.findViewById(R.id.tv_type);
        headerLayout = (RelativeLayout) view.findViewById(R.id.rl_header);
        containerLayout = (LinearLayout) view.findViewById(R.id.ll_container);
    }

    //绑定数据
    @Override
    public void bindData(BaseViewBean baseMessage, int position) {
        super.bindData(baseMessage, position);
        // The bean must be a CardProduct or the cast fails; product is final so the anonymous
        // listeners below can capture it.
        final ProductExtra product = ((CardProduct) baseMessage).productExtra;

        // The tag and image header stays hidden for this card whether or not product data exists.
        ViewVisibilityHelper.setViewVisible(headerLayout, false);


        // With no product data every content view is hidden and both listeners are cleared, so a
        // reused row does not act on an earlier message.
        if (null == product) {
            ViewVisibilityHelper.setViewVisible(subtitleView, false);
            ViewVisibilityHelper.setViewVisible(contentView, false);
            ViewVisibilityHelper.setViewVisible(typeView, false);
            ViewVisibilityHelper.setViewVisible(shareLogoView, false);
            containerLayout.setOnClickListener(null);
            containerLayout.setOnLongClickListener(null);
        } else {
            // setTextOrHide hides each text view whose field is empty instead of leaving a blank
            // line.
            ViewVisibilityHelper.setTextOrHide(subtitleView, product.title);
            ViewVisibilityHelper.setTextOrHide(contentView, product.content);
            ViewVisibilityHelper.setTextOrHide(typeView, product.cardType);

            ViewVisibilityHelper.setViewVisible(shareLogoView, true);
            ImageLoader2.loadImage(getHostContext(), shareLogoView, product.imageUrl);

            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // When card clicks are disabled the tap is only tracked and nothing else
                    // happens.
                    if (!ConfigProxy.getInstance().isCardClickEnabled()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                    // When the current app id is 6, the card opens a dialog built from the product
                    // and the message's group id; the helper may return null, and then nothing is
                    // shown.
                    if (IMConfigManager.getInstance().getCurrentApp() == 6) {
                        GCommonDialog dialog = ProductCardDialogHelper.showProductCard(getHostContext(), product, baseMessage.getGroupId());
                        if(dialog!=null) {
                            dialog.show();
                        }
                    } else {
                        // In every other app the tap navigates only when a scheme URL is present;
                        // with an empty URL the tap only reaches the tracking call.
                        if (!TextUtils.isEmpty(product.schemeUrl)) {
                            ConfigRegistry.getInstance().getJumper().jump(context, product.schemeUrl);
                        }
                    }
                    // Tracking runs on both exits from onClick, the early return above and this
                    // normal end.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            containerLayout.setOnLongClickListener(new OnViewLongClickListener(
                    deleteItems, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog is dismissed before the delete event is posted, for any chosen
                    // item.
                    dialog.dismiss();
                    if (which == 0) {
                        // The event carries the message and the position captured when this row
                        // was last bound.
                        EventProxy.getDefault().post(new DelMsgEvent(baseMessage, position));
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }));
        }
    }
}
