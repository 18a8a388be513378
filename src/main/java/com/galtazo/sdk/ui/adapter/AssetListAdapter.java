/*
 * Builds the rows of a payment-asset list: one row per CardInfo, plus one "add bank card" row
 * inserted at addCardPosition. getCount, getItem and getView all shift positions after that row
 * back by one to index cardList. getView lays out each card by asset_type_code and
 * account_type_code. It checks hasEnoughBalance and isQuotaEnough against the shared TradeEntity
 * to grey or disable rows. It calls applyDiscountStyle or clearDecoration depending on whether the
 * type's code is in supportedCodes. Rows are reused through ViewHolder, so each bind sets the
 * visibility, texts and colors of the reused views again.
 */
package com.galtazo.sdk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtazo.sdk.R;
import com.galtazo.sdk.model.CardInfo;
import com.galtazo.sdk.model.Promotion;
import com.galtazo.sdk.model.TradeEntity;
import com.galtazo.sdk.ui.LimitExplainActivity;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.galtazo.sdk.util.ImageLoader2;
import com.galtazo.sdk.util.MethodUtils;
import com.dornezo.gomepaybsdk.util.ResourceUtils;

import java.util.List;

public final class AssetListAdapter extends BaseAdapter {
    private List<CardInfo> cardList;
    private Context context;
    /**
     * Index of the add-card row in the full list. It must lie between 0 and cardList.size() so
     * that every other position maps to a card; for example, 5 with two cards would ask cardList
     * for index 2.
     */
    private int addCardPosition;    // 添加卡显示的位置

    /**
     * The order being paid. Its amount and promotion drive the balance and quota checks, and it is
     * passed on to LimitExplainActivity.
     */
    private TradeEntity tradeEntity;
    /**
     * Untyped list checked with contains for codes such as "040301". It is used without a null
     * check for bank cards of type "01" or "02" and for accounts "10" and "13".
     */
    private List supportedCodes;  // 支付方式优惠BankCodeList

    public AssetListAdapter(Context context, List<CardInfo> cardList, TradeEntity tradeEntity, int addCardPosition, List supportedCodes) {
        this.tradeEntity = tradeEntity;
        this.cardList = cardList;
        this.context = context;
        this.addCardPosition = addCardPosition;
        this.supportedCodes = supportedCodes;
    }

