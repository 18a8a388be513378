/*
 * Presenter-facing callbacks for the gift list: show the rows with a delivery code, set the
 * address, refresh the rows, and expose the selection list the presenter overwrites.
 */
package cn.cyroza.staff.buss.promotion.giftlist;

import cn.cyroza.staff.buss.promotion.bean.DeliveryAddress;
import cn.cyroza.staff.buss.promotion.model.GiftInfo;

import com.cyroza.mobile.frame.mvp.IView;

import java.util.ArrayList;

/**
 * 赠品列表视图
 */
public interface GiftListView<M> extends IView {

    void showData(ArrayList<M> baseBeen, String deliveryCode);

    void setAddrees(DeliveryAddress address);

    void notifyData(ArrayList<M> baseBeen);

    ArrayList<GiftInfo> getselectGiftInfos();
}
