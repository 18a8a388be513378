/*
 * Builds a full-width dialog pinned to the bottom of the window that shows an
 * AbstractDialogItemAdapter in a RecyclerView, with a title, an optional divider and close and
 * confirm buttons. Title, divider flag and adapter are only stored until onCreate applies them on
 * first show, so they must be set before showing. Every dismissal, from either button or an
 * adapter row, passes the adapter's selected items to the confirm listener.
 */
package cn.cyroza.staff.buss.coupon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BottomDialog extends Dialog implements View.OnClickListener {
    private RecyclerView.LayoutManager layoutManager;
    private AbstractDialogItemAdapter adapter;
    private OnDialogConfirmClick confirmListener;
    private CharSequence title;
    private String tag;
    private boolean cutlineVisible;

    public BottomDialog(@NonNull Context context, LayoutStyle layoutStyle) {
        this(context, R.style.bu_bottom_dialog, layoutStyle);
    }

    /**
     * A null or LINEAR_VERTICAL style gives a vertical list, and GRID_3 gives three columns.
     */
    public BottomDialog(@NonNull Context context, int themeResId, LayoutStyle layoutStyle) {
        super(context, themeResId);
        if (layoutStyle == LayoutStyle.LINEAR_HORIZONTAL) {
            layoutManager = new LinearLayoutManager(context);
            ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.HORIZONTAL);
        } else if (layoutStyle == LayoutStyle.GRID_3) {
            layoutManager = new GridLayoutManager(context, 3);
        } else {
            layoutManager = new LinearLayoutManager(context);
            ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bu_creord_bottom_dialog_layout);
        initViews();
    }

    private void initViews() {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        TextView textView = findViewById(R.id.bottom_dialog_title_tv);
        RecyclerView recyclerView = findViewById(R.id.bottom_dialog_rv);
        recyclerView.setLayoutManager(layoutManager);
        findViewById(R.id.bottom_dialog_close_btn).setOnClickListener(this);
        findViewById(R.id.bottom_dialog_confirm_btn).setOnClickListener(this);
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
        findViewById(R.id.view_cutline).setVisibility(getCutlineVisible() ? View.VISIBLE : View.GONE);
        // With no adapter set, the list stays empty; otherwise rows are bound from the items'
        // current flags.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only stores the title for initViews and does not call the superclass, so a title set after
     * the dialog has been created is never shown.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * Also gives the adapter a reference back to this dialog so its rows can dismiss it; passing
     * null fails at setDialog.
     */
    public void setAdapter(AbstractDialogItemAdapter adapter) {
        this.adapter = adapter;
        adapter.setDialog(this);
    }

    /**
     * A caller-defined label, unrelated to View tags, kept only for the caller to read back.
     */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Close and confirm behave the same: both dismiss, and dismiss reports the selection, so
        // closing also delivers it.
        if (v.getId() == R.id.bottom_dialog_close_btn ||
                v.getId() == R.id.bottom_dialog_confirm_btn) {
            dismissIfShowing();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setConfirmListener(OnDialogConfirmClick confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * The listener is called after the window is gone, for every dismissal including taps on
     * adapter rows. It receives the adapter's live selectedItems list. Setting a listener without
     * an adapter fails here on getSelectedItems.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirmClick(adapter.getSelectedItems());
        }
    }

    /**
     * Skips dismiss, and with it the listener call, when the dialog is no longer showing.
     */
    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    public boolean getCutlineVisible() {
        return cutlineVisible;
    }

    public void setCutlineVisible(boolean cutlineVisible) {
        this.cutlineVisible = cutlineVisible;
    }

    public enum LayoutStyle {
        LINEAR_HORIZONTAL,
        LINEAR_VERTICAL,
        GRID_3;
    }

    public interface OnDialogConfirmClick {

        /**
         * Gets the adapter's items as a raw List, so callers cast the elements themselves.
         */
        void onConfirmClick(List selectedItems);
    }
}
