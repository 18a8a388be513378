/*
 * Binds one deposit-promotion row: a choose toggle shown only on a group's first row, the title
 * and mutex tip, a horizontal list of the promotion's items and a two-column grid of its rules.
 * Clicking a rule or the toggle changes presenter.depositParams (its rule ids and depositUseMode),
 * then asks the presenter to refresh deposits for this helper's tag. The latest deposits list and
 * the last bound promotion are kept in fields so one instance can serve many rows. The row
 * position is stored in the toggle's tag and captured by the rule listener, so a click reloads the
 * right promotion.
 */
package cn.cyroza.staff.buss.guidelist.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.guidelist.adapter.BaseHolder;
import cn.cyroza.staff.buss.guidelist.adapter.RulerChooseAdapter;
import cn.cyroza.staff.buss.guidelist.adapter.ShopInfoAdapter;
import cn.cyroza.staff.buss.guidelist.adapter.UseDepositAdapter;
import cn.cyroza.staff.buss.guidelist.bean.UseDepositBean;
import cn.cyroza.staff.buss.guidelist.bean.response.QueryDepositsResponse;
import cn.cyroza.staff.buss.guidelist.mvp.DepositPresenter;
import cn.cyroza.staff.buss.guidelist.util.DjShopItemDecoration;
import cn.cyroza.staff.buss.guidelist.util.ItemDecoration;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class UseDepositHepler implements View.OnClickListener {

    private Context context;
    private final DjShopItemDecoration shopItemDecoration;
    private final ItemDecoration itemDecoration;
    private Drawable uncheckedDrawable;
    private Drawable checkedDrawable;
    private List<UseDepositBean> deposits;
    private RulerChooseAdapter ruleAdapter;
    private DepositPresenter presenter;
    private UseDepositAdapter depositAdapter;
    /**
     * Overwritten on every bind. setupShopInfo and setupRules read it, so they must run after
     * bindView assigns it.
     */
    private QueryDepositsResponse.ScanDepositEntity.PromsEntity selectedProm;
    /**
     * The tag from the constructor; it is passed as the rule adapter's keyword and to every
     * presenter call.
     */
    private String depositTag;

    public UseDepositHepler(Context context, DepositPresenter presenter, UseDepositAdapter depositAdapter,String depositTag) {
        this.context = context;
        shopItemDecoration = new DjShopItemDecoration(DensityUtils2.dip2px(context, 16.0F), context);
        itemDecoration = new ItemDecoration(DensityUtils2.dip2px(context, 18.0F), DensityUtils2.dip2px(context, 12.0F));
        uncheckedDrawable = ContextCompat.getDrawable(context, R.drawable.the_round_can_check);
        checkedDrawable = ContextCompat.getDrawable(context, R.drawable.the_round_check_true);
        this.presenter = presenter;
        this.depositAdapter = depositAdapter;
        this.depositTag = depositTag;
    }

    public void bindView(final List<UseDepositBean> deposits, final int p, BaseHolder vh, String depositTag) {
        if (deposits == null) return;
        this.deposits = deposits;

        // p must be a valid index into deposits.
        UseDepositBean depositBean = deposits.get(p);
        selectedProm = depositBean.getProms();
        // A row without a promotion returns before any view is touched, so a recycled row keeps
        // its old content.
        if (selectedProm == null)
            return;

        TextView tvChoose = (TextView) vh.findView(R.id.tv_choose);
        // onClick reads this position back to find the deposit.
        tvChoose.setTag(p);
        TextView tvTitle = (TextView) vh.findView(R.id.tv_title);
        TextView tvMutexTip = (TextView) vh.findView(R.id.tv_mutexTip);

        RecyclerView shopInfoView = (RecyclerView) vh.findView(R.id.rv_shopinfo);
        shopInfoView.setNestedScrollingEnabled(false);
        shopInfoView.setFocusableInTouchMode(false);

        RecyclerView rulesView = (RecyclerView) vh.findView(R.id.rv_rules);
        rulesView.setNestedScrollingEnabled(false);
        rulesView.setFocusableInTouchMode(false);

        // depositUseMode "2" shows the checked circle, and any other value shows the unchecked
        // one.
        if("2".equals(depositBean.depositUseMode)){
            tvChoose.setCompoundDrawablesWithIntrinsicBounds(checkedDrawable,null,null,null);
        }else{
            tvChoose.setCompoundDrawablesWithIntrinsicBounds(uncheckedDrawable,null,null,null);
        }
        tvChoose.setOnClickListener(this);
        if (depositBean.isFirst) {
            tvChoose.setVisibility(View.VISIBLE);
        } else {
            tvChoose.setVisibility(View.GONE);
        }

        tvTitle.setText(depositBean.getProms().promDesc);
        if (!StringUtils.isEmpty((CharSequence) selectedProm.mutexTip)) {
            tvMutexTip.setText(selectedProm.mutexTip);
            tvMutexTip.setVisibility(View.VISIBLE);
        } else {
            tvMutexTip.setVisibility(View.GONE);
        }

        // Both setups read selectedProm, which was just set for this row.
        setupShopInfo(shopInfoView);
        setupRules(rulesView, p);
    }


    private void setupRules(RecyclerView rulesView, final int p) {
        rulesView.removeAllViews();
        rulesView.setFocusableInTouchMode(false);
        // A new adapter is made on every bind and is also given the presenter.
        ruleAdapter = new RulerChooseAdapter(context,selectedProm,selectedProm.rules, R.layout.sh_depositetype_item,presenter);
        ruleAdapter.setKeyword(depositTag);
        ruleAdapter.setOnItemClickListener(new RulerChooseAdapter.OnMyItemClickListener() {
            @Override
            public void myClick(View v, int position) {
                // p is captured here, so a rule click always refers to the row that was bound,
                // even after other rows have changed selectedProm.
                onRuleClick(position, p);
            }
        });
        rulesView.removeItemDecoration(itemDecoration);
        rulesView.addItemDecoration(itemDecoration);
        // Rules are laid out two per line.
        rulesView.setLayoutManager(new GridLayoutManager(context, 2));
        rulesView.setAdapter(ruleAdapter);
    }

    /**
     * Toggles the rule at position in deposit p. The promotion is read again from deposits because
     * selectedProm may hold another row's promotion by the time of the click.
     */
    private void onRuleClick(int position, int p) {
        if(deposits!=null){
            selectedProm = deposits.get(p).getProms();
            List<QueryDepositsResponse.ScanDepositEntity.PromsEntity.RulesEntity> rules =
                    selectedProm.rules;
            if (rules != null) {
                // Replaces the id list with a new one when ListUtils reports it empty, so the add
                // below has a list to write to.
                if(presenter.depositParams!=null&&ListUtils.isEmpty(presenter.depositParams.promAndRuleIds)) {
                    presenter.depositParams.promAndRuleIds = new ArrayList<>();
                }
                // Only the entry at position is changed; an out-of-range position changes no rule,
                // but the mode and refresh below still run.
                for (int o = 0; o < selectedProm.rules.size(); o++) {
                    if (o == position) {
                        // Example: promId "P1" and ruleId "R2" give the id "P1#@#R2".
                        String id = selectedProm.promId + "#@#" + selectedProm.rules.get(o).ruleId;
                        // The rule's current selected flag decides the direction: a selected rule
                        // has its id removed and is unselected, any other rule has its id added
                        // and is selected.
                        if (StringUtils.isTrue(rules.get(o).selected)) {
                            presenter.depositParams.promAndRuleIds.remove(id);
                            presenter.unselectRule(depositTag,rules.get(o));
                        } else {
                            presenter.depositParams.promAndRuleIds.add(id);
                            presenter.selectRule(depositTag,rules.get(o),selectedProm);
                        }
                    }
                }
            }
            // Runs even when the promotion has no rules, so every path through here sets mode "2"
            // and refreshes.
            presenter.depositParams.depositUseMode = "2";
            presenter.currentTag = depositTag;
            presenter.refreshDeposits(depositTag);
        }
    }

    private void setupShopInfo(RecyclerView shopInfoView) {
        shopInfoView.removeAllViews();
        shopInfoView.setFocusableInTouchMode(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        shopInfoView.setLayoutManager(linearLayoutManager);
        shopInfoView.removeItemDecoration(shopItemDecoration);
        shopInfoView.addItemDecoration(shopItemDecoration);
        ShopInfoAdapter shopInfoAdapter = new ShopInfoAdapter(context,selectedProm.itemInfos,R.layout.sh_addbuylist_item_shopitem);
        shopInfoView.setAdapter(shopInfoAdapter);
        shopInfoAdapter.notifyDataSetChanged();
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
       if(v.getId()==R.id.tv_choose){
           int p = (int)v.getTag();
           UseDepositBean useDepositBean = deposits.get(p);
           // When the deposit already has mode "2", all chosen rule ids are cleared before
           // refreshing. Otherwise the first rule is toggled through onRuleClick(0, p).
           if ("2".equals(useDepositBean.depositUseMode)) {
               presenter.depositParams.promAndRuleIds.clear();
               presenter.depositParams.depositUseMode = "2";
               presenter.currentTag = depositTag;
               presenter.refreshDeposits(depositTag);
           } else {
               onRuleClick(0, p);
           }
       }
       // Runs after every click on this listener, whatever the view.
       SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
