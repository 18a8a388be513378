/*
 * Renders an outgoing share card: base binding runs first, then the CardShare's shareCardExtra
 * decides which body views show and what the card does when tapped or pressed. bind(Object) only
 * casts to BaseViewBean and forwards to bindData, so both entry points behave the same. initView
 * caches the child views once, and bindData needs them already set because it uses them without
 * null checks. A tap opens the extra's schemeUrl through the registered jumper. A long press
 * offers a one-entry menu whose only action posts a DelMsgEvent for this message and position.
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
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardShare;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 分享卡片（右侧）
 */

public class CardShareRightHolder extends BaseMessageHolder {
    private TextView tvTag;
    private TextView tvSubTitle;
    private TextView tvContent;
    private TextView tvBottomTag;
    private View shareLineView;
    private SimpleDraweeView ivShareLogo;
    private RelativeLayout rlShareTitle;
    private LinearLayout llContainer;
    /**
     * Entry 0 here matches case 0 in the long-press dialog handler, so any entry added here also
     * needs a matching case there.
     */
    private final String[] menuItems = {"删除"};

    @Override
    public void bind(Object viewBean, int position) {
        // Throws ClassCastException if the list hands over anything that is not a BaseViewBean.
        BaseViewBean bean = (BaseViewBean) viewBean;
        bindData(bean, position);
    }

    public CardShareRightHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    protected void initView(View rootView) {
        // The base views are set up first, then this card's own children are looked up in the same
        // root view.
        super.initView(rootView);
        ivShareLogo = (SimpleDraweeView) rootView.findViewById(R.id.iv_share_logo);
        tvTag = (TextView) rootView.findViewById(R.id.tvTag);
        tvSubTitle = (TextView) rootView.findViewById(R.id.tv_subtitle);
        tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        tvBottomTag = (TextView) rootView.findViewById(R.id.tv_type);
        shareLineView = rootView.findViewById(R.id.shareLineView);
        rlShareTitle = (RelativeLayout) rootView.findViewById(R.id.rl_header);
        llContainer = (LinearLayout) rootView.findViewById(R.id.ll_container);

    }

    @Override
    public void bindData(BaseViewBean baseViewBean, int msgPosition) {
        // Base binding runs before the cast to CardShare, and that cast throws if the bean is
        // another message type.
        super.bindData(baseViewBean, msgPosition);
        final CardShare cardShare = (CardShare) baseViewBean;

        final ShareCardExtra share = cardShare.shareCardExtra;
        // The header row is hidden in both branches, so rlShareTitle never shows in this holder,
        // and tvTag is not touched in bindData.
        ViewVisibilityHelper.setViewVisible(rlShareTitle, false);
        // With no extra, every body view is hidden. The click and long-click listeners on
        // llContainer are cleared in this branch.
        if (share == null) {
            ViewVisibilityHelper.setViewVisible(tvSubTitle, false);
            ViewVisibilityHelper.setViewVisible(tvContent, false);
            ViewVisibilityHelper.setViewVisible(tvBottomTag, false);
            ViewVisibilityHelper.setViewVisible(ivShareLogo, false);
            shareLineView.setVisibility(View.GONE);
            // The holder can be bound again to other beans, so without clearing these a card with
            // no extra would keep the tap and long-press actions of the message bound before it.
            llContainer.setOnClickListener(null);
            llContainer.setOnLongClickListener(null);
        } else {
            ViewVisibilityHelper.setTextOrHide(tvSubTitle, share.title);
            ViewVisibilityHelper.setTextOrHide(tvSubTitle, share.title);
            ViewVisibilityHelper.setTextOrHide(tvContent, share.content);
            // The divider follows the return value of setTextOrHide for cardType: it is VISIBLE
            // only in the branch where that call returns true, otherwise GONE.
            if (ViewVisibilityHelper.setTextOrHide(tvBottomTag, share.cardType)) {
                shareLineView.setVisibility(View.VISIBLE);
            } else {
                shareLineView.setVisibility(View.GONE);
            }
            // With a non-null extra the logo is made visible whatever imageUrl holds, and the
            // loader is given that value as is.
            ViewVisibilityHelper.setViewVisible(ivShareLogo, true);

            ImageLoader2.loadImage(getHostContext(), ivShareLogo, share.imageUrl);
            llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // share is captured as final, so the tap uses the extra from this bind; a null
                    // or empty schemeUrl makes the tap do nothing but the tracking call.
                    if (!TextUtils.isEmpty(share.schemeUrl)) {
                        ConfigRegistry.getInstance().getJumper().jump(context, share.schemeUrl);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            llContainer.setOnLongClickListener(new OnViewLongClickListener(menuItems, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog is closed before the chosen entry is handled.
                    dialog.dismiss();
                    // which is the index into menuItems; only index 0 exists, so every other value
                    // reaches just the tracking call.
                    switch (which) {
                        // The event carries the bean and position captured when this listener was
                        // created, not values read at press time.
                        case 0:
                            //删除
                            EventProxy.getDefault().post(new DelMsgEvent(baseViewBean, msgPosition));
                            break;
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }));
        }
    }
}
