/*
 * A LinearLayout that inflates the share-card content into itself and fills it from a
 * ShareCardExtra. Each constructor runs initView, which inflates the layout and caches its child
 * views in the fields, so fillData relies on those fields being set. fillData may be called again
 * on a reused view, because each call resets the header, texts, divider, logo and click listener.
 * Tapping the container opens the extra's scheme URL through the jumper from ConfigRegistry.
 */
package com.cyroza.im.chat.chat.itemviewmodel.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class IMChatMsgItemShareCardView extends LinearLayout {


    public IMChatMsgItemShareCardView(Context context) {
        super(context);
        initView();
    }

    public IMChatMsgItemShareCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IMChatMsgItemShareCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this view as the root attaches the inflated children directly to it, which is
        // why the findViewById calls below can find them.
        View.inflate(getContext(), R.layout.im_chat_msg_item_include_share_local_card_layout, this);
        ivShareLogo = (SimpleDraweeView) findViewById(R.id.iv_share_logo);
        tvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvType = (TextView) findViewById(R.id.tv_type);
        lineView = findViewById(R.id.shareLineView);
        rlHeader = (RelativeLayout) findViewById(R.id.rl_header);
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
    }

    private SimpleDraweeView ivShareLogo;
    private TextView tvSubtitle;
    private TextView tvContent;
    private TextView tvType;
    private View lineView;
    private RelativeLayout rlHeader;
    private LinearLayout llContainer;


    public void fillData(final ShareCardExtra extra) {
        // The header is hidden on every call, with or without an extra.
        ViewVisibilityHelper.setViewVisible(rlHeader, false);
        // With a null extra, the texts, logo and divider are hidden, and llContainer loses any
        // earlier click listener.
        if (extra == null) {
            ViewVisibilityHelper.setViewVisible(tvSubtitle, false);
            ViewVisibilityHelper.setViewVisible(tvContent, false);
            ViewVisibilityHelper.setViewVisible(tvType, false);
            ViewVisibilityHelper.setViewVisible(ivShareLogo, false);
            lineView.setVisibility(GONE);
            llContainer.setOnClickListener(null);
        } else {
            ViewVisibilityHelper.setTextOrHide(tvSubtitle, extra.title);
            ViewVisibilityHelper.setTextOrHide(tvSubtitle, extra.title);
            ViewVisibilityHelper.setTextOrHide(tvContent, extra.content);
            // The divider follows the card type: it is shown when setTextOrHide reports true for
            // cardType and hidden otherwise.
            if (ViewVisibilityHelper.setTextOrHide(tvType, extra.cardType)) {
                lineView.setVisibility(VISIBLE);
            } else {
                lineView.setVisibility(GONE);
            }
            // The logo is made visible before loading, which undoes a hide left by an earlier call
            // with a null extra.
            ViewVisibilityHelper.setViewVisible(ivShareLogo, true);
            ImageLoader2.loadImage(getContext(), ivShareLogo, extra.imageUrl);
            // The listener captures this extra, so a click acts on the data from the latest
            // fillData call.
            llContainer.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // With a null or empty schemeUrl, a click only runs the tracking call below.
                    if (!TextUtils.isEmpty(extra.schemeUrl)) {
                        ConfigRegistry.getInstance().getJumper().jump(getContext(), extra.schemeUrl);
                    }
                    // Tracking runs on every click, whether or not a jump happened.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
