/*
 * Shows a full-width popup listing a recommended item's price, total discount and up to three
 * individual discounts. The constructor fills the text views from the bean and hides each discount
 * line whose value is empty. toggle shows or dismisses the popup. The registered
 * PopViewClickListener hears openClick before the popup appears and closeClick on every dismiss.
 */
package cn.cyroza.staff.buss.guide.historylist.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideVideoRecommendResponse;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DiscountDetailPopupWindow extends PopupWindow {

    private PopViewClickListener listener;
    private int yOffset = 100;
    private Context context;

    /**
     * reLocation becomes the vertical offset used by toggle, and height sets the popup height in
     * pixels, while the width always matches the parent.
     */
    public DiscountDetailPopupWindow(Context context, int height, GuideVideoRecommendResponse.RecommendListBean recommendListBean, int reLocation) {
        this.context = context;
        this.yOffset = reLocation;
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.gu_historylist_recommend_detail_discount_dialog_layout, null);
        ImageView ivClose = view.findViewById(R.id.gu_recom_dialog_close);
        TextView tvPrice = view.findViewById(R.id.gu_recom_dialog_goods_price_textview);
        TextView tvTotalDiscount = view.findViewById(R.id.gu_recom_dialog_goods_total_discount_textview);
        TextView tvVipMemberDiscount = view.findViewById(R.id.gu_recom_dialog_goods_vip_discount_textview);
        TextView tvManjianDiscount = view.findViewById(R.id.gu_recom_dialog_goods_manjian_discount_textview);
        TextView tvManzheDiscount = view.findViewById(R.id.gu_recom_dialog_goods_manzhe_discount_textview);
        tvPrice.setText(recommendListBean.totalPrice);
        tvTotalDiscount.setText(recommendListBean.totalDiscount);
        // Each label is formatted even when its value is empty; the visibility checks below then
        // hide that line.
        tvVipMemberDiscount.setText(String.format("会员折扣：-%s", recommendListBean.vipMemberDiscount));
        tvManjianDiscount.setText(String.format("满减：-%s", recommendListBean.manjianDiscount));
        tvManzheDiscount.setText(String.format("满折：-%s", recommendListBean.manzheDiscount));
        tvVipMemberDiscount.setVisibility(TextUtils.isEmpty(recommendListBean.vipMemberDiscount) ? View.GONE : View.VISIBLE);
        tvManjianDiscount.setVisibility(TextUtils.isEmpty(recommendListBean.manjianDiscount) ? View.GONE : View.VISIBLE);
        tvManzheDiscount.setVisibility(TextUtils.isEmpty(recommendListBean.manzheDiscount) ? View.GONE : View.VISIBLE);
        this.setContentView(view);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(height);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Together with the focusable setting, this lets a touch outside the content dismiss the
        // popup, which also fires closeClick.
        setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#99000000"));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    /**
     * Every dismissal, whether from the close icon, toggle or an outside touch, passes through
     * here; setListener must have been called beforehand because listener is used without a check.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        listener.closeClick();
    }

    /**
     * Acts as an open/close switch based on isShowing, so two calls in a row open and then close.
     */
    public void toggle(View view) {
        if (this.isShowing()) {
            this.dismiss();
        } else {
            // openClick runs before showing; the popup is anchored to the bottom-end of the window
            // containing view and lifted by yOffset pixels.
            listener.openClick();
            showAtLocation(view, Gravity.END | Gravity.BOTTOM, 0, yOffset);
        }
    }

    /**
     * Must be called before toggle or any dismiss.
     */
    public void setListener(PopViewClickListener listener) {
        this.listener = listener;
    }

    public interface PopViewClickListener {
        void closeClick();

        void openClick();

    }

}
