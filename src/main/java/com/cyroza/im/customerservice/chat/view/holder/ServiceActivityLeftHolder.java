/*
 * Renders an incoming activity card with a title, image, subtitle, a vertical product list and a
 * row of operation buttons, all read from the CardServiceActivity's extras. initView builds the
 * product RecyclerView and its adapter once and routes button taps from ChatOrderCardButtonView to
 * onButtonClicked. A tap dispatches a CommonOperTypeEventData through OperTypeDispatcher, then
 * marks the button clicked and may hide its siblings. It then writes the extras back to the
 * message and posts an UpdateMsgEvent. card holds the message from the last bindData, and the
 * click handlers read it.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.business.bridge.router.UrlDispatcher;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.base.view.rvadapter.decoration.IMItemDecoration;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ServiceRecommendActivityExtra;
import com.cyroza.im.customerservice.chat.bean.extra.message.CardButtonMessage;
import com.cyroza.im.customerservice.chat.bean.msg.CardServiceActivity;
import com.cyroza.im.customerservice.chat.view.OperTypeDispatcher;
import com.cyroza.im.customerservice.chat.view.adapter.ImServiceActivityAdapter;
import com.cyroza.im.customerservice.chat.view.event.CommonOperTypeEventData;
import com.cyroza.im.customerservice.chat.view.event.UpdateMsgEvent;
import com.cyroza.im.customerservice.chat.widget.ChatOrderCardButtonView;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 活动卡片消息（左侧）
 */
public class ServiceActivityLeftHolder extends BaseMessageHolder {

    private TextView titleView;
    private SimpleDraweeView imageView;
    private TextView subtitleView;
    private RecyclerView goodsRecycler;
    private ChatOrderCardButtonView operationView;

    /**
     * Set by bindData; the image listener and the button handlers read it at click time.
     */
    private CardServiceActivity card;
    /**
     * Created once per holder; bindProds only replaces its items.
     */
    private ImServiceActivityAdapter adapter;

    @Override
    public void bind(Object item, int position) {
        bindData((BaseViewBean) item, position);
    }

    public ServiceActivityLeftHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    protected void initView(View view) {
        isLeft = true;

        super.initView(view);

        titleView = itemView.findViewById(R.id.tv_im_activity_card_title);
        imageView = (SimpleDraweeView) view.findViewById(R.id.iv_im_activity_img);
        subtitleView = (TextView) view.findViewById(R.id.tv_im_acticity_card_subtitle);
        goodsRecycler = (RecyclerView) view.findViewById(R.id.rv_im_chat_activity_card_goods);
        operationView = view.findViewById(R.id.chat_recommend_operation);

        // Layout manager, decoration and adapter are set once here; addItemDecoration adds another
        // decoration on each call, so calling it per bind would stack them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostContext());
        goodsRecycler.setLayoutManager(layoutManager);
        goodsRecycler.addItemDecoration(new IMItemDecoration(context, R.color.im_white, 10.0F));

        adapter = new ImServiceActivityAdapter();
        goodsRecycler.setAdapter(adapter);

        operationView.setOnOrderBtnOperationListener(new ChatOrderCardButtonView.OnOrderBtnOperationListener() {
            @Override
            public void clickBtn(View view, CardButtonMessage buttonMessage, List<CardButtonMessage> extra, int index) {
                onButtonClicked(buttonMessage,extra,index);
            }
        });

    }

    private void onButtonClicked(CardButtonMessage bean,List<CardButtonMessage> extras,final int position){
        CommonOperTypeEventData eventData = new CommonOperTypeEventData();
        // clickType 0 selects opertype, operval, value and url. onButtonSelected sets clickType to
        // 1 after a tap, so later taps on that button send the after-click fields. For example,
        // clickType 1 with afterOpertype 4 dispatches opertype 4.
        eventData.opertype = bean.clickType == 0 ? bean.opertype : bean.afterOpertype;
        eventData.operval = bean.clickType == 0 ? bean.operval : bean.afterOperval;
        eventData.content = bean.clickType == 0 ? bean.value : bean.aftervalue;
        eventData.url = bean.clickType == 0 ? bean.url : bean.afterUrl;
        eventData.message = card;
        eventData.skillid = bean.skillid;

        OperTypeDispatcher.getInstance().dispatch(eventData);
        // Dispatch happens before the state change, so the event carries the values chosen by the
        // pre-tap clickType.
        onButtonSelected(extras,position);
    }

