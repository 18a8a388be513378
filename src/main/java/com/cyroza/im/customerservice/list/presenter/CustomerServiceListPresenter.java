/*
 * Presents the customer-service conversation list: it reads conversations of classify 3 from
 * ImManager and turns each into a cached ConversationBean with preview text and display time. It
 * then splits them into pinned (sortOrder > 0) and normal groups, each sorted newest first, and
 * pushes one combined list to the view. While registered, conversation listener callbacks and
 * customer status changes keep the list current, so registerListener and unRegisterListener are
 * meant to be called in pairs. conversationList, pinnedList and normalList are rebuilt on every
 * load, and the view always receives the same conversationList instance.
 */
package com.cyroza.im.customerservice.list.presenter;

import android.text.TextUtils;

import cn.com.cyroza.dalmevan.utils.DateFormat;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.business.friend.FriendRepository;
import com.cyroza.im.common.bean.ConversationUpdateEvent;
import com.cyroza.im.conversationlist.adapter.postevent.ConversationDeleteEvent;
import com.cyroza.im.conversationlist.adapter.postevent.ConversationTopEvent;
import com.cyroza.im.conversationlist.bean.ConversationBaseBean;
import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.conversationlist.util.ConversationBeanCache;
import com.cyroza.im.customerservice.list.contract.CustomerServiceListContract;
import com.cyroza.im.customerservice.list.status.CustomerStatusListener;
import com.cyroza.im.customerservice.list.status.CustomerStatusNotifier;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.listener.IConversationListener;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.mx.obverel.event.EventProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomerServiceListPresenter extends BasePresenter<CustomerServiceListContract.ICustomerServiceListView> implements CustomerServiceListContract.ICustomerServiceListPresenter{

    /**
     * The view passed to the constructor; every refresh goes through its updateAllData.
     */
    private CustomerServiceListContract.ICustomerServiceListView view;

    /**
     * Ordered list shown by the view, pinned beans first and then normal ones; delItem indexes
     * into this list by position.
     */
    private List<ConversationBaseBean> conversationList = new ArrayList<>();
    private List<ConversationBean> pinnedList = new ArrayList<>();
    private List<ConversationBean> normalList = new ArrayList<>();

    public CustomerServiceListPresenter(CustomerServiceListContract.ICustomerServiceListView view){
        this.view = view;
    }

    /**
     * Subscribes to conversation changes and customer status changes; pair with unRegisterListener
     * so the singletons stop calling this presenter.
     */
    @Override
    public void registerListener() {
        ImManager.getInstance().addConversationListener(conversationListener);
        CustomerStatusNotifier.getInstance().addListener(customerStatusListener);
    }

    @Override
    public void unRegisterListener() {
        ImManager.getInstance().removeConversationListener(conversationListener);
        CustomerStatusNotifier.getInstance().removeListener(customerStatusListener);
    }

    /**
     * Updates one row in place instead of reloading everything: the cached bean gets the new
     * status, and the view refreshes only when that group is currently listed.
     */
    CustomerStatusListener customerStatusListener = new CustomerStatusListener() {
        @Override
        public void onCustomerStatusChanged(String groupId, int customerStatus) {
            ConversationBean bean = ConversationBeanCache.getInstance().getBean(groupId);
            // Beans not yet initialised are ignored, so their status is not recorded in the cache.
            if(!bean.isInit){
                return;
            }
            bean.customerStatus = customerStatus;
            ConversationBeanCache.getInstance().put(bean);


            int index = -1;
            // Linear search by groupId; entries are cast to ConversationBean, which is all
            // groupConversations ever adds.
            for (ConversationBaseBean item : conversationList) {
                if (groupId.equals(((ConversationBean) item).groupId)) {
                    index = conversationList.indexOf(item);
                    break;
                }
            }
            // 会话不在当前列表中
            if (index < 0) {
                return;
            }
            // Replaces the listed entry with the cached bean so the view shows the new status.
            conversationList.set(index,bean);
            view.updateAllData(conversationList);
        }
    };

    /**
     * Every conversation event triggers a full reload rather than a targeted update.
     */
    private IConversationListener conversationListener = new IConversationListener() {
        @Override
        public void onAllConversationUpdate() {
            loadConversationList();
        }

        @Override
        public void onConversationUpdate(Conversation conversation) {
            // Null updates are ignored.
            if (conversation == null) {
                return;
            }
            loadConversationList();
        }

        @Override
        public List<Byte> getClassify() {
            List<Byte> list = new ArrayList<>();
            list.add((byte) 3);
            return list;
        }
    };


    @Override
    public void loadConversationList() {
        // Reload pipeline: read the conversations, convert and cache the beans, regroup and sort
        // them into conversationList, then push it to the view.
        List<Conversation> msgList = ImManager.getInstance().getConversations(new byte[]{3});
        List<ConversationBean> beans = toConversationBeans(msgList);
        groupConversations(beans);
        LogUtils.logError("msgList"," msgList.size "+beans.size());

        view.updateAllData(conversationList);
    }

    /**
     * Clears the group's messages, removes the row at the event's position, posts a
     * ConversationUpdateEvent and drops the cached bean; the view itself is not refreshed here.
     */
    @Override
    public void delItem(ConversationDeleteEvent deleteEvent) {
        ChatUnreadHelper.getInstance().clearConversationMessages(deleteEvent.groupId, deleteEvent.groupType);

        // Removes by index, so deleteEvent.position must match the current conversationList order.
        conversationList.remove(deleteEvent.position);
        ConversationUpdateEvent updateEvent = new ConversationUpdateEvent();
        EventProxy.getDefault().post(updateEvent);
        ConversationBeanCache.getInstance().remove(deleteEvent.groupId);
    }

    /**
     * Converts each conversation in order; null beans are skipped.
     */
    public List<ConversationBean> toConversationBeans(List<Conversation> list) {
        List<ConversationBean> resultList = new ArrayList<>();
        for (Conversation conversation : list) {
            ConversationBean bean = toConversationBean(conversation);
            if (bean != null) {
                resultList.add(bean);
            }
        }
        return resultList;
    }

    private ConversationBean toConversationBean(Conversation conversation) {
        // Gets the bean through ConversationBeanCache.getOrCreateBean, refreshes its conversation,
        // preview text and time, then puts it back, so the cache holds the same bean the list
        // shows.
        ConversationBean bean = ConversationBeanCache.getInstance().getOrCreateBean(conversation);
        bean.setConversation(conversation);
        bean.lastMsgContent =buildLastMessageText(conversation);
        bean.showTime = buildShowTime(conversation);
        ConversationBeanCache.getInstance().put(bean);
        return bean;
    }

    /**
     * Preview precedence: a draft wins unless getAltYou() is 1 or more. Otherwise the result is an
     * empty string when there is no last message, a recall notice when the last message has status
     * 1, or else the message body, possibly with a sender label in front.
     */
    private String buildLastMessageText(Conversation conversation) {
        if (!TextUtils.isEmpty(conversation.getMsgDraft()) && conversation.getAltYou() < 1) {
            return conversation.getMsgDraft();
        }
        if (conversation.getLastMessage() == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (conversation.getLastMessage().getMsgStatus() == 1) {
            if (conversation.getLastMessage().getSenderId() == Long.parseLong(CommonConfig.getUserId())) {
                sb.append("你撤回了一条消息");
            } else {
                String showName;
                // For another sender, a friend remark set for that id is shown in preference to
                // the sender name.
                String remark = FriendRepository.getInstance().getRemark(conversation.getLastMessage().getSenderId() + "");
                if (!TextUtils.isEmpty(remark)) {
                    showName = remark;
                } else {
                    showName = conversation.getLastMessage().getSenderName();
                }
                sb.append("\"").append(showName).append("\"").append("撤回了一条消息");
            }
            return sb.toString();
        }
        if (ImManager.getInstance().deleteConversation(conversation)) {
            long id = conversation.getLastMessage().getSenderId();
            String name = conversation.getLastMessage().getSenderName();
            // A label is added only for a positive sender id: "我: " when it is the current user,
            // otherwise the sender name when it is present.
            if (id > 0) {
                if ((id + "").equals(CommonConfig.getUserId())) {
                    sb.append("我: ");
                } else if (!TextUtils.isEmpty(name)) {
                    sb.append(name).append(": ");
                }
            }
        }
        return sb.append(buildMessageBody(conversation)).toString();


    }

    /**
     * Maps the last message type to preview text: types 3, 94 and 95 substitute a bracketed
     * placeholder when the body is empty, the other listed types return the body as is, and any
     * unlisted type returns a fixed upgrade prompt.
     */
    private String buildMessageBody(Conversation conversation) {
        if (conversation.getLastMessage() == null) {
            return "";
        }
        String text = conversation.getLastMessage().getMsgBody();
        switch (conversation.getLastMessage().getMsgType()) {
            case 1:
                return text;
            case 3:
                if (TextUtils.isEmpty(text)) {
                    text = "[图片] ";
                }
                return text;
            case 5:
            case 301:
            case 93:
                return text;
            case 94:
                if (TextUtils.isEmpty(text)) {
                    text = "[订单] ";
                }
                return text;
            case 95:
                if (TextUtils.isEmpty(text)) {
                    text = "[商品] ";
                }
                return text;
            case 312:
            case 313:
            case 314:
            case 315:
            case 316:
            case 317:
            case 318:
            case 319:
            case 320:
            case 321:
            case 322:
            case 323:
                return text;
            case 325:
            case 326:
            case 327:
                return text;
            default:
                return "不支持的消息，可升级后查看";
        }
    }

    /**
     * A non-empty draft shows the draft time; otherwise the conversation's real show time is used.
     */
    private String buildShowTime(Conversation conversation) {
        if (!TextUtils.isEmpty(conversation.getMsgDraft())) {
            return formatTime(conversation.getDraftTime());
        } else {
            return formatTime(conversation.getRealShowTime());
        }
    }

    private String formatTime(long time) {
        // A zero timestamp shows no time at all.
        if (time == 0) {
            return "";
        }
        return DateFormat.getInstance().getTimeStringList(time);
    }


    /**
     * Clears all three lists before regrouping, so calling it again replaces rather than appends.
     * Example: sortOrder values 2, 0, 1 put the first and third beans, sorted, ahead of the
     * second.
     */
    public List<ConversationBaseBean> groupConversations(List<ConversationBean> list) {
        conversationList.clear();
        pinnedList.clear();
        normalList.clear();

        for (ConversationBean bean : list) {
            if (bean.getConversation().getSortOrder() > 0) {
                pinnedList.add(bean);
            } else {
                normalList.add(bean);
            }
        }

        sortByDraftTime(pinnedList);
        sortByDraftTime(normalList);

        conversationList.addAll(pinnedList);
        conversationList.addAll(normalList);

        return conversationList;
    }

    /**
     * Applies the pin or flag change through ImManager, then reloads so the grouping and order
     * reflect it.
     */
    public void onEventUpdate(ConversationTopEvent event) {
        ImManager.getInstance().updateConversationFlag(event.groupId, event.groupType, event.isTop, event.flag);

        loadConversationList();
    }

    /**
     * Orders newest first: the higher draft time comes first, and ties are broken by the higher
     * real show time. Example: draft times 0 and 500 put the 500 bean first; two beans with draft
     * time 0 and show times 100 and 300 come out as 300, then 100.
     */
    private void sortByDraftTime(List<ConversationBean> list) {
        Collections.sort(list, new Comparator<ConversationBean>() {
            @Override
            public int compare(ConversationBean o1, ConversationBean o2) {
                long draftTime1 = o1.getConversation().getDraftTime();
                long draftTime2 = o2.getConversation().getDraftTime();

                if (draftTime1 == draftTime2) {
                    if (o1.getConversation().getRealShowTime() == o2.getConversation().getRealShowTime()) {
                        return 0;
                    } else {
                        return o1.getConversation().getRealShowTime() < o2.getConversation().getRealShowTime() ? 1 : -1;
                    }
                } else {
                    return o1.getConversation().getDraftTime() < o2.getConversation().getDraftTime() ? 1 : -1;
                }

            }
        });
    }


}
