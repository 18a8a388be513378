/*
 * Fills the summary footer of the extended-warranty cart list from a QueryWarrantyCartResponse and
 * turns taps in it into EventBus events or an activity launch. bind looks up every view through
 * BaseHolder. If the item carries a response, bind lays out the invoice row, the GomeDo section
 * and the deposit row, then writes the count and amount texts. The response is kept in
 * cartResponse, so later clicks and both GomeDo dialogs read and change the same object. An amount
 * chosen in the GomeDo dialogs is not applied here but posted as a GomeDoEvent, and the invoice
 * row posts an InvoiceEvent, leaving the refresh to the subscribers.
 */
package cn.cyroza.staff.buss.extendwarranty.adapter.holder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.extendwarranty.bean.request.QueryWarrantyCartRequest;
import cn.cyroza.staff.buss.extendwarranty.bean.response.QueryWarrantyCartResponse;
import cn.cyroza.staff.buss.extendwarranty.builder.WarrantyItemFactory;
import cn.cyroza.staff.buss.extendwarranty.item.GomeDoEvent;
import cn.cyroza.staff.buss.extendwarranty.item.InvoiceEvent;
import cn.cyroza.staff.buss.extendwarranty.item.SummaryItem;
import cn.cyroza.staff.buss.guidelist.adapter.BaseHolder;
import cn.cyroza.staff.buss.guidelist.bean.DepositExpansion;
import cn.cyroza.staff.buss.guidelist.ui.activity.UseDepositActivity;
import cn.cyroza.staff.buss.guidelist.view.wheel.adapter.TextWheelAdapter;
import cn.cyroza.staff.buss.guidelist.view.wheel.widget.WheelView;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.dialog.builder.ViewDialogBuilder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the one OnClickListener for the GomeDo check icon, the GomeDo amount text and icon, the
 * invoice row and the deposit row, and onClick tells them apart by view id.
 */
public class BottomInfoHolder implements View.OnClickListener {
    /**
     * Used for resources, dialogs and launching UseDepositActivity; a result is requested only
     * when it is an Activity.
     */
    private Context context;

    private RelativeLayout selectBeanLayout;
    private TextView invoiceTxt;
    private TextView invoiceText, invoiceTipText;
    private RelativeLayout invoiceLayout;

    private TextView goodsCountText;
    private TextView goodsTotalText;
    private LinearLayout beanLayout;
    private TextView payBeautyBeanText;
    private TextView beautyBeanText;
    private ImageView beautyBeanIcon;
    private RelativeLayout selectBeanContainer;
    private TextView beanPayText;
    private TextView selectBeanText;
    private ImageView selectBeanIcon;
    private TextView totalText;
    private RelativeLayout beautyBeansLayout;

    private RelativeLayout depositLayout;
    private TextView depositText;
    private TextView balanceTipText;
    private LinearLayout yanbaoDingjingLayout;
    private TextView yanbaoDingjinText;

    /**
     * Only read here: supplies customerId, businessType and customerType to the deposit screen.
     */
    private QueryWarrantyCartRequest request;

    /**
     * Replaced on each bind that carries an item; it stays null until then, which is why onClick
     * checks it before the GomeDo branch.
     */
    private QueryWarrantyCartResponse cartResponse;
    /**
     * Last value reported by the wheel's selection listener; it is never reset, so it outlives the
     * wheel dialog and is null if no selection was ever reported.
     */
    private String selectedBean;

    public BottomInfoHolder(Context context, QueryWarrantyCartRequest request) {
        this.context = context;
        this.request = request;
    }

