package cn.cyroza.staff.buss.createorder.promotion.ui.presenter;

import com.cyroza.mobile.frame.mvp.Presenter;

/**
 * Marker contract for the promotion presenter; it adds nothing to Presenter.
 */
public interface PromotionContract extends Presenter {

}
