package cn.cyroza.staff.buss.createorder.promotion.ui.view;

import cn.cyroza.staff.buss.coupon.dialog.AbstractDialogItemAdapter;
import cn.cyroza.staff.buss.createorder.CreateOrderView;
import cn.cyroza.staff.buss.createorder.promotion.model.PromotionGift;

import java.util.List;

/**
 * View contract for the promotion gift panel. It adds show and hide pairs for the gift, coupon,
 * bean and gray strip sections to CreateOrderView.
 */
public interface PromotionGiftView extends CreateOrderView {
    /**
     * 隐藏细长条
     */
    void hideGrayView();

    /**
     * 显示细长条
     */
    void showGrayView();

    /**
     * 显示无网络提示页面
     */
    void showNoNetworkLayout();

    /**
     * 显示错误提示页面
     */
    void showErrorLayout();

    /**
     * 清除选中布局展示
     */
    void showCancelTheSelectedLayout();

    /**
     * 隐藏清除选中布局
     */
    void hideCancelTheSelectedLayout();

    /**
     * 隐藏购后捆赠赠品布局
     */
    void hideBuyGiveGiftLayout();

    /**
     * 购后捆赠赠品布局展示
     *
     * @param promotionGift promotionGift
     */
    void showBuyAfterGiveGift(PromotionGift promotionGift);

    /**
     * 赠品描述更新
     *
     * @param desc desc
     */
    void showGiftDes(List<String> desc);

    /**
     * 更新赠品描述
     *
     * @param giftDesList giftDesList
     */
    void updateGiftDes(List<String> giftDesList);

    /**
     * Hides the whole gift section. It is paired with showGiftLayout.
     */
    void hideGiftLayout();

    /**
     * Shows the gift section again after hideGiftLayout.
     */
    void showGiftLayout();

    /**
     * 前三项是否均为空
     */
    boolean isTopThreeNone();

    /**
     * 展示底部弹框
     *
     * @param adapter
     */
    void showBottomDialog(AbstractDialogItemAdapter adapter);

    /**
     * 显示警告弹窗
     *
     * @param title   title
     * @param content content
     */
    void showWaringText(String title, String content);

    /**
     * ly赠送弹框: 展示优惠券布局
     */
    void showCouponLayout();

    /**
     * ly赠送弹框: 隐藏优惠券布局
     */
    void hideCouponLayout();

    /**
     * ly赠送弹框: 优惠券描述更新
     *
     * @param couponDes
     */
    void showCouponDes(CharSequence couponDes);

    /**
     * ly赠送弹框: 更新优惠券描述
     *
     * @param userPoint
     */
    void updateCouponDes(CharSequence userPoint);

    /**
     * ly赠送弹框: 展示乐指豆布局
     */
    void showBeanLayout();

    /**
     * ly赠送弹框: 隐藏乐指豆布局
     */
    void hideBeanLayout();

    /**
     * ly赠送弹框: 展示赠送乐指豆描述
     *
     * @param beanDes
     */
    void showBeanDes(CharSequence beanDes);

    /**
     * ly赠送弹框: 更新赠送乐指豆描述
     *
     * @param beanDes
     */
    void updateBeanDes(CharSequence beanDes);

    /**
     * 展示调取新数据接口时赠品选择前三个的标题
     */
    void showChoiceGiftTitle();

    /**
     * 隐藏调取新数据接口时赠品选择前三个的标题
     */
    void hideChoiceGiftTitle();
}
