/*
 * Declares the presenter contract for the promotion gift screen by binding the framework Presenter
 * type to PromotionGiftView.
 */
package cn.cyroza.staff.buss.createorder.promotion.ui.presenter;

import cn.cyroza.staff.buss.createorder.promotion.ui.view.PromotionGiftView;

import com.cyroza.mobile.frame.mvp.Presenter;

public interface PromotionContract extends Presenter<PromotionGiftView> {

}
