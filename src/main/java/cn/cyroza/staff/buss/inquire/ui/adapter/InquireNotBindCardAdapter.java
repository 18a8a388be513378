/*
 * Shows a member's unbound cards in a RecyclerView and lets the user pick one selectable card. The
 * constructor takes the card list from the response bean and pre-selects the first card whose
 * cardStatusFreeze is "0". It enables the confirm button only when such a card exists. Each card
 * row is styled by its freeze state and cardType: a tap on a frozen card only shows a toast, while
 * a tap on an unfrozen card moves the checkStatus flag to it, stores it in selectedCard, redraws
 * every row and tells the fragment to enable confirmation. When at least one card is unfrozen, an
 * extra text row of view type 1 follows the last card.
 */
package cn.cyroza.staff.buss.inquire.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.inquire.bean.response.InquireMemberCardInfoBean;
import cn.cyroza.staff.buss.inquire.ui.adapter.viewholder.InquireNotBindCardTextViewHolder;
import cn.cyroza.staff.buss.inquire.ui.adapter.viewholder.InquireNotBindCardViewHolder;
import cn.cyroza.staff.buss.inquire.ui.view.fragment.InquireNotBindCardFragment;
import cn.cyroza.staff.buss.inquire.utils.CardNumberFormatter;

import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class InquireNotBindCardAdapter extends RecyclerView.Adapter {
    /**
     * Only selectDefaultCard uses this, to set the initial enabled state; later selection changes
     * reach the confirm control through fragment.setBtnConfirmStatus instead.
     */
    private Button confirmButton;
    private Context context;
    /**
     * Taken from the response bean and changed in place, since the checkStatus flags on its
     * entries record the selection; it stays null when the bean is null, which makes getItemCount
     * return 0.
     */
    private List<InquireMemberCardInfoBean.CardInfo> cardInfos;
    private LayoutInflater inflater;
    /**
     * Set together with that entry's checkStatus of 1, both at construction and on each selecting
     * tap; null when no card has cardStatusFreeze "0".
     */
    public InquireMemberCardInfoBean.CardInfo selectedCard; //选中的卡片信息
    private InquireNotBindCardFragment fragment;

    public InquireNotBindCardAdapter(Button btnComplete, Context context, InquireMemberCardInfoBean inquireMemberCardInfoBean, InquireNotBindCardFragment inquireNotBindCardFragment) {
        this.context = context;
        this.confirmButton = btnComplete;
        if (inquireMemberCardInfoBean != null) {
            this.cardInfos = inquireMemberCardInfoBean.cardInfo;
            selectDefaultCard();
        }
        this.inflater = LayoutInflater.from(context);
        this.fragment = inquireNotBindCardFragment;
    }

    /**
     * Disables confirmation first, then scans in list order and selects the first card with
     * cardStatusFreeze "0"; for example, statuses "1","0","0" select index 1. If every card is
     * frozen the button stays disabled and selectedCard stays null. Other entries keep the
     * checkStatus they came with.
     */
    private void selectDefaultCard() {
        this.confirmButton.setEnabled(false);
        for (int i = 0; i < cardInfos.size(); i++) {
            if ("0".equals(cardInfos.get(i).cardStatusFreeze)) {
                this.selectedCard = cardInfos.get(i);
                cardInfos.get(i).checkStatus = 1;
                this.confirmButton.setEnabled(true);
                return;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (1 == viewType) {
            return new InquireNotBindCardTextViewHolder(inflater.inflate(R.layout.ac_list_item_upgrade_card_text, parent, false));
        } else {
            return new InquireNotBindCardViewHolder(inflater.inflate(R.layout.ac_list_item_upgrade_card, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only card rows are bound, and this check also guards the casts to
        // InquireNotBindCardViewHolder; the trailing type-1 row shows just what its layout
        // defines.
        if (getItemViewType(position) == 0) {
            // A frozen card ("1") has its check icon hidden and its text greyed, and a tap only
            // shows the freeze toast, so it can never become selectedCard. A card whose
            // cardStatusFreeze is neither "1" nor "0" goes through neither branch and gets only
            // the shared fields set after them.
            if ("1".equals(cardInfos.get(position).cardStatusFreeze)) {
                if (cardInfos.get(position).cardType == 0) {
                    ((InquireNotBindCardViewHolder) holder).memberCardParent.setBackgroundResource(R.drawable.ac_bg_member_card_freeze);
                } else if (cardInfos.get(position).cardType == 1) {
                    ((InquireNotBindCardViewHolder) holder).memberCardParent.setBackgroundResource(R.drawable.ac_bg_member_card_freeze);
                } else if (cardInfos.get(position).cardType == 2) {
                    ((InquireNotBindCardViewHolder) holder).memberCardParent.setBackgroundResource(R.drawable.ac_bg_member_card_freeze);
                } else {
                    ((InquireNotBindCardViewHolder) holder).memberCardParent.setBackgroundResource(R.drawable.ac_bg_member_card_freeze);
                }
                ((InquireNotBindCardViewHolder) holder).checkStatusIcon.setVisibility(View.GONE);
                ((InquireNotBindCardViewHolder) holder).memberCardParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        ToastUtils.showResource(R.string.ac_inquire_freeze_toast);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                applyPrimaryTextColor(holder, ContextCompat.getColor(context, R.color.ac_DCDDDE));
                ((InquireNotBindCardViewHolder) holder).statusText.setText("已冻结");
                ((InquireNotBindCardViewHolder) holder).statusText.setTextColor(ContextCompat.getColor(context, R.color.ac_DCDDDE));
            } else if ("0".equals(cardInfos.get(position).cardStatusFreeze)) {
                ((InquireNotBindCardViewHolder) holder).statusText.setText("未升级");
                ((InquireNotBindCardViewHolder) holder).statusText.setTextColor(ContextCompat.getColor(context, R.color.ac_5A6066));
                ((InquireNotBindCardViewHolder) holder).checkStatusIcon.setVisibility(View.VISIBLE);
                // The icon follows the checkStatus flag on the data rather than view state, so
                // after notifyDataSetChanged every visible row redraws to the current selection.
                if (cardInfos.get(position).checkStatus == 0) {
                    ((InquireNotBindCardViewHolder) holder).checkStatusIcon.setImageResource(R.drawable.ac_icon_member_card_not_select);
                } else {
                    ((InquireNotBindCardViewHolder) holder).checkStatusIcon.setImageResource(R.drawable.ac_icon_member_card_select);
                }
                if (cardInfos.get(position).cardType == 0) {
                    ((InquireNotBindCardViewHolder) holder).memberCardParent.setBackgroundResource(R.drawable.ac_bg_member_card_normal);
                    applyPrimaryTextColor(holder, ContextCompat.getColor(context, R.color.ac_00050A));
                    applySecondaryTextColor(holder, ContextCompat.getColor(context, R.color.ac_00050A));
                } else if (cardInfos.get(position).cardType == 1) {
                    ((InquireNotBindCardViewHolder) holder).memberCardParent.setBackgroundResource(R.drawable.ac_bg_member_card_normal);
                    applyPrimaryTextColor(holder, ContextCompat.getColor(context, R.color.ac_00050A));
                } else if (cardInfos.get(position).cardType == 2) {
                    ((InquireNotBindCardViewHolder) holder).memberCardParent.setBackgroundResource(R.drawable.ac_bg_member_card_normal);
                    applyPrimaryTextColor(holder, ContextCompat.getColor(context, R.color.ac_00050A));
                } else {
                    ((InquireNotBindCardViewHolder) holder).memberCardParent.setBackgroundResource(R.drawable.ac_bg_member_card_normal);
                    applyPrimaryTextColor(holder, ContextCompat.getColor(context, R.color.ac_00050A));
                }
                ((InquireNotBindCardViewHolder) holder).memberCardParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // A status of 1 blocks selection: the card's statusMsg is shown as a
                        // toast, and the tap is still reported to the analytics helper before
                        // returning.
                        if (cardInfos.get(position).status == 1) {
                            ToastUtils.showText(cardInfos.get(position).statusMsg);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // A tap on the card that is already selected does nothing, so the user can
                        // switch cards but cannot clear the selection. The loop leaves one entry
                        // with checkStatus 1 and all others at 0.
                        if (cardInfos.get(position).checkStatus != 1) {
                            for (int i = 0; i < cardInfos.size(); i++) {
                                if (i != position) {
                                    cardInfos.get(i).checkStatus = 0;
                                } else {
                                    cardInfos.get(i).checkStatus = 1;
                                }
                            }
                            selectedCard = cardInfos.get(position);
                            // A full refresh is needed because the previously selected row,
                            // wherever it is, must redraw its icon as unselected.
                            notifyDataSetChanged();
                            fragment.setBtnConfirmStatus(true);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // The icon depends only on cardType, and a value other than 0, 1 or 2 falls back to
            // the type-0 icon; it is set for frozen and unfrozen cards alike.
            if (cardInfos.get(position).cardType == 0) {
                ((InquireNotBindCardViewHolder) holder).icon.setImageResource(R.drawable.ac_icon_guomei);
            } else if (cardInfos.get(position).cardType == 1) {
                ((InquireNotBindCardViewHolder) holder).icon.setImageResource(R.drawable.ac_icon_dazhong);
            } else if (cardInfos.get(position).cardType == 2) {
                ((InquireNotBindCardViewHolder) holder).icon.setImageResource(R.drawable.ac_icon_yongle);
            } else {
                ((InquireNotBindCardViewHolder) holder).icon.setImageResource(R.drawable.ac_icon_guomei);
            }
            ((InquireNotBindCardViewHolder) holder).meidouNumText.setText(cardInfos.get(position).meiBean);
            // A number longer than 13 characters is cut to its first 11 before formatting and gets
            // "..." appended, so a 16-character number shows the formatted first 11 plus "...",
            // while a 13-character one is formatted whole. An empty number gives null, which
            // clears the text view.
            String cardNumber = TextUtils.isEmpty(cardInfos.get(position).cardNumber) ? null : (cardInfos.get(position).cardNumber.length() > 13 ? CardNumberFormatter.formatCardNumber(cardInfos.get(position).cardNumber.substring(0, 11)) + "..." : CardNumberFormatter.formatCardNumber(cardInfos.get(position).cardNumber));
            // A name over 8 characters keeps its first 8 plus "...", so a 10-character name shows
            // 8 characters and "...". An empty name becomes null and hides the name view.
            String memberName = TextUtils.isEmpty(cardInfos.get(position).name) ? null : (cardInfos.get(position).name.length() > 8 ? cardInfos.get(position).name.substring(0, 8) + "..." : cardInfos.get(position).name);
            if (TextUtils.isEmpty(memberName)) {
                ((InquireNotBindCardViewHolder) holder).memberNameText.setVisibility(View.GONE);
            } else {
                ((InquireNotBindCardViewHolder) holder).memberNameText.setVisibility(View.VISIBLE);
                ((InquireNotBindCardViewHolder) holder).memberNameText.setText(memberName);
            }
            ((InquireNotBindCardViewHolder) holder).cardNumText.setText(cardNumber);
            ((InquireNotBindCardViewHolder) holder).vipIcon.setVisibility(cardInfos.get(position).isPay ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the detail view's space in the layout when no full
            // surplus amount is present.
            if (TextUtils.isEmpty(cardInfos.get(position).fullSurplusAmount)) {
                ((InquireNotBindCardViewHolder) holder).moneyDetailText.setVisibility(View.INVISIBLE);
                ((InquireNotBindCardViewHolder) holder).subText.setText(null);
            } else {
                ((InquireNotBindCardViewHolder) holder).subText.setText(cardInfos.get(position).fullSurplusAmount);
                ((InquireNotBindCardViewHolder) holder).moneyDetailText.setVisibility(View.VISIBLE);
            }
            // An empty surplusAmount clears subNumText.
            if (!TextUtils.isEmpty(cardInfos.get(position).surplusAmount)) {
                ((InquireNotBindCardViewHolder) holder).subNumText.setText(cardInfos.get(position).surplusAmount);
            } else {
                ((InquireNotBindCardViewHolder) holder).subNumText.setText(null);
            }
            if (TextUtils.isEmpty(cardInfos.get(position).cardOpenTime)) {
                ((InquireNotBindCardViewHolder) holder).createTimeText.setVisibility(View.GONE);
            } else {
                ((InquireNotBindCardViewHolder) holder).createTimeText.setVisibility(View.VISIBLE);
                ((InquireNotBindCardViewHolder) holder).createTimeText.setText(String.format(context.getResources().getString(R.string.ac_inquire_time_format), cardInfos.get(position).cardOpenTime));
            }
        }
    }

    /**
     * Colors the five main text views of a card row. Holders are recycled, so without this call a
     * reused holder would keep the grey or normal colors from its previous card.
     */
    private void applyPrimaryTextColor(RecyclerView.ViewHolder holder, int color) {
        ((InquireNotBindCardViewHolder) holder).memberNameText.setTextColor(color);
        ((InquireNotBindCardViewHolder) holder).meidouNumText.setTextColor(color);
        ((InquireNotBindCardViewHolder) holder).cardNumText.setTextColor(color);
        ((InquireNotBindCardViewHolder) holder).createTimeText.setTextColor(color);
        ((InquireNotBindCardViewHolder) holder).memberMeidouText.setTextColor(color);
    }

    /**
     * Covers a subset of the views in applyPrimaryTextColor (the name and the two meidou views);
     * only the cardType 0 branch calls it.
     */
    private void applySecondaryTextColor(RecyclerView.ViewHolder holder, int color) {
        ((InquireNotBindCardViewHolder) holder).memberNameText.setTextColor(color);
        ((InquireNotBindCardViewHolder) holder).meidouNumText.setTextColor(color);
        ((InquireNotBindCardViewHolder) holder).memberMeidouText.setTextColor(color);
    }

    @Override
    public int getItemViewType(int position) {
        // When cards are present and at least one is unfrozen, the position equal to the list size
        // is the extra row and gets type 1. For example, with 3 cards and one unfrozen, positions
        // 0 to 2 are type 0 and position 3 is type 1. In every other case each position is a card
        // row.
        if (cardInfos != null && cardInfos.size() > 0) {
            if (hasUnfrozenCard(cardInfos)) {
                if (position == cardInfos.size()) {
                    return 1;
                } else {
                    return 0;
                }
            }
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Returns true when any card has cardStatusFreeze "0" and false for an empty list; the whole
     * list is rescanned on every getItemCount and getItemViewType call.
     */
    private boolean hasUnfrozenCard(List<InquireMemberCardInfoBean.CardInfo> cardInfos) {
        boolean hasUnfreeze = false;
        for (InquireMemberCardInfoBean.CardInfo cardInfo : cardInfos) {
            if ("0".equals(cardInfo.cardStatusFreeze)) {
                hasUnfreeze = true;
            }
        }
        return hasUnfreeze;
    }

    @Override
    public int getItemCount() {
        // This must agree with getItemViewType, because the extra row is counted only when an
        // unfrozen card exists. So 3 cards with one unfrozen give 4 items, and 3 frozen cards give
        // 3.
        if (cardInfos != null && hasUnfrozenCard(cardInfos)) {
            return cardInfos == null ? 0 : (cardInfos.size() > 0 ? cardInfos.size() + 1 : 0);
        } else {
            return cardInfos == null ? 0 : (cardInfos.size() > 0 ? cardInfos.size() : 0);
        }
    }
}
