/*
 * Defines the view and presenter roles of the customer-service conversation list: the presenter
 * loads, refreshes and deletes conversations and pushes the whole ordered list to the view through
 * updateAllData.
 */
package com.cyroza.im.customerservice.list.contract;

import com.cyroza.im.conversationlist.adapter.postevent.ConversationDeleteEvent;
import com.cyroza.im.conversationlist.bean.ConversationBaseBean;
import com.cyroza.mobile.frame.mvp.MvpView;

import java.util.List;

public interface CustomerServiceListContract{

    public interface ICustomerServiceListView extends MvpView{
        void updateAllData(List<ConversationBaseBean> conversationList);
    }
    public interface ICustomerServiceListPresenter{
        void registerListener();
        void unRegisterListener();
        void loadConversationList();
        void delItem(ConversationDeleteEvent event);
    }

}
