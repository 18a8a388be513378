/*
 * Callbacks the gift presenter drives: the full row list with its delivery code, a redraw request,
 * the selected address, and access to the screen's selection list.
 */
package cn.cyroza.staff.buss.promotion.mvp;

import cn.cyroza.staff.buss.promotion.bean.DeliveryAddress;
import cn.cyroza.staff.buss.promotion.model.GiftInfo;

import com.cyroza.mobile.frame.mvp.MvpView;

import java.util.ArrayList;

/**
 * 赠品
 */
public interface GiftView<M> extends MvpView {

    void showData(ArrayList<M> allList, String deliveryCode);

    void notifyData(ArrayList<M> allList);

    void setAddrees(DeliveryAddress deliveryAddressListEntities);

    ArrayList<GiftInfo> getselectGiftInfos();
}
