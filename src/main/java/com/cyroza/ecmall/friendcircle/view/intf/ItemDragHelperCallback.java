package com.cyroza.ecmall.friendcircle.view.intf;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drags the picked pictures of a grid into another order on a long press: the adapter moves the
 * item, and is told to refresh when the drag ends. The add cell (the last one, while there is
 * room) does not move.
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    /** Told when a long press starts a drag. */
    public interface OnLongPressListener {
        void onLongPressCallback();
    }

    private final ItemMoveAdapter adapter;
    private OnLongPressListener onLongPressListener;

    public ItemDragHelperCallback(ItemMoveAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnLongPressListener(OnLongPressListener onLongPressListener) {
        this.onLongPressListener = onLongPressListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.Adapter<?> list = recyclerView.getAdapter();
        if (list == null || list.getItemCount() < 2) {
            return 0;
        }
        int dragFlags = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && onLongPressListener != null) {
            onLongPressListener.onLongPressCallback();
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        adapter.refreshData();
    }
}
