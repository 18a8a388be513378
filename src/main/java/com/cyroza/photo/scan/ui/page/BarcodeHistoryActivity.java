/*
 * Lists stored barcode scan results from HistoryDao, lets the user clear them all, and reopens a
 * tapped entry by passing it to ScanHandler. onCreate builds the DAO, the adapter and an
 * EmptyViewBox around the list; onResume then reloads the items, so these fields must exist before
 * the first resume. The title bar's right delete button is shown only while there is history, and
 * both the reload and the clear path switch the EmptyViewBox between content and the empty
 * message.
 */
package com.cyroza.photo.scan.ui.page;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleMiddleTemplate;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleRightTemplateImage;
import com.cyroza.photo.R;
import com.cyroza.photo.scan.data.bean.BarcodeResult;
import com.cyroza.photo.scan.handler.ScanHandler;
import com.cyroza.photo.scan.handler.history.HistoryDao;
import com.cyroza.photo.scan.ui.adapter.BarcodeHistoryItemAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BarcodeHistoryActivity extends AbsSubActivity implements AdapterView.OnItemClickListener {
    private ArrayAdapter<BarcodeResult> adapter;
    private HistoryDao historyManager;
    private EmptyViewBox emptyViewBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_barcode_history);
        // The DAO is created before initView and before onResume, both of which rely on it.
        historyManager = new HistoryDao(this);
        initView();
    }

    private void initView() {
        initTitle();
        adapter = new BarcodeHistoryItemAdapter(this);
        ListView listView = (ListView) findViewById(R.id.scan_barcode_history_list_view);
        listView.setAdapter(adapter);
        // The box wraps the list view so it can swap the list for an empty-state image and text.
        emptyViewBox = new EmptyViewBox(this, listView);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up entries saved while this screen was in the
        // background.
        reloadHistoryItems();
    }

    private void initTitle() {
        addTitleLeft(new TitleLeftTemplateBack(this, (view) -> {
            finish();
        }));

        // The delete icon clears nothing itself; it only opens a confirmation dialog.
        addTitleRight(new TitleRightTemplateImage(this, R.drawable.scan_ic_history_delete, Gravity.START | Gravity.CENTER_VERTICAL, (view) ->
                DialogUtils.showDialog(BarcodeHistoryActivity.this,
                                BarcodeHistoryActivity.this.getString(R.string.scan_delete_history),
                                getString(R.string.button_cancel), (dialog, which) -> {
                                    dialog.dismiss();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                },
                                BarcodeHistoryActivity.this.getString(R.string.scan_sure), (dialog, which) -> {
                                    // Confirming clears storage first, then the adapter, then
                                    // hides the delete button and shows the same empty state as
                                    // reloadHistoryItems.
                                    historyManager.clearAll();
                                    dialog.dismiss();
                                    adapter.clear();
                                    if (mTitleBar != null) {
                                        mTitleBar.showOrHideRight(false);
                                    }
                                    emptyViewBox.setEmptyBackground(R.drawable.emptyview_buiness_default_empty3);
                                    emptyViewBox.showEmptyWithText(BarcodeHistoryActivity.this.getString(R.string.scan_no_history));
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                })));

        addTitleMiddle(new TitleMiddleTemplate(this, getString(R.string.scan_history)));
    }

    private void reloadHistoryItems() {
        List<BarcodeResult> items = historyManager.loadHistory();
        // An empty history hides the delete button; a non-empty one shows it.
        boolean empty = items.size() <= 0;
        if (mTitleBar != null) {
            mTitleBar.showOrHideRight(!empty);
        }

        if (empty) {
            emptyViewBox.setEmptyBackground(R.drawable.emptyview_buiness_default_empty3);
            emptyViewBox.showEmptyWithText(BarcodeHistoryActivity.this.getString(R.string.scan_no_history));
        } else {
            emptyViewBox.showContent();
        }

        // The adapter is rebuilt from scratch on each reload, so entries removed from storage
        // disappear too.
        adapter.clear();
        for (BarcodeResult item : items) {
            adapter.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a missing adapter or a null item at the tapped position.
        if (adapter != null && adapter.getItem(position) != null) {
            BarcodeResult item = adapter.getItem(position);
            // A new ScanHandler is created per tap, with no second argument, and handles the
            // stored result.
            new ScanHandler(this, null).handleResult(item, true, false);
        }
        // The analytics call runs even when the tapped item was null.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
