/*
 * Binds a deposit-selection list with three row layouts: deposit entries drawn by
 * `UseDepositHepler`, a "use deposit" row with an amount field, and a "don't use deposit" row.
 * Taps on the amount field or the use toggle open a `CommentDialog`. The amount entered there is
 * written into the field and goes through `applyDepositAmount`, which checks it against the bound
 * maximum, writes it into the shared `presenter.depositParams` and asks the presenter to apply it.
 * The mode string "3" marks use with an amount and "1" marks no use. `setPresenter` must be called
 * before rows are bound or clicked.
 */
package cn.cyroza.staff.buss.guidelist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.guidelist.adapter.holder.UseDepositHepler;
import cn.cyroza.staff.buss.guidelist.bean.UseDepositBean;
import cn.cyroza.staff.buss.guidelist.mvp.DepositPresenter;
import cn.cyroza.staff.buss.guidelist.ui.activity.UseDepositActivity;
import cn.cyroza.staff.buss.guidelist.ui.fragment.CommentDialog;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @Class: UseDepositAdapter
 * @Description: 使用订金的列表适配器
 */
public class UseDepositAdapter extends MultiLayoutsRecycleBaseAdapter<UseDepositBean> implements View.OnClickListener {

    private List<UseDepositBean> beans = new ArrayList<>();
    private Context context;
    private UseDepositHepler depositHelper;
    private Drawable uncheckedDrawable;
    private Drawable checkedDrawable;
    private String depositType;

    private TextView inputAccountView ;
    private String maxAmount;
    private DepositPresenter presenter ;


    public UseDepositAdapter(Context context, List<UseDepositBean> datas, int[] layoutIds, String depositType) {
        super(context, datas, layoutIds);
        this.beans = datas;
        this.context = context;

        // The two drawables are loaded once and reused as the left icon of every toggle row: one
        // marks the row as selected and the other as not selected.
        uncheckedDrawable = ContextCompat.getDrawable(this.context,R.drawable.the_round_can_check);
        checkedDrawable = ContextCompat.getDrawable(this.context,R.drawable.the_round_check_true);
        this.depositType = depositType;
    }

    @Override
    public int getItemType(int position) {
        return beans.get(position).getType();
    }

    @Override
    public void bindItemOfType(BaseHolder holder, UseDepositBean bean, int position, int layoutPosition) {
        switch (layoutPosition) {
            case 0:
                // The helper is given the adapter's current `depositType` on every bind, not only
                // the one fixed when the helper was built.
                depositHelper.bindView(beans, position, holder,depositType);
                break;
            case 1:
                //使用定金
                inputAccountView = (TextView) holder.findView(R.id.tv_input_account);
                // The hint is built from HTML so it shows grey and shrunk by two `small` levels,
                // unlike typed text.
                inputAccountView.setHint(Html.fromHtml("<font color=\"#B3B8BD\"><small><small>请输入金额</small></small></font>"));

                TextView totalView = (TextView) holder.findView(R.id.tv_useorgin_totals);
                inputAccountView.setOnClickListener(this);
                inputAccountView.setTag(bean);

                TextView inputOk = (TextView) holder.findView(R.id.tv_input_ok);
                inputOk.setOnClickListener(this);
                inputOk.setTag(bean);

                TextView tv_useorgin_choose = (TextView) holder.findView(R.id.tv_useorgin_choose);
                tv_useorgin_choose.setOnClickListener(this);
                tv_useorgin_choose.setTag(bean);
                // The maximum is captured at bind time, and `applyDepositAmount` later checks
                // every amount against it.
                maxAmount = bean.getDirectlyUseMaxAmout();
                // In mode "3", the row shows the selected icon and the order total, and restores
                // the amount entered earlier.
                if("3".equals(bean.depositUseMode)){
                    tv_useorgin_choose.setCompoundDrawablesWithIntrinsicBounds(checkedDrawable,null,null,null);
                    totalView.setVisibility(View.VISIBLE);
                    if(!StringUtils.isEmpty((CharSequence) bean.directlyUsedAmout)){
                        inputAccountView.setText(bean.directlyUsedAmout);
                    }
                    // The total shows the presenter's `payAmount`, or ￥0 when that is empty; if
                    // `depositParams` is null, the total text is left untouched.
                    if (presenter.depositParams != null) {
                        if (!StringUtils.isEmpty((CharSequence) presenter.depositParams.payAmount)) {
                            totalView.setText("订单总金额：￥" + presenter.depositParams.payAmount);
                        } else {
                            totalView.setText("订单总金额：￥0");
                        }
                    }
                }else{
                    tv_useorgin_choose.setCompoundDrawablesWithIntrinsicBounds(uncheckedDrawable,null,null,null);
                    totalView.setVisibility(View.GONE);
                    // Clearing the text means a reused row view never shows an amount while the
                    // mode is not "3".
                    inputAccountView.setText("");
                }
                break;
            case 2:
                TextView tv_nouse_choose = (TextView) holder.findView(R.id.tv_nouse_choose);
                // Mode "1" means deposit use was explicitly declined, and the row's icon reflects
                // that.
                if("1".equals(bean.depositUseMode)){
                    tv_nouse_choose.setCompoundDrawablesWithIntrinsicBounds(checkedDrawable,null,null,null);
                }else{
                    tv_nouse_choose.setCompoundDrawablesWithIntrinsicBounds(uncheckedDrawable,null,null,null);
                }

                tv_nouse_choose.setOnClickListener(this);
                tv_nouse_choose.setTag(bean);

                break;

        }
    }

