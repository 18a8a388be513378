/*
 * Shows the stored scan history. Each resume re-queries ScanHistoryManager and either fills the
 * list through the adapter or shows an empty-state layout; the title-bar delete button is shown
 * only while there are records. Tapping a record passes it to ScanResultHandler.handleResult. The
 * delete button asks for confirmation before clearing all stored history and switching to the
 * empty state.
 */
package cn.cyroza.staff.buss.scan.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.scan.R;
import cn.cyroza.staff.buss.scan.bean.BarcodeResult;
import cn.cyroza.staff.buss.scan.dao.manager.ScanHistoryManager;
import cn.cyroza.staff.buss.scan.handler.ScanResultHandler;
import cn.cyroza.staff.buss.scan.ui.adapter.ScanHistoryItemAdapter;

import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ScanHistoryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView mHistoryListView;
    private TitleBar mTitleBar;
    private TitleBar.Builder mTitleBuilder;
    private ScanHistoryItemAdapter mScanHistoryItemAdapter;
    private List<BarcodeResult> scanHistoryInfoList;
    private LinearLayout mDeleteHistoryLy;
    private StatusLayoutManager statusLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_activity_history);
        // initView must run first because initListener attaches to the delete view and list found
        // there.
        initView();
        initListener();
    }

    private void initListener() {
        mDeleteHistoryLy.setOnClickListener(this);
        mHistoryListView.setOnItemClickListener(this);
    }

    private void initView() {
        initTitle();
        mHistoryListView = (ListView) findViewById(R.id.sc_barcode_history_list_view);
    }

    /**
     * 空数据展示
     */
    private void showEmptyLayout() {
        // The status manager is built once, wrapping the list view, and reused for every later
        // empty state; its reload click does nothing.
        if (statusLayoutManager == null){
            statusLayoutManager = new StatusLayoutManager.Builder(mHistoryListView)
                    .setDefaultEmptyText(getResources().getString(R.string.sc_no_history))
                    .setDefaultEmptyImg(R.drawable.sc_no_scan_history)
                    .setDefaultEmptyClickViewVisible(false)
                    .setIOnStatusCallbackClickListener(new StatusCallbackClickListener() {
                        @Override
                        public void onReLoadClick(View v) {
                        }
                    })
                    .build();
            statusLayoutManager.showEmptyLayout();
        }else{
            statusLayoutManager.showEmptyLayout();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from a result page.
        reloadHistoryItems();
    }

    private void initTitle() {
        mTitleBar = findViewById(R.id.sc_title_history);
        // The delete button is inflated from its own layout and then handed to the title bar as
        // its right view.
        mDeleteHistoryLy = getTitleRightView().findViewById(R.id.sc_ly_history_delete);

        mTitleBuilder = new TitleBar.Builder()
                .isShowUnderline(true)
                .rightView(mDeleteHistoryLy);
        mTitleBar.setTitleBarBuilder(mTitleBuilder);  //设置title
    }

    private View getTitleRightView() {
        return LayoutInflater.from(this).inflate(R.layout.sc_title_history_delete, null);
    }

    private void reloadHistoryItems() {
        scanHistoryInfoList = ScanHistoryManager.queryScanHistoryInfoByIdWithTime();
        // An empty query result hides the delete button and shows the empty layout instead of the
        // list.
        boolean isEmpty = scanHistoryInfoList.size() > 0 ? false : true;
        if (mTitleBar != null) {
            mTitleBuilder.rightViewVisiable(isEmpty ? View.GONE : View.VISIBLE);
            mTitleBar.setTitleBarBuilder(mTitleBuilder);  //设置title
        }
        if (isEmpty) {
            showEmptyLayout();
        } else {
            // The adapter is created and attached on the first non-empty load; later loads only
            // swap in the new data through updateData.
            if (mScanHistoryItemAdapter == null) {
                mScanHistoryItemAdapter = new ScanHistoryItemAdapter(this, scanHistoryInfoList);
                mHistoryListView.setAdapter(mScanHistoryItemAdapter);
            } else {
                mScanHistoryItemAdapter.updateData(scanHistoryInfoList);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // Null items are skipped, so only stored records reach the result handler.
        if (mScanHistoryItemAdapter != null && mScanHistoryItemAdapter.getItem(index) != null) {
            BarcodeResult info = (BarcodeResult) mScanHistoryItemAdapter.getItem(index);
            ScanResultHandler handler = new ScanResultHandler(this);
            handler.handleResult(info, true, false, "");
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, index);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(v.getId() == R.id.sc_ly_history_delete){  //清空扫描历史记录
            cleanDataTips();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 清空扫描历史记录提示
     */
    private void cleanDataTips() {
        new CommonDialogBuilder(this)
                .setMessage(getString(R.string.sc_delete_history))
                .setTitle(getString(R.string.sc_prompt))
                .setShowNegativeButton(true)
                .setCancelable(false)
                .setPositiveText(getString(R.string.sc_sure))
                .setNegativeText(getString(R.string.sc_button_cancel))
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // After clearing, the list is queried again, the delete button is hidden,
                        // and the empty layout takes over the screen.
                        ScanHistoryManager.clearScanHistory();
                        scanHistoryInfoList = ScanHistoryManager.queryScanHistoryInfoByIdWithTime();

                        if (mTitleBar != null && mTitleBuilder != null) {
                            mTitleBuilder.rightViewVisiable(View.GONE);
                            mTitleBar.setTitleBarBuilder(mTitleBuilder);  //设置title
                        }

                        mScanHistoryItemAdapter.notifyDataSetChanged();
                        showEmptyLayout();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).build().show();
    }
}
