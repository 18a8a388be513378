/*
 * Turns the operation code of a tapped chat button into events on EventProxy's default bus, which
 * subscribers elsewhere act on. dispatch reads CommonOperTypeEventData.opertype and, for each
 * known code, copies the fields that code needs into a matching event object and posts it. Some
 * codes post a BotEvent before the main event, and codes 9, 10, 12 and 13 follow their main event
 * with a DelMsgEvent naming the message and its list position. The class keeps no state beyond its
 * single lazily created instance.
 */
package com.cyroza.im.customerservice.chat.view;

import android.text.TextUtils;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.customerservice.chat.view.event.BotEvent;
import com.cyroza.im.customerservice.chat.view.event.CommonOperTypeEventData;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.im.customerservice.chat.view.event.FeedbackMsgEvent;
import com.cyroza.im.customerservice.chat.view.event.FinishConversationEvent;
import com.cyroza.im.customerservice.chat.view.event.GuideTransferOperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.JumpEvent;
import com.cyroza.im.customerservice.chat.view.event.OperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.im.customerservice.chat.view.event.TransferOperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.WaitEvent;
import com.mx.obverel.event.EventProxy;

public class OperTypeDispatcher {

    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static OperTypeDispatcher instance;

    public static OperTypeDispatcher getInstance() {
        if (instance == null) {
            instance = new OperTypeDispatcher();
        }

        return instance;
    }

