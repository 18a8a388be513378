/*
 * Shows a RecyclerView list of coupon rows of types 1, 2, 3, 4 and 9. It picks a holder factory
 * for each type and binds each row from its CouponItem. setItems keeps only those five types.
 * While the fragment reports an insert-coupon error, setItems also splices in guide coupons queued
 * earlier by addGuideCoupon. Row clicks become CouponActionListener calls or a router navigation.
 * Binding stores the input field and the tip URL in fields that the shared onClick reads later, so
 * those clicks act on the most recently bound rows.
 */
package cn.cyroza.staff.buss.daogouche.coupon.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import cn.cyroza.staff.buss.coupon.holder.BaseHolderFactory;
import cn.cyroza.staff.buss.coupon.holder.PromoHolderFactory;
import cn.cyroza.staff.buss.daogouche.coupon.model.Coupon;
import cn.cyroza.staff.buss.daogouche.coupon.model.CouponItem;
import cn.cyroza.staff.buss.daogouche.coupon.ui.view.adapter.CouponHeaderAdapter;
import cn.cyroza.staff.buss.daogouche.coupon.ui.view.adapter.CouponCustomerAdapter;
import cn.cyroza.staff.buss.daogouche.coupon.ui.view.adapter.CouponInputAdapter;
import cn.cyroza.staff.buss.daogouche.coupon.ui.view.adapter.CouponInputViewHolder;
import cn.cyroza.staff.buss.daogouche.coupon.ui.view.adapter.CouponNotifyAdapter;
import cn.cyroza.staff.buss.daogouche.coupon.ui.fragment.ShopCartCouponFragment;
import cn.cyroza.staff.buss.daogouche.coupon.widget.CouponEditTextView;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.router.Router;
import com.cyroza.mobile.widget.dialog.builder.DialogBuilder;
import com.cyroza.mobile.widget.view.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    /**
     * Translucent drawable loaded from a color resource and laid over a coupon row's frame when
     * that coupon is unavailable.
     */
    private Drawable foregroundDrawable;
    /**
     * Input field of the most recently bound type-1 row; it is set only in onBindViewHolder, so
     * onClick needs that row to be bound before the use button is tapped.
     */
    private CouponEditTextView couponEditText;
    /**
     * Receives use-code and checkbox events; it is called from clicks with no null check, so
     * setListener has to run before any row can be tapped.
     */
    private CouponActionListener listener;
    private Context context;
    /**
     * URL from the most recently bound type-9 row, which onClick reads when that row is tapped.
     */
    private String oldForNewUrl;

    /**
     * Filtered rows shown by the adapter; this stays null until setItems runs, and getItemCount
     * treats that as zero rows.
     */
    private List<CouponItem> items;

    /**
     * Currency symbol from resources; an amount that contains it is drawn with two differently
     * sized spans.
     */
    private String moneySymbol;
    /**
     * filterItems queries this for its insert-coupon error flag; when it is null, queued guide
     * coupons are cleared on the next setItems.
     */
    private ShopCartCouponFragment fragment;

    /**插入的优惠券数据（如果存在的话）-不会随着网络进行刷新**/
    private List<CouponItem> insertedItems = new ArrayList<>();
    /**
     * Resolves the overlay drawable and the money symbol once; the same context is cast to
     * Activity when navigating, so it has to be an Activity.
     */
    public CouponListAdapter(Context context, ShopCartCouponFragment fragment){
        foregroundDrawable = ContextCompat.getDrawable(context, R.color.sh_frame_white_translucent);
        this.context = context;
        moneySymbol = context.getString(R.string.sh_money_symbol);
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        CouponItem couponItem = getItem(position);
        // Falls back to type 1 when there is no item, which happens only when the list is null or
        // empty.
        return couponItem != null ? couponItem.getType() : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1: 券码输入, 2: 优惠券, 3: 门店优惠标题, 4: 无优惠券, 9: 以旧换新提示
        BaseHolderFactory factory = null;
        // Each view type gets a factory with its own layout; these values must match the ones kept
        // by filterItems and handled in onBindViewHolder.
        switch (viewType){
            case 2:
                factory = new PromoHolderFactory(parent, R.layout.bu_creord_coupon_item);
                break;
            case 3:
                factory = new CouponCustomerAdapter(parent, R.layout.sh_coupon_item_minddle);
                break;
            case 4:
                factory = new CouponHeaderAdapter(parent, R.layout.sh_coupon_item_empty);
                break;
            case 1:
                factory = new CouponInputAdapter(parent, R.layout.sh_coupon_item_header);
                break;
            case 9:
                factory = new CouponNotifyAdapter(parent, R.layout.sh_coupon_old_for_new);
                break;
            default:
                break;
        }

        // A type outside the five handled values leaves the factory null, so no holder is created.
        if(factory != null){
            return factory.createHolder();
        } else {
            return null;
        }
    }

    private CouponItem getItem(int position) {
        // Returns null only for a null or empty list; otherwise the position has to be within
        // range.
        return ListUtils.isEmpty(items) ? null : items.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is the same type that chose the holder class in onCreateViewHolder, so the casts
        // below match the holders created there.
        int type = getItemViewType(position);
        CouponItem item = getItem(position);

        switch (type){
            case 1:
                CouponInputViewHolder couponInputViewHolder = (CouponInputViewHolder) holder;
                // Keeps the input field for onClick and sends the use button to this adapter's
                // shared click handler.
                couponEditText = couponInputViewHolder.getInputCodeView();
                couponInputViewHolder.getUseButton().setOnClickListener(this);
                break;
            case 2:
                //优惠券
                PromoHolderFactory.PromoHolder promoHolder = (PromoHolderFactory.PromoHolder) holder;
                final CouponItem couponItem = item;
                if (item != null) {
                    final Coupon coupon = couponItem.getCoupon();
                    if(coupon != null){
                        String amountString = coupon.getCouponAmount();
                        if (!TextUtils.isEmpty(amountString)) {
                            // Long amounts get smaller text: a string longer than five characters
                            // is drawn at 20 instead of 28.
                            promoHolder.amountText.setTextSize(amountString.length() > 5 ? 20.0F : 28.0F);
                            // When the amount contains the money symbol, the first character gets
                            // one size and the rest another, which assumes the symbol comes first.
                            // For example, a four-character amount gets 16dp then 36dp, and a
                            // seven-character one gets 10dp then 30dp, each converted to pixels.
                            if (amountString.contains(moneySymbol)) {
                                //数字价格改变字体大小
                                SpannableString spannableText = new SpannableString(amountString);
                                int absoluteSize1 = DensityUtils2.dpToPx(amountString.length() > 5 ? 10.0F : 16.0F, context);
                                spannableText.setSpan(new AbsoluteSizeSpan(absoluteSize1), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                int absoluteSize2 = DensityUtils2.dpToPx(amountString.length() > 5 ? 30.0F : 36.0F, context);
                                spannableText.setSpan(new AbsoluteSizeSpan(absoluteSize2), 1, spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                promoHolder.amountText.setText(spannableText);
                            } else {
                                promoHolder.amountText.setText(amountString);
                            }
                        }

                        promoHolder.tipsText.setText(coupon.getLimitedAmount());//设置优惠券限额
                        promoHolder.typeText.setVisibility(TextUtils.isEmpty(coupon.getCouponType()) ? View.GONE : View.VISIBLE);
                        promoHolder.typeText.setText(coupon.getCouponType());//设置优惠券类型
                        promoHolder.descText.setText(coupon.getCouponShowName());//优惠券描述
                        StringBuilder bottomText = new StringBuilder();//优惠券名称和标签
                        if (!TextUtils.isEmpty(coupon.getCouponName())) {
                            bottomText.append(coupon.getCouponName());
                            // Three spaces separate the name from the label when both are present.
                            bottomText.append("   ");
                        }
                        if (!TextUtils.isEmpty(coupon.getCouponLabel())) {
                            bottomText.append(coupon.getCouponLabel());
                        }
                        promoHolder.labelText.setText(bottomText);
                        promoHolder.timeLimitText.setText(String.format("%s-%s", coupon.getStartDate(), coupon.getExpirationDate()));
                        // The box shows as checked only when the coupon is both selected and
                        // available, and it can be toggled only when the coupon is available.
                        promoHolder.checkBox.setChecked(StringUtils.isTrue(coupon.getSelected()) & StringUtils.isTrue(coupon.getAvailable()));//设置优惠券选中状态
                        promoHolder.checkBox.setEnabled(StringUtils.isTrue(coupon.getAvailable()));
                        final CheckBox checkBox = promoHolder.checkBox;
                        promoHolder.frame.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                // A tap on an unavailable coupon is only tracked and changes
                                // nothing.
                                if (!StringUtils.isTrue(couponItem.getCoupon().getAvailable())) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                // For a guide coupon the tap does not toggle the box. The box is
                                // reset to the coupon's selected state and a confirm dialog asks
                                // first. Only its positive button notifies the listener, and
                                // always with false, so confirming drops the selection.
                                if (couponItem.getIndentity() == CouponItem.Identity.Guide) {
                                    checkBox.setChecked(StringUtils.isTrue(couponItem.getCoupon().getSelected()));
                                    showConfirmDialog(checkBox.getContext(), CouponListAdapter.this.context.getString(R.string.sh_cancel_now_delete), new DialogInterface.OnClickListener() {
                                        @SensorsDataInstrumented
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            listener.onCheckBoxClick(false, couponItem);
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }
                                    });
                                } else {
                                    // Other coupons flip the box and report the new state along
                                    // with the item.
                                    checkBox.setChecked(!checkBox.isChecked());
                                    listener.onCheckBoxClick(checkBox.isChecked(), couponItem);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        // Runs on every bind because holders are recycled and may still carry the
                        // previous coupon's overlay.
                        updateForeground(promoHolder.frame, StringUtils.isTrue(coupon.getAvailable()));

                        // Both branches set visibility because a recycled holder may still show an
                        // earlier coupon's reason or corner text.
                        if (!TextUtils.isEmpty(coupon.getUnavailReason())) {
                            promoHolder.unusableText.setVisibility(View.VISIBLE);
                            promoHolder.unusableText.setText(coupon.getUnavailReason());
                        } else {
                            promoHolder.unusableText.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(coupon.getCouponDelay())) {
                            promoHolder.slantedText.setVisibility(View.VISIBLE);
                            promoHolder.slantedText.setSlantedText(coupon.getCouponDelay());
                        } else {
                            promoHolder.slantedText.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 9:
                // The tip row is bound only when both tip text and URL are non-empty; otherwise
                // nothing is set and oldForNewUrl keeps its previous value.
                if (item != null && !TextUtils.isEmpty(item.getGomegjTip()) && !TextUtils.isEmpty(item.getGomegjUrl())) {
                    CouponNotifyAdapter.NotifyViewHolder notifyViewHolder = (CouponNotifyAdapter.NotifyViewHolder) holder;
                    oldForNewUrl = item.getGomegjUrl();
                    notifyViewHolder.oldForNewParent.setOnClickListener(this);
                    notifyViewHolder.notifyText.setText(item.getGomegjTip());
                }
                break;
            default:
                break;
            }


    }

    /**
     * Clears the foreground for an available coupon and lays the translucent drawable over an
     * unavailable one.
     */
    private void updateForeground(FrameLayout itemView, boolean b) {
        if(b){
            itemView.setForeground(null);
        } else {
            itemView.setForeground(foregroundDrawable);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(items) ? 0 : items.size();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // One handler serves both the use button and the tip row, and the view id tells them
        // apart.
        int id = view.getId();
        if(R.id.creord_use_btn == id){
            // An empty code shows a prompt toast instead of calling the listener.
            if (TextUtils.isEmpty(couponEditText.getText().toString())) {
                ToastUtils.show("请输入营销券编号");
            } else {
                listener.useCoupon(couponEditText.getText().toString());
            }
        }

        if(R.id.creord_old_for_new_parent == id){
            // Opens the web route with the stored URL, started for a result with request code 100
            // from the adapter's context cast to Activity.
            Router.getInstance()
                    .build("/wap/BaseWapActivity")
                    .withString("wap_url", oldForNewUrl)
                    .navigation((Activity)context, 100);
        }
        // The tracking call runs for every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showConfirmDialog(Context context, String content,
                                   DialogInterface.OnClickListener onClickListener) {
        // The dialog can be dismissed with back or an outside touch, and no listener is given for
        // the negative button.
        new DialogBuilder(context)
                .setMessage(content)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setPositiveText("确定")
                .setPositiveListener(onClickListener)
                .setNegativeText("取消")
                .build().show();
    }


    /**
     * Replaces the rows with a new filtered list; it does not notify the RecyclerView, so the
     * caller has to refresh the adapter afterwards.
     */
    public void setItems(List<CouponItem> items) {
        this.items = filterItems(items);
    }


    /**
     * 过滤有效的items
     * @param items
     * @return
     */
    private List<CouponItem> filterItems(List<CouponItem> items){
        // Builds a new list, so the caller's list is not changed.
        List<CouponItem> temp = new ArrayList<>();
        if(!ListUtils.isEmpty(items)){
            // Keeps types 1, 9, 2, 3 and 4 in their input order and drops every other type. An
            // item matches at most one check, so it is added once. Null or empty input yields an
            // empty list before guide coupons are considered.
            for (CouponItem itemData : items){

                if(itemData.getType() == 1){
                    temp.add(itemData);
                }

                if(itemData.getType() == 9){
                    temp.add(itemData);
                }

                if(itemData.getType() == 2){
                    temp.add(itemData);
                }

                if(itemData.getType() == 3){
                    temp.add(itemData);
                }

                if(itemData.getType() == 4){
                    temp.add(itemData);
                }
            }

        }

        // Guide coupons go in at index 1, right after the first kept item. For example, [input,
        // header, c1] plus [g] gives [input, g, header, c1]. With no kept item they go in at
        // index 0. Outside the error state they are cleared, so they do not reappear.
        if(fragment != null && fragment.getIsFromInsertCouponError()) {
            if (insertedItems != null && insertedItems.size() > 0) {
                temp.addAll(Math.min(1, temp.size()), insertedItems);
            }
        } else {
            insertedItems.clear();
        }

        return temp;
    }

    /**
     * Host callback: useCoupon receives the non-empty code typed in the input row, and
     * onCheckBoxClick receives the new checked state and the tapped coupon row.
     */
    public interface CouponActionListener{
        void useCoupon(String code);
        void onCheckBoxClick(boolean isChecked, CouponItem item);
    }

    public void setListener(CouponActionListener listener) {
        this.listener = listener;
    }

    /**
     * Queues a guide coupon as a type-2 row at the front of insertedItems unless one with the same
     * coupon id is already queued, so adding A then B gives [B, A]. The row appears only after the
     * next setItems call made while the fragment's error flag is set.
     */
    public void addGuideCoupon(Coupon coupon) {
        if (!containsCoupon(coupon)) {
            final CouponItem couponItem = new CouponItem();
            couponItem.setIndentity(CouponItem.Identity.Guide);
            couponItem.setType(2);
            couponItem.setCoupon(coupon);

            insertedItems.add(0, couponItem);
        }
    }

    /**
     * A match needs both ids to be non-empty and equal; a null coupon, or one with an empty id,
     * never matches and so is always queued.
     */
    private boolean containsCoupon(Coupon coupon) {
        if (!ListUtils.isEmpty(insertedItems)) {
            for (CouponItem item : insertedItems) {
                if (item.getCoupon() != null && coupon != null) {
                    if (!TextUtils.isEmpty(coupon.getCouponId()) && !TextUtils.isEmpty(item.getCoupon().getCouponId())) {
                        if (coupon.getCouponId().equals(item.getCoupon().getCouponId())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


}