    /**
     * Views are looked up again on every bind because the holder may wrap a different recycled row
     * each time, and this object is registered again as their listener. rl_select_bean is hidden
     * at once, and bindGomeDo shows it again only when GomeDo is selected.
     */
    private void bindViews(BaseHolder holder) {
        selectBeanLayout = (RelativeLayout) holder.findView(R.id.rl_select_bean);
        selectBeanLayout.setVisibility(View.GONE);

        invoiceTxt = (TextView) holder.findView(R.id.tv_invoice_txt);
        invoiceText = (TextView) holder.findView(R.id.tv_invoice);
        invoiceTipText = (TextView) holder.findView(R.id.tv_invoice_tip);
        invoiceLayout = (RelativeLayout) holder.findView(R.id.rl_invoice);

        goodsCountText = (TextView) holder.findView(R.id.tv_goodscount);
        goodsTotalText = (TextView) holder.findView(R.id.tv_goodstotal);
        beanLayout = (LinearLayout) holder.findView(R.id.ll_bean);
        payBeautyBeanText = (TextView) holder.findView(R.id.tv_paybeautybean);
        beautyBeanText = (TextView) holder.findView(R.id.tv_beautybean);
        beautyBeanIcon = (ImageView) holder.findView(R.id.iv_beaufybean);
        beautyBeanIcon.setOnClickListener(this);
        // Same id as selectBeanLayout, so both fields refer to one view.
        selectBeanContainer = (RelativeLayout) holder.findView(R.id.rl_select_bean);
        beanPayText = (TextView) holder.findView(R.id.tv_beanspay);
        selectBeanText = (TextView) holder.findView(R.id.tv_select_bean);
        selectBeanText.setOnClickListener(this);
        selectBeanIcon = (ImageView) holder.findView(R.id.iv_select_bean);
        totalText = (TextView) holder.findView(R.id.tv_total);
        beautyBeansLayout = (RelativeLayout) holder.findView(R.id.rl_beautybeans);
        selectBeanIcon.setOnClickListener(this);

        // The deposit row's click reads the DepositExpansion that bindDeposit stores as its tag.
        depositLayout = (RelativeLayout) holder.findView(R.id.rl_usedj);
        depositLayout.setOnClickListener(this);
        depositText = (TextView) holder.findView(R.id.tv_usedj);
        balanceTipText = (TextView) holder.findView(R.id.tv_usetip);

        yanbaoDingjingLayout = (LinearLayout) holder.findView(R.id.ll_yanbao_dingjing);
        yanbaoDingjinText = (TextView) holder.findView(R.id.tv_yanbao_dingjin);
    }

    /**
     * Views are bound before the null checks, so the fields point at the current row even when the
     * item or response is missing; in that case the row keeps whatever it showed before. The
     * section methods read cartResponse, so it has to be assigned before they run.
     */
    public void bind(final SummaryItem item, BaseHolder holder) {
        bindViews(holder);
        if (item == null) return;
        cartResponse = item.getResponse();

        if (cartResponse == null) return;
        bindInvoice();
        bindGomeDo();
        bindDeposit();

        // selectCount gets a count suffix; the amount fields are shown exactly as the strings the
        // response carries.
        goodsCountText.setText(cartResponse.selectCount + "件");
        goodsTotalText.setText(cartResponse.totalAmount);
        payBeautyBeanText.setText(cartResponse.gomedoDiscount);
        totalText.setText(cartResponse.payAmount);
    }

