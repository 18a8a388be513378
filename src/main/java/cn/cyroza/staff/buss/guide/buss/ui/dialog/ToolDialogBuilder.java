/*
 * Builder for the guide-tool dialog that carries one ToolItemResponse. setResponse returns the
 * builder for chaining, and ToolDialogHelper reads the response back on each bind.
 */
package cn.cyroza.staff.buss.guide.buss.ui.dialog;

import android.content.Context;

import cn.cyroza.staff.buss.guide.buss.ui.http.data.response.ToolItemResponse;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.builder.BaseDialogBuilder;

/**
 * 导购工具Dialog
 */
public class ToolDialogBuilder extends BaseDialogBuilder<ToolDialogBuilder> {

    /**
     * May stay null, in which case ToolDialogHelper.setBuilder skips binding entirely.
     */
    private ToolItemResponse response;

    public ToolDialogBuilder(Context context) {
        super(context);
    }

    public ToolDialogBuilder setResponse(ToolItemResponse response) {
        this.response = response;
        return this;
    }

    public ToolItemResponse getResponse() {
        return response;
    }

}
