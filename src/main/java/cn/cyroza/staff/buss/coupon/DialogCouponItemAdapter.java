/*
 * Lists PromInfo promotions in a BottomDialog. Each row is a checkbox captioned with the
 * promotion's description above a stack of coupon cards built from the PromEntity list of its
 * first group. Selection is single-choice and lives in each PromInfo's "Y"/"N" flag, mirrored into
 * the base class's selectedItems. The constructor seeds it, binding re-adds checked rows, and a
 * tap rewrites the flags through toggleSelection before dismissing the dialog, which hands the
 * selection to its confirm listener. Card views are inflated afresh on every bind.
 */
package cn.cyroza.staff.buss.coupon;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.coupon.dialog.AbstractDialogItemAdapter;
import cn.cyroza.staff.buss.coupon.factory.CouponNewItemViewHolderFactory;
import cn.cyroza.staff.buss.promotion.bean.PromEntity;
import cn.cyroza.staff.buss.promotion.bean.PromInfo;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class DialogCouponItemAdapter extends AbstractDialogItemAdapter<PromInfo> {
    /**
     * Used to inflate the coupon card views and convert their text sizes from dp in bindCoupons.
     */
    private Context context;

    /**
     * Promotions whose flag is exactly "Y" start out selected; null entries are skipped.
     */
    public DialogCouponItemAdapter(List<PromInfo> items, Context context) {
        super(items);
        this.context = context;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                PromInfo promInfo = items.get(i);
                if (promInfo != null) {
                    if ("Y".equals(promInfo.getSelected())) {
                        if (selectedItems == null) {
                            selectedItems = new ArrayList<>();
                        }
                        selectedItems.add(promInfo);
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponNewItemViewHolderFactory(parent, R.layout.bu_creord_newcoupon_item).createViewHolder();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CouponNewItemViewHolderFactory.CouponItemViewHolder) {
            CouponNewItemViewHolderFactory.CouponItemViewHolder viewHolder = (CouponNewItemViewHolderFactory.CouponItemViewHolder) holder;
            PromInfo promInfo = items.get(position);
            // Rows with a null PromInfo or an empty group list are shown blank.
            if (promInfo != null && !ListUtils.isEmpty(promInfo.getGroup())) {
                // Only the first group's entities are drawn; any later groups in the list are not
                // shown.
                List<PromEntity> promEntities = promInfo.getGroup().get(0).getPromEntity();
                boolean isChecked = StringUtils.isYes(promInfo.getSelected());
                viewHolder.buCouponCb.setChecked(isChecked);
                viewHolder.buCouponCb.setText(promInfo.getPromDesc());
                // Cleared first because holders are recycled; without it, cards from a previously
                // bound row would stay and the new ones would pile up beneath them.
                viewHolder.addCoupll.removeAllViews();
                bindCoupons(viewHolder, promEntities);
                viewHolder.buCouponCb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // isChecked is the state captured at bind time, so !isChecked is the
                        // wanted new state; unlike the bean adapter, toggleSelection here takes
                        // the target state. Toggling before dismiss lets the confirm listener see
                        // the updated selection.
                        toggleSelection(promInfo, !isChecked);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Exposes the bound promotion on the checkbox view; blank rows reset it to null.
                viewHolder.buCouponCb.setTag(promInfo);


                // Re-adding on bind keeps selectedItems consistent with the flags; addSelected
                // ignores duplicates.
                if (isChecked) {
                    addSelected(promInfo);
                }
            } else {
                // Resets every piece of state a recycled holder may carry, including the click
                // listener, so a blank row cannot toggle the promotion it showed before.
                viewHolder.buCouponCb.setChecked(false);
                viewHolder.buCouponCb.setText(null);
                viewHolder.addCoupll.removeAllViews();
                viewHolder.buCouponCb.setOnClickListener(null);
                viewHolder.buCouponCb.setTag(null);
            }
        }
    }


    /**
     * Inflates one card per non-null entity and appends it to addCoupll in list order; an empty
     * list or null holder adds nothing.
     */
    private void bindCoupons(CouponNewItemViewHolderFactory.CouponItemViewHolder viewHolder, List<PromEntity> promEntities) {
        if (ListUtils.isEmpty(promEntities) || viewHolder == null) {
            return;
        }
        for (int i = 0; i < promEntities.size(); i++) {
            PromEntity temp = promEntities.get(i);
            if (temp != null) {
                View view = View.inflate(context, R.layout.bu_creord_addcoupon_item, null);
                TextView discountAmountTv = view.findViewById(R.id.discount_amount_tv);
                TextView timeLimitTv = view.findViewById(R.id.time_limit_tv);
                if (!StringUtils.isEmpty((CharSequence) temp.getCouponAmount())) {
                    SpannableString spannableString = new SpannableString(temp.getCouponAmount());
                    // smaller first character (currency sign), larger amount
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils2.dipToPx(context, 16.0F)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The emptiness check above guarantees at least one character for the first
                    // span. For "$50", index 0 is drawn at 16dp and indices 1 to 3 at 36dp.
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils2.dipToPx(context, 36.0F)), 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    discountAmountTv.setText(spannableString);
                }
                ((TextView) view.findViewById(R.id.tv_coupon_useMoneyTip_desc)).setText(temp.getLimitedAmount());
                ((TextView) view.findViewById(R.id.tv_mygome_coupon_item_type)).setText(temp.getCouponType());
                ((TextView) view.findViewById(R.id.coupon_des_tv)).setText(temp.getCouponShowName());
                TextView couponLabelTv = view.findViewById(R.id.tv_coupon_label);
                // A non-empty name is always followed by three spaces, even with no label: name
                // "A" and label "B" give "A   B", while name "A" alone gives "A   ".
                StringBuilder couponLabelSb = new StringBuilder();
                if(!TextUtils.isEmpty(temp.getCouponName())){
                    couponLabelSb.append(temp.getCouponName());
                    couponLabelSb.append("   ");
                }
                if(!TextUtils.isEmpty(temp.getCouponLabel())){
                    couponLabelSb.append(temp.getCouponLabel());
                }
                couponLabelTv.setText(couponLabelSb);
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                // The two dates are joined by a hyphen; String.format writes a null date as the
                // text "null".
                timeLimitTv.setText(String.format("%s-%s", temp.getStartDate(),
                        temp.getExpirationDate()));
                viewHolder.addCoupll.addView(view);
            }
        }
    }

    /**
     * isChecked is the requested state. Passing false clears only this promotion's flag and
     * removes it. Passing true marks this exact object "Y" (compared by identity) and every other
     * item "N", adding and removing them to match. Tapping P2 while P1 is selected leaves
     * selectedItems as [P2].
     */
    private void toggleSelection(PromInfo temp, boolean isChecked) {
        if (!isChecked) {
            temp.setSelected("N");
            removeSelected(temp);
        } else {
            if (!ListUtils.isEmpty(items)) {
                for (PromInfo item : items) {
                    item.setSelected(item == temp ? "Y" : "N");
                    if (item != temp) {
                        removeSelected(item);
                    } else {
                        addSelected(item);
                    }
                }
            }
        }
        // Rebinds every row so the checkboxes follow the rewritten flags.
        notifyDataSetChanged();
    }
}
