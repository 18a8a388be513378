/*
 * Backs the match list in the choose-match dialog: the fragment fills it through setData for a new
 * query and appendData for a further page, and each row shows a title, a type text and a join
 * button. One view type holds for the whole list and decides the rank column: the default list
 * shows rank images for the first three positions and a 1-based number after them, while keyword
 * results hide the column. A row whose matchId equals the id given to the constructor shows as
 * joined and has no click action. Any other row hides the keyboard and then passes its id and
 * title to the listener.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.zhubo.bean.response.ChooseMatchResponse;
import com.cyroza.mobile.frame.gutils.KeyboardUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ChooseMatchDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter; addAll copies the caller's elements in, so later changes to the
     * caller's list do not reach it.
     */
    private List<ChooseMatchResponse.DataDTO.DataListDTO> dataList = new ArrayList<>();
    private ChooseMatchDialogFragment.ChooseMatchListener listener;
    private Context context;
    /**
     * Compared with each row's matchId while binding; when it is null, no row shows as joined.
     */
    private String joinMatchId;
    /**
     * One of the ViewType values; getItemViewType returns it for every position, so the whole list
     * shares one display mode.
     */
    private int viewType;

    public ChooseMatchDialogAdapter(Context context, String joinMatchId, ChooseMatchDialogFragment.ChooseMatchListener listener) {
        this.context = context;
        this.joinMatchId = joinMatchId;
        this.listener = listener;
    }

    /**
     * Replaces every row and the list-wide view type; null data leaves the list empty but still
     * refreshes it.
     */
    public void setData(List<ChooseMatchResponse.DataDTO.DataListDTO> data, int viewType) {
        this.viewType = viewType;
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds a page only when its type matches the one set by the last setData; a mismatched page is
     * dropped, so ranked rows and search rows never mix in one list.
     */
    public void appendData(List<ChooseMatchResponse.DataDTO.DataListDTO> data, int viewType) {
        if (data != null && this.viewType == viewType) {
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same layout serves both view types; the bind step shows or hides the rank column.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zb_liveroom_dialog_choose_match_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ChooseMatchResponse.DataDTO.DataListDTO theData = dataList.get(position);
            if (theData != null) {
                if (getItemViewType(position) == ViewType.VIEW_ITEM) {
                    // Position maps to rank: positions 0 to 2 use the three rank drawables, and
                    // later positions show position + 1, so position 3 shows "4".
                    switch (position) {
                        case 0:
                            ((ItemHolder) holder).matchRankImg.setBackgroundResource(R.drawable.zb_icon_match_rank_1);
                            ((ItemHolder) holder).matchRankImg.setVisibility(View.VISIBLE);
                            ((ItemHolder) holder).matchRankNum.setVisibility(View.GONE);
                            break;

                        case 1:
                            ((ItemHolder) holder).matchRankImg.setBackgroundResource(R.drawable.zb_icon_match_rank_2);
                            ((ItemHolder) holder).matchRankImg.setVisibility(View.VISIBLE);
                            ((ItemHolder) holder).matchRankNum.setVisibility(View.GONE);
                            break;

                        case 2:
                            ((ItemHolder) holder).matchRankImg.setBackgroundResource(R.drawable.zb_icon_match_rank_3);
                            ((ItemHolder) holder).matchRankImg.setVisibility(View.VISIBLE);
                            ((ItemHolder) holder).matchRankNum.setVisibility(View.GONE);
                            break;

                        default:
                            ((ItemHolder) holder).matchRankImg.setVisibility(View.GONE);
                            ((ItemHolder) holder).matchRankNum.setVisibility(View.VISIBLE);
                            ((ItemHolder) holder).matchRankNum.setText(String.valueOf(position + 1));

                            break;
                    }
                    ((ItemHolder) holder).matchRankLayout.setVisibility(View.VISIBLE);
                } else if (getItemViewType(position) == ViewType.VIEW_SEARCH_ITEM) {
                    ((ItemHolder) holder).matchRankLayout.setVisibility(View.GONE);
                }


                ((ItemHolder) holder).matchTitle.setText(theData.title);
                ((ItemHolder) holder).matchType.setText(theData.typeString);

                // The joined branch clears the click listener because a recycled holder may still
                // carry the handler from a row that was not joined.
                if (joinMatchId != null && joinMatchId.equals(theData.matchId)) {
                    ((ItemHolder) holder).matchJoin.setText("已参与");
                    ((ItemHolder) holder).matchJoin.setBackgroundResource(R.drawable.zb_choose_match_join);
                    ((ItemHolder) holder).matchJoin.setOnClickListener(null);
                } else {
                    ((ItemHolder) holder).matchJoin.setText("参与");
                    ((ItemHolder) holder).matchJoin.setBackgroundResource(R.drawable.zb_choose_match_no_join);
                    ((ItemHolder) holder).matchJoin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (listener != null) {
                                //选择赛事前关闭键盘
                                KeyboardUtils.hideSoftInput(context, ((ItemHolder) holder).matchJoin);
                                listener.onChooseMatch(theData.matchId, theData.title);
                            }
                            // Reports the click to the Sensors Data analytics SDK, even when no
                            // listener is set.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * Looks each row's child views up once, when the row is inflated, so binding does not search
     * the view tree again.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        private FrameLayout matchRankLayout;
        private ImageView matchRankImg;
        private TextView matchRankNum;
        private TextView matchTitle;
        private TextView matchType;
        private TextView matchJoin;

        public ItemHolder(View itemView) {
            super(itemView);

            matchRankLayout = itemView.findViewById(R.id.layout_match_rank);
            matchRankImg = itemView.findViewById(R.id.iv_match_rank);
            // Holds the numeric rank, used from the fourth position on.
            matchRankNum = itemView.findViewById(R.id.tv_match_tip);

            matchTitle = itemView.findViewById(R.id.tv_match_title);
            matchType = itemView.findViewById(R.id.tv_match_content);
            matchJoin = itemView.findViewById(R.id.tv_match_join);

        }
    }

    /**
     * Values stored in the adapter's viewType field and returned for every position.
     */
    public static class ViewType {
        public static int VIEW_ITEM = 1;//展示Item
        public static int VIEW_SEARCH_ITEM = 2;//搜索Item
    }
}
