/*
 * Feeds a RecyclerView with coupon rows chosen by the type codes 1, 2, 3, 4 and 9: a header row
 * with a code input and use button, coupon rows, and an old-for-new entry row, while rows of type
 * 3 and 4 get no binding. setItems filters the list to those codes and, while the fragment reports
 * an entry error, splices in coupons collected by addInsertErrorItem right after the first row.
 * onBindViewHolder stores the header's input field and the entry row's URL in fields that the
 * shared onClick handler reads later, so those rows must be bound before their buttons can act.
 * Coupon selection and code use leave through the OnCouponViewClick listener.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.adapter;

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
import cn.cyroza.staff.buss.createorder.R;
import cn.cyroza.staff.buss.createorder.coupon.model.Coupon;
import cn.cyroza.staff.buss.createorder.coupon.model.CouponItem;
import cn.cyroza.staff.buss.createorder.coupon.ui.fragment.GomeTicketFragment;
import cn.cyroza.staff.buss.createorder.coupon.ui.view.viewholder.CouponOldForNewViewHolderFactory;
import cn.cyroza.staff.buss.createorder.coupon.ui.view.viewholder.CouponInCustomerViewHolderFactory;
import cn.cyroza.staff.buss.createorder.coupon.ui.view.viewholder.DefaultViewHolderFactory;
import cn.cyroza.staff.buss.createorder.coupon.ui.view.viewholder.StafferViewHolder;
import cn.cyroza.staff.buss.createorder.coupon.ui.view.viewholder.StafferViewHolderFactory;
import cn.cyroza.staff.buss.createorder.createrecord.utils.StringFlagParser;
import cn.cyroza.staff.buss.createorder.widgets.LoginEditTextView;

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

public class GomeTicketAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Must be set through setCouponViewClickListener before any click, because the click handlers
     * call it directly.
     */
    private OnCouponViewClick listener;
    private List<CouponItem> items;
    /**
     * Coupons added by addInsertErrorItem, newest first; they survive setItems only while the
     * fragment's error flag is set and are cleared by the first setItems call made without it.
     */
    private List<CouponItem> insertErrorItems = new ArrayList<>();
    private Context context;
    private String moneySymbol;
    //上面用户可编辑的editText
    private LoginEditTextView couponEditText;
    private LoginEditTextView manualEditText;
    private LoginEditTextView cardEditText;
    //用于判断是否来自录入卡券出错
    private GomeTicketFragment fragment;
    /**
     * URL of the old-for-new entry, taken from the last type 9 row bound and opened by onClick.
     */
    private String wapUrl;
    // 设置卡券的不可用遮罩
    private Drawable foregroundDrawable;

    public GomeTicketAdapter(Context context, GomeTicketFragment fragment) {
        foregroundDrawable = ContextCompat.getDrawable(context, R.color.creord_frame_white_translucent);
        this.context = context;
        // Read once; coupon amounts that contain this symbol get split sizing when bound.
        moneySymbol = context.getString(R.string.creord_money_symbol);
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        CouponItem item = getItem(position);
        // A null or empty list falls back to 1, the header type.
        return item == null ? 1 : item.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderFactory factory = null;
        // Codes 1, 2, 3, 4 and 9 are the only ones with factories, matching what filterItems
        // keeps; any other code would give a null holder.
        switch (viewType) {
            case 1:
                factory = new StafferViewHolderFactory(parent, R.layout.creord_coupon_item_header);
                break;
            case 2:
                factory = new CouponItemViewHolderFactory(parent, R.layout.bu_creord_coupon_item);
                break;
            case 3:
                factory = new CouponInCustomerViewHolderFactory(parent, R.layout.creord_coupon_item_minddle);
                break;
            case 4:
                factory = new DefaultViewHolderFactory(parent, R.layout.creord_coupon_item_empty);
                break;
            case 9:
                factory = new CouponOldForNewViewHolderFactory(parent, R.layout.creord_coupon_old_for_new);
                break;
        }
        return factory == null ? null : factory.createViewHolder();
    }

    private CouponItem getItem(int position) {
        return ListUtils.isEmpty(items) ? null : items.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder ,int position) {
        final int viewType = getItemViewType(position);
        final CouponItem finalItem = getItem(position);
        switch (viewType){
            case 1:
                //顶上的部分
                StafferViewHolder viewHolder = (StafferViewHolder) holder;
                // Kept so onClick can read the typed code; it refers to whichever header was bound
                // last.
                couponEditText = viewHolder.getInputCouponEditText();
                //设置点击事件
                viewHolder.getUseCouponButton().setOnClickListener(this);
                break;
            case 2:
                //电子券样式
                CouponItemViewHolderFactory.CouponItemViewHolder viewHolder1 = (CouponItemViewHolderFactory.CouponItemViewHolder) holder;
                if (finalItem != null) {
                    Coupon coupon = finalItem.getCoupon();
                    if (coupon != null) {
                        String couponAmount = coupon.getCouponAmount();
                        if (!TextUtils.isEmpty(couponAmount)) {
                            // Base size is 20 for amounts longer than five characters, else 28;
                            // when the symbol is present, the spans below cover every character
                            // and so decide the drawn size.
                            viewHolder1.discountAmountTv.setTextSize(couponAmount.length() > 5 ? 20 : 28);
                            if (couponAmount.contains(moneySymbol)) {
                                SpannableString spannableString = new SpannableString(couponAmount);
                                // Sizes character 0 and the remainder separately, so the symbol is
                                // expected in front: "¥50" (3 chars) gets 16 and 36, and
                                // "¥1000.00" (8 chars) gets 10 and 30.
                                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils2.convertSizeToPx( couponAmount.length() > 5 ? 10 : 16, context)),
                                        0, 1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils2.convertSizeToPx(couponAmount.length() > 5 ? 30 : 36, context)),
                                        1, spannableString.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                viewHolder1.discountAmountTv.setText(spannableString);
                            } else {
                                viewHolder1.discountAmountTv.setText(couponAmount);
                            }
                        }
                        viewHolder1.discountTipsTv.setText(coupon.getLimitedAmount());
                        viewHolder1.couponType.setVisibility(TextUtils.isEmpty(coupon.getCouponType()) ? View.GONE : View.VISIBLE);
                        viewHolder1.couponType.setText(coupon.getCouponType());
                        viewHolder1.couponDesTv.setText(coupon.getCouponShowName());
                        // Joins name and label with three spaces only when the name is present,
                        // e.g. name "A" and label "B" give "A   B", while a label alone gives "B".
                        StringBuilder couponLabelSb = new StringBuilder();
                        if (!TextUtils.isEmpty(coupon.getCouponName())) {
                            couponLabelSb.append(coupon.getCouponName());
                            couponLabelSb.append("   ");
                        }
                        if (!TextUtils.isEmpty(coupon.getCouponLabel())) {
                            couponLabelSb.append(coupon.getCouponLabel());
                        }
                        viewHolder1.couponLabel.setText(couponLabelSb);
                        viewHolder1.timeLimitTv.setText(String.format("%s-%s", coupon.getStartDate(), coupon.getExpirationDate()));
                        // Shown checked only when the coupon is both selected and available; the
                        // non-short-circuit & evaluates both flags.
                        viewHolder1.buCouponCb.setChecked((StringUtils.parseBoolean(coupon.getSelected()) & StringFlagParser.isTrue(coupon.getAvailable())));
                        // Unavailable coupons get a disabled checkbox, and their frame click
                        // returns early as well.
                        viewHolder1.buCouponCb.setEnabled(StringFlagParser.isTrue(coupon.getAvailable()));
                        final CheckBox checkBoxFinal = viewHolder1.buCouponCb;
                        // The frame, not the checkbox, takes the tap; this listener captures the
                        // item and checkbox of this bind, and rebinding the holder replaces it.
                        viewHolder1.couponFrame.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                CouponItem item = finalItem;
                                if (!StringFlagParser.isTrue(item.getCoupon().getAvailable())) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                CheckBox checkBox = checkBoxFinal;
                                // Guide items, which addInsertErrorItem creates, cannot be toggled
                                // directly: the box is reset to the coupon's selected flag, and
                                // the listener is told false only after the dialog's positive
                                // button.
                                if (item.getIndentity() == CouponItem.Identity.Guide) {
                                    checkBox.setChecked(StringUtils.parseBoolean(item.getCoupon().getSelected()));
                                    showConfirmDialog(checkBox.getContext(), context.getString(R.string.creord_cancel_now_delete), new DialogInterface.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            listener.onCheckBoxClick(false, finalItem);
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }
                                    });
                                } else {
                                    // Other coupons flip the box and report its new state; this
                                    // adapter does not change the coupon's selected flag, so a
                                    // rebind shows that flag again.
                                    checkBox.setChecked(!checkBox.isChecked());
                                    listener.onCheckBoxClick(checkBox.isChecked(), item);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        // The overlay is set or cleared on every bind, since recycled holders keep
                        // their last foreground.
                        updateCouponForeground(viewHolder1.couponFrame, StringFlagParser.isTrue(coupon.getAvailable()));
                        // The reason line is hidden when there is no text, so a recycled holder
                        // does not show an old reason.
                        if (!TextUtils.isEmpty(coupon.getUnavailReason())) {
                            viewHolder1.unusableMessage.setVisibility(View.VISIBLE);
                            viewHolder1.unusableMessage.setText(coupon.getUnavailReason());
                        } else {
                            viewHolder1.unusableMessage.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 3:
                //中间部分
            break;
            case 9:
                // Binds only when both tip and URL are present; otherwise wapUrl and the row's
                // click listener stay as they were.
                if (finalItem != null && !TextUtils.isEmpty(finalItem.getGomegjTip()) && !TextUtils.isEmpty(finalItem.getGomegjUrl())) {
                    CouponOldForNewViewHolderFactory.CouponOldForNewViewHolder viewHolder3 = (CouponOldForNewViewHolderFactory.CouponOldForNewViewHolder) holder;
                    this.wapUrl = finalItem.getGomegjUrl();
                    viewHolder3.mOldForNewParentRl.setOnClickListener(this);
                    viewHolder3.mOldForNewMessageTv.setText(finalItem.getGomegjTip());
                }
                break;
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
            // Requires the header row to have been bound, because couponEditText is only assigned
            // there.
            if (!TextUtils.isEmpty(couponEditText.getText().toString())) {
                listener.useCoupon(couponEditText.getText().toString());
            } else {
                ToastUtils.showText("请输入美券");
            }
        }
        // A separate if rather than else-if; the two ids differ, so one click matches at most one
        // branch.
        if (R.id.creord_old_for_new_parent == id) {//以旧换新入口
            //跳转wap页
            GRouter.getInstance()
                    .build("/wap/BaseWapActivity")
                    .withString("wap_url", wapUrl)
                    .navigation((Activity) context, 100);
        }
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
        // Replaces the list without notifying the RecyclerView, so the caller has to refresh it.
        this.items = filterItems(items);
    }

    /**
     * Keeps types 1, 9, 2, 3 and 4 in their original order and drops other types; a null or empty
     * input gives an empty list.
     */
    private List<CouponItem> filterItems(List<CouponItem> items) {
        List<CouponItem> newItems = new ArrayList<>();
        if (!ListUtils.isEmpty(items)) {
            for (CouponItem item : items) {
                if (item.getType() == 1) {
                    newItems.add(item);
                }

                if (item.getType() == 9) {
                    newItems.add(item);
                }

                if (item.getType() == 2) {
                    newItems.add(item);
                }

                if (item.getType() == 3) {
                    newItems.add(item);
                }

                if (item.getType() == 4) {
                    newItems.add(item);
                }
            }
        }

        // Stored error coupons go in at index 1, after the first kept row. They are added only
        // when newItems holds at least one row.
        if (fragment != null && fragment.getIsFromInsertCouponError()) {
            if (insertErrorItems != null && insertErrorItems.size() > 0 && newItems.size() > 0) {
                // For kept rows [header, coupon A] and stored errors [E2, E1], the result is
                // [header, E2, E1, coupon A].
                newItems.addAll(1, insertErrorItems);
            }
        } else {
            // Outside error mode the stored error coupons are discarded, so they appear only in
            // lists built while the flag is on.
            insertErrorItems.clear();
        }

        return newItems;
    }

    public void setCouponViewClickListener(OnCouponViewClick onCouponViewClick) {
        this.listener = onCouponViewClick;
    }

    public LoginEditTextView getCouponEditText(){
        // Null until the header row has been bound.
        return couponEditText;
    }

    /**
     * Clears the text of whichever of the two inputs is set; null fields are skipped.
     */
    public void clearEditTexts() {
        if (manualEditText != null) {
            manualEditText.getText().clear();
        }

        if (cardEditText != null) {
            cardEditText.getText().clear();
        }
    }

    /**
     * Wraps the coupon as a type 2 row with Guide identity and puts it first; it shows only after
     * the next setItems call made while the error flag is on. A coupon whose id is already stored
     * is ignored.
     */
    public void addInsertErrorItem(Coupon coupon) {
        if (!containsCoupon(coupon)) {
            CouponItem couponItem = new CouponItem();
            couponItem.setIndentity(CouponItem.Identity.Guide);
            couponItem.setType(2);
            couponItem.setCoupon(coupon);
            insertErrorItems.add(0, couponItem);
        }
    }

    /**
     * Matches only on equal non-empty coupon ids; a null coupon, or one with an empty id, never
     * matches and so is added again on every call.
     */
    private boolean containsCoupon(Coupon coupon) {
        if (!ListUtils.isEmpty(insertErrorItems)) {
            for (CouponItem item : insertErrorItems) {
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

    /**
     * 卡券列表按钮点击接口
     */
    public interface OnCouponViewClick {

        //使用美券接口
        void useCoupon(String couponCode);

        //手动录入卡券和清除手动录入卡券接口
        void userManagerCoupon(String couponNo, String couponPwd);

        void cancelManagerCoupon();

        /**
         * check is the new box state for ordinary coupons and always false for Guide coupons
         * confirmed through the dialog.
         */
        void onCheckBoxClick(boolean check, CouponItem item);
    }
}
