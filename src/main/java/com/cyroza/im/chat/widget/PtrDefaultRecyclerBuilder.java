/*
 * Pull-to-refresh builder that fills in default header and footer views before committing. In
 * commit, a missing header is created for TOP or BOTH mode and a missing footer for BOTTOM or BOTH
 * mode, then the base commit runs.
 */
package com.cyroza.im.chat.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.widget.ptr.builder.PtrMode;
import com.widget.ptr.builder.PtrRecyclerViewBuilder;
import com.widget.ptr.view.PtrRecyclerView;

public class PtrDefaultRecyclerBuilder extends PtrRecyclerViewBuilder {

    public PtrDefaultRecyclerBuilder(@NonNull RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    public void commit(PtrRecyclerView ptrRecyclerView) {
        PtrMode mode = getPtrMode();
        if ((mode == PtrMode.BOTH || mode == PtrMode.TOP) && getPtrPullHeaderView() == null) {
            setPtrPullHeaderView(new PtrHeaderView(ptrRecyclerView.getContext()));
        }
        if ((mode == PtrMode.BOTH || mode == PtrMode.BOTTOM) && getPtrLoadingMoreFooterView() == null) {
            setPtrLoadingMoreFooterView(new PtrFooterView(ptrRecyclerView.getContext(), getPtrMode()));
        }
        // Runs last so the base commit sees the defaults set above, while views the caller set
        // earlier are kept.
        super.commit(ptrRecyclerView);
    }
}
