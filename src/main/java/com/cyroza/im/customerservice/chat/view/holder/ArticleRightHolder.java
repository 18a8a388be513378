/*
 * Binds a right-aligned article card on top of the shared message row set up by BaseMessageHolder.
 * initView lets the base class find its common views first, then looks up the card's image, play
 * badge, texts and container. bind runs the base binding before filling those views from the
 * CardArticle's ArticleExtra. Tapping the card opens the extra's scheme URL through the configured
 * jumper. A long press offers a one-item menu whose choice posts a DelMsgEvent carrying the bound
 * bean and position.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.customerservice.chat.bean.extra.ArticleExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardArticle;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ArticleRightHolder extends BaseMessageHolder {

    private TextView tagView;
    private TextView subtitleView;
    private TextView contentView;
    private TextView typeView;
    private RelativeLayout headerLayout;
    private SimpleDraweeView shareLogoView;
    private ImageView playIcon;
    private LinearLayout containerLayout;

    /**
     * Single-entry option list for the long-press menu; index 0 is the only choice and it posts
     * the delete event below.
     */
    private final String[] deleteOptions = {"删除"};

    @Override
    public void bindData(Object bean, int position) {
        // Casts and hands straight to this class's bind, so a bean that is not a BaseViewBean
        // throws a ClassCastException here.
        bind((BaseViewBean) bean, position);
    }

    public ArticleRightHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    protected void initView(View convertView) {
        // The base lookup runs first so the timestamp, revoke notice, avatar and status views
        // exist before the base bind uses them.
        super.initView(convertView);
        shareLogoView = (SimpleDraweeView) convertView.findViewById(R.id.iv_share_logo);
        playIcon = (ImageView) convertView.findViewById(R.id.iv_share_play);
        tagView = (TextView) convertView.findViewById(R.id.tvTag);
        subtitleView = (TextView) convertView.findViewById(R.id.tv_subtitle);
        contentView = (TextView) convertView.findViewById(R.id.tv_content);
        typeView = (TextView) convertView.findViewById(R.id.tv_type);
        headerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_header);
        containerLayout = (LinearLayout) convertView.findViewById(R.id.ll_container);
    }

    @Override
    public void bind(final BaseViewBean bean, final int position) {
        // Time, revoke state, send status and avatar are settled by the base bind before the card
        // content is filled.
        super.bind(bean, position);
        // The bean must be a CardArticle; any other BaseViewBean subclass throws here.
        final ArticleExtra extra = ((CardArticle) bean).articleExtra;
        // The header row is hidden for every article card, whether or not extra is present.
        ViewVisibilityHelper.setViewVisible(headerLayout, false);
        // Without extra every field is hidden, and any earlier tap or long-press listener is cleared.
        if(extra == null){
            containerLayout.setOnClickListener(null);
            containerLayout.setOnLongClickListener(null);
            ViewVisibilityHelper.setViewVisible(subtitleView, false);
            ViewVisibilityHelper.setViewVisible(contentView, false);
            ViewVisibilityHelper.setViewVisible(typeView, false);
            ViewVisibilityHelper.setViewVisible(shareLogoView, false);
            ViewVisibilityHelper.setViewVisible(playIcon, false);
        } else {
            // Title, content and card type each show only when the helper finds text for them.
            ViewVisibilityHelper.setTextOrHide(subtitleView, extra.title);
            ViewVisibilityHelper.setTextOrHide(contentView, extra.content);
            ViewVisibilityHelper.setTextOrHide(typeView, extra.cardType);
            ViewVisibilityHelper.setViewVisible(shareLogoView, true);
            ImageLoader2.loadImage(getHostContext(), shareLogoView, extra.imageUrl);
            // Only isVideo equal to 1 shows the play badge; both branches set visibility, so no
            // earlier bind's state lingers.
            if(extra.isVideo == 1){
                playIcon.setVisibility(View.VISIBLE);
            }else {
                playIcon.setVisibility(View.GONE);
            }

            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // An empty or missing schemeUrl makes the tap do nothing except the tracking
                    // call.
                    if(!TextUtils.isEmpty(extra.schemeUrl)) {
                        ConfigRegistry.getInstance().getJumper().jump(context, extra.schemeUrl);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            containerLayout.setOnLongClickListener(new BaseMessageHolder.OnViewLongClickListener(deleteOptions,
                    new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog closes before acting; which is 0 for the sole option, so
                            // the event carries the bean and position captured at bind time.
                            dialog.dismiss();
                            if (which == 0) {
                                EventProxy.getDefault().post(new DelMsgEvent(bean, position));
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }));
        }
    }
}