    /**
     * Shows the deposit row only when the response has a depositExpansion and tags the row with it
     * for onClick. Use modes "2" and "3" get the dark description colour and show balanceDueTip
     * when it is present; any other mode, null included, gets the grey colour and no tip. For
     * example, mode "3" with an empty tip shows a dark description and hides the tip.
     */
    private void bindDeposit() {
        DepositExpansion depositExpansion = cartResponse.depositExpansion;
        if (depositExpansion == null) {
            depositLayout.setVisibility(View.GONE);
        } else {
            depositLayout.setVisibility(View.VISIBLE);
            depositLayout.setTag(depositExpansion);

            String depositUseMode = depositExpansion.depositUseMode;
            if ("2".equals(depositUseMode) || "3".equals(depositUseMode)) {
                // Made visible first, then corrected below by whether a tip exists.
                balanceTipText.setVisibility(View.VISIBLE);
                depositText.setText(depositExpansion.depositDesc);
                depositText.setTextColor(Color.parseColor("#262c32"));
                if (!TextUtils.isEmpty(depositExpansion.balanceDueTip)) {
                    balanceTipText.setText(depositExpansion.balanceDueTip);
                    balanceTipText.setVisibility(View.VISIBLE);
                } else {
                    balanceTipText.setVisibility(View.GONE);
                }
            } else {
                depositText.setText(depositExpansion.depositDesc);
                depositText.setTextColor(Color.parseColor("#B3B8BD"));
                balanceTipText.setVisibility(View.GONE);
            }
        }

        // The extension deposit amount line does not depend on depositExpansion; it shows whenever
        // depositExpandAmout is non-empty.
        if (!TextUtils.isEmpty(cartResponse.depositExpandAmout)) {
            yanbaoDingjingLayout.setVisibility(View.VISIBLE);
            yanbaoDingjinText.setText(cartResponse.depositExpandAmout);
        } else {
            yanbaoDingjingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A missing GomeDo entity hides both the section and the bean layout. The description is dark
     * only when isSelected is yes and usedGomeDo is non-empty, otherwise grey; e.g. selected with
     * an empty usedGomeDo stays grey.
     */
    private void bindGomeDo() {
        QueryWarrantyCartResponse.GomeDoInfoEntity gomeDoInfoEntity = cartResponse.gomeDoInfo;

        if (gomeDoInfoEntity != null) {
            beautyBeansLayout.setVisibility(View.VISIBLE);
            beautyBeanText.setText(gomeDoInfoEntity.gomeDoDesc);
            if (StringUtils.isYes(gomeDoInfoEntity.isSelected) && !TextUtils.isEmpty(gomeDoInfoEntity.isSelected) && !TextUtils.isEmpty(gomeDoInfoEntity.usedGomeDo)) {
                beautyBeanText.setTextColor(ContextCompat.getColor(context, R.color.sh_262C32));
            } else {
                beautyBeanText.setTextColor(ContextCompat.getColor(context, R.color.sh_B3B8BD));
            }

            // When selected: checked icon, visible select container, and an amount text taken from
            // usedGomeDo. When not selected: the unchecked icon is shown and the container and
            // bean layout are hidden.
            if (StringUtils.isYes(gomeDoInfoEntity.isSelected)) {
                beautyBeanIcon.setBackgroundResource(R.drawable.the_round_check_true);
                selectBeanContainer.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(gomeDoInfoEntity.gomeDoAmout)) {
                    // Wraps gomeDoAmout between two string resources, e.g. "5" gives the use
                    // prefix, then 5, then the yuan suffix.
                    String content = String.format("%s%s%s", context.getResources().getString(R.string.sh_tv_gomebean_use), gomeDoInfoEntity.gomeDoAmout, context.getResources().getString(R.string.sh_tv_gomebean_yuan));
                    beanPayText.setText(content);
                    beanPayText.setVisibility(View.VISIBLE);
                } else {
                    beanPayText.setVisibility(View.GONE);
                }

                // beanLayout is made visible only in the else branch here; with an empty
                // usedGomeDo it keeps its earlier visibility.
                if (StringUtils.isEmpty((CharSequence) gomeDoInfoEntity.usedGomeDo)) {
                    selectBeanText.setText("");
                } else {
                    beanLayout.setVisibility(View.VISIBLE);
                    selectBeanText.setText(gomeDoInfoEntity.usedGomeDo);
                }
            } else {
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
     * Shows the invoice row with its head and optional tips, or hides it when there is no invoice
     * info. The second step decides whether the row can be tapped.
     */
    private void bindInvoice() {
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

        // Only when invoice info exists and canOperation is not yes are the icons removed, the
        // padding widened to 14dp and the listener cleared. Every other case, including missing
        // invoice info, gets the start icon, the arrow and this listener.
        if (invoiceUnionInfo != null && !StringUtils.isYes(invoiceUnionInfo.canOperation)) {
            invoiceTxt.setCompoundDrawables(null, null, null, null);
            invoiceText.setCompoundDrawables(null, null, null, null);
            invoiceTxt.setPadding(DensityUtils2.dp2px(context, 14.0F), 0, 0, 0);
            invoiceLayout.setOnClickListener(null);
        } else {
            Drawable start = context.getResources().getDrawable(R.drawable.sh_start_icon);
            // setCompoundDrawables draws with the bounds already set on the drawable, so each is
            // sized to its minimum dimensions first.
            start.setBounds(0, 0, start.getMinimumWidth(), start.getMinimumHeight());
            invoiceTxt.setCompoundDrawables(start, null, null, null);
            invoiceTxt.setPadding(DensityUtils2.dp2px(context, 6.0F), 0, 0, 0);

            Drawable arrow = context.getResources().getDrawable(R.drawable.sh_shoplist_seemore);
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
            invoiceText.setCompoundDrawables(null, null, arrow, null);
            invoiceLayout.setOnClickListener(this);
        }
    }

    /**
     * Dispatches on view id, and every click is reported to the analytics tracker at the end,
     * whichever branch ran.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_beaufybean) {
            QueryWarrantyCartResponse.GomeDoInfoEntity gomeDoInfoEntity = cartResponse == null ? null : cartResponse.gomeDoInfo;
            // If GomeDo is selected, it is marked "N" and a GomeDoEvent with count "0" is posted
            // without rebinding. If it is not selected, it is marked "Y" and only rebound locally,
            // with no event posted.
            if (gomeDoInfoEntity != null && StringUtils.isYes(gomeDoInfoEntity.isSelected)) {
                gomeDoInfoEntity.isSelected = "N";

                GomeDoEvent event = new GomeDoEvent();
                event.setGomeDoCount("0");
                EventBus.getDefault().post(event);
            } else if (gomeDoInfoEntity != null) {
                gomeDoInfoEntity.isSelected = "Y";
                bindGomeDo();
            }
        } else if (v.getId() == R.id.tv_select_bean) {
            showBeanInputDialog();
        } else if (v.getId() == R.id.iv_select_bean) {
            showBeanWheelDialog();
        } else if (v.getId() == R.id.rl_invoice) {
            EventBus.getDefault().post(new InvoiceEvent());
        } else if (v.getId() == R.id.rl_usedj) {
            // The tag is the DepositExpansion set by bindDeposit; this row is only visible when
            // one exists.
            Object tag = v.getTag();
            DepositExpansion expansion = (DepositExpansion) tag;

            Intent intent = new Intent(context, UseDepositActivity.class);
            intent.putExtra("customerId", request.customerId);
            intent.putExtra("businessType", request.businessType);
            intent.putExtra("customerType", request.customerType);
            intent.putExtra("depositExpansion", expansion);
            // Request code 100 marks the deposit result for the hosting activity; a plain start is
            // used when context is not an Activity.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, 100);
            } else {
                context.startActivity(intent);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The dialog asks for an amount. On confirm, an empty entry does nothing and leaves the dialog
     * open. A valid entry is posted as a GomeDoEvent and closes the dialog, while an invalid one
     * shows a toast and keeps it open. Exceptions while building or showing the dialog are
     * swallowed.
     */
    private void showBeanInputDialog() {
        try {
            View view = View.inflate(context, R.layout.sh_dialog_beancount_layout, null);
            final EditText et = view.findViewById(R.id.et_bean);
            Dialog dialog = new CommonDialogBuilder(context)
                    .setCancelable(true)
                    .setTitle(context.getString(R.string.sh_dialog_inputbeans_tip))
                    .setPositiveText(context.getString(R.string.sh_dialog_confirm))
                    .setCanceledOnTouchOutside(false)
                    .setNegativeText(context.getString(R.string.sh_dialog_cancel))
                    .setNegativeListener(new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setPositiveListener(new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            String gomebean = et.getText().toString().trim();

                            if (TextUtils.isEmpty(gomebean)) {
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                return;
                            }

                            // the amount must be at least 100 and a multiple of 100
                            if (!(Float.valueOf(gomebean) < 100) && Float.valueOf(gomebean) % 100 == 0) {

                                // The cap applies only when totalGomeDo is non-empty. For example,
                                // entering "300" against a totalGomeDo of "200" shows the maximum
                                // message followed by 200 and returns without posting.
                                if (cartResponse != null
                                        && cartResponse.gomeDoInfo != null
                                        && !StringUtils.isEmpty((CharSequence) cartResponse
                                        .gomeDoInfo.totalGomeDo)
                                        && Float.valueOf(gomebean) > Float.valueOf(cartResponse
                                        .gomeDoInfo.totalGomeDo)) {
                                    String doCountString = String.format("%s%s", context
                                            .getString(R.string.sh_dialog_do_max), cartResponse
                                            .gomeDoInfo.totalGomeDo);
                                    ToastUtils.showText(doCountString);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    return;
                                }
                                // The trimmed text is posted as entered, e.g. "300", not the
                                // parsed float.
                                GomeDoEvent event = new GomeDoEvent();
                                event.setGomeDoCount(gomebean);
                                EventBus.getDefault().post(event);
                                dialog.dismiss();
                            } else {
                                // For example, "250" passes the minimum but leaves a remainder of
                                // 50, so the validation toast shows and the dialog stays open.
                                ToastUtils.showResource(R.string.sh_dialog_do_validate);
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setContentView(view)
                    .build();
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Shows a wheel of GomeDo amounts that WarrantyItemFactory.buildMultiples builds from
     * totalGomeDo and gomeDoIncrement, seven rows in view. Without gomeDoInfo the wheel gets no
     * data. Exceptions while configuring the wheel are printed and the dialog is still shown.
     */
    public void showBeanWheelDialog() {
        View view = View.inflate(context, R.layout.sh_dialog_beans_wheel, null);
        TextView cancelText = (TextView) view.findViewById(R.id.sh_textview2);
        TextView confirmText = (TextView) view.findViewById(R.id.sh_textview3);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.GRAY;
        style.selectedTextSize = 23;

        WheelView wheelview = (WheelView) view.findViewById(R.id.sh_wheelview);

        try {
            wheelview.setWheelAdapter(new TextWheelAdapter<String>(context));
            wheelview.setSkin(WheelView.Skin.None);
            if (cartResponse != null
                    && cartResponse.gomeDoInfo != null) {
                wheelview.setWheelData(WarrantyItemFactory.buildMultiples(cartResponse.gomeDoInfo.totalGomeDo, String
                        .valueOf(cartResponse.gomeDoInfo.gomeDoIncrement)));
            }
            wheelview.setWheelSize(7);
            wheelview.setStyle(style);
            wheelview.setWheelClickable(true);
            wheelview.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
                @Override
                public void onItemSelected(int position, String s) {
                    // Each selection overwrites the field; confirm reads it later.
                    selectedBean = s;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Dialog mDialogSelect = new ViewDialogBuilder(context).setCancelable(true).setContentView(view).build();
        mDialogSelect.show();
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mDialogSelect.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Posts selectedBean as it stands, so if the listener never fired it is null or a value
        // left from an earlier wheel.
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                GomeDoEvent event = new GomeDoEvent();
                event.setGomeDoCount(selectedBean);
                EventBus.getDefault().post(event);
                mDialogSelect.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
