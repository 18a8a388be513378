/*
 * Declares the MVP contract for a per-group message receive switch. The presenter loads and saves
 * the switch state, and the view shows the returned response plus loading, content and no-network
 * states.
 */
package com.cyroza.im.customerservice.chat.contract;

import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchResponse;
import com.cyroza.mobile.frame.mvp.MvpView;
import com.cyroza.mobile.frame.mvp.Presenter;

public interface ChatMessageReceiveSwitchContract
{
    interface IMessageRevSwitchPresenter extends Presenter<IMessageRevSwitchView>{
        void loadMessageSwitchState(String groupId);

        void saveMessageSwitchState(String channelId, String groupId, int isAcceptMessage);
    }

    interface IMessageRevSwitchView extends MvpView {
        void showMessageSwitchData(CustomerServiceMesSwitchResponse response);

        void showLoadingView();

        void showContentView();

        void showNoNetView();

        void finish();
    }


}