    public void dispatch(CommonOperTypeEventData eventData) {
        // Null data or opertype -1 posts nothing. Code 0 and codes without a case, such as 18,
        // fall through the switch without posting anything either.
        if (eventData == null || eventData.opertype == -1) {
            return;
        }

        switch (eventData.opertype) {
            case 0:
                break;

            case 1:

                //跳转
                EventProxy.getDefault().post(new JumpEvent(eventData.url));

                break;

            case 2:
                //私售调单
                EventProxy.getDefault().post(new OrderEvent());
                break;

            case 3:
                //已提交

                if (eventData.bot != -1) {
                    BotEvent botEvent = new BotEvent();
                    botEvent.bot = eventData.bot;

                    //bot
                    EventProxy.getDefault().post(botEvent);
                }

                SendTextEvent event = new SendTextEvent(eventData.content);
                EventProxy.getDefault().post(event);

                break;

            case 4:
                //自动追问
                //自动分配

                if (eventData.bot != -1) {
                    BotEvent botEvent = new BotEvent();
                    botEvent.bot = eventData.bot;

                    //bot
                    EventProxy.getDefault().post(botEvent);
                }

                // Empty strings in the data are not copied, so the event keeps its own defaults
                // for those fields. Within this case opertype is 4, so it is always copied.
                OperTypeEvent operTypeEvent = new OperTypeEvent();

                if (!TextUtils.isEmpty(eventData.content)) {
                    operTypeEvent.content = eventData.content;
                }

                if (!TextUtils.isEmpty(eventData.skillid)) {
                    operTypeEvent.skillid = eventData.skillid;
                }

                if (!TextUtils.isEmpty(eventData.docid)) {
                    operTypeEvent.docid = eventData.docid;
                }

                if (!TextUtils.isEmpty(eventData.operval)) {
                    operTypeEvent.operval = eventData.operval;
                }

                if (eventData.opertype != 0) {
                    operTypeEvent.opertype = eventData.opertype;
                }
                EventProxy.getDefault().post(operTypeEvent);

                break;

            case 5:
                //未付款
                OrderEvent unPaidOrderEvent = new OrderEvent();
                unPaidOrderEvent.position = 1;
                EventProxy.getDefault().post(unPaidOrderEvent);

                break;

            case 6:
                //未收货
                OrderEvent unRecOrderEvent = new OrderEvent();
                unRecOrderEvent.position = 2;
                EventProxy.getDefault().post(unRecOrderEvent);

                break;

            case 7:
                //全部订单
                OrderEvent allOrderEvent = new OrderEvent();
                allOrderEvent.position = 3;
                EventProxy.getDefault().post(allOrderEvent);

                break;

            case 8:
                //返回首页
                OrderEvent backHomeOrderEvent = new OrderEvent();
                backHomeOrderEvent.position = 0;
                EventProxy.getDefault().post(backHomeOrderEvent);

                break;

            case 9:
                //二次调度
                if (!TextUtils.isEmpty(eventData.secdispatch) && !TextUtils.isEmpty(eventData.skillid)) {
                    GuideTransferOperTypeEvent guideTransferOperTypeEvent = new GuideTransferOperTypeEvent();
                    guideTransferOperTypeEvent.secdispatch = eventData.secdispatch;
                    guideTransferOperTypeEvent.opertype = eventData.opertype;
                    guideTransferOperTypeEvent.skillid = eventData.skillid;
                    guideTransferOperTypeEvent.content = eventData.content;
                    guideTransferOperTypeEvent.message = eventData.message.getXMessage();
                    EventProxy.getDefault().post(guideTransferOperTypeEvent);
                    //删除按钮类型消息
                    DelMsgEvent delMsgEvent = new DelMsgEvent(eventData.message, eventData.position);
                    EventProxy.getDefault().post(delMsgEvent);
                } else {
                    LogUtils.logError("", "opertype == 9 二次调度 secdispatch 和 skillid 不能为空");
                }
                break;

            case 10:
                //服务评价
                if (!TextUtils.isEmpty(eventData.commentitemid)) {
                    FeedbackMsgEvent feedbackMsgEvent = new FeedbackMsgEvent();
                    feedbackMsgEvent.commentitemid = eventData.commentitemid;
                    feedbackMsgEvent.opertype = eventData.opertype;
                    feedbackMsgEvent.content = eventData.content;
                    EventProxy.getDefault().post(feedbackMsgEvent);
                    //删除按钮类型消息
                    DelMsgEvent delMsgEvent = new DelMsgEvent(eventData.message, eventData.position);
                    EventProxy.getDefault().post(delMsgEvent);
                }
                break;

            case 11:
                //等待
                WaitEvent waitEvent = new WaitEvent();
                // Wait type and content are passed on unchanged.
                waitEvent.waittype = eventData.waittype;
                waitEvent.content = eventData.content;
                EventProxy.getDefault().post(waitEvent);
                break;

            // Codes 12 and 13 share one event type; opertype is copied so subscribers can tell
            // them apart.
            case 12:
            case 13:
                TransferOperTypeEvent transferOperTypeEvent = new TransferOperTypeEvent();
                transferOperTypeEvent.opertype = eventData.opertype;
                transferOperTypeEvent.content = eventData.content;
                transferOperTypeEvent.operval = eventData.operval;
                transferOperTypeEvent.url = eventData.url;
                EventProxy.getDefault().post(transferOperTypeEvent);
                //删除按钮类型消息
                DelMsgEvent delMsgEvent = new DelMsgEvent(eventData.message, eventData.position);
                EventProxy.getDefault().post(delMsgEvent);
                break;

            case 14:
                // Codes 14, 16 and 17 post SendTextEvent with opertype and operval set, unlike
                // code 3, which passes only the content. Code 17 also sets whetherHide to 1.
                SendTextEvent noticeSendTextEvent = new SendTextEvent(eventData.content);
                //设置opertype, operval
                noticeSendTextEvent.opertype = eventData.opertype;
                noticeSendTextEvent.operval = eventData.operval;
                EventProxy.getDefault().post(noticeSendTextEvent);
                break;

            case 15:
                // The content goes in through the constructor, while opertype and operval are set
                // afterwards.
                FinishConversationEvent finishConversationEvent = new FinishConversationEvent(eventData.content);
                //设置opertype
                finishConversationEvent.opertype = eventData.opertype;
                finishConversationEvent.operval = eventData.operval;
                EventProxy.getDefault().post(finishConversationEvent);
                break;

            case 16:
                //设置text
                SendTextEvent showReverseSendTextEvent = new SendTextEvent(eventData.content);

                //设置opertype, operval
                showReverseSendTextEvent.opertype = eventData.opertype;
                showReverseSendTextEvent.operval = eventData.operval;

                EventProxy.getDefault().post(showReverseSendTextEvent);

                break;

            case 17:
                //隐藏在用户会话界面
                SendTextEvent hideSendTextEvent = new SendTextEvent(eventData.content);
                hideSendTextEvent.opertype = eventData.opertype;
                hideSendTextEvent.operval = eventData.operval;
                hideSendTextEvent.whetherHide = 1;
                EventProxy.getDefault().post(hideSendTextEvent);

                break;
        }
    }
}
