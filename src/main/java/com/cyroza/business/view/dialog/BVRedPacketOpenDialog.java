/*
 * Shows the amount of a red packet that has just been opened, in a transparent, unanimated dialog.
 * The close button only dismisses it. The list button dismisses it and then opens a
 * BVRedPacketListDialog for the same packet and source. Every click, handled or not, is reported
 * to Sensors Data analytics after the dialog's own handling.
 */
package com.cyroza.business.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyroza.business.view.R;
import com.cyroza.business.view.bean.BVRedPacketResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 *
 * 开红包成功
 *
 */
public class BVRedPacketOpenDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView amountView;
    /**
     * Set on the first request to open the list and never cleared, so each instance opens at most
     * one list dialog.
     */
    private BVRedPacketListDialog listDialog;
    private BVRedPacketResponse.BVRedPacketBean packetBean;
    private String packetSource;

    public BVRedPacketOpenDialog(@NonNull Context context, BVRedPacketResponse.BVRedPacketBean packet, String packetSource) {
        super(context, R.style.bv_red_packet_dialog_style);
        this.context = context;
        this.packetBean = packet;
        this.packetSource = packetSource;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bv_red_packet_open_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(0);
            window.getDecorView().setPadding(0, 0, 0, 0);
            // A transparent window background lets the layout's own shape show without a default
            // frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        initViews();
    }

    private void initViews() {
        amountView = findViewById(R.id.bv_red_packet_amount_tv);
        findViewById(R.id.bv_red_packet_dialog_open_close_iv).setOnClickListener(this);
        findViewById(R.id.bv_red_packet_open_go_to_list).setOnClickListener(this);
        // packetBean must be non-null here; its amount string is shown as given.
        amountView.setText(packetBean.amount);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(v.getId() == R.id.bv_red_packet_dialog_open_close_iv){
            dismiss();
        }else if(v.getId() == R.id.bv_red_packet_open_go_to_list){
            // The list dialog is built with the same context, so it can still be shown after this
            // dialog is gone.
            dismiss();
            openRedPacketList();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openRedPacketList() {
        if(listDialog != null){
            return;
        }
        // Passes the literal 2 and an empty string along with the packet source and the opened
        // packet.
        listDialog = new BVRedPacketListDialog(context,2,packetSource,"",packetBean);
        listDialog.show();
    }

}
