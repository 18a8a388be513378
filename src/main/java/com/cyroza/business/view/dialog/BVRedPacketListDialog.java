/*
 * Red packet records dialog that always loads the grab record list for packetId and, depending on
 * type, adds a header above it. Type 1 builds the anchor header and makes a separate packet info
 * request; every other type builds the audience header. Two presenters report back through the
 * RedPacketListener and RedPacketInfoListener callbacks. Those callbacks switch between the list
 * and the empty view and fill the anchor title. dismiss drops both presenter references.
 */
package com.cyroza.business.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.business.view.R;
import com.cyroza.business.view.adapter.BVRedPacketListAdapter;
import com.cyroza.business.view.bean.BVRedPacketInfoResponse;
import com.cyroza.business.view.bean.BVRedPacketListResponse;
import com.cyroza.business.view.bean.BVRedPacketResponse;
import com.cyroza.business.view.presenter.RedPacketInfoPresenter;
import com.cyroza.business.view.presenter.RedPacketPresenter;
import com.cyroza.business.view.view.RedPacketInfoListener;
import com.cyroza.business.view.view.RedPacketListener;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BVRedPacketListDialog extends Dialog implements View.OnClickListener,
        RedPacketListener, RedPacketInfoListener {
    private Context context;
    private View listLayout;
    private View emptyView;
    private RecyclerView recyclerView;
    private View anchorLayout;
    private TextView anchorTitle;
    private TextView anchorContent;
    private View audienceGrabLayout;
    private TextView audienceText;
    private TextView audienceAmount;
    /**
     * A value of 1 selects the anchor header, 2 shows the grabbed amount from packet, and 3 shows
     * the missed message with 0.00.
     */
    private int type;
    private String userId;
    private BVRedPacketResponse.BVRedPacketBean packet;

    private BVRedPacketListAdapter adapter;
    private RedPacketInfoPresenter anchorPresenter;
    private RedPacketPresenter recordPresenter;
    private String packetId;

    public BVRedPacketListDialog(@NonNull Context context, int type, String packetId, String userId,
                                 BVRedPacketResponse.BVRedPacketBean packet) {
        super(context, R.style.bv_red_packet_dialog_style);
        this.context = context;
        this.packetId = packetId;
        this.type = type;
        this.userId = userId;
        this.packet = packet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bv_red_packet_list_dialog);
        Window window = getWindow();
        if(window != null) {
            window.setWindowAnimations(0);
            window.getDecorView().setPadding(0,0,0,0);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // initViews runs first so that the adapter and views exist before list results can arrive.
        initViews();
        loadRecords();
    }

    private void initViews() {
        findViewById(R.id.bv_red_packet_dialog_list_close_iv).setOnClickListener(this);
        recyclerView = findViewById(R.id.bv_red_packet_rv);
        listLayout = findViewById(R.id.bv_red_packet_list);
        emptyView = findViewById(R.id.bv_red_packet_list_empty);
        adapter = new BVRedPacketListAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (type == 1) {
            initAnchorViews();
        } else {
            initAudienceViews();
        }
    }

    private void initAnchorViews() {
        anchorLayout = findViewById(R.id.bv_red_packet_anchor_layout);
        anchorTitle = findViewById(R.id.bv_red_packet_anchor_title);
        anchorContent = findViewById(R.id.bv_red_packet_anchor_content);
        anchorPresenter = new RedPacketInfoPresenter(this);
        // Requests info with an empty first argument and the stored userId and packetId; the
        // result fills the header in getRedPacketInfoSuccess.
        anchorPresenter.loadRedPacketInfo("", userId, packetId);
    }

    private void initAudienceViews() {
        audienceGrabLayout = findViewById(R.id.bv_red_packet_audience_grab_layout);
        audienceText = findViewById(R.id.bv_red_packet_audience_tv);
        audienceAmount = findViewById(R.id.bv_red_packet_audience_amount);

        if (type == 2) {
            // Without a packet, the texts keep their layout defaults, but the header is still
            // shown below.
            if (packet != null) {
                audienceText.setText("恭喜您抢到真快乐币");
                audienceAmount.setText(packet.amount);
            }
        } else if (type == 3) {
            audienceText.setText("很遗憾，您与红包擦肩而过～");
            audienceAmount.setText("0.00");
        }
        // Shown for every type other than 1, including values besides 2 and 3, which keep the
        // layout's default texts.
        audienceGrabLayout.setVisibility(View.VISIBLE);
    }

    private void loadRecords() {
        recordPresenter = new RedPacketPresenter(this);
        // Passes packetId with the fixed values 200 and 1; results arrive in onRedPacketListLoaded
        // or onRedPacketOpenFailed.
        recordPresenter.loadRedPacketList(packetId, 200, 1);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.bv_red_packet_dialog_list_close_iv) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void dismiss() {
        // Clears both presenter references before closing.
        if(recordPresenter != null) {
            recordPresenter = null;
        }
        if (anchorPresenter != null) {
            anchorPresenter = null;
        }
        super.dismiss();
    }

    @Override
    public void onRedPacketLoaded(BVRedPacketResponse.BVRedPacketBean packet) {
    }

    @Override
    public void onRedPacketListLoaded(BVRedPacketListResponse.BVRedPacketListBean packetList) {
        // A null result leaves the views unchanged, and an empty record list shows the empty view
        // instead of the list.
        if(packetList != null) {
            if(!ListUtils.isEmpty(packetList.recordList)) {
                adapter.setItems(packetList.recordList);
                listLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                listLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRedPacketFailed(String code, String message) {
    }

    @Override
    public void onRedPacketOpenFailed(String code, String message) {
        // A failed list load falls back to the empty view.
        listLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void getRedPacketInfoSuccess(BVRedPacketInfoResponse.BVRedPacketInfoBean packetInfo) {
        if (packetInfo != null) {
            // Example: count 10, remainderCount 3 and remainderAmount 1.50 give the
            // not-all-grabbed title for 10, plus content showing 3 remaining and 1.50 in total. A
            // remainderCount of 0 shows only the title. The anchor views used here are bound only
            // in type 1, where the info request is made.
            if (packetInfo.remainderCount == 0) {
                anchorTitle.setText(String.format("%d个红包，已抢光", packetInfo.count));
                anchorContent.setVisibility(View.GONE);
            } else {
                anchorTitle.setText(String.format("%d个红包，未抢光", packetInfo.count));
                anchorContent.setText(String.format("剩余%d个，共计%s",
                        packetInfo.remainderCount, packetInfo.remainderAmount));
                anchorContent.setVisibility(View.VISIBLE);
            }
            anchorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getRedPacketInfoFailed(String code, String message) {
    }
}
