/*
 * Shows the visible child adapters as one list, laid end to end. A global position is mapped to a
 * child by subtracting each earlier child's item count. View types pack the child's index times
 * 10000 plus the child's own type, and onCreateViewHolder splits them back apart.
 */
package com.cyroza.mobile.widget.recyclmergedapter.merge;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerMergeAdapter extends RecyclerView.Adapter {

    AdapterRegistry registry = new AdapterRegistry();

    /**
     * Example: viewType 20003 gives index 2 and child type 3, so the third visible adapter creates
     * the holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /**
         * 根据viewType知道对应哪个Adapter
         */
        int index = viewType / 10000;
        viewType = viewType % 10000;//子Adatper的ViewType, 不能超过一万
        return registry.getAdapters().get(index).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        for (RecyclerView.Adapter a : getAdapters()) {
            int size = a.getItemCount();
            if (position < size) {
                a.onBindViewHolder(holder, position);
                break;
            }
            // Example with child counts 3 and 5: position 4 skips the first adapter (4-3=1) and
            // binds position 1 of the second.
            position -= size;
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (RecyclerView.Adapter a : getAdapters()) {
            count += a.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {

        int viewType = 0;
        int index = 0;
        List<RecyclerView.Adapter> adapters = registry.getAdapters();
        for (RecyclerView.Adapter a : adapters) {
            int size = a.getItemCount();
            if (position < size) {

                viewType = a.getItemViewType(position);
                break;
            }
            position -= size;

            // Each skipped adapter adds 10000, so the offset equals the child's index times 10000.
            index += 10000;
        }

        //viewType必须小于10000
        if (viewType >= 10000) {
            throw new IllegalArgumentException("子Adatper的ViewType必须 < 10000");
        }

        return viewType + index;
    }

    public List<RecyclerView.Adapter> getAdapters() {
        return registry != null ? registry.getAdapters() : null;
    }
}
