/*
 * Builds and caches the list of visible child adapters that the merge adapter walks for item
 * counts, view types and binding.
 */
package com.cyroza.mobile.widget.recyclmergedapter.merge;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AdapterRegistry {

    private ArrayList<AdapterEntry> entries = new ArrayList<>();
    private ArrayList<RecyclerView.Adapter> visibleAdapters = new ArrayList<>();


    @NonNull
    public List<RecyclerView.Adapter> getAdapters() {
        // Fills the cache only while it is empty; once filled, later calls return the same list
        // without rereading entries.
        if (visibleAdapters.size() == 0) {
            for (AdapterEntry entry : entries) {
                if (entry.visible) {
                    visibleAdapters.add(entry.adapter);
                }
            }
        }
        return visibleAdapters;
    }
}
