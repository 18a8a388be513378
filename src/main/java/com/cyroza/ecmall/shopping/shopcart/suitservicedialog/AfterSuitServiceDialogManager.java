/*
 * Builds the suit-service dialog's content view once in the constructor and reuses it for every
 * show. show pushes the suit groups into the adapter, then either creates the dialog on the first
 * call or re-shows the existing one. Closing dismisses the dialog and reports the click to the
 * SensorsData analytics helper.
 */
package com.cyroza.ecmall.shopping.shopcart.suitservicedialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.gshopcarbus.R;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AfterSuitServiceDialogManager implements View.OnClickListener {

    private Context context;
    /**
     * Inflated once with no parent and handed to the dialog on the first show. Later shows display
     * the same view with the refreshed adapter data.
     */
    private View view;
    private AfterSuitServiceDialogAdapter adapter;
    private Dialog dialog;

    public AfterSuitServiceDialogManager(Context context) {
        this.context = context;
        view = LayoutInflater.from(this.context).inflate(R.layout.sc_dialog_after_suit_service_view, null);
        RecyclerView recyclerView = view.findViewById(R.id.pd_dialog_after_suit_rec);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AfterSuitServiceDialogAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Repeats the non-empty check so the adapter is never handed null or an empty list.
     */
    private void updateAdapter(List<ShopCartModel.SuitInfo> suitList) {
        if (adapter != null && suitList != null && suitList.size() > 0) {
            adapter.setSuitInfoList(suitList);
        }
    }


    /**
     * An empty list returns before any update or display, so no dialog appears and the previous
     * data stays.
     */
    public void show(List<ShopCartModel.SuitInfo> suitList) {
        if (ListUtils.isEmpty(suitList)) {
            return;
        }
        updateAdapter(suitList);
        // The dialog is created on the first call only. After that the cached instance is shown
        // again, so its close listener is set up just once.
        if (dialog == null) {
            DialogInterface.OnClickListener close_btn = new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Runs after dismissing, so the dialog click is still recorded with its button
                    // index.
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            };
            // DialogUtils builds and shows the dialog around the shared view, with the close
            // listener passed among its arguments.
            dialog = DialogUtils.showViewDialog(context, view, null, null, close_btn, "", null, "", null, null, false, null);
        } else {
            dialog.show();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Guarded because the dialog exists only after the first show call. The dismiss is
        // followed by a cancel on the same dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