    @Override
    public final int getCount() {
        // The extra row is the add-card entry, so a null or empty list still yields that single
        // row.
        return cardList == null ? 1 : cardList.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        // The add-card row returns the boxed Integer -1 rather than a CardInfo. Example with
        // addCardPosition 2 and four cards: positions 0 and 1 give cards 0 and 1, 2 gives -1, and
        // 3 and 4 give cards 2 and 3.
        if (position == addCardPosition)
            return -1;
        if (position < addCardPosition)
            return cardList.get(position);
        return cardList.get(position - 1);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.gomepay_layout_item_asset, null);
            // 对ViewHolder的属性进行初始化
            holder = new ViewHolder(view);
            // 通过setTag将ViewHolder和convertView绑定
            view.setTag(holder);
        } else {
            // 通过convertView的getTag获取存储的ViewHolder
            holder = (ViewHolder) view.getTag();
        }
        // On the add-card row, texts are blanked and the type, notice and overlay are hidden. Any
        // discount icon left by a reused card row is removed.
        if (position == addCardPosition) {
            holder.assetName.setText(ResourceUtils.getString(context, R.string.gomepay_sdk_word_add_bankcard));
            holder.assetName.setTextColor(ResourceUtils.getColor(context, R.color.galtazo_sdk_text_black));
            holder.assetIcon.setImageResource(R.drawable.gomepay_list_icon_add);
            holder.signStatus.setText("");
            holder.assetBalance.setText("");
            holder.markIcon.setVisibility(View.VISIBLE);
            holder.accountType.setVisibility(View.GONE);
            holder.noticeText.setVisibility(View.GONE);
            holder.grayOverlay.setVisibility(View.GONE);
            clearDecoration(holder.assetName);
        } else {
            // Stays null for account "32" and for unmatched asset codes. The balance text then
            // shows nothing.
            String balanceWithUnit = null;// 显示的余额，带单位的
            int iconId = R.drawable.galtazo_sdk_bank_common;
            String signStatus = "";
            int signColorId = R.color.galtazo_sdk_card_list_asset_state_text_color_disable;
            String accountType = "";
            // Bank cards keep the default true, so they never get the gray overlay.
            boolean hasBalance = true;
            // Same shift as getItem: rows after the add-card row read one index back.
            int index = position < addCardPosition ? position : position - 1;
            // final so the notice click listeners below can capture it.
            final CardInfo card = cardList.get(index);
            String account_number_name = card.getAccount_number_name();
            String asset_type_code = card.getAsset_type_code();
            String account_type_code = card.getAccount_type_code();

            if ("000002".equals(asset_type_code)) { // 银行卡
                if (!MethodUtils.isEmpty(account_number_name)) {
                    // Example: "6222021234567890" has length 16, so len is 12 and "7890" goes into
                    // the last-digits format string.
                    int len = account_number_name.length() - 4;
                    balanceWithUnit = String.format(context.getString(R.string.gomepay_sdk_title_text_bankcard_last_num), account_number_name.substring(len));
                }

                // "01" means quick signing is still needed and is shown in the disabled color. Any
                // other value, including null, shows the other text in the enabled color.
                if ("01".equals(card.getNeed_quick_sign())) {
                    signStatus = ResourceUtils.getString(context, R.string.gomepay_sdk_word_need_quick_sign);
                    signColorId = R.color.galtazo_sdk_card_list_asset_state_text_color_disable;
                } else {
                    signStatus = ResourceUtils.getString(context, R.string.gomepay_sdk_word_not_quick_sign);
                    signColorId = R.color.galtazo_sdk_card_list_asset_state_text_color_enable;
                }
                // A credit card ("02") gets the discount icon when "040301" is listed, and a debit
                // card ("01") when "040302" is listed. Otherwise the icon is removed.
                if ("02".equals(account_type_code)) {
                    accountType = ResourceUtils.getString(context, R.string.gomepay_sdk_word_bank_type_credit_card);
                    if (supportedCodes.contains("040301")) {
                        applyDiscountStyle(holder.assetName);
                    } else {
                        clearDecoration(holder.assetName);
                    }
                } else if ("01".equals(account_type_code)) {
                    accountType = ResourceUtils.getString(context, R.string.gomepay_sdk_word_bank_type_debit_card);
                    if (supportedCodes.contains("040302")) {
                        applyDiscountStyle(holder.assetName);
                    } else {
                        clearDecoration(holder.assetName);
                    }
                }
                holder.accountType.setVisibility(View.VISIBLE);
                holder.accountType.setText(accountType);
                holder.accountType.setTextColor(ResourceUtils.getColor(context, R.color.galtazo_sdk_color_999999));
                holder.markIcon.setVisibility(View.VISIBLE);
                holder.noticeText.setVisibility(View.GONE);
                holder.signStatus.setVisibility(View.VISIBLE);
                holder.assetName.setTextColor(ResourceUtils.getColor(context, R.color.galtazo_sdk_card_list_asset_name_text_color));
                holder.assetBalance.setTextColor(ResourceUtils.getColor(context, R.color.galtazo_sdk_text_black));
            } else if ("000001".equals(asset_type_code)) {
                String remain_quota;
                boolean isQuotaAvailable;
                // Computed once here and read again by the overlay and status checks after the
                // branches.
                hasBalance = hasEnoughBalance(card, tradeEntity);
                isQuotaAvailable = isQuotaEnough(card);
                // The status color is disabled only when the balance falls short but the quota
                // would cover the order.
                if (!hasBalance && isQuotaAvailable) {
                    signColorId = R.color.galtazo_sdk_card_list_asset_state_text_color_disable;
                } else {
                    signColorId = R.color.galtazo_sdk_card_list_asset_state_text_color_enable;
                }
                remain_quota = card.getRemain_quota();
                if ("10".equals(account_type_code)) {    // 信用账户
                    balanceWithUnit = card.getAccount_balance() + "元";
                    if (supportedCodes.contains("0409")) {
                        applyDiscountStyle(holder.assetName);
                    } else {
                        clearDecoration(holder.assetName);
                    }

                    // "03" shows the notice link. Any other state, including null, hides it.
                    if (card.getAfford_state() != null &&
                            card.getAfford_state().equals("03")) {// 03->超出限额，显示说明;02->余额不足，不显示按钮
                        holder.noticeText.setVisibility(View.VISIBLE);
                    } else {
                        holder.noticeText.setVisibility(View.GONE);
                    }
                    holder.accountType.setVisibility(View.VISIBLE);
                    // accountType shows remain_quota unchanged inside the yearly-quota format
                    // string.
                    holder.accountType.setText(String.format(ResourceUtils.getString(context, R.string.gomepay_sdk_value_year_quota_limit), remain_quota));
                    // The listener is set again on every bind, so a reused notice opens
                    // LimitExplainActivity for this row's card and the current order.
                    holder.noticeText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LimitExplainActivity.class);
                            intent.putExtra("order_entity", tradeEntity);
                            intent.putExtra("card_entity", card);
                            context.startActivity(intent);
                        }
                    });
                    // Name and balance look enabled only when both the balance and the quota cover
                    // the order.
                    if (hasBalance && isQuotaAvailable) {
                        holder.markIcon.setVisibility(View.VISIBLE);
                        holder.assetName.setTextColor(ResourceUtils.getColor(context, R.color.galtazo_sdk_card_list_asset_name_text_color));
                        holder.assetBalance.setTextColor(ResourceUtils.getColor(context, R.color.galtazo_sdk_text_black));
                    } else {
                        holder.markIcon.setVisibility(View.INVISIBLE);
                        holder.assetName.setTextColor(ResourceUtils.getColor(context, R.color.galtazo_sdk_card_list_asset_state_text_color_disable));
                        holder.assetBalance.setTextColor(ResourceUtils.getColor(context, R.color.galtazo_sdk_card_list_asset_state_text_color_disable));
                    }
                    holder.markIcon.setVisibility(View.INVISIBLE);
                } else if ("13".equals(account_type_code)) {    // 春卡
                    balanceWithUnit = card.getAccount_balance() + "元";
                    if (supportedCodes.contains("0410")) {
                        applyDiscountStyle(holder.assetName);
                    } else {
                        clearDecoration(holder.assetName);
                    }
                    if (card.getAfford_state() != null &&
                            card.getAfford_state().equals("03")) {// 03->超出限额，显示说明;02->余额不足，不显示按钮
                        holder.noticeText.setVisibility(View.VISIBLE);
                    } else {
                        holder.noticeText.setVisibility(View.GONE);
                    }
                    holder.accountType.setVisibility(View.VISIBLE);
                    holder.accountType.setText(String.format(ResourceUtils.getString(context, R.string.gomepay_sdk_value_year_quota_limit), remain_quota));
                    holder.noticeText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LimitExplainActivity.class);
                            intent.putExtra("order_entity", tradeEntity);
                            intent.putExtra("card_entity", card);
                            context.startActivity(intent);
                        }
                    });
                    if (hasBalance && isQuotaAvailable) {
                        holder.markIcon.setVisibility(View.VISIBLE);
                        holder.assetName.setTextColor(ResourceUtils.getColor(context, R.color.galtazo_sdk_card_list_asset_name_text_color));
                        holder.assetBalance.setTextColor(ResourceUtils.getColor(context, R.color.galtazo_sdk_text_black));
                    } else {
                        holder.markIcon.setVisibility(View.INVISIBLE);
                        holder.assetName.setTextColor(ResourceUtils.getColor(context, R.color.galtazo_sdk_card_list_asset_state_text_color_disable));
                        holder.assetBalance.setTextColor(ResourceUtils.getColor(context, R.color.galtazo_sdk_card_list_asset_state_text_color_disable));
                    }
                    holder.markIcon.setVisibility(View.INVISIBLE);
                } else if ("32".equals(account_type_code)) { // 全员购物卡
                    if (hasBalance) {
                        holder.assetName.setTextColor(ResourceUtils.getColor(context, R.color.galtazo_sdk_card_list_asset_name_text_color));
                    } else {
                        holder.assetName.setTextColor(ResourceUtils.getColor(context, R.color.galtazo_sdk_card_list_asset_state_text_color_disable));
                    }
                    holder.markIcon.setVisibility(View.INVISIBLE);
                    signStatus = "可抵：￥" + card.getAccount_balance();
                    signColorId = R.color.galtazo_sdk_card_list_asset_state_text_color_disable;
                    holder.accountType.setText("积分余额：" + card.getAccount_integration());
                    holder.signStatus.setVisibility(View.VISIBLE);
                    holder.accountType.setVisibility(View.VISIBLE);
                    holder.noticeText.setVisibility(View.GONE);
                }
            } else if ("000003".equals(asset_type_code)) {
                // For "000003" only the balance matters: there is no quota check and no discount
                // icon.
                hasBalance = hasEnoughBalance(card, tradeEntity);
                if (!MethodUtils.isEmpty(account_number_name)) {
                    holder.accountType.setText("卡号：" + account_number_name);
                } else {
                    // The bare label is still written so a reused row does not show an old number.
                    holder.accountType.setText("卡号：");
                }
                balanceWithUnit = "￥" + card.getAccount_balance();
                holder.markIcon.setVisibility(View.INVISIBLE);
                holder.accountType.setVisibility(View.VISIBLE);
                holder.noticeText.setVisibility(View.GONE);
                holder.signStatus.setVisibility(View.VISIBLE);
                clearDecoration(holder.assetName);
                if (hasBalance) {
                    holder.assetName.setTextColor(ResourceUtils.getColor(context, R.color.galtazo_sdk_text_black));
                    holder.accountType.setTextColor(ResourceUtils.getColor(context, R.color.galtazo_sdk_color_999999));
                    holder.assetBalance.setTextColor(ResourceUtils.getColor(context, R.color.galtazo_sdk_text_black));
                } else {
                    holder.assetName.setTextColor(ResourceUtils.getColor(context, R.color.galtazo_sdk_card_list_asset_state_text_color_disable));
                    holder.accountType.setTextColor(ResourceUtils.getColor(context, R.color.galtazo_sdk_card_list_asset_state_text_color_disable));
                    holder.assetBalance.setTextColor(ResourceUtils.getColor(context, R.color.galtazo_sdk_card_list_asset_state_text_color_disable));
                }
            }
            // These steps apply to every card row. The icon loads from the card's URL, with the
            // blank icon passed for both drawable arguments.
            holder.assetName.setText(card.getIssue_bank_name());
            holder.assetBalance.setText(balanceWithUnit);
            ImageLoader2.displayImage(context, card.getAccount_number_icon(), holder.assetIcon, R.drawable.gomepay_home_icon_blank, R.drawable.gomepay_home_icon_blank);
            // The overlay follows hasBalance only, so a quota shortfall alone does not grey the
            // row.
            if (hasBalance) {
                holder.grayOverlay.setVisibility(View.GONE);
            } else {
                holder.grayOverlay.setVisibility(View.VISIBLE);
            }
            // The status becomes "余额不足" in two cases: account "10" without enough balance but with
            // enough quota, or account "13" whose afford_state is "02". Otherwise the status and
            // color chosen above are used.
            if (("10".equals(card.getAccount_type_code()) && !hasBalance
                    && isQuotaEnough(card)) || ("13".equals(card.getAccount_type_code()) && card.getAfford_state() != null &&
                    card.getAfford_state().equals("02"))) {// 02->余额不足，不显示按钮;03->超出限额，显示说明
                holder.signStatus.setText("余额不足");
                holder.signStatus.setTextColor(ResourceUtils.getColor(context, R.color.galtazo_sdk_card_list_asset_state_text_color_disable));
            } else {
                holder.signStatus.setText(signStatus);
                holder.signStatus.setTextColor(context.getResources().getColor(signColorId));
            }
        }
        // The title bar shows only on the row right after the add-card row, for example row 3 when
        // addCardPosition is 2. When the add-card row is last, no row shows it.
        if (position == addCardPosition + 1)
            holder.titleBar.setVisibility(View.VISIBLE);
        else
            holder.titleBar.setVisibility(View.GONE);

        return view;
    }

    private void applyDiscountStyle(TextView textView) {
        // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are set to
        // 15 dp square first. The icon goes on the right, and 10 dp of right padding is added.
        Drawable drawableRight = ResourceUtils.getDrawable(context, R.drawable.gomepay_list_icon_discount);
        drawableRight.setBounds(0, 0,
                DensityUtils2.dip2px(context, 15.0F),
                DensityUtils2.dip2px(context, 15.0F));
        textView.setCompoundDrawables(null, null, drawableRight, null);
        textView.setPadding(0, 0, DensityUtils2.dip2px(context, 10.0F), 0);
    }

    /**
     * Reverses applyDiscountStyle by removing all four compound drawables and the padding. Only
     * the left slot, index 0, is checked for a bitmap to recycle.
     */
    private static void clearDecoration(TextView textView) {
        // 回收左侧图标对应bitmap
        Drawable[] drawables = textView.getCompoundDrawables();
        if (drawables[0] != null && drawables[0] instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawables[0]).getBitmap();
            if (bitmap != null)
                bitmap.recycle();
        }
        textView.setCompoundDrawables(null, null, null, null);
        textView.setPadding(0, 0, 0, 0);
    }

    /**
     * The amount due is the order amount minus the promotion amount, floored at 0 and formatted to
     * two decimals. The balance must be non-zero and at least that. Example: 100.00 with a
     * promotion of 30 gives 70.00, so a balance of 50 fails and 80 passes. An amount of 20 with a
     * promotion of 30 gives 0.00, yet a zero balance still fails.
     */
    private static boolean hasEnoughBalance(CardInfo card, TradeEntity tradeEntity) {
        String accountBalance = card.getAccount_balance();
        String orderAmt = tradeEntity.getAmount();
        Promotion promotion = tradeEntity.getPromotion();
        if (promotion != null) {
            String amount = promotion.getPromotion_amount();    // 红包抵扣金额
            // A missing promotion amount counts as zero.
            if (MethodUtils.isEmpty(amount)) {
                amount = "0.00";
            }
            if (!MethodUtils.isEmpty(orderAmt)
                    && !MethodUtils.isEmpty(amount)) {
                double orderAmtValue = Double.parseDouble(orderAmt);
                double amountValue = Double.parseDouble(amount);
                orderAmt = MethodUtils.formatFloatTwo(orderAmtValue >= amountValue ? orderAmtValue - amountValue : 0.0);
            }
        }
        // A missing or non-numeric balance or amount makes these parses throw.
        float floatBalance = Float.parseFloat(accountBalance);
        float floatOrderAmt = Float.parseFloat(orderAmt);
        return floatBalance != 0 && floatBalance >= floatOrderAmt;
    }

    /**
     * Compares remain_quota with the raw order amount, with no promotion subtracted. A quota that
     * fails matchesFloat stays -1, and zero also fails. Only a positive quota at least equal to
     * the amount passes: 500 against 300 passes.
     */
    private boolean isQuotaEnough(CardInfo card) {//判断剩余额度是否足够
        String balance = card.getRemain_quota();
        float orderAmt = Float.parseFloat(tradeEntity.getAmount());
        float balanceFloat = -1f;
        if (MethodUtils.matchesFloat(balance)) {
            balanceFloat = Float.parseFloat(balance);
        }
        return balanceFloat > 0 && balanceFloat >= orderAmt;
    }

    /**
     * Holds a row's child views, looked up once when the row is inflated and reused through the
     * view tag.
     */
    static class ViewHolder {
        private ImageView assetIcon;
        private TextView assetName;
        private TextView assetBalance;
        private TextView signStatus; //是否签约
        private TextView accountType; //账户类型
        private ImageView markIcon; //是否可用标识
        private LinearLayout titleBar;
        private TextView noticeText; //超出限额说明
        private TextView grayOverlay;// 灰色遮罩，用于余额不足、额度不足的情况

        public ViewHolder(View col) {
            assetIcon = (ImageView) col.findViewById(R.id.iv_asset_icon);
            assetName = (TextView) col.findViewById(R.id.tv_asset_name);
            assetBalance = (TextView) col.findViewById(R.id.tv_asset_balance);
            accountType = (TextView) col.findViewById(R.id.tv_account_type);
            signStatus = (TextView) col.findViewById(R.id.tv_sign_status);
            markIcon = (ImageView) col.findViewById(R.id.iv_mark);
            noticeText = (TextView) col.findViewById(R.id.tv_notice);
            titleBar = (LinearLayout) col.findViewById(R.id.ll_title_bar);
            grayOverlay = (TextView) col.findViewById(R.id.tv_bg_hui);
        }
    }
}
