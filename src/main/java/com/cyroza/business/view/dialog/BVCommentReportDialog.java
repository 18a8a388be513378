/*
 * Bottom-anchored, full-width dialog offering report and cancel actions for one comment. The
 * caller builds it, passes a source type, id and text through setReportTarget, then shows it.
 * Tapping report turns these into a report page address, hands it to the scheme navigator and
 * closes the dialog, while cancel only closes it. Which host the address uses depends on whether
 * BusinessViewManager reports itself enabled.
 */
package com.cyroza.business.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyroza.business.view.BusinessViewManager;
import com.cyroza.business.view.R;
import com.cyroza.business.view.utils.BVScreenUtils;

public class BVCommentReportDialog extends Dialog implements View.OnClickListener {

    private TextView reportTv;
    private TextView cancelTv;

    /**
     * 来源类型，为1时拼接地址中的举报类型传5，否则传4
     */
    private int reportType;
    /**
     * 举报对象id，和schemes参数协议拼接地址
     */
    private String reportedId;

    /**
     * 举报作品名，和schemes参数协议拼接地址
     */
    private String workName;

    private Context mContext;

    public BVCommentReportDialog(@NonNull Context context) {
        super(context, R.style.bv_dialog_style);
        mContext = context;
        // Views and window settings are applied during construction, so setReportTarget can be
        // called any time before a tap.
        initView();
    }

    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.bv_comment_report_dialog, null);
        setContentView(view);
        reportTv =  view.findViewById(R.id.report_tv);
        cancelTv = view.findViewById(R.id.cancel_tv);
        reportTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setDimAmount(0.6f);
        }
        adjustWidth();
    }

    public void setReportTarget(int reportType, String reportedId, String workName) {
        this.reportType = reportType;
        this.reportedId = reportedId;
        this.workName = workName;
    }

    private void adjustWidth() {
        BVScreenUtils.getScreenHeight(getContext());
        if (getWindow() != null) {
            WindowManager.LayoutParams p = getWindow().getAttributes();
            // Width is set to the full screen width in pixels so the sheet spans edge to edge.
            p.width = BVScreenUtils.getScreenWidth(mContext);
            getWindow().setAttributes(p);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.report_tv) {
            // Any reportType other than 1, including the default 0 when setReportTarget was never
            // called, maps to 4.
            int type = 4;
            if (reportType == 1) {
                type = 5;
            }
            String url;
            boolean isProduct = BusinessViewManager.getInstance().isEnabled();
            // Both branches build the same query and differ only in the base address; the id and
            // text are URI-encoded, so spaces or & in a comment's text cannot split the query.
            if (isProduct) {
                url = "https://m.mall.example/report_page.html?reportType=" + type + "&reportedId=" + Uri.encode(reportedId) + "&workName=" + Uri.encode(workName);
            } else {
                url = "http://m.mall-uat.example/report_page.html?reportType=" + type + "&reportedId=" + Uri.encode(reportedId) + "&workName=" + Uri.encode(workName);
            }
            BusinessViewManager.getInstance().getSchemeNavigator().schemeJump(mContext, url);
            // Dismissed once navigation is requested, so the dialog does not stay on screen over
            // the report page.
            dismiss();

        } else if (i == R.id.cancel_tv) {
            dismiss();

        }
    }
}
