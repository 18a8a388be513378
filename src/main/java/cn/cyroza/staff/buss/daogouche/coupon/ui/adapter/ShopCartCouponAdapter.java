/*
 * Renders a mixed coupon list in a RecyclerView, choosing each row's layout from
 * CouponItem.getType(): 1 is a header with a coupon-number input, 2 a coupon card, 3 and 4 further
 * row kinds, and 9 a tip row linking to a web page. setCouponItems keeps only those five types.
 * While the fragment reports the insert-coupon-error flow, it also splices in coupons stored by
 * addUnusableCoupon; otherwise it clears them. User actions leave through OnCouponViewClick: a
 * card tap reports a selection change, and the header button submits the typed number.
 * couponEditText and wapUrl are captured during binding, so the click handling depends on those
 * rows having been bound first.
 */
package cn.cyroza.staff.buss.daogouche.coupon.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.coupon.factory.CouponItemViewHolderFactory;
import cn.cyroza.staff.buss.coupon.factory.ViewHolderFactory;
import cn.cyroza.staff.buss.daogouche.coupon.model.Coupon;
import cn.cyroza.staff.buss.daogouche.coupon.model.CouponItem;
import cn.cyroza.staff.buss.daogouche.coupon.ui.fragment.ShopCartCouponFragment;
import cn.cyroza.staff.buss.daogouche.coupon.ui.view.viewholder.CouponOldForNewViewHolderFactory;
import cn.cyroza.staff.buss.daogouche.coupon.ui.view.viewholder.StafferViewHolder;
import cn.cyroza.staff.buss.daogouche.coupon.ui.view.viewholder.EmptyViewHolderFactory;
import cn.cyroza.staff.buss.daogouche.coupon.ui.view.viewholder.CouponInCustomerViewHolderFactory;
import cn.cyroza.staff.buss.daogouche.coupon.ui.view.viewholder.StafferViewHolderFactory;
import cn.cyroza.staff.buss.daogouche.coupon.widget.CouponEditTextView;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ShopCartCouponAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * The filtered list being shown. It stays null until setCouponItems runs, and getItemCount
     * treats that as zero rows.
     */
    private List<CouponItem> couponItems;
    /**
     * Set each time a header row is bound. onClick reads it when the use button is pressed.
     */
    private CouponEditTextView couponEditText;
    private String moneySymbol;
    /**
     * Translucent overlay laid over cards whose coupon is not available.
     */
    private Drawable unavailableForeground;
    private OnCouponViewClick viewClickListener;
    private Context context;
    /**
     * Coupons added by addUnusableCoupon, newest first. They are spliced into the list only while
     * the fragment reports the insert-error flow.
     */
    private List<CouponItem> unusableCoupons;
    private ShopCartCouponFragment fragment;
    /**
     * URL from the last type-9 row bound with both a tip and a URL. The tip row's click opens it.
     */
    private String wapUrl;

    public ShopCartCouponAdapter(Context context, ShopCartCouponFragment fragment) {
        unusableCoupons = new ArrayList<>();
        unavailableForeground = ContextCompat.getDrawable(context, R.color.sh_frame_white_translucent);
        this.context = context;
        moneySymbol = context.getString(R.string.sh_money_symbol);
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        CouponItem item = getItem(position);
        // getItem returns null only when the list is empty; in that case the header type 1 is
        // reported.
        return item != null ? item.getType() : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        ViewHolderFactory factory = null;

        // Maps each view type to a holder factory. Any other type gets no factory, and null is
        // returned.
        switch (type) {
            case 1:
                factory = new StafferViewHolderFactory(viewGroup,R.layout.sh_coupon_item_header);
                break;
            case 2:
                factory = new CouponItemViewHolderFactory(viewGroup,R.layout.bu_creord_coupon_item);
                break;
            case 3:
                factory = new CouponInCustomerViewHolderFactory(viewGroup,R.layout.sh_coupon_item_minddle);
                break;
            case 4:
                factory = new EmptyViewHolderFactory(viewGroup,R.layout.sh_coupon_item_empty);
                break;
            case 9:
                factory = new CouponOldForNewViewHolderFactory(viewGroup,R.layout.sh_coupon_old_for_new);
                break;
            default:
                break;
        }

        return factory==null?null:factory.createViewHolder();
    }

    private CouponItem getItem(int position) {
        // Only the empty case is checked here. The position must be below getItemCount.
        return ListUtils.isEmpty(couponItems) ? null : couponItems.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is computed exactly as in getItemViewType, so each cast below matches the
        // holder created for it.
        int type = getItemViewType(position);
        final CouponItem couponItemFinal = getItem(position);

        switch (type) {
            case 1:
                // With more than one header row, the input from the last one bound is the one
                // onClick reads.
                StafferViewHolder headerViewHolder = (StafferViewHolder)holder;
                couponEditText = headerViewHolder.getCouponInput();
                headerViewHolder.getUseButton().setOnClickListener(this);
                break;
            case 2:
                final CouponItemViewHolderFactory.CouponItemViewHolder couponItemViewHolder = (CouponItemViewHolderFactory.CouponItemViewHolder)holder;


                if (couponItemFinal != null) {
                    final Coupon coupon = couponItemFinal.getCoupon();
                    if (coupon != null) {
                        // 优惠券信息
                        String discount = coupon.getCouponAmount();
                        if (!TextUtils.isEmpty(discount)) {
                            // Longer amounts get smaller text. A 6-character amount gets size 20,
                            // while a 5-character one gets 28.
                            couponItemViewHolder.discountAmountTv.setTextSize(discount.length() > 5 ? 20 : 28);
                            if (discount.contains(moneySymbol)) {
                                // Assumes the money symbol is the first character. Index 0 gets
                                // the small span, and the rest gets the large span, converted from
                                // dp to px. For 5 characters or fewer that is 16dp and 36dp; for
                                // longer amounts, 10dp and 30dp.
                                SpannableString spannableString = new SpannableString(discount);
                                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils2.dip2px(context, discount.length() > 5 ? 10 : 16)), 0, 1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils2.dip2px(context, discount.length() > 5 ? 30 : 36)), 1,
                                        spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                couponItemViewHolder.discountAmountTv.setText(spannableString);
                            } else {
                                couponItemViewHolder.discountAmountTv.setText(discount);
                            }
                        }

                        couponItemViewHolder.discountTipsTv.setText(coupon.getLimitedAmount());//满减限额
                        couponItemViewHolder.couponType.setVisibility(TextUtils.isEmpty(coupon.getCouponType()) ? View.GONE : View.VISIBLE);
                        couponItemViewHolder.couponType.setText(coupon.getCouponType());
                        couponItemViewHolder.couponDesTv.setText(coupon.getCouponShowName());
                        // Name, three spaces, then label. If the name is empty, the spaces are
                        // left out too.
                        StringBuilder labelStr = new StringBuilder();
                        if (!TextUtils.isEmpty(coupon.getCouponName())) {
                            labelStr.append(coupon.getCouponName());
                            labelStr.append("   ");
                        }
                        if (!TextUtils.isEmpty(coupon.getCouponLabel())) {
                            labelStr.append(coupon.getCouponLabel());
                        }
                        couponItemViewHolder.couponLabel.setText(labelStr);
                        // 优惠券时间
                        couponItemViewHolder.timeLimitTv.setText(String.format("%s-%s",
                                coupon.getStartDate(), coupon.getExpirationDate()));
                        // 设置选中状态
                        couponItemViewHolder.buCouponCb.setChecked(StringUtils.isTrue(coupon.getSelected())
                                & StringUtils.isTrue(coupon.getAvailable()));
                        // 不可用时，checkbox 禁用
                        couponItemViewHolder.buCouponCb.setEnabled(StringUtils.isTrue(coupon.getAvailable()));

                        // Final copies so the anonymous listener can reach this row's checkbox and
                        // item.
                        final CheckBox checkBoxFinal = couponItemViewHolder.buCouponCb;

                        couponItemViewHolder.couponFrame.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                CouponItem couponItem = couponItemFinal;
                                // Taps on unavailable coupons are tracked but change nothing.
                                if (!StringUtils.isTrue(couponItem.getCoupon().getAvailable())) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                CheckBox checkBox = checkBoxFinal;
                                // Guide items, as created by addUnusableCoupon, are not toggled.
                                // The checkbox is reset to the coupon's selected flag, and only
                                // confirming the dialog reports onCheckBoxClick(false, item).
                                if (couponItem.getIndentity() == CouponItem.Identity.Guide) {
                                    checkBox.setChecked(StringUtils.isTrue(couponItem.getCoupon().getSelected()));
                                    showConfirmDialog(checkBox.getContext(), context.getString(R.string.sh_cancel_now_delete), new DialogInterface.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            viewClickListener.onCheckBoxClick(false, couponItemFinal);
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }
                                    });
                                } else {
                                    // Other coupons toggle at once, and the new checked state is
                                    // passed to the listener.
                                    checkBox.setChecked(!checkBox.isChecked());
                                    viewClickListener.onCheckBoxClick(checkBox.isChecked(), couponItem);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                            }
                        });

                        updateForeground(couponItemViewHolder.couponFrame, StringUtils.isTrue(coupon.getAvailable()));

                        // Both branches set visibility, because recycled holders may carry a
                        // previous row's state.
                        if (!TextUtils.isEmpty(coupon.getUnavailReason())) { // 不可用原因
                            couponItemViewHolder.unusableMessage.setVisibility(View.VISIBLE);
                            couponItemViewHolder.unusableMessage.setText(coupon.getUnavailReason());
                        } else {
                            couponItemViewHolder.unusableMessage.setVisibility(View.GONE);
                        }

                        // Same reset rule for the slanted delay badge.
                        if (!TextUtils.isEmpty(coupon.getCouponDelay())) {
                            couponItemViewHolder.slantedTextView.setVisibility(View.VISIBLE);
                            couponItemViewHolder.slantedTextView.setText(coupon.getCouponDelay());
                        } else {
                            couponItemViewHolder.slantedTextView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 9:
                if(couponItemFinal!=null){
                    // The row is bound only when both the tip and the URL are non-empty; otherwise
                    // the holder keeps whatever it last showed.
                    if(!TextUtils.isEmpty(couponItemFinal.getGomegjTip())&&!TextUtils.isEmpty(couponItemFinal.getGomegjUrl())){
                        CouponOldForNewViewHolderFactory.CouponOldForNewViewHolder oldForNewViewHolder = (CouponOldForNewViewHolderFactory.CouponOldForNewViewHolder) holder;
                        wapUrl = couponItemFinal.getGomegjUrl();
                        oldForNewViewHolder.mOldForNewParentRl.setOnClickListener(this);
                        oldForNewViewHolder.mOldForNewMessageTv.setText(couponItemFinal.getGomegjTip());
                    }
                }

                break;
        }
    }

    private void updateForeground(FrameLayout couponView, boolean useable) {
        if (useable) {
            // Passing null removes any overlay left by a recycled unavailable card.
            couponView.setForeground(null);
        } else {
            couponView.setForeground(unavailableForeground);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(couponItems) ? 0 : couponItems.size();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.creord_use_btn == viewId) { // 根据优惠券编号使用
            // An empty input shows a prompt toast. Otherwise the raw text is passed to useCoupon.
            if (TextUtils.isEmpty(couponEditText.getText().toString())) {
                ToastUtils.showText("请输入营销券编号");
            } else {
                viewClickListener.useCoupon(couponEditText.getText().toString());
            }
        }
        if(R.id.creord_old_for_new_parent==viewId){
            // Opens the stored wapUrl through the router with request code 100. This casts context
            // to Activity, so the adapter must be built with an Activity context.
            GRouter.getInstance().build("/wap/BaseWapActivity").withString("wap_url",wapUrl).navigation((Activity)context,100);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * 显示删除对话框
     */
    private void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        // The dialog can be dismissed by back or an outside touch. Only the positive button runs
        // the listener.
        new CommonDialogBuilder(context)
                .setMessage(message)
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .setPositiveText("确定").setPositiveCallback(listener)
                .setNegativeText("取消").build().show();
    }

    public void setCouponItems(List<CouponItem> couponItems) {
        // Only replaces the list with a filtered copy. No change notification is sent here.
        this.couponItems = filterCoupons(couponItems);
    }

    /**
     * 对data的数据进行过滤
     */
    private List<CouponItem> filterCoupons(List<CouponItem> couponItems) {
        List<CouponItem> coupons = new ArrayList<CouponItem>();
        if (!ListUtils.isEmpty(couponItems)) {
            // Keeps types 1, 9, 2, 3 and 4 in their original order and drops every other type.
            // Each kept type has a factory in onCreateViewHolder.
            for (CouponItem couponItem : couponItems) {
                if (couponItem.getType() == 1) {
                    coupons.add(couponItem);
                }

                if (couponItem.getType() == 9) {
                    coupons.add(couponItem);
                }

                if (couponItem.getType() == 2) {
                    coupons.add(couponItem);
                }

                if (couponItem.getType() == 3) {
                    coupons.add(couponItem);
                }

                if (couponItem.getType() == 4) {
                    coupons.add(couponItem);
                }
            }
        }
        if (fragment != null && fragment.getIsFromInsertCouponError()) {
            // 编号优惠券
            if (unusableCoupons != null && unusableCoupons.size() > 0) {
                // Inserts the stored coupons after the first item. For example, [header, A, B]
                // with stored [X, Y] becomes [header, X, Y, A, B].
                coupons.addAll(1, unusableCoupons);
            }
        } else {
            // Outside the error flow, stored coupons are forgotten, so they do not reappear on
            // later refreshes.
            unusableCoupons.clear();
        }
        return coupons;
    }

    public void setOnCouponViewClick(OnCouponViewClick onCouponViewClick) {
        this.viewClickListener = onCouponViewClick;
    }

    public interface OnCouponViewClick {
        // checkbox click event
        void onCheckBoxClick(boolean isUseCoupon, CouponItem coupon);

        // 根据优惠券编号使用
        void useCoupon(String couponNumber);
    }

    public void addUnusableCoupon(Coupon coupon) {
        // Duplicates are skipped by coupon id. A new coupon is wrapped as a Guide type-2 card and
        // put first. It appears only after the next setCouponItems.
        if (isCouponAdded(coupon))
            return;
        CouponItem couponItem = new CouponItem();
        couponItem.setIndentity(CouponItem.Identity.Guide);
        couponItem.setType(2);
        couponItem.setCoupon(coupon);
        unusableCoupons.add(0, couponItem);
    }

    private boolean isCouponAdded(Coupon coupon) {
        boolean isExit = false;
        if (!ListUtils.isEmpty(unusableCoupons)) {
            for (CouponItem couponItem : unusableCoupons) {
                // A match needs both ids to be non-empty and equal. Coupons without an id never
                // count as duplicates, so they can be added repeatedly.
                if ((couponItem.getCoupon() != null) && (coupon != null)
                        && !TextUtils.isEmpty(coupon.getCouponId())
                        && !TextUtils.isEmpty(couponItem.getCoupon().getCouponId())
                        && coupon.getCouponId().equals(couponItem.getCoupon().getCouponId())) {
                    isExit = true;
                    break;
                }
            }
        }
        return isExit;
    }
}
