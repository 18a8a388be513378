/*
 * Fills the cart's summary row (invoice, gomeDoInfo points, deposit, item count and totals) from
 * the QueryWarrantyCartResponse held by a SummaryItem, and handles taps inside that row. bind
 * first looks up the views, then stores the response in cartResponse, which the three helper
 * binders and most click paths read. The binder registers itself as click listener on the row's
 * views, so taps go to whichever instance bound that holder last. Point choices made through the
 * toggle, the input dialog or the wheel dialog leave as a TextHolder passed to EventBus.a().d. An
 * invoice tap passes an EmptyItem the same way, and the deposit row opens UseDepositActivity.
 */
package cn.cyroza.staff.buss.extendwarranty.adapter.binder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.extendwarranty.bean.request.QueryWarrantyCartRequest;
import cn.cyroza.staff.buss.extendwarranty.bean.response.QueryWarrantyCartResponse;
import cn.cyroza.staff.buss.extendwarranty.mapper.WarrantyItemMapper;
import cn.cyroza.staff.buss.extendwarranty.model.EmptyItem;
import cn.cyroza.staff.buss.extendwarranty.model.SummaryItem;
import cn.cyroza.staff.buss.extendwarranty.model.TextHolder;
import cn.cyroza.staff.buss.guidelist.adapter.ItemViewHolder;
import cn.cyroza.staff.buss.guidelist.bean.DepositExpansion;
import cn.cyroza.staff.buss.guidelist.ui.activity.UseDepositActivity;
import cn.cyroza.staff.buss.guidelist.view.wheel.adapter.WheelTextAdapter;
import cn.cyroza.staff.buss.guidelist.view.wheel.widget.WheelView;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.DensityUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.widget.dialog.builder.DialogBuilder;
import com.cyroza.mobile.widget.dialog.builder.ViewDialogBuilder;
import com.cyroza.mobile.widget.view.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class WarrantySummaryBinder implements View.OnClickListener {
    private TextView goodsCountText, goodsTotalText;
    private TextView totalText;
    private ImageView beautyBeanIcon;
    private TextView beautyBeanText;
    private Context context;
    private LinearLayout beanLayout;
    private TextView payBeautyBeanText;
    private ImageView selectBeanIcon;
    private RelativeLayout selectBeanLayout;
    private RelativeLayout beautyBeansLayout;
    private RelativeLayout selectBeanContainer;
    private TextView beanPayText;
    private TextView selectBeanText;
    /**
     * Holds the value last reported by the wheel's selection listener; it is what the wheel
     * dialog's confirm button hands on, and it stays null until the wheel reports a value.
     */
    private String selectedBean;
    /**
     * Supplies customerId, businessType and customerType for the intent that opens the deposit
     * screen.
     */
    private QueryWarrantyCartRequest request;
    private TextView invoiceText;

    private RelativeLayout invoiceLayout;
    private TextView invoiceTipText;
    private TextView invoiceTxt;
    private RelativeLayout useDepositLayout;
    private TextView useDepositText;
    private TextView useTipText;

    private LinearLayout depositLayout;
    private TextView depositAmountText;

    public WarrantySummaryBinder(Context context, QueryWarrantyCartRequest request) {
        this.context = context;
        this.request = request;
    }

    /**
     * Must run before any helper, because every view field is looked up here from the current
     * holder. rl_select_bean is fetched twice, into selectBeanLayout and selectBeanContainer, so
     * both names refer to one view. It is hidden here and shown again only when bindGomeDoInfo
     * finds points selected.
     */
    private void bindViews(ItemViewHolder itemView) {
        selectBeanLayout = (RelativeLayout) itemView.findView(R.id.rl_select_bean);
        selectBeanLayout.setVisibility(View.GONE);

        invoiceTxt = (TextView) itemView.findView(R.id.tv_invoice_txt);
        invoiceText = (TextView) itemView.findView(R.id.tv_invoice);
        invoiceTipText = (TextView) itemView.findView(R.id.tv_invoice_tip);
        invoiceLayout = (RelativeLayout) itemView.findView(R.id.rl_invoice);

        goodsCountText = (TextView) itemView.findView(R.id.tv_goodscount);
        goodsTotalText = (TextView) itemView.findView(R.id.tv_goodstotal);


        beanLayout = (LinearLayout) itemView.findView(R.id.ll_bean);
        payBeautyBeanText = (TextView) itemView.findView(R.id.tv_paybeautybean);

        beautyBeanText = (TextView) itemView.findView(R.id.tv_beautybean);
        beautyBeanIcon = (ImageView) itemView.findView(R.id.iv_beaufybean);
        // Taps on the points toggle icon, the typed-amount text, the wheel icon and the deposit
        // row all go to onClick; the invoice row is wired later in bindInvoiceInfo, depending on
        // canOperation.
        beautyBeanIcon.setOnClickListener(this);

        selectBeanContainer = (RelativeLayout) itemView.findView(R.id.rl_select_bean);
        beanPayText = (TextView) itemView.findView(R.id.tv_beanspay);
        selectBeanText = (TextView) itemView.findView(R.id.tv_select_bean);
        selectBeanText.setOnClickListener(this);
        selectBeanIcon = (ImageView) itemView.findView(R.id.iv_select_bean);
        totalText = (TextView) itemView.findView(R.id.tv_total);

        beautyBeansLayout = (RelativeLayout) itemView.findView(R.id.rl_beautybeans);

        selectBeanIcon.setOnClickListener(this);
        useDepositLayout = (RelativeLayout) itemView.findView(R.id.rl_usedj);
        useDepositLayout.setOnClickListener(this);
        useDepositText = (TextView) itemView.findView(R.id.tv_usedj);
        useTipText = (TextView) itemView.findView(R.id.tv_usetip);

        depositLayout = (LinearLayout) itemView.findView(R.id.ll_yanbao_dingjing);
        depositAmountText = (TextView) itemView.findView(R.id.tv_yanbao_dingjin);

    }

    /**
     * Set in bind and read by the helpers, the toggle branch and both dialogs; it stays null when
     * the item or its response is null, and those paths check for that.
     */
    private QueryWarrantyCartResponse cartResponse;

    public void bind(SummaryItem item, ItemViewHolder itemView) {
        bindViews(itemView);
        // With a null item or a null response the views keep whatever the recycled holder showed
        // before, apart from what bindViews resets.
        if (item != null) {
            cartResponse = item.getResponse();
            if (cartResponse != null) {
                bindInvoiceInfo();
                bindGomeDoInfo();
                bindDepositInfo();
                // selectCount gets the suffix 件 appended, and the amounts are shown exactly as the
                // response strings give them.
                goodsCountText.setText(cartResponse.selectCount + "件");
                goodsTotalText.setText(cartResponse.totalAmount);
                payBeautyBeanText.setText(cartResponse.gomedoDiscount);
                totalText.setText(cartResponse.payAmount);
            }
        }
    }


    /**
     * The deposit row is shown only when depositExpansion exists, and that object is stored as the
     * view tag for the rl_usedj click. Use modes "2" and "3" get dark text plus a tip line when
     * balanceDueTip has text; any other mode, null included, gets grey text and no tip. For
     * example, mode "3" with an empty tip shows dark text and hides the tip.
     */
    private void bindDepositInfo() {
        DepositExpansion depositExpansion = cartResponse.depositExpansion;
        if (depositExpansion == null) {
            useDepositLayout.setVisibility(View.GONE);
        } else {
            useDepositLayout.setVisibility(View.VISIBLE);
            useDepositLayout.setTag(depositExpansion);
            String depositUseMode = depositExpansion.depositUseMode;

            if ("2".equals(depositUseMode) || "3".equals(depositUseMode)) {
                // This visibility is immediately decided again by the balanceDueTip check below.
                useTipText.setVisibility(View.VISIBLE);
                useDepositText.setText(depositExpansion.depositDesc);
                useDepositText.setTextColor(Color.parseColor("#262c32"));
                if (!TextUtils.isEmpty(depositExpansion.balanceDueTip)) {
                    useTipText.setText(depositExpansion.balanceDueTip);
                    useTipText.setVisibility(View.VISIBLE);
                } else {
                    useTipText.setVisibility(View.GONE);
                }
            } else {
                useDepositText.setText(depositExpansion.depositDesc);
                useDepositText.setTextColor(Color.parseColor("#B3B8BD"));
                useTipText.setVisibility(View.GONE);
            }
        }

        // This does not depend on depositExpansion: the amount line is shown only when
        // depositExpandAmout has text.
        if (!TextUtils.isEmpty(cartResponse.depositExpandAmout)) {
            depositLayout.setVisibility(View.VISIBLE);
            depositAmountText.setText(cartResponse.depositExpandAmout);
        } else {
            depositLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Also called from onClick after the toggle switches isSelected to "Y", so the section is
     * redrawn from the changed gomeDoInfo without a new response.
     */
    private void bindGomeDoInfo() {
        QueryWarrantyCartResponse.GomeDoInfoEntity gomeDoInfo = cartResponse.gomeDoInfo;
        if (gomeDoInfo != null) {
            beautyBeansLayout.setVisibility(View.VISIBLE);
            beautyBeanText.setText(gomeDoInfo.gomeDoDesc);
            String isSelected = gomeDoInfo.isSelected;//选中为Y,未选中为N
            // The text is dark only when StringUtils.isYes accepts isSelected and usedGomeDo has
            // text; for example, isSelected "Y" with an empty usedGomeDo stays grey.
            boolean isTextWight = StringUtils.isYes(isSelected) && !TextUtils.isEmpty(isSelected) && !TextUtils.isEmpty(gomeDoInfo.usedGomeDo);
            beautyBeanText.setTextColor(isTextWight ? ContextCompat.getColor(context, R.color.sh_262C32) : ContextCompat.getColor(context, R.color.sh_B3B8BD));
            if (StringUtils.isYes(gomeDoInfo.isSelected)) {
                beautyBeanIcon.setBackgroundResource(R.drawable.the_round_check_true);
                selectBeanContainer.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(gomeDoInfo.gomeDoAmout)) {
                    // The pay line is built as the sh_tv_gomebean_use string, then gomeDoAmout,
                    // then the sh_tv_gomebean_yuan string.
                    String pricetxt = String.format("%s%s%s", context.getResources().getString(R.string.sh_tv_gomebean_use), gomeDoInfo.gomeDoAmout, context.getResources().getString(R.string.sh_tv_gomebean_yuan));
                    beanPayText.setText(pricetxt);
                    beanPayText.setVisibility(View.VISIBLE);
                } else {
                    beanPayText.setVisibility(View.GONE);
                }

                // beanLayout is made visible only here. An empty usedGomeDo clears the
                // chosen-amount text but leaves beanLayout's visibility as it was.
                if (!StringUtils.isEmpty((CharSequence) gomeDoInfo.usedGomeDo)) {
                    beanLayout.setVisibility(View.VISIBLE);
                    selectBeanText.setText(gomeDoInfo.usedGomeDo);
                } else {
                    selectBeanText.setText("");
                }

            } else {
                // When not selected, the check icon uses the unchecked drawable, and both the
                // choose row and beanLayout are hidden.
                beautyBeanIcon.setBackgroundResource(R.drawable.the_round_can_check);
                selectBeanContainer.setVisibility(View.GONE);
                beanLayout.setVisibility(View.GONE);
            }
        } else {
            beautyBeansLayout.setVisibility(View.GONE);
            beanLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The invoice row is shown whenever invoiceUnionInfo exists, with the tip line only when
     * invoiceTips has text. The second block decides whether the row is tappable. When
     * canOperation is not yes, both texts lose their drawables, the padding is 14dp and the click
     * listener is removed. A null invoiceUnionInfo falls into the tappable branch, but the row is
     * hidden in that case.
     */
    private void bindInvoiceInfo() {
        QueryWarrantyCartResponse.InvoiceUnionInfoEntity invoiceUnionInfo = cartResponse.invoiceUnionInfo;
        if (invoiceUnionInfo != null) {
            invoiceLayout.setVisibility(View.VISIBLE);
            invoiceText.setText(invoiceUnionInfo.invoiceHead);
            invoiceTipText.setTextColor(Color.parseColor("#FFB3B8BD"));
            invoiceText.setTextColor(Color.parseColor("#FF262C32"));
            if (StringUtils.isEmpty((CharSequence) invoiceUnionInfo.invoiceTips)) {
                invoiceTipText.setVisibility(View.GONE);
            } else {
                invoiceTipText.setVisibility(View.VISIBLE);
                invoiceTipText.setText(invoiceUnionInfo.invoiceTips);
            }
        } else {
            invoiceLayout.setVisibility(View.GONE);
        }
        if (invoiceUnionInfo != null && !StringUtils.isYes(invoiceUnionInfo.canOperation)) {
            invoiceTxt.setCompoundDrawables(null, null, null, null);
            invoiceText.setCompoundDrawables(null, null, null, null);
            invoiceTxt.setPadding(DensityUtils.dpToPxInt(context, 14f), 0, 0, 0);
            invoiceLayout.setOnClickListener(null);
        } else {
            Drawable start = context.getResources().getDrawable(R.drawable.sh_start_icon);
            // setCompoundDrawables draws nothing for a drawable without bounds, so each drawable
            // gets its minimum width and height first.
            start.setBounds(0, 0, start.getMinimumWidth(), start.getMinimumHeight());
            invoiceTxt.setCompoundDrawables(start, null, null, null);
            invoiceTxt.setPadding(DensityUtils.dpToPxInt(context, 6f), 0, 0, 0);
            Drawable end = context.getResources().getDrawable(R.drawable.sh_shoplist_seemore);
            end.setBounds(0, 0, end.getMinimumWidth(), end.getMinimumHeight());
            invoiceText.setCompoundDrawables(null, null, end, null);
            // In the tappable state this binder receives the row's taps, which go to the
            // rl_invoice branch of onClick.
            invoiceLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_beaufybean) {
            // Turning the toggle off sets isSelected to "N" and passes a TextHolder carrying "0"
            // to EventBus.a().d, with no redraw here. Turning it on sets "Y" and redraws through
            // bindGomeDoInfo, passing nothing on. Either way, gomeDoInfo inside the held response
            // is changed in place.
            QueryWarrantyCartResponse.GomeDoInfoEntity gomeDoInfo = cartResponse == null ? null : cartResponse.gomeDoInfo;
            if (gomeDoInfo != null && StringUtils.isYes(gomeDoInfo.isSelected)) {
                gomeDoInfo.isSelected = "N";
                TextHolder holder = new TextHolder();
                holder.setText("0");
                EventBus.a().d(holder);
            } else if (gomeDoInfo != null) {
                gomeDoInfo.isSelected = "Y";
                bindGomeDoInfo();
            }
        } else if (v.getId() == R.id.tv_select_bean) {
            showBeanInputDialog();

        } else if (v.getId() == R.id.iv_select_bean) {
            showBeanWheelDialog();

        } else if (v.getId() == R.id.rl_invoice) {
            // Each invoice tap passes a new EmptyItem to EventBus.a().d.
            EventBus.a().d(new EmptyItem());
        } else if (v.getId() == R.id.rl_usedj) {
            // Reads the DepositExpansion that bindDepositInfo stored as this view's tag.
            DepositExpansion depositExpansion = (DepositExpansion) v.getTag();
            Intent intent = new Intent(context, UseDepositActivity.class);
            intent.putExtra("customerId", request.customerId);
            intent.putExtra("businessType", request.businessType);
            intent.putExtra("customerType", request.customerType);
            intent.putExtra("depositExpansion", depositExpansion);
            // Only an Activity context can ask for a result, using request code 100; any other
            // context starts the screen without one.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 100);
            } else {
                context.startActivity(intent);
            }

        }
    }

    //输入美豆数量的对话框
    private void showBeanInputDialog() {
        // Exceptions thrown while inflating, building or showing the dialog are caught and
        // dropped. The button listeners run later, outside this block.
        try {

            View dview = View.inflate(context, R.layout.sh_dialog_beancount_layout, null);
            final EditText beanInput = (EditText) dview.findViewById(R.id.et_bean);
            new DialogBuilder(context).setCancelable(true).setMessage(context.getString(R.string.sh_dialog_inputbeans_tip))
                    .setPositiveText(context.getString(R.string.sh_dialog_confirm))
                    .setAutoDismiss(false).setNegativeText(context.getString(R.string.sh_dialog_cancel))
                    .setNegativeListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //输入的数量小于100或不是100的整数倍时非法，点击确认时提示
                    String trim = beanInput.getText().toString().trim();
                    // Empty or blank input returns without a message and leaves the dialog open.
                    if (TextUtils.isEmpty(trim)) {
                        return;
                    }
                    // Amounts below 100, or not a whole multiple of 100, are rejected with a toast
                    // and the dialog stays open. For example, "250" leaves a remainder of 50 and
                    // is rejected, while "300" passes.
                    if (Float.valueOf(trim) < 100 || Float.valueOf(trim) % 100 != 0) {
                        ToastUtils.show(R.string.sh_dialog_do_validate);
                        return;
                    }

                    // The upper bound applies only when gomeDoInfo exists and totalGomeDo has
                    // text. With totalGomeDo "200", an input of "300" is rejected by a toast
                    // naming 200; with "500" it passes.
                    if (cartResponse != null && cartResponse.gomeDoInfo != null) {
                        String totalGomeDo = cartResponse.gomeDoInfo.totalGomeDo;
                        if (!StringUtils.isEmpty((CharSequence) totalGomeDo) && Float.valueOf(trim) > Float.valueOf(cartResponse.gomeDoInfo.totalGomeDo)) {

                            ToastUtils.show(String.format("%s%s", context.getString(R.string.sh_dialog_do_max), totalGomeDo));
                            return;
                        }
                    }
                    // An accepted amount goes out as the trimmed text, for example "300", in a
                    // TextHolder, and only then is the dialog dismissed.
                    TextHolder holder = new TextHolder();
                    holder.setText(trim);
                    EventBus.a().d(holder);
                    dialog.dismiss();
                }
            }).setContentView(dview).build()
                    .show();
        } catch (Exception e) {

        }

    }

    /**
     * Shows a wheel of choices built by WarrantyItemMapper.buildMultiples from totalGomeDo and
     * gomeDoIncrement, with seven rows visible, and hands on the last selected value when confirm
     * is pressed.
     */
    public void showBeanWheelDialog() {
        View wview = View.inflate(context, R.layout.sh_dialog_beans_wheel, null);
        final TextView cancel = (TextView) wview.findViewById(R.id.sh_textview2);
        final TextView confirm = (TextView) wview.findViewById(R.id.sh_textview3);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");//选中的文字颜色
        style.textColor = Color.GRAY;//未被选中的文字颜色
        style.selectedTextSize = 23;
        WheelView wheelView = (WheelView) wview.findViewById(R.id.sh_wheelview);
        // Failures during wheel setup are printed, and the dialog below still opens with whatever
        // setup the wheel already received.
        try {
            wheelView.setWheelAdapter(new WheelTextAdapter<>(context)); // 文本数据源

            wheelView.setSkin(WheelView.Skin.None);//皮肤
            // Without a response or gomeDoInfo, no wheel data is set.
            if (cartResponse != null && cartResponse.gomeDoInfo != null) {
                wheelView.setWheelData(WarrantyItemMapper.buildMultiples(cartResponse.gomeDoInfo.totalGomeDo, String.valueOf(cartResponse.gomeDoInfo.gomeDoIncrement)));
            }
            wheelView.setWheelSize(7); //显示的条目数
            wheelView.setStyle(style);

            wheelView.setWheelClickable(true);
            wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
                @Override
                public void onItemSelected(int position, String value) {
                    // Each selection overwrites selectedBean, which is the value the confirm
                    // button sends.
                    selectedBean = value;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Dialog dialog = new ViewDialogBuilder(context).setCancelable(true)
                .setContentView(wview).build();
        dialog.show();

        // The button listeners are attached after show, and both close the same dialog.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes selectedBean in a TextHolder, the same way the other point paths do, then
                // closes the dialog.
                TextHolder holder = new TextHolder();
                holder.setText(selectedBean);
                EventBus.a().d(holder);
                dialog.dismiss();
            }
        });
    }


}
