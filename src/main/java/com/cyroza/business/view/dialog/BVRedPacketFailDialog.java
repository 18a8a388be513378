/*
 * Dialog shown after a failed grab, offering only two actions: close, or view the packet's record
 * list. Touching outside does not close it. The list button dismisses this dialog and opens a
 * BVRedPacketListDialog of type 3 for the stored packetId, with an empty userId and no packet.
 * That list dialog shows the audience header with the missed message and a zero amount.
 */
package com.cyroza.business.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.cyroza.business.view.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BVRedPacketFailDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private BVRedPacketListDialog listDialog;
    private String packetId;

    public BVRedPacketFailDialog(@NonNull Context context, String packetId) {
        super(context, R.style.bv_red_packet_dialog_style);
        this.context = context;
        this.packetId = packetId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bv_red_packet_fail_dialog);
        Window window = getWindow();
        if(window != null) {
            window.setWindowAnimations(0);
            window.getDecorView().setPadding(0,0,0,0);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.bv_red_packet_dialog_fail_close_iv).setOnClickListener(this);
        findViewById(R.id.bv_red_packet_go_to_list).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.bv_red_packet_dialog_fail_close_iv) {
            dismiss();
        } else if (v.getId() == R.id.bv_red_packet_go_to_list) {
            // Dismissed before the list dialog opens, so the two are never shown together from
            // this button.
            dismiss();
            showListDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showListDialog() {
        // Creates the list dialog at most once per instance.
        if(listDialog != null) {
            return;
        }
        listDialog = new BVRedPacketListDialog(context, 3, packetId, "", null);
        listDialog.show();
    }
}
