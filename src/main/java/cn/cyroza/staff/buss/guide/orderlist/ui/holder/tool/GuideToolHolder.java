/*
 * Shows a service tip row that stays hidden until a tool template arrives, and opens a bottom
 * dialog when its button is tapped. The constructor hides the row and, for holder types other than
 * "2", "4" and "5", sends one ToolRequest with this holder as the callback. A successful reply is
 * reduced to its first template item and handed to setData; onData shows the row only for a
 * non-null item. The dialog is built once, on the first click, and later calls only give it the
 * new item.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.holder.tool;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.buss.base.http.HttpCalls;
import cn.cyroza.staff.buss.guide.buss.base.http.callback.HttpCallback;
import cn.cyroza.staff.buss.guide.buss.ui.dialog.ToolDialogBuilder;
import cn.cyroza.staff.buss.guide.buss.ui.dialog.ToolDialogHelper;
import cn.cyroza.staff.buss.guide.buss.ui.http.api.ToolHttpResponse;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.request.ToolRequest;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.response.ToolItemResponse;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.response.ToolResponse;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.commom.GNormalDialog;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.base.BaseHolder2;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberManager;

/**
 * 服务提示区
 */
public class GuideToolHolder extends BaseHolder2 implements View.OnClickListener, HttpCallback {
    private View button;

    /**
     * Overwritten by the constructor and read only there, to decide whether to send the request.
     */
    private String type = "0";

    private HttpCalls httpCalls;
    private ToolRequest toolRequest;
    /**
     * Kept so later showDialog calls can pass a new item to the existing dialog instead of
     * building another one.
     */
    private ToolDialogBuilder dialogContent;
    private Dialog dialog;

    public GuideToolHolder(View itemView, SubscriberManager mSubscriberManager, String type) {
        super(itemView, mSubscriberManager);
        this.type = type;
        initRequest();
        button = itemView.findViewById(R.id.gu_orderlist_tool_layout_button);
        itemView.setVisibility(View.GONE);
        button.setOnClickListener(this);

        // Types "4", "2" and "5" never load, so their row stays GONE and httpCalls stays null.
        if (!type.equals("4") && !type.equals("2") && !type.equals("5")) {
            httpCalls = new HttpCalls.Builder().addHttpResponse(toolRequest, ToolHttpResponse.class, this)
                    .createCalls();
            httpCalls.enqueue();
        }
    }

    private void initRequest() {
        toolRequest = new ToolRequest();
        // The request type is fixed at "5", whatever type the holder was built with.
        toolRequest.type = "5";
    }

    @Override
    public Class<ToolItemResponse> getDataClass() {
        return ToolItemResponse.class;
    }

    @Override
    public void onData(Object item) {
        showToolItem((ToolItemResponse) item);
    }

    public void showToolItem(ToolItemResponse item) {
        getView().setVisibility(item == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(String errorNo, String errorMsg, Object item) {
        onToolError(errorNo, errorMsg, (ToolResponse) item);
    }

    /**
     * Empty, like onNetError and onFailure, so a failed load leaves the row's visibility
     * unchanged, which is hidden right after the constructor.
     */
    public void onToolError(String errorNo, String errorMsg, ToolResponse item) {
    }

    @Override
    public void onSuccess(Object item) {
        handleToolResponse((ToolResponse) item);
    }

    public void handleToolResponse(ToolResponse item) {
        ToolItemResponse tool = null;
        // A null reply, a null list or an empty list all give null, which hides the row. Only the
        // first template is used.
        if (item != null && item.templetInfoList != null && item.templetInfoList.size() > 0) {
            tool = item.templetInfoList.get(0);
        }
        setData(tool);
    }

    @Override
    public void onNetError() {
    }

    @Override
    public void onFailure(Throwable t) {
    }

    @Override
    public void onClick(View v) {
        // Clicks before any data is set do nothing.
        if (v == button && getData() != null) {
            showDialog(v, (ToolItemResponse) getData());
        }
    }

    public void showDialog(View view, ToolItemResponse toolResponse) {
        if (dialog == null) {
            dialogContent = new ToolDialogBuilder(view.getContext());
            dialog = GNormalDialog.toBuilder(dialogContent)
                    .setThemeResId(R.style.gu_orderlistdialog_ActionSheetDialogStyle)
                    .setDialogClass(ToolDialogHelper.class)
                    .setResponse(toolResponse)
                    .create();

            WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();

            // A dim of zero leaves the screen behind the dialog undimmed. The window is then made
            // as wide as the display and placed at the bottom.
            wl.dimAmount = 0.00f;
            WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
            // 设置dialog横向满屏
            wl.width = d.getWidth();

            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // 去掉Dialog默认的padding
            dialog.getWindow().setBackgroundDrawableResource(R.color.gu_26000000);

            // Changes made to wl take effect only once they are written back here.
            dialog.getWindow().setAttributes(wl);
        } else {
            dialogContent.setResponse(toolResponse);
        }
        dialog.show();
    }

    /**
     * Does nothing if the dialog was never built or is not showing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
