/*
 * Feeds a RecyclerView with coin task rows from a list of BVCoinsWorkInfoVO: the row at position 0
 * is drawn as a sign-in strip and every later row as a task card with title, progress, rich
 * description, icon and button. setWorkList stores the list and redraws; onCreateViewHolder and
 * onBindViewHolder pass straight to createHolder and bindHolder, which pick the holder type and
 * call its setData. Tapping a task card opens its skipLink through the shared scheme navigator,
 * unless inFieldHome is set and the link contains show_field_home, and then asks the registered
 * listener to close its dialog.
 */
package com.cyroza.business.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.business.view.BusinessViewManager;
import com.cyroza.business.view.R;
import com.cyroza.business.view.bean.BVCoinsWorkInfoVO;
import com.cyroza.business.view.view.SignInTigerCoinView;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.frame.util.CheckFastClick;
import com.cyroza.rtmp.api.bean.ProductInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CoinWorkAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    /**
     * Held by reference and not copied; a null list gives zero rows.
     */
    private List<BVCoinsWorkInfoVO> workList;
    private final Context context;
    private OnItemClickListener itemClickListener;
    /**
     * When true, task links containing show_field_home are not followed on tap, though the dialog
     * still closes.
     */
    private boolean inFieldHome;

    public CoinWorkAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list and redraws every row; passing null shows nothing.
     */
    public void setWorkList(List<BVCoinsWorkInfoVO> workList) {
        this.workList = workList;
        notifyDataSetChanged();
    }

    /**
     * The view type equals the position (see getItemViewType), so only position 0 inflates the
     * sign-in layout and every other position inflates the task item layout.
     */
    @NonNull
    public CoinWorkBaseHolder createHolder(@NonNull ViewGroup parent, int i) {
        return i == 0 ? new CoinWorkSignInHolder(inflater.inflate(R.layout.bv_worklist_signin_layout, parent, false)) : new CoinWorkHolder(inflater.inflate(R.layout.coin_works_item, parent, false));
    }

    /**
     * Lets each holder fill itself through its own setData; position must be below getItemCount.
     */
    public void bindHolder(@NonNull CoinWorkBaseHolder holder, int position) {
        holder.setData(workList.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((CoinWorkBaseHolder) holder, position);
    }

    /**
     * Returns the position itself so createHolder can single out row 0; as a result each position
     * has its own view type, and a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list, otherwise the list size.
        return (null != workList && workList.size() > 0) ? workList.size() : 0;
    }


    /**
     * The listener's closeDialog runs after a tap on a task card that has a skipLink.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    public void setInFieldHome(boolean inFieldHome) {
        this.inFieldHome = inFieldHome;
    }

    /**
     * Task card row: title with optional progress, two-colour description, icon and a button whose
     * background reflects the finished state.
     */
    class CoinWorkHolder extends CoinWorkBaseHolder {
        private final ImageView mExchangeIcon;
        private final TextView mExchangeType, mExchangeDesp, mExchangeTypeName;
        private final View works_item_layout;

        public CoinWorkHolder(@NonNull @NotNull View view) {
            super(view);
            mExchangeIcon = view.findViewById(R.id.exchange_iv);
            mExchangeType = view.findViewById(R.id.exchange_type_tv);
            mExchangeDesp = view.findViewById(R.id.exchange_desp_tv);
            mExchangeTypeName = view.findViewById(R.id.exchange_type_tv_name);
            works_item_layout = view.findViewById(R.id.works_item_layout);
        }

        @Override
        public void setData(final BVCoinsWorkInfoVO itemInfo, int position) {


            //exchangeType 是否显示领取次数   x/y
            String exchangeTimesStr = "";
            String desp = "";
            // Progress is shown only for tasks with a limit: validTimes 3 and acquiredTimes 1
            // append （1/3） to the title, while validTimes 0 appends nothing.
            if (itemInfo.validTimes >= 1) {
                exchangeTimesStr = "（" + itemInfo.acquiredTimes + "/" + itemInfo.validTimes + "）";
            }

            mExchangeType.setText(itemInfo.title + exchangeTimesStr);
            //定制本字段颜色字段 和普通文本
            String highColor = "<font color=#D17D00>";
            String simpleColor = "<font color=#9F9595>";
            String end = "</font>";
            if (!TextUtils.isEmpty(itemInfo.description) && !TextUtils.isEmpty(itemInfo.highlightContent)) {
                // Each occurrence of highlightContent closes the grey run, is wrapped in the
                // highlight colour, and reopens grey; then the whole is wrapped in grey. For
                // description Earn 50 coins and highlight 50 the result is grey Earn, highlight
                // 50, grey coins.
                desp = itemInfo.description.replace(itemInfo.highlightContent, "" + end + highColor + itemInfo.highlightContent + end + simpleColor);
                desp = simpleColor + desp + end;

            }
            //exchangeDesp 避免后台给为空
            if (TextUtils.isEmpty(itemInfo.highlightContent) && !TextUtils.isEmpty(itemInfo.description)) {
                // Without a highlight the description is shown unformatted; with no description
                // desp stays empty and the text view is cleared.
                desp = itemInfo.description;
            }
            Log.d("CoinWorkHolder", position + "==" + itemInfo.title + "==" + itemInfo.acquiredTimes + "===" + itemInfo.validTimes + "====" + desp);
            mExchangeDesp.setText(Html.fromHtml(desp));

            //设置icon
            ImageManager.getInstance().with(context).load(itemInfo.iconUrl).asBitmap().into(mExchangeIcon);

            mExchangeTypeName.setText(itemInfo.buttonName);
            // finished above zero selects the completed button background, zero or less the normal
            // one.
            if (itemInfo.finished > 0) {
                mExchangeTypeName.setBackgroundResource(R.drawable.coin_exchange_complete);
            } else {
                mExchangeTypeName.setBackgroundResource(R.drawable.coin_exchange_normal);
            }

            // A fresh listener is set on every bind so it captures this row's itemInfo, replacing
            // the one from any earlier bind.
            works_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A tap that comes too soon after the previous one is only tracked and
                    // otherwise ignored.
                    if (CheckFastClick.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Rows without a skipLink do nothing on tap but the tracking call below.
                    if (!TextUtils.isEmpty(itemInfo.skipLink)) {

                        // Inside the field home a link to the field home is not followed, but the
                        // dialog is still closed below.
                        if (inFieldHome && itemInfo.skipLink.contains("show_field_home")) {
                            //skip
                        } else {
                            BusinessViewManager.getInstance().getSchemeNavigator().schemeJump(context, itemInfo.skipLink);
                        }
                        if (itemClickListener != null) {
                            itemClickListener.closeDialog();
                        }
                    }
                    // Tracking runs on every path that reaches here, matching the call before the
                    // early return.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    //签到holder
    class CoinWorkSignInHolder extends CoinWorkBaseHolder {

        private SignInTigerCoinView signInTigerCoinView;

        public CoinWorkSignInHolder(@NonNull View view) {
            super(view);
            signInTigerCoinView = view.findViewById(R.id.signin_layout);
        }

        @Override
        public void setData(BVCoinsWorkInfoVO vo, int position) {
            // This row reads only signInfoListDTOS; the other fields of the item are ignored.
            signInTigerCoinView.setData(vo.signInfoListDTOS);
        }
    }

    //base holder
    class CoinWorkBaseHolder extends RecyclerView.ViewHolder {

        public CoinWorkBaseHolder(@NonNull View view) {
            super(view);
        }

        /**
         * Does nothing by default; each concrete holder overrides it to fill its views.
         */
        public void setData(BVCoinsWorkInfoVO vo, int position) {

        }
    }

    /**
     * closeDialog is invoked by task cards after a tap on a row that has a skipLink.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, ProductInfo productInfo, int position);

        void closeDialog();
    }
}
