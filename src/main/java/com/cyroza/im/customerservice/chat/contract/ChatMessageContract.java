/*
 * Declares the MVP contract for the chat message screen: a presenter interface whose type
 * parameter binds it to the view interface, and that view interface. The presenter takes order,
 * product, share card and article extras, group info, and delete and update events, and it handles
 * list loading and scrolling. The view exposes finishing, a countdown display, notices, a ringtone
 * and scroll callbacks.
 */
package com.cyroza.im.customerservice.chat.contract;

import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ArticleExtra;
import com.cyroza.im.customerservice.chat.bean.extra.NeedTextExtra;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.im.customerservice.chat.view.event.UpdateMsgEvent;
import com.cyroza.mobile.frame.mvp.MvpView;
import com.cyroza.mobile.frame.mvp.Presenter;

import java.util.List;

public interface ChatMessageContract {
    interface IChatMessagePresenter extends Presenter<IChatMessageView> {
        void init();
        //设置历史订单数据
        void setOrder(OrderExtra orderExtra);

        //设置订单跟商品
        void setProduct(ProductExtra productExtra);

        //设置分享卡片
        void setShareCard(ShareCardExtra content);

        //设置知识库详情参数
        void setArticle(ArticleExtra content);

        /**
         * Declared as a pair with unRegisterListener; the interface itself does not enforce
         * calling them in order.
         */
        void registerListener();

        void unRegisterListener();

        void removeMessage(DelMsgEvent event);

        void upDateMessage(UpdateMsgEvent event);

        void setGroupInfo(String userId, int channelType, String serviceGroupId);

        //加载初始数据
        void loadMessageList();

        void loadAndScrollToPosition(int position);

        void initImageCardList(ImageViewBean viewBean);

        void scrollToEnd();

        void scrollToPosition();

        void closeCountdownTimer();

        void hideKeyBoard();

        void onDestroy();
    }

    interface IChatMessageView extends MvpView {
        void finish();

        void updateCountDownView(int i, String message);

        void showNotice(List<NeedTextExtra.CustomerServiceNotice> data);
        //播放声音
        void playRingtones();

        /**
         * Unlike the presenter's scroll methods, which take no arguments, the view versions take
         * the target position.
         */
        void scrollToEnd(int position);

        void scrollToPosition(int position);

        void refreshDataComplet();

    }
}
