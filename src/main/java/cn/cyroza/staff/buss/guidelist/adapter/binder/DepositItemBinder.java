/*
 * Binds one deposit promotion row of a list and turns taps on it into selection changes in the
 * shared DepositPresenter. bind fills the row: a choose toggle, the promotion title, an optional
 * mutex tip, a horizontal list of the promotion's items and a two-column grid of its rules. A tap
 * on a rule or on the toggle edits the presenter's promAndRuleIds and selected promotions, sets
 * depositUseMode to "2" and calls queryDeposits, so the new state comes back from the presenter
 * rather than from this row. bind must run before any click, because the click handlers read the
 * deposits list that bind stores.
 */
package cn.cyroza.staff.buss.guidelist.adapter.binder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.cyroza.staff.buss.guidelist.adapter.ItemInfoAdapter;
import cn.cyroza.staff.buss.guidelist.adapter.ItemViewHolder;
import cn.cyroza.staff.buss.guidelist.adapter.RuleAdapter;
import cn.cyroza.staff.buss.guidelist.adapter.UseDepositAdapter;
import cn.cyroza.staff.buss.guidelist.bean.UseDepositBean;
import cn.cyroza.staff.buss.guidelist.bean.response.QueryDepositsResponse;
import cn.cyroza.staff.buss.guidelist.mvp.DepositPresenter;
import cn.cyroza.staff.buss.guidelist.util.LinearSpaceDecoration;
import cn.cyroza.staff.buss.guidelist.util.SpaceDecoration;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * One binder can serve many rows, so the deposits and prom fields always hold whatever the latest
 * bind call set. The click handlers therefore look their row up again by position.
 */
public class DepositItemBinder implements View.OnClickListener {

    /**
     * This is the list from the most recent bind. onClick and onRuleToggled index into it with the
     * position carried in the view tag or the click callback.
     */
    private List<UseDepositBean> deposits;

    private RuleAdapter ruleAdapter;
    private Context context;
    /**
     * This is the promotion of the most recently bound row. setupShopList and setupRules read it,
     * and onRuleToggled overwrites it with the clicked row's promotion.
     */
    private QueryDepositsResponse.ScanDepositEntity.PromsEntity prom;
    /**
     * Each decoration is created once and then removed and re-added on every bind. Without the
     * removal, a recycled RecyclerView would stack extra spacing each time it is rebound.
     */
    private final LinearSpaceDecoration shopDecoration;
    private final SpaceDecoration ruleDecoration;
    private Drawable uncheckedIcon;
    private Drawable checkedIcon;
    /**
     * This presenter holds the depositExpansion request state and sourceChannel, and it runs
     * queryDeposits after each selection change.
     */
    private DepositPresenter depositData;
    private String guideId;
    private UseDepositAdapter listener;

    /**
     * Sizes are converted from dp once: 16dp spaces the item cells, and 18dp and 12dp space the
     * rule grid. The checked and unchecked icons are also loaded once and shared by every row.
     */
    public DepositItemBinder(Context context, DepositPresenter depositData, UseDepositAdapter listener, String guideId) {
        this.context = context;
        this.shopDecoration = new LinearSpaceDecoration(DensityUtils2.dip2px(context, 16.0F), context);

        ruleDecoration = new SpaceDecoration(DensityUtils2.dip2px(context, 18.0F), DensityUtils2.dip2px(context, 12.0F));
        uncheckedIcon = ContextCompat.getDrawable(context, R.drawable.the_round_can_check);
        checkedIcon = ContextCompat.getDrawable(context, R.drawable.the_round_check_true);

        this.depositData = depositData;
        this.listener = listener;
        this.guideId = guideId;
    }

    /**
     * position must be a valid index into depositList. If the list is null, or the row has no
     * promotion, the row's views are left exactly as a previous bind set them.
     */
    public void bind(List<UseDepositBean> depositList, int position, ItemViewHolder holder, String type) {

        if (depositList != null){
            deposits = depositList;
            UseDepositBean data = depositList.get(position);

            prom = data.getProms();
            if (prom != null) {
                TextView tvChoose = (TextView) holder.findView(R.id.tv_choose);
                // The tag carries the row position to onClick, since the same listener instance is
                // attached to every row.
                tvChoose.setTag(position);
                TextView tvTitile = (TextView) holder.findView(R.id.tv_title);
                TextView tvMutexTip = (TextView) holder.findView(R.id.tv_mutexTip);
                // shopinfo recyclerview
                RecyclerView shopinfoRecyclerView = (RecyclerView) holder.findView(R.id.rv_shopinfo);
                // Nested scrolling is turned off so that the inner lists do not take scroll
                // gestures from the outer list.
                shopinfoRecyclerView.setNestedScrollingEnabled(false);
                shopinfoRecyclerView.setFocusableInTouchMode(false);

                // rules recyclerview
                RecyclerView ruleRecyclerView = (RecyclerView) holder.findView(R.id.rv_rules);
                ruleRecyclerView.setNestedScrollingEnabled(false);
                ruleRecyclerView.setFocusableInTouchMode(false);

                // selection icon
                if ("2".equals(data.depositUseMode)) {
                    tvChoose.setCompoundDrawablesWithIntrinsicBounds(checkedIcon, null, null, null);
                } else {
                    tvChoose.setCompoundDrawablesWithIntrinsicBounds(uncheckedIcon, null, null, null);
                }
                tvChoose.setOnClickListener(this);

                // The choose toggle is shown only on a row flagged isFirst. It is hidden on every
                // other row.
                if (data.isFirst) {
                    tvChoose.setVisibility(View.VISIBLE);
                } else {
                    tvChoose.setVisibility(View.GONE);
                }

                //title
                tvTitile.setText(data.getProms().promDesc);

                //互斥提示
                if(!StringUtils.isEmpty((CharSequence) prom.mutexTip)) {
                    tvMutexTip.setText(prom.mutexTip);
                    tvMutexTip.setVisibility(View.VISIBLE);
                } else {
                    tvMutexTip.setVisibility(View.GONE);
                }

                // Both setup methods read the prom field, so they must run after prom has been
                // assigned above.
                setupShopList(shopinfoRecyclerView);
                setupRules(ruleRecyclerView, position);
            }
        }
    }

