/*
 * Shows header views above a GridView's items. When headers exist, setAdapter wraps the given
 * adapter in HeaderAdapter. HeaderAdapter reserves one full row of cells per header: the header
 * sits in the row's first cell and invisible fillers take the rest. Positions after those cells
 * are shifted back and passed to the wrapped adapter.
 */
package com.cyroza.photo.scan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid with header views above its items; each header starts a row of its own.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * Headers in the order added, which is their row order from the top.
     */
    private final List<View> headers = new ArrayList<>();

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Call before setAdapter. */
    public void addHeaderView(View header) {
        // If no header exists when setAdapter runs, the adapter is not wrapped and headers added
        // later never appear.
        headers.add(header);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // With headers, a null adapter throws NullPointerException in HeaderAdapter's constructor.
        super.setAdapter(headers.isEmpty() ? adapter : new HeaderAdapter(adapter));
    }

    /**
     * Puts each header in its own row: the header, then empty cells to fill the row.
     */
    private final class HeaderAdapter extends BaseAdapter {
        private final ListAdapter wrapped;

        HeaderAdapter(ListAdapter wrapped) {
            this.wrapped = wrapped;
            // Only onChanged is forwarded, so the grid refreshes when the wrapped data changes.
            wrapped.registerDataSetObserver(new android.database.DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        private int columns() {
            // Keeps the column count at 1 or more, so the modulo and division below never see
            // zero.
            return Math.max(1, getNumColumns());
        }

        private int headerCells() {
            // Two headers in 3 columns take 6 cells.
            return headers.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + wrapped.getCount();
        }

        @Override
        public Object getItem(int position) {
            // With 6 header cells, position 6 maps to the wrapped item 0; header cells have no
            // item.
            int p = position - headerCells();
            return p >= 0 ? wrapped.getItem(p) : null;
        }

        @Override
        public long getItemId(int position) {
            int p = position - headerCells();
            return p >= 0 ? wrapped.getItemId(p) : -1;
        }

        @Override
        public boolean isEnabled(int position) {
            int p = position - headerCells();
            // Header and filler cells are never enabled, so they cannot be clicked.
            return p >= 0 && wrapped.isEnabled(p);
        }

        @Override
        public int getViewTypeCount() {
            // Two extra types, one for headers and one for fillers, numbered after the wrapped
            // adapter's types so they never collide.
            return wrapped.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int p = position - headerCells();
            if (p >= 0) {
                return wrapped.getItemViewType(p);
            }
            // The first cell of a header row gets the header type; the others get the filler type.
            return position % columns() == 0 ? wrapped.getViewTypeCount() : wrapped.getViewTypeCount() + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int p = position - headerCells();
            if (p >= 0) {
                return wrapped.getView(p, convertView, parent);
            }
            if (position % columns() == 0) {
                // With 3 columns, position 3 is header 1.
                View header = headers.get(position / columns());
                // A view can have only one parent, so a header still attached elsewhere is
                // detached first; convertView is never used for headers.
                if (header.getParent() instanceof ViewGroup && header.getParent() != parent) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                return header;
            }
            // Fillers of the filler type are recycled; INVISIBLE keeps their cell space.
            View filler = convertView != null ? convertView : new View(parent.getContext());
            filler.setVisibility(INVISIBLE);
            return filler;
        }
    }
}
