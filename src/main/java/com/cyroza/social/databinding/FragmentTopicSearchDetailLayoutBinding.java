/*
 * Gives typed, final references to the ten views of a topic search detail layout, root included.
 * The constructor has mapBindings fill a ten-slot array using the id-to-slot table built in the
 * static block, then casts each slot into its field, tags the root and calls invalidateAll.
 * invalidateAll, hasPendingBindings and executeBindings share one flag field under the instance
 * lock, and because no variable or observable feeds a view, a rebind pass only clears that flag.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.cyroza.dalmevan.logic.search.view.widget.NewIndicator;

import com.cyroza.social.R;
import com.mx.zalrefen.GCommonDefaultView;

import org.cyroza.widget.xlistview.XListView;

public class FragmentTopicSearchDetailLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps a view id to its slot in the array from mapBindings. Slot 0 is the root, which has no
     * entry, and the ids come from both this module's R and cn.cyroza.staff.R.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.rl_search_detail_layout_title, 1);
        viewIdMap.put(cn.cyroza.staff.R.id.iv_search_back, 2);
        viewIdMap.put(R.id.search_icon, 3);
        viewIdMap.put(cn.cyroza.staff.R.id.et_search, 4);
        viewIdMap.put(R.id.comm_topic_search_vpi, 5);
        viewIdMap.put(R.id.comm_topic_search_detail_listView, 6);
        viewIdMap.put(R.id.search_result_no_view, 7);
        viewIdMap.put(R.id.tv_topic_search_normal, 8);
        viewIdMap.put(R.id.view_network, 9);
    }

    @NonNull
    public final XListView commTopicSearchDetailListView;
    @NonNull
    public final NewIndicator topicSearchIndicator;
    @NonNull
    public final TextView searchInput;
    @NonNull
    public final ImageView searchBackIcon;
    @NonNull
    public final RelativeLayout searchTitleLayout;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final LinearLayout searchResultNoView;
    @NonNull
    public final TextView topicSearchNormalText;
    @NonNull
    public final GCommonDefaultView networkView;
    @NonNull
    private final LinearLayout rootLayout;


    /**
     * Holds the dirty bits: -1, with all bits set, until the constructor's invalidateAll sets it
     * to 1, and 0 once executeBindings has run.
     */
    private long pendingBindingFlags = -1L;

    public FragmentTopicSearchDetailLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size, 10, is one past the highest slot, 9. Each cast below reads the slot the table
        // assigned, so searchInput comes from slot 4 through et_search.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap);
        // The cast throws ClassCastException if the layout holds another widget type under that
        // id.
        this.commTopicSearchDetailListView = (XListView) bindings[6];
        this.topicSearchIndicator = (NewIndicator) bindings[5];
        this.searchInput = (TextView) bindings[4];
        this.searchBackIcon = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchTitleLayout = (RelativeLayout) bindings[1];
        this.searchIcon = (ImageView) bindings[3];
        this.searchResultNoView = (LinearLayout) bindings[7];
        this.topicSearchNormalText = (TextView) bindings[8];
        this.networkView = (GCommonDefaultView) bindings[9];
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingBindingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingBindingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags in one locked step, and no view is written afterwards.
            dirtyFlags = pendingBindingFlags;
            pendingBindingFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
}