    /**
     * 更新规则列表
     */
    private void setupRules(RecyclerView list, int position) {
        // A new RuleAdapter is built on each bind. Its click callback captures this row's position
        // so the toggle can find the right deposit.
        list.removeAllViews();
        list.setFocusableInTouchMode(false);
        ruleAdapter = new RuleAdapter(context, prom, prom.rules, R.layout.sh_depositetype_item, depositData);

        ruleAdapter.setKeyword(guideId);
        ruleAdapter.setOnItemClickListener(new RuleAdapter.OnRuleClickListener() {
            @Override
            public void onItemClick(View view, int ruleIndex) {
                onRuleToggled(ruleIndex, position);
            }
        });

        list.removeItemDecoration(ruleDecoration);
        list.addItemDecoration(ruleDecoration);

        // Rules are laid out two per row.
        list.setLayoutManager(new GridLayoutManager(context, 2));
        list.setAdapter(ruleAdapter);
    }

    /**
     * The toggle key is promId + "#@#" + ruleId; for example, promId "P1" with ruleId "R3" gives
     * "P1#@#R3". A rule already marked selected is removed from the ids and from the presenter;
     * otherwise it is added. If ruleIndex is out of range, the loop changes nothing, but the
     * deposits are still queried again.
     */
    private void onRuleToggled(int ruleIndex, int position) {
        if (deposits != null) {
            // The promotion is read again from deposits because the prom field may belong to a row
            // that was bound later.
            prom = deposits.get(position).getProms();

            List<QueryDepositsResponse.ScanDepositEntity.PromsEntity.RulesEntity> rules = prom.rules;

            String promAndRuleId;

            if (rules != null) {
                // When ListUtils reports the id list empty, it is replaced with a new ArrayList so
                // that the add and remove calls below have a list to work on.
                if (depositData.depositExpansion != null && ListUtils.isEmpty(depositData.depositExpansion.promAndRuleIds)) {
                    depositData.depositExpansion.promAndRuleIds = new ArrayList<String>();
                }

                for (int i = 0; i < prom.rules.size(); i++) {
                    if (i == ruleIndex) {
                        promAndRuleId = prom.promId + "#@#" + prom.rules.get(i).ruleId;
                        if (StringUtils.isTrue(rules.get(i).selected)) {
                            depositData.depositExpansion.promAndRuleIds.remove(promAndRuleId);
                            depositData.removeSelectedProm(guideId, rules.get(i));
                        } else {
                            depositData.depositExpansion.promAndRuleIds.add(promAndRuleId);
                            depositData.addSelectedProm(guideId, rules.get(i), prom);
                        }
                    }
                }
            }
            // The mode is set to "2" whether a rule was added or removed.
            depositData.depositExpansion.depositUseMode = "2";
            depositData.sourceChannel = guideId;
            depositData.queryDeposits(guideId);
        }
    }

    /**
     * 更新商品列表
     */
    private void setupShopList(RecyclerView list) {
        list.removeAllViews();
        list.setFocusableInTouchMode(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        list.setLayoutManager(linearLayoutManager);
        list.removeItemDecoration(shopDecoration);
        list.addItemDecoration(shopDecoration);
        ItemInfoAdapter itemInfoAdapter = new ItemInfoAdapter(context, prom.itemInfos, R.layout.sh_addbuylist_item_shopitem);
        list.setAdapter(itemInfoAdapter);
        // Each bind gets a fresh adapter built over prom.itemInfos.
        itemInfoAdapter.notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // If the row is already in mode "2", the tap clears every promAndRuleId and queries again.
        // Otherwise it toggles the first rule (index 0) of that row's promotion.
        if (v.getId() == R.id.tv_choose) {
            int position = (int) v.getTag();

            String depositUseMode = deposits.get(position).depositUseMode;
            if ("2".equals(depositUseMode)) {
                depositData.depositExpansion.promAndRuleIds.clear();
                depositData.depositExpansion.depositUseMode = "2";
                depositData.sourceChannel = guideId;
                depositData.queryDeposits(guideId);
            } else {
                onRuleToggled(0, position);
            }
        }
        // The analytics tracking call runs for every click, including clicks on views other than
        // tv_choose.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