    public void setPresenter(DepositPresenter presenter){
        // The helper is created only on the first call; later calls only swap the presenter field,
        // so the helper keeps the first presenter and `depositType`.
        if(depositHelper == null){
            depositHelper = new UseDepositHepler(context,presenter,this,depositType);
        }
        this.presenter = presenter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // Every clickable view carries its bound bean as a tag, which is how a click knows which
        // data it acts on.
        if(v.getId() == R.id.tv_input_account){
            UseDepositBean bean = (UseDepositBean) v.getTag();
            if(bean != null){
                showCommentDialog(bean.directlyUsedAmout);
            }
        }else if(v.getId() == R.id.tv_input_ok){
            UseDepositBean bean = (UseDepositBean) v.getTag();
            if(bean != null){
                // Confirming applies the bean's full maximum. For example, a maximum of "50" gives
                // 50 > 50, which is false, so the check passes and 50 is applied.
                applyDepositAmount(bean.getDirectlyUseMaxAmout());
            }
        }else if(v.getId() == R.id.tv_useorgin_choose){

            UseDepositBean bean = (UseDepositBean) v.getTag();
            // The shared mode is set to "3" before branching, so it holds "3" both when the toggle
            // is cleared and when the dialog opens.
            presenter.depositParams.depositUseMode = "3";
            // Tapping an already selected "use" row clears it by refreshing the list with an empty
            // mode; otherwise the dialog asks for an amount first.
            if(bean != null && "3".equals(bean.depositUseMode)){
                //取消 选中使用订金按钮
                presenter.updateCheckState(true, true);
                presenter.refreshDepositMode(beans, "",depositType);
                notifyDataSetChanged();
            }else if (bean != null) {
                //选中使用订金的按钮
                showCommentDialog(bean.directlyUsedAmout);
            }

        }else if (v.getId() == R.id.tv_nouse_choose) {
            UseDepositBean bean = (UseDepositBean) v.getTag();
            presenter.depositParams.depositUseMode = "1";
            // Tapping "don't use" toggles between mode "1" and the empty mode, and the second
            // argument to `updateCheckState` is true only when clearing.
            if ("1".equals(bean.depositUseMode)) {
                presenter.updateCheckState(true, true);
                presenter.refreshDepositMode(beans, "",depositType);
            } else {
                presenter.updateCheckState(true, false);
                presenter.refreshDepositMode(beans, "1",depositType);
            }
            notifyDataSetChanged();
        }
        // The click is reported for tracking after whichever branch ran, including taps that match
        // no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void applyDepositAmount(String expandAmout) {
        //输入的金额大于最大金额
        if(Double.parseDouble(expandAmout) > Double.parseDouble(maxAmount)){
            ToastUtils.showText("使用的订金金额不能超出了"+maxAmount+"，请修改");
            return ;
        }

        // Earlier selections for this deposit type and any promotion and rule ids are cleared, so
        // the direct amount replaces them.
        if (presenter.depositSelections.get(depositType) != null) {
            presenter.depositSelections.get(depositType).clear();
        }
        if (presenter.depositParams.promAndRuleIds != null) {
            presenter.depositParams.promAndRuleIds.clear();
        }
        // The amount, the mode and the type are all written before `useDeposit` runs, since the
        // presenter reads them from `depositParams`.
        presenter.depositParams.expandAmout = expandAmout;
        presenter.depositParams.depositUseMode = "3";
        presenter.depositParams.depositType = depositType;
        presenter.useDeposit(depositType);
    }


    private void showCommentDialog(String preFillAmount) {
        // The dialog opens with the previous amount filled in; sending writes the amount into the
        // last bound amount field and then applies it.
        CommentDialog dialog = new CommentDialog(new CommentDialog.SendListener() {
            @Override
            public void sendComment(String amount) {
                inputAccountView.setText(amount);
               applyDepositAmount(amount);
            }
        },preFillAmount);

        // The cast requires the adapter's context to be a `UseDepositActivity`; any other context
        // throws a `ClassCastException` here.
        dialog.show(((UseDepositActivity)context).getSupportFragmentManager(), "comment");
    }

    /**
     * The new type affects later binds and applies, but not the value the helper received when it
     * was built.
     */
    public void setDepositType(String depositType) {
        this.depositType = depositType;
    }
}
