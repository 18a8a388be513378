/*
 * A clickable row showing a ranking title and an optional rank text, which reports the clicked
 * ranking's type to a listener. updateView stores the LiveRankAccount and fills both texts, and
 * onClick later reads rankType from that stored account. Until updateView has received a non-null
 * account, a click reaches no listener.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRankAccount;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LiveRankItemView extends LinearLayout implements View.OnClickListener {


    private TextView mTvTitle;//标题
    private TextView mTvRanking;//第几名
    private LiveRankAccount mRankAccount;
    private OnItemClickListener mListener;

    public LiveRankItemView(Context context) {
        super(context);
        initView(context);
    }

    public LiveRankItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveRankItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The whole inflated root is the click target, so a tap anywhere on the row goes to
        // onClick.
        View root = inflater.inflate(R.layout.zb_liveroom_ranking_title, this, true);
        mTvTitle = root.findViewById(R.id.zb_live_room_ranking_name);
        mTvRanking = root.findViewById(R.id.zb_live_room_ranking_rank);
        root.setOnClickListener(this);
    }

    public void updateView(LiveRankAccount liveRankAccount) {
        // A null account keeps the previous account and texts, so the row still reports the old
        // rankType when clicked.
        if (liveRankAccount == null) return;
        mRankAccount = liveRankAccount;
        //设置标题
        mTvTitle.setText(mRankAccount.rankName);
        //设置第几名
        if (!TextUtils.isEmpty(mRankAccount.rankLevel)) {
            mTvRanking.setText(mRankAccount.rankLevel);
            mTvRanking.setVisibility(View.VISIBLE);
        } else {
            mTvRanking.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The analytics click tracking below runs even when no listener or account is set.
        if (mListener != null && mRankAccount != null) mListener.itemClick(mRankAccount.rankType);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnRankItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives the rankType of the account last passed to updateView.
     */
    public interface OnItemClickListener {
        public void itemClick(int type);

    }
}
