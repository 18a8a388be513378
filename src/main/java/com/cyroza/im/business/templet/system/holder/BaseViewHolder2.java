/*
 * Base class for system-message card holders. A subclass inflates its card in createView, and
 * bindData then fills that card for one message and its list position. Along the way bindData may
 * call two shared helpers: one wires a tap that opens a scheme through the configured jumper, and
 * the other wires a long press that shows a menu whose first item posts a delete event carrying
 * the position. The context passed to the constructor is used for inflation, resources, dialogs
 * and jumps.
 */
package com.cyroza.im.business.templet.system.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.im.business.templet.system.model.EventMsgDelete;
import com.cyroza.im.business.templet.system.model.TempletBaseBean;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * View处理(支持命令类型)
 *
 */

public abstract class BaseViewHolder2 {
    /**
     * Shared by all subclasses for inflating layouts, reading string resources, building the
     * long-press dialog and passing to the jumper.
     */
    protected final Context context;
    /**
     * Set by subclasses inside createView. It stays null until that call.
     */
    protected View rootView;

    public BaseViewHolder2(Context context) {
        this.context = context;
    }

    /**
     * Must run before bindData, because subclasses look up their child views here and bindData
     * dereferences them.
     */
    public abstract View createView();

    public abstract void bindData(TempletBaseBean data, int position);

    // 跳转逻辑
    public void bindJumpClick(View view, final String scheme) {
        // A null or empty scheme attaches nothing and leaves any earlier click listener in place,
        // so subclasses clear the listener themselves in that case.
        if (!TextUtils.isEmpty(scheme)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ConfigRegistry.getInstance().getJumper().jump(context, scheme);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    // 长按弹窗
    public void bindLongClick(View view, final int position) {
        // A negative position skips binding and keeps whatever long-click listener the view
        // already had.
        if (position > -1) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Menu items come from this array in order, and index 0 is treated as delete.
                    String[] op_list = context.getResources().getStringArray(R.array.op_message_notify);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Only index 0 acts. Any other choice just dismisses the dialog and is
                            // tracked.
                            switch (which) {
                                case 0:
                                    // 删除
                                    EventMsgDelete delete = new EventMsgDelete();
                                    delete.position = position;
                                    // 触发删除动作
                                    EventProxy.getDefault().post(delete);
                                    break;
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    };
                    DialogUtils.showItemsDialog(context, context.getString(R.string.title_chat_context_menu), op_list, -1, listener, false, null);
                    // Returning true consumes the long press, so no click fires after it.
                    return true;
                }
            });
        }
    }
}
