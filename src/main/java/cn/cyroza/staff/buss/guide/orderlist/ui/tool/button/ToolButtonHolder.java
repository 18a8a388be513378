/*
 * Holder for a tool button whose root starts hidden. Unless type is "3", the constructor sends a
 * ToolRequest with this holder as callback. Bound data flows from bindData to handleResponse,
 * which picks the first template entry (or null) and hands it to setData; showTool shows the root
 * only for non-null data. A click opens a bottom dialog that is built once and then reused with
 * fresh data. onHttpSuccess casts the payload to ToolResponse and passes it to onHttpResponse.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.tool.button;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.buss.base.http.HttpCalls;
import cn.cyroza.staff.buss.guide.buss.base.http.callback.HttpCallback;
import cn.cyroza.staff.buss.guide.buss.ui.dialog.ToolDialogContent;
import cn.cyroza.staff.buss.guide.buss.ui.dialog.ToolDialogHelper;
import cn.cyroza.staff.buss.guide.buss.ui.http.api.ToolHttpResponse;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.request.ToolRequest;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.response.ToolItemResponse;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.response.ToolResponse;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.impl.ConfigurableDialog;
import cn.cyroza.staff.buss.guide.orderlist.ui.base.AbstractOrderListHolder;
import cn.cyroza.staff.buss.guide.ui.callback.SubscriberHolder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 *
 * 工具
 *
 */
public class ToolButtonHolder extends AbstractOrderListHolder<ToolItemResponse> implements View.OnClickListener,HttpCallback {
    /**
     * The value "3" stops the constructor from sending the request.
     */
    private String     type               = "0";
    private View       button;
    private Dialog dialog;
    private ToolDialogContent dialogHelper;
    private ToolRequest request;
    private HttpCalls httpCalls;


    public ToolButtonHolder(View root, SubscriberHolder subscriberHolder, String type) {
        super(root, subscriberHolder);
        this.type = type;
        initRequest();
        button = root.findViewById(R.id.gu_orderlist_tool_layout_button);
        // Stays hidden until showTool receives non-null data.
        root.setVisibility(View.GONE);
        button.setOnClickListener(this);
        if (!this.type.equals("3")){
            // This holder is registered as the callback, so the results arrive in onHttpSuccess,
            // onFailure or onNetError below.
            httpCalls = new HttpCalls.Builder().addCall(request, ToolHttpResponse.class, this).build();
            httpCalls.enqueue();
        }
    }

    private void initRequest() {
        request = new ToolRequest();
        request.type = "5";
    }

    @Override
    public Class<ToolItemResponse> getItemClass() {
        return ToolItemResponse.class;
    }

    public void showTool(ToolItemResponse data) {
        // Null data hides the whole root; any item makes it visible.
        getRootView().setVisibility(data == null?View.GONE:View.VISIBLE);
    }

    public void handleResponse(ToolResponse response) {
        // Example: a list with two entries gives the first one; a null response, a null list or an
        // empty list gives null.
        setData(response != null && response.templetInfoList != null && response.templetInfoList.size() > 0 ? (ToolItemResponse) response.templetInfoList.get(0) : null);
    }

    public void onHttpResponse(String total, String result, ToolResponse data) {

    }
    @Override
    public void onFailure(Throwable e) {

    }
    @Override
    public void onHttpSuccess(String total, String result, Object data) {
        // Assumes the payload is a ToolResponse; any other type fails the cast.
        ToolResponse response = (ToolResponse) data;
        onHttpResponse(total, result, response);
    }
    @Override
    public void onNetError() {
    }
    @Override
    public void bindData(Object data) {
        handleResponse((ToolResponse) data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == button) {
            // Clicks before data is bound are ignored, but the tracking call below still runs.
            if (getData() != null) {
                showDialog(v, getData());
            }
        }
        // Records the click for analytics, for every view clicked, after handling it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showDialog(View view, ToolItemResponse data) {
        // The dialog is built on the first click only; later clicks push the new data into the
        // existing content.
        if (dialog == null) {
            dialogHelper = new ToolDialogContent(view.getContext());
            dialog = ConfigurableDialog.asBuilder(dialogHelper).setStyle(R.style.gu_orderlistdialog_ActionSheetDialogStyle).setHelperClass(ToolDialogHelper.class).setData(data).build();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Turns off dimming behind the sheet.
            lp.dimAmount = 0f;
            Display d = ((android.view.WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The sheet spans the full display width and sits at the bottom of the screen.
            lp.width = d.getWidth();
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawableResource(R.color.gu_26000000);
            dialog.getWindow().setAttributes(lp);
        } else {
            dialogHelper.setData(data);
        }
        dialog.show();
    }

    public void dismissDialog() {
        // Dismisses only a dialog that was built and is currently showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
