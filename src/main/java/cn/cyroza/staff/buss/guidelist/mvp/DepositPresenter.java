package cn.cyroza.staff.buss.guidelist.mvp;

import android.text.TextUtils;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.guidelist.api.GuideListApi;
import cn.cyroza.staff.buss.guidelist.bean.DepositExpansion;
import cn.cyroza.staff.buss.guidelist.bean.UseDepositBean;
import cn.cyroza.staff.buss.guidelist.bean.request.ApplyDepositRequest;
import cn.cyroza.staff.buss.guidelist.bean.request.QueryDepositsRequest;
import cn.cyroza.staff.buss.guidelist.bean.response.QueryDepositsResponse;
import cn.cyroza.staff.buss.guidelist.bean.response.QueryDepositsResponse.ScanDepositEntity;
import cn.cyroza.staff.buss.guidelist.bean.response.QueryDepositsResponse.ScanDepositEntity.PromsEntity;
import cn.cyroza.staff.buss.guidelist.bean.response.QueryDepositsResponse.ScanDepositEntity.PromsEntity.RulesEntity;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The use-deposit screen: queries the customer's deposits of a type ("01" scanned, "02" at the
 * cashier), keeps which promotion rules are chosen under each type, and applies the choice (a
 * promotion plan, an amount to use directly, or none) to the cart.
 */
public class DepositPresenter extends BasePresenter<DialogView<QueryDepositsResponse>> {
    /** The rows that a deposit shows: a promotion card, the amount row, the no-use row, none at all, no plan. */
    public static final int TYPE_PROM = 0;
    public static final int TYPE_USE = 1;
    public static final int TYPE_NO_USE = 2;
    public static final int TYPE_NULL = 3;
    public static final int TYPE_NO_PLAN = 4;

    public String customerId;
    public String customerType;
    public String businessType;
    /** What the cart asked with: the amount to pay, the chosen use mode and rules. */
    public DepositExpansion depositExpansion;
    /** The parameters of the next query or use, started from depositExpansion. */
    public DepositExpansion depositParams = new DepositExpansion();
    /** The summary text of each deposit type, as its last query answered. */
    public Map<String, String> selectionStatus = new HashMap<>();
    /** The chosen promotion rules of each deposit type. */
    public Map<String, List<ApplyDepositRequest.SelectedPromsEntity>> depositSelections = new HashMap<>();
    /** The deposit type whose rules were chosen last. */
    public String currentTag;

    private final GuideListApi api = HttpApi.getInstance().create(GuideListApi.class);

    public void queryDeposits(String depositType) {
        if (depositExpansion != null && depositParams.payAmount == null) {
            depositParams = depositExpansion;
        }
        QueryDepositsRequest request = new QueryDepositsRequest();
        request.customerId = customerId;
        request.customerType = customerType;
        request.businessType = businessType;
        request.depositType = depositType;
        request.payAmount = depositParams.payAmount;
        request.skuNos = depositParams.skuNo;
        request.directlyUsedAmout = depositParams.expandAmout;
        request.promAndRuleIds = depositParams.promAndRuleIds;
        if (isViewAttached()) {
            getView().showloadDialog();
        }
        api.queryDeposits(request).enqueue(new ApiCallback<QueryDepositsResponse>() {
            @Override
            protected void onSuccess(QueryDepositsResponse response) {
                if (isViewAttached()) {
                    getView().hideDialog();
                    getView().showData(response);
                }
            }

            @Override
            protected void onError(String errorCode, String errorDesc, QueryDepositsResponse response) {
                super.onError(errorCode, errorDesc, response);
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }
        });
    }

    /** Queries the deposits of depositType again with the rules now chosen. */
    public void refreshDeposits(String depositType) {
        queryDeposits(depositType);
    }