    private void onButtonSelected(List<CardButtonMessage> extras,int position){
        // Any exception, such as a bad index or null extras or buttons, is caught and printed; the
        // event dispatched above has already gone out.
        try {
            CardButtonMessage data = extras.get(position);
            data.clickType = 1;
            // The entry from the listener's list is written back into card.extras.buttons at the
            // same index, so the message's own list holds the clicked state.
            card.extras.buttons.set(position, data);
            // With clickOtherHide 1 every other button gets hideType 1; the test compares
            // references, so only the tapped object itself is skipped.
            if (data.clickOtherHide == 1) {
                if (card.extras.buttons.size() > 1) {
                    for (int i = 0; i < card.extras.buttons.size(); i++) {
                        CardButtonMessage buttonsBean = card.extras.buttons.get(i);
                        if (buttonsBean != data) {
                            buttonsBean.hideType = 1;
                        }
                    }
                }
            }
            // The mutated extras go back into the message, and the update event uses
            // getAdapterPosition() at tap time rather than the bind position.
            card.upDataMesExtraData(card.extras);
            EventProxy.getDefault().post(new UpdateMsgEvent(card, getAdapterPosition()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindData(BaseViewBean baseMessage, int position) {
        super.bindData(baseMessage, position);
        this.card = (CardServiceActivity) baseMessage;
        // Without extras the card views are hidden and the bind stops here.
        if (this.card.extras == null) {
            titleView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);
            goodsRecycler.setVisibility(View.GONE);
            operationView.setVisibility(View.GONE);
            return;
        }
        // These are made visible again because an earlier bind with null extras may have hidden
        // them.
        goodsRecycler.setVisibility(View.VISIBLE);
        operationView.setVisibility(View.VISIBLE);
        ServiceRecommendActivityExtra extra = this.card.extras;
        // title
        if (!TextUtils.isEmpty(extra.title)){
            setTextOrHide(extra.title,titleView);
            titleView.setVisibility(View.VISIBLE);
        }else {
            titleView.setVisibility(View.GONE);
        }
        // image + subtitle
        bindImageAndSubtitle(card);
        // The product list goes to the adapter unchanged, whether it is null or empty.
        bindProds(card.extras.prods);

        // The listener reads card.extras.image at click time and is attached on each bind, even
        // when the image view is hidden.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                UrlDispatcher.dispatch(context,card.extras.image.schemeUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The button row is loaded from the buttons list on each bind, so it picks up the
        // clickType and hideType values that onButtonSelected set once the message is bound again.
        operationView.loadBtnView(card.extras.buttons);
    }

    private void bindProds(List<ServiceRecommendActivityExtra.ProdsDTO> prods) {
        adapter.setItems(prods);
    }

    private void bindImageAndSubtitle(CardServiceActivity card) {
        // The image shows only when an image object with a non-empty url exists; otherwise the
        // view is hidden.
        if((card.extras.image != null && !TextUtils.isEmpty(card.extras.image.url))){
            ImageLoader2.loadImage(getHostContext(), imageView, card.extras.image.url);
            imageView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(card.extras.subtitle)){
            setTextOrHide(card.extras.subtitle, subtitleView);
            subtitleView.setVisibility(View.VISIBLE);
        }else{
            subtitleView.setVisibility(View.GONE);
        }
    }

    private void setTextOrHide(String text, TextView textView) {
        // null and empty text both hide the view.
        if (TextUtils.isEmpty(text)){
            textView.setVisibility(View.GONE);
        }else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

}
