/*
 * Extends the recycler pull-to-refresh builder so that committing it fills in this package's
 * header and footer views wherever the mode needs them and none was set.
 */
package org.cyroza.widget.engine;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.widget.ptr.builder.PtrMode;
import com.widget.ptr.builder.PtrRecyclerViewBuilder;
import com.widget.ptr.view.PtrRecyclerView;

public class PtrRecyclerAdapterBuilder extends PtrRecyclerViewBuilder {

    @SuppressWarnings("unchecked")
    public PtrRecyclerAdapterBuilder(@NonNull RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    public void commit(PtrRecyclerView view) {
        PtrMode ptrMode = getPtrMode();
        // BOTH or TOP needs a header, and one set earlier by the caller is kept.
        if ((ptrMode == PtrMode.BOTH ||ptrMode == PtrMode.TOP) && (getPtrPullHeaderView() == null)) {
            setPtrPullHeaderView(new PtrHeaderView(view.getContext()));
        }
        if ((ptrMode == PtrMode.BOTH || ptrMode == PtrMode.BOTTOM) && (getPtrLoadingMoreFooterView() == null)) {
            // The footer is given the same mode the builder holds.
            setPtrLoadingMoreFooterView(new PtrFooterView(view.getContext(), getPtrMode()));
        }

        // Runs after the defaults are filled in, so the superclass commit sees them.
        super.commit(view);
    }
}
