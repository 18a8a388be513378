/*
 * Shows a locally prepared article card with a send button; tapping the button posts a
 * SendArticleEvent carrying the card's ArticleExtra. initView looks the views up once, without
 * calling the base initView. bind sets the timestamp through showTime, hides the type label and
 * divider, and fills title, play icon, content and cover image. It also replaces the click
 * listener, so the event always carries the extra of the most recent bind.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.customerservice.chat.bean.extra.ArticleExtra;
import com.cyroza.im.customerservice.chat.bean.msg.LocalCardArticle;
import com.cyroza.im.customerservice.chat.view.event.SendArticleEvent;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LocalArticleHolder extends BaseMessageHolder {
    private TextView timeView3, typeView, contentView, sendButton;
    private SimpleDraweeView logoView;
    private TextView subtitleView;
    private ImageView playIcon;
    private View shareLineView;


    @Override
    public void bindData(Object object, int position) {
        bind((BaseViewBean) object ,position);
    }

    public LocalArticleHolder(Context context, View itemView) {
        super(context, itemView);
    }

    /**
     * Does not call super.initView; the views this holder binds, including the timestamp view
     * handed to showTime, are all looked up here.
     */
    @Override
    protected void initView(View itemView) {
        timeView3 = (TextView) itemView.findViewById(R.id.tv_timestamp);

        logoView = (SimpleDraweeView) itemView.findViewById(R.id.iv_share_logo);
        playIcon = (ImageView) itemView.findViewById(R.id.iv_share_play);
        subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
        subtitleView.setSingleLine(false);
        subtitleView.setMaxLines(2);
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        sendButton = (TextView) itemView.findViewById(R.id.btn_send_card);
        typeView = (TextView) itemView.findViewById(R.id.tv_type);
        shareLineView = itemView.findViewById(R.id.shareLineView);
    }

    @Override
    public void bind(BaseViewBean baseViewBean, int position) {
        showTime(timeView3, baseViewBean);
        // Type label and divider are hidden and the send button shown on every bind, resetting
        // whatever an earlier bind of these views left behind.
        typeView.setVisibility(View.GONE);
        shareLineView.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setText("发送");

        LocalCardArticle localCardArticle = (LocalCardArticle) baseViewBean;
        final ArticleExtra articleExtra = localCardArticle.articleExtra;
        subtitleView.setText(articleExtra.title);
        // Only the value 1 shows the play icon; 0 or any other value hides it.
        if (articleExtra.isVideo == 1) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
        }
        ViewVisibilityHelper.setTextOrHide(contentView, articleExtra.content);

        ImageLoader2.loadImage(getHostContext(), logoView, articleExtra.imageUrl);

        // The listener captures the articleExtra of this bind and replaces any earlier listener on
        // the button.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                EventProxy.getDefault().post(new SendArticleEvent(articleExtra));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }
}
