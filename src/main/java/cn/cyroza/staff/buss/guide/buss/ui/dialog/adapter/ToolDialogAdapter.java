/*
 * Supplies the tool dialog's grid cells. Each cell view is inflated from the shortcut item layout,
 * while the data list and ToolDialogHolder binding are handled by BaseRecyclerAdapter.
 */
package cn.cyroza.staff.buss.guide.buss.ui.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.guide.buss.base.recycler.BaseRecyclerAdapter;
import cn.cyroza.staff.buss.guide.buss.ui.dialog.holder.ToolDialogHolder;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.response.ToolResponseItem;

/**
 * 导购工具Dialog
 */
@Keep
public class ToolDialogAdapter extends BaseRecyclerAdapter<ToolResponseItem, ToolDialogHolder> {
    @Override
    protected View onCreateView(ViewGroup viewGroup) {
        // Passing the parent with attachToRoot false applies its layout params and leaves
        // attaching to the RecyclerView.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gu_orderlist_tool_click_dialog_item, viewGroup, false);
    }

}
