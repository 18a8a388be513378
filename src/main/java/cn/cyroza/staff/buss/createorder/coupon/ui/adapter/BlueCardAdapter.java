/*
 * Feeds a RecyclerView with blue-card rows chosen by the item type codes 7, 8 and 6: a top row
 * with an input field and query button, card rows, and a third row type that gets no binding.
 * setItems filters the incoming list down to those three codes, onCreateViewHolder maps each code
 * to a view holder factory, and onBindViewHolder fills the holder. The top row's input field is
 * kept in a field when that row is bound, so the shared onClick handler can read it when the query
 * button is pressed. Checkbox taps go through a confirmation dialog, and results leave through the
 * OnCouponViewClick listener, which must be set before any click.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.coupon.factory.ViewHolderFactory;
import cn.cyroza.staff.buss.createorder.R;
import cn.cyroza.staff.buss.createorder.coupon.filter.MaxLengthInputFilter;
import cn.cyroza.staff.buss.createorder.coupon.model.Coupon;
import cn.cyroza.staff.buss.createorder.coupon.model.CouponItem;
import cn.cyroza.staff.buss.createorder.coupon.ui.view.viewholder.BlueCardEmptyViewHolderFactory;
import cn.cyroza.staff.buss.createorder.coupon.ui.view.viewholder.BlueCardItemViewHolderFactory;
import cn.cyroza.staff.buss.createorder.coupon.ui.view.viewholder.BlueCardTopViewHolderFactory;
import cn.cyroza.staff.buss.createorder.createrecord.utils.StringFlagParser;
import cn.cyroza.staff.buss.createorder.widgets.LoginEditTextView;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class BlueCardAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    /**
     * Holds only rows whose type is 7, 8 or 6, as produced by filterItems; null until setItems is
     * first called.
     */
    private List<CouponItem> items;
    private Context context;
    /**
     * Currency symbol read once from resources; card amounts that contain it get the symbol drawn
     * at a smaller size.
     */
    private String moneySymbol;
    //上面用户可编辑的editText
    private LoginEditTextView inputCouponEditText;
    // 设置卡券的不可用遮罩
    private Drawable foregroundDrawable;
    /**
     * Receiver for query and checkbox events; onClick calls it directly, so it must be set through
     * setCouponViewClickListener before rows can be clicked.
     */
    private OnCouponViewClick listener;

    public BlueCardAdapter(Context context) {
        // One translucent drawable loaded from a color resource and reused as the overlay for
        // every unavailable card row.
        foregroundDrawable = ContextCompat.getDrawable(context, R.color.creord_frame_white_translucent);
        this.context = context;
        moneySymbol = context.getString(R.string.creord_money_symbol);
    }

    @Override
    public int getItemViewType(int position) {
        CouponItem item = getItem(position);
        // Falls back to 7, the top-row type, when the list is null or empty; getItemCount reports
        // 0 in that case.
        return item == null ? 7 : item.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only codes 7, 8 and 6 have a factory; any other code yields a null holder, which
        // filterItems avoids by dropping such rows.
        ViewHolderFactory factory = null;
        switch (viewType) {
            case 7:
                factory = new BlueCardTopViewHolderFactory(parent, R.layout.creord_blue_card_item_top);
                break;
            case 8:
                factory = new BlueCardItemViewHolderFactory(parent, R.layout.creord_blue_card_item);
                break;
            case 6:
                factory = new BlueCardEmptyViewHolderFactory(parent, R.layout.creord_blue_card_empty);
                break;
        }
        return factory == null ? null : factory.createViewHolder();
    }

    private CouponItem getItem(int position){
        // The emptiness check guards only a null or empty list; position is assumed to be within
        // range.
        return ListUtils.isEmpty(items) ? null : items.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        final CouponItem finalItem = getItem(position);
        switch (viewType){
            case 7:
                //顶上的部分
                BlueCardTopViewHolderFactory.BlueCardTopViewHolder viewHolder = (BlueCardTopViewHolderFactory.BlueCardTopViewHolder)holder;
                // Remembered so onClick can read the typed number; it refers to whichever top row
                // was bound last.
                inputCouponEditText = viewHolder.getInputCouponEditText();
                // The tag carries the top row's item so onClick can pass its pay amount and
                // quantity along with the query.
                viewHolder.getUseCouponButton().setTag(finalItem);
                viewHolder.getUseCouponButton().setOnClickListener(this);
                //设置最大长度过滤器
                inputCouponEditText.getMEditText().setFilters(new InputFilter[]{new MaxLengthInputFilter(11)});
                //设置数字键盘
                inputCouponEditText.getMEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                break;
            // Card row: sets the amount text, checkbox, unavailable overlay, number and type
            // label, and does nothing if the item or its coupon is null.
            case 8:{
                BlueCardItemViewHolderFactory.BlueCardItemViewHolder viewHolder1 = (BlueCardItemViewHolderFactory.BlueCardItemViewHolder) holder;
                if (finalItem != null) {
                Coupon coupon = finalItem.getCoupon();
                if (coupon != null) {
                    String amount = coupon.getAmount();
                    if (!TextUtils.isEmpty(amount)) {
                        // Amounts longer than five characters use size 20 instead of 28, e.g.
                        // "¥1000.00" has eight characters and gets 20, while "¥50" gets 28.
                        viewHolder1.discountAmountTv.setTextSize(amount.length() > 5 ? 20 : 28);
                        if (amount.contains(moneySymbol)) {
                            SpannableString spannableString = new SpannableString(amount);
                            // The span covers only the symbol, so in "¥50" only the symbol gets
                            // the smaller size.
                            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils2.convertToPx(context,16)),
                                    amount.indexOf(moneySymbol), amount.indexOf(moneySymbol) + moneySymbol.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            viewHolder1.discountAmountTv.setText(spannableString);
                        } else {
                            viewHolder1.discountAmountTv.setText(amount);
                        }
                    }
                    // 多选框
                    viewHolder1.buCouponCb.setChecked(true);
                    viewHolder1.buCouponCb.setEnabled(true);
                    viewHolder1.buCouponCb.setOnClickListener(this);
                    viewHolder1.buCouponCb.setTag(finalItem);
                    // Unavailable cards get the translucent overlay and available ones have it
                    // removed, which matters because a recycled holder keeps the previous row's
                    // foreground.
                    updateCouponForeground(viewHolder1.couponFrame, StringFlagParser.isTrue(coupon.getAvailable()));
                    viewHolder1.cardNum.setText(String.format("客户卡号：%s", finalItem.getCoupon().getBindMobile()));
                        // Card type codes "1" and "2" get fixed labels; any other value, null
                        // included, clears the label so a recycled holder shows no stale text.
                        if ("1".equals(finalItem.getCoupon().getCardType())) {
                            viewHolder1.cardType.setText("运营商蓝卡");
                        }else if ("2".equals(finalItem.getCoupon().getCardType())) {
                            viewHolder1.cardType.setText("机价补贴卡");
                        }else {
                            viewHolder1.cardType.setText("");
                        }
                }
            }
            }
        }
    }

    //不可用的卡券设置阴影图层
    private void updateCouponForeground(FrameLayout couponFrame, boolean isAvailable) {
        if (isAvailable) {
            couponFrame.setForeground(null);
        } else {
            couponFrame.setForeground(foregroundDrawable);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.creord_use_btn == id) { //可编辑EditText的按钮(这里为查询按钮)
            // Requires the top row to have been bound, since inputCouponEditText is only assigned
            // there.
            if (!TextUtils.isEmpty(inputCouponEditText.getText().toString())) {
                CouponItem itemTag = (CouponItem) ((Button) v).getTag();
                // Passes the typed number together with the pay amount and quantity from the item
                // tagged on the button.
                listener.queryGiftCardInfo(inputCouponEditText.getText().toString(), itemTag.getPayAmount(), itemTag.getQuanlity());
            } else {
                ToastUtils.showText("请输入客户号");
            }
        }else if (R.id.bu_coupon_cb == id) { //多选框的点击事件
            CheckBox cb = (CheckBox) v;
            final CouponItem itemTag = (CouponItem) cb.getTag();
            // Re-checks the box at once so a tap never leaves it unchecked; the listener hears of
            // the tap only if the dialog's positive button is pressed, and cancelling leaves the
            // card as it was.
            cb.setChecked(true);
            showConfirmDialog(cb.getContext(), "取消使用后，将直接删除", new DialogInterface.OnClickListener(){
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    listener.onCheckBoxClick(itemTag);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }
        // Runs for every click, including views whose id matches neither branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 确认对话框
    private void showConfirmDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        new CommonDialogBuilder(context)
                .setMessage(msg)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setPositiveText("确定")
                .setPositiveListener(listener)
                .setNegativeText("取消")
                .build()
                .show();
    }

    public void setItems(List<CouponItem> items) {
        // Replaces the list without notifying the RecyclerView, so the caller has to trigger a
        // refresh.
        this.items = filterItems(items);
    }

    /**
     * Keeps rows of type 7, 8 or 6 in their original order and drops the rest; a null or empty
     * input gives an empty list, not null. For types [7, 5, 8, 6] the result holds the rows of
     * type 7, 8 and 6.
     */
    private List<CouponItem> filterItems(List<CouponItem> items) {
        List<CouponItem> newItems = new ArrayList<>();
        if (!ListUtils.isEmpty(items)) {
            for (CouponItem item : items) {
                if (item.getType() == 7) {
                    newItems.add(item);
                }
                if (item.getType() == 8) {
                    newItems.add(item);
                }
                if (item.getType() == 6) {
                    newItems.add(item);
                }
            }
        }
        return newItems;
    }

    public void setCouponViewClickListener(OnCouponViewClick onCouponViewClick) {
        this.listener = onCouponViewClick;
    }

    /**
     * 卡券列表按钮点击接口
     */
    public interface OnCouponViewClick {
        //查询礼品卡信息接口
        void queryGiftCardInfo(String CardNum, String money, String count);

        /**
         * Called with the card's item once the user confirms cancelling it.
         */
        void onCheckBoxClick(CouponItem itemTag);
    }
}
