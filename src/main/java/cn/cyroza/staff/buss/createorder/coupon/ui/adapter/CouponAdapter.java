/*
 * Backs a RecyclerView of coupon rows: a code input row with a use button, coupon cards and an
 * empty placeholder, picked by the item type values 7, 8 and 6. setItems keeps only items of those
 * types. Each bind makes the adapter itself the click listener for the use button and the card
 * check boxes. A use button click reads the edit text that was stored when the input row was
 * bound, and passes it with the row item's amounts to the OnCouponActionListener. A check box
 * click asks for confirmation before reporting the coupon to that same listener, which must be set
 * before either click arrives.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import cn.cyroza.staff.buss.coupon.holder.BaseHolderFactory;
import cn.cyroza.staff.buss.createorder.R;
import cn.cyroza.staff.buss.createorder.coupon.filter.MaxLengthInputFilter;
import cn.cyroza.staff.buss.createorder.coupon.model.Coupon;
import cn.cyroza.staff.buss.createorder.coupon.model.CouponItem;
import cn.cyroza.staff.buss.createorder.coupon.ui.view.holder.CodeInputAdapter;
import cn.cyroza.staff.buss.createorder.coupon.ui.view.holder.CouponItemAdapter;
import cn.cyroza.staff.buss.createorder.coupon.ui.view.holder.PlaceholderAdapter;
import cn.cyroza.staff.buss.createorder.createrecord.utils.BooleanUtils;
import cn.cyroza.staff.buss.createorder.widgets.LoginEditTextView;

import com.cyroza.mobile.frame.gutils.DensityUtils;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.widget.dialog.builder.DialogBuilder;
import com.cyroza.mobile.widget.view.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Filtered list from setItems. It is null until the first call, and getItem and getItemCount
     * treat null like an empty list.
     */
    private List<CouponItem> items;
    private OnCouponActionListener listener;
    /**
     * Translucent foreground laid over cards whose coupon is not available. It is loaded once in
     * the constructor and shared by every card.
     */
    private Drawable overlayDrawable;
    /**
     * Input field of the most recently bound type 7 row. onClick reads it, so it stays null until
     * that row has been bound.
     */
    private LoginEditTextView editText;
    private Context context;
    /**
     * String searched for in each amount so it can be drawn at a smaller size.
     */
    private String moneySymbol;

    public CouponAdapter(Context context) {
        overlayDrawable = ContextCompat.getDrawable(context, R.color.creord_frame_white_translucent);
        this.context = context;
        moneySymbol = context.getString(R.string.creord_money_symbol);
    }

    @Override
    public int getItemViewType(int position) {
        CouponItem couponItem = getItem(position);
        // 7: top input row
        return couponItem !=null ? couponItem.getType() : 7;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type maps to a factory built with its own layout. Any other type leaves
        // factory null, and no holder is returned.
        BaseHolderFactory factory = null;
        switch (viewType) {
            case 7:
                factory = new CodeInputAdapter(parent, R.layout.creord_blue_card_item_top);
                break;
            case 8:
                factory = new CouponItemAdapter(parent, R.layout.creord_blue_card_item);
                break;
            case 6:
                factory = new PlaceholderAdapter(parent, R.layout.creord_blue_card_empty);
                break;
        }
        return factory == null ? null : factory.createHolder();
    }

    /**
     * Returns null only when the list is null or empty. Otherwise the position must be in range.
     */
    private CouponItem getItem(int position) {
        return ListUtils.isEmpty(items) ? null : items.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        CouponItem couponItem = getItem(position);
        switch (viewType) {
            case 8:
                CouponItemAdapter.CouponItemHolder couponItemHolder = (CouponItemAdapter.CouponItemHolder) holder;
                if (couponItem != null) {
                    Coupon coupon = couponItem.getCoupon();
                    if (coupon != null) {
                        //券面额
                        String amount = coupon.getAmount();
                        if (!TextUtils.isEmpty(amount)) {
                            // Amounts longer than five characters use the smaller size, so "12345"
                            // gets 28 and "123456" gets 20.
                            couponItemHolder.discountAmountTv.setTextSize(
                                    amount.length() > 5 ? 20 : 28);
                            if (amount.contains(moneySymbol)) {
                                // The span covers the symbol wherever it appears and shrinks it
                                // to 16dp.
                                SpannableString ss = new SpannableString(amount);
                                // The span starts at the first index found. For example, a
                                // one-character symbol at index 0 spans characters 0 to 1.
                                int symbolStart = amount.indexOf(moneySymbol);
                                ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(context, 16f)),
                                        symbolStart, symbolStart + moneySymbol.length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                couponItemHolder.discountAmountTv.setText(ss);
                            } else {
                                couponItemHolder.discountAmountTv.setText(amount);
                            }
                        }

                        // The box is shown checked and enabled on every bind. Its tag carries the
                        // item so onClick can tell which coupon was tapped.
                        couponItemHolder.buCouponCb.setChecked(true);
                        couponItemHolder.buCouponCb.setEnabled(true);
                        couponItemHolder.buCouponCb.setOnClickListener(this);
                        couponItemHolder.buCouponCb.setTag(couponItem);

                        // The overlay is set or cleared on every bind because holders are reused,
                        // so an available coupon must drop an overlay left by an earlier one.
                        applyOverlay(couponItemHolder.couponFrame,
                                BooleanUtils.isTrueValue(coupon.getAvailable()));
                        // 卡号
                        couponItemHolder.creordCardNum.setText(String.format("客户卡号：%s",
                                couponItem.getCoupon().getBindMobile()));

                        //蓝卡，补贴卡判断
                        if ("1".equals(couponItem.getCoupon().getCardType())) {
                            // Card types other than "1" and "2" clear the description text.
                            couponItemHolder.couponDesTv.setText("运营商蓝卡");
                        } else if ("2".equals(couponItem.getCoupon().getCardType())) {
                            couponItemHolder.couponDesTv.setText("机价补贴卡");
                        } else {
                            couponItemHolder.couponDesTv.setText("");
                        }
                    }
                }
                break;
            case 7:
                CodeInputAdapter.CodeInputHolder codeInputHolder = (CodeInputAdapter.CodeInputHolder) holder;
                // The use button's tag is this row's item, which supplies the pay amount and
                // quantity sent with the query.
                editText = codeInputHolder.getInputCodeEt();
                codeInputHolder.getUseBtn().setTag(couponItem);
                codeInputHolder.getUseBtn().setOnClickListener(this);
                // The filter limits input to 11 characters and the key listener to the digits 0 to
                // 9. Setting the filters array replaces any filters set before.
                editText.getMEditText().setFilters(
                        new InputFilter[]{new MaxLengthInputFilter(11)});
                editText.getMEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                break;
        }
    }

    /**
     * Clears the foreground when enabled, and otherwise lays the shared translucent drawable over
     * the card.
     */
    private void applyOverlay(FrameLayout couponLayout, boolean enabled) {
        if (enabled) {
            couponLayout.setForeground(null);
        } else {
            couponLayout.setForeground(overlayDrawable);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override @SensorsDataInstrumented public void onClick(View v) {
        int id = v.getId();
        // Dispatch is by view id, so only the use button and the card check box are handled. Other
        // views are only tracked.
        if (R.id.creord_use_btn == id) {
            //使用券 按钮 点击
            if (TextUtils.isEmpty(editText.getText().toString())) {
                ToastUtils.show("请输入客户号");
            } else {
                CouponItem couponItem = (CouponItem) ((Button) v).getTag();
                listener.queryGiftCardInfo(editText.getText().toString(),
                        couponItem.getPayAmount(), couponItem.getQuanlity());
            }

        } else if (R.id.bu_coupon_cb == id) {
            //使用后取消 按钮
            final CheckBox checkBox = (CheckBox) v;
            final CouponItem couponItem = (CouponItem) checkBox.getTag();
            // Re-checks the box that the click just toggled, so it stays checked while the dialog
            // is open. Only the positive button reports the coupon to the listener.
            checkBox.setChecked(true);
            showConfirmDialog(checkBox.getContext(), "取消使用后，将直接删除",
                    new DialogInterface.OnClickListener() {
                        @Override @SensorsDataInstrumented public void onClick(DialogInterface dialog, int which) {
                            listener.onCheckBoxClick(couponItem);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
        }
        // Every click is reported to the analytics helper after handling, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showConfirmDialog(Context context, String msg,
            DialogInterface.OnClickListener okListener) {
        // Cancel, back and outside touches only dismiss the dialog. The positive button is the
        // only one that runs okListener.
        new DialogBuilder(context).setMessage(msg)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setPositiveText("确定")
                .setPositiveListener(okListener)
                .setNegativeText("取消")
                .build()
                .show();
    }

    /**
     * Stores a filtered copy rather than the given list. No change notification is sent here, so
     * the view shows the new list only after the adapter is notified.
     */
    public void setItems(List<CouponItem> items) {
        //设置最新的券列表
        this.items = filterItems(items);
    }

    /**
     * Keeps items of types 7, 8 and 6 in their original order and drops the rest, so types [7, 3,
     * 8, 6] give [7, 8, 6]. A null or empty input yields an empty list, never null.
     */
    private List<CouponItem> filterItems(List<CouponItem> items) {
        List<CouponItem> filterItems = new ArrayList<>();
        if (!ListUtils.isEmpty(items)) {
            for (CouponItem couponItem : items) {
                if (couponItem.getType() == 7) {
                    filterItems.add(couponItem);
                }

                if (couponItem.getType() == 8) {
                    filterItems.add(couponItem);
                }

                if (couponItem.getType() == 6) {
                    filterItems.add(couponItem);
                }
            }
        }
        return filterItems;
    }

    public void setListener(OnCouponActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two user actions: removing a coupon after confirmation, and querying a
     * card by the typed number together with the row's amounts.
     */
    public interface OnCouponActionListener {
        void onCheckBoxClick(CouponItem couponItem);
        void queryGiftCardInfo(String bindMobile,String payAmount,String quanlity);
    }
}