    /** Applies the choice of depositType to the cart, and closes the screen when it is taken. */
    public void useDeposit(String depositType) {
        ApplyDepositRequest request = new ApplyDepositRequest();
        request.customerId = customerId;
        request.customerType = customerType;
        request.businessType = businessType;
        request.depositType = depositType;
        request.directlyUsedAmout = "3".equals(depositParams.depositUseMode) ? depositParams.expandAmout : "0";
        request.selectedProms = "2".equals(depositParams.depositUseMode) || depositParams.depositUseMode == null
                ? depositSelections.get(depositType) : new ArrayList<ApplyDepositRequest.SelectedPromsEntity>();
        if (isViewAttached()) {
            getView().showloadDialog();
        }
        api.applyDeposit(request).enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(MResponse response) {
                if (isViewAttached()) {
                    getView().hideDialog();
                    getView().finsh();
                }
            }

            @Override
            protected void onError(String errorCode, String errorDesc, MResponse response) {
                super.onError(errorCode, errorDesc, response);
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }
        });
    }

    /**
     * The rows of a deposit: a card for each promotion (the first with the choose toggle), or a
     * no-plan row without promotions; the amount row when some can be used directly; the no-use
     * row. A deposit without amount is one empty row. Null without a deposit.
     */
    public ArrayList<UseDepositBean> convertDeposit(ScanDepositEntity deposit) {
        if (deposit == null) {
            return null;
        }
        ArrayList<UseDepositBean> beans = new ArrayList<>();
        if (TextUtils.isEmpty(deposit.amout)) {
            beans.add(bean(TYPE_NULL, deposit));
            return beans;
        }
        if (ListUtils.isEmpty(deposit.proms)) {
            beans.add(bean(TYPE_NO_PLAN, deposit));
        } else {
            for (int i = 0; i < deposit.proms.size(); i++) {
                UseDepositBean card = bean(TYPE_PROM, deposit);
                card.setProms(deposit.proms.get(i));
                card.setFirst(i == 0);
                beans.add(card);
            }
        }
        if (!TextUtils.isEmpty(deposit.directlyUseMaxAmout)) {
            beans.add(bean(TYPE_USE, deposit));
        }
        beans.add(bean(TYPE_NO_USE, deposit));
        return beans;
    }

    private static UseDepositBean bean(int type, ScanDepositEntity deposit) {
        UseDepositBean bean = new UseDepositBean();
        bean.setType(type);
        bean.setAmout(deposit.amout);
        bean.setDepositUseMode(deposit.depositUseMode);
        bean.setDirectlyUsedAmout(deposit.directlyUsedAmout);
        bean.setDirectlyUseMaxAmout(deposit.directlyUseMaxAmout);
        return bean;
    }

    /** Takes the rules that the answer marks selected as the choice of depositType. */
    public void collectSelectedProms(List<UseDepositBean> beans, String depositType) {
        List<ApplyDepositRequest.SelectedPromsEntity> selections = selections(depositType);
        selections.clear();
        if (beans == null) {
            return;
        }
        for (UseDepositBean bean : beans) {
            PromsEntity prom = bean.getProms();
            if (prom == null || prom.rules == null) {
                continue;
            }
            for (RulesEntity rule : prom.rules) {
                if (StringUtils.isTrue(rule.selected)) {
                    selections.add(selection(prom, rule));
                }
            }
        }
    }

    /** Unmarks every rule of the rows. */
    public void clearSelection(List<UseDepositBean> beans) {
        if (beans == null) {
            return;
        }
        for (UseDepositBean bean : beans) {
            if (bean.getProms() != null && bean.getProms().rules != null) {
                for (RulesEntity rule : bean.getProms().rules) {
                    rule.selected = "N";
                }
            }
        }
    }

    /** Chooses rule of promotion under depositType: one rule a promotion. */
    public void selectRule(String depositType, RulesEntity rule, PromsEntity prom) {
        List<ApplyDepositRequest.SelectedPromsEntity> selections = selections(depositType);
        for (int i = selections.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(selections.get(i).promId, prom.promId)) {
                selections.remove(i);
            }
        }
        if (prom.rules != null) {
            for (RulesEntity other : prom.rules) {
                other.selected = "N";
            }
        }
        rule.selected = "Y";
        selections.add(selection(prom, rule));
    }

    public void unselectRule(String depositType, RulesEntity rule) {
        rule.selected = "N";
        List<ApplyDepositRequest.SelectedPromsEntity> selections = selections(depositType);
        for (int i = selections.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(selections.get(i).ruleId, rule.ruleId)) {
                selections.remove(i);
            }
        }
    }

    /** Gives the amount and no-use rows the use mode ("" for none) and keeps it for the next use. */
    public void refreshDepositMode(List<UseDepositBean> beans, String mode, String depositType) {
        depositParams.depositUseMode = mode;
        depositParams.depositType = depositType;
        if (beans != null) {
            for (UseDepositBean bean : beans) {
                bean.depositUseMode = mode;
            }
        }
    }

    public void updateCheckState(boolean hidden, boolean disable) {
        if (isViewAttached()) {
            getView().hideOrShowBottomAmount(hidden, disable);
        }
    }

    private List<ApplyDepositRequest.SelectedPromsEntity> selections(String depositType) {
        List<ApplyDepositRequest.SelectedPromsEntity> selections = depositSelections.get(depositType);
        if (selections == null) {
            selections = new ArrayList<>();
            depositSelections.put(depositType, selections);
        }
        return selections;
    }

    private static ApplyDepositRequest.SelectedPromsEntity selection(PromsEntity prom, RulesEntity rule) {
        ApplyDepositRequest.SelectedPromsEntity entity = new ApplyDepositRequest.SelectedPromsEntity();
        entity.promId = prom.promId;
        entity.ruleId = rule.ruleId;
        entity.relatedItemIds = new ArrayList<>();
        if (prom.itemInfos != null) {
            for (PromsEntity.ItemInfosEntity item : prom.itemInfos) {
                entity.relatedItemIds.add(item.itemId);
            }
        }
        return entity;
    }
}
