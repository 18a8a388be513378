/*
 * Binds the circle-tab home layout to two observable view models. The action-bar model drives the
 * search bar, the add, scan and more-circle buttons, and one click command shared by all of them.
 * The home model drives a pull-to-refresh list and an empty-state view. Setters and observed
 * property changes only OR bits into dirtyFlags and request a rebind. executeBindings later takes
 * a snapshot of those bits, clears them, and updates only the view groups whose mask overlaps the
 * snapshot. The constructor pulls views out of the inflated hierarchy by slot and calls
 * invalidateAll, so the first pass runs every block, including the one-time layout manager setup.
 */
package com.cyroza.social.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.cyroza.social.R;
import com.cyroza.social.circle.view.item.CircleTabItemFactory;
import com.cyroza.social.circle.viewmodel.CircleHomeActionBarViewModel;
import com.cyroza.social.circle.viewmodel.CircleHomeViewModel;
import com.cyroza.social.circle.viewmodel.viewbean.CircleTabHomeBaseItemViewBean;
import com.mx.brivevel.view.LayoutManagers;
import com.mx.brivevel.view.PullToRefreshRecyclerView;
import com.mx.brivevel.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.zalrefen.GCommonDefaultView;
import com.mx.zalrefen.GCommonDefaultViewProxy;
import com.mx.zalrefen.PullToRefreshFooterView;
import com.mx.zalrefen.PullToRefreshHeaderView;

import java.util.List;

public class FragmentCircletabHomeF2Binding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIds;
    @NonNull
    public final ImageView addButton;
    @Nullable
    private CircleHomeActionBarViewModel actionBarViewModel;
    @NonNull
    public final FrameLayout contentFrame;
    @Nullable
    private CircleHomeViewModel viewModel;
    /**
     * Pending-change bits, read and written only under synchronized(this). Bit 1 means the
     * action-bar model was replaced or changed as a whole, and bit 2 the same for the home model.
     * Bit 4 means action-bar property 15 changed, bit 8 means home-model property 18 changed, and
     * bit 16 means full invalidation. The -1 start value is overwritten by invalidateAll in the
     * constructor.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final GCommonDefaultView defaultView;
    @NonNull
    public final ImageView moreCircleButton;
    @NonNull
    public final PullToRefreshRecyclerView recyclerView;
    @NonNull
    public final ImageView scanButton;
    @NonNull
    public final RelativeLayout searchBar;
    @NonNull
    public final FrameLayout searchBarContainer;
    @NonNull
    public final RelativeLayout searchBgContainer;
    @NonNull
    public final TextView searchText;
    @NonNull
    public final RelativeLayout searchBox;

    public void setActionBarViewModel(@Nullable CircleHomeActionBarViewModel actionBarViewModel) {
        // Registers the new model under local field id 0, which onFieldChange routes to
        // onActionBarViewModelChange; the registration replaces any listener on the previously set
        // model.
        this.updateRegistration(0, actionBarViewModel);
        this.actionBarViewModel = actionBarViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        // Reports variable id 9, the same id setVariable accepts for this model; the actual view
        // updates are only scheduled here, not run.
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setViewModel(@Nullable CircleHomeViewModel viewModel) {
        // Local field id 1 is the one onFieldChange routes to onViewModelChange, and
        // executeBindings registers this same slot again before reading the model.
        this.updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        // Variable id 16 matches the case in setVariable for this model.
        this.notifyPropertyChanged(16);
        super.requestRebind();
    }

    public FragmentCircletabHomeF2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable local fields: 0 for the action-bar model and 1 for the
        // home model.
        super(bindingComponent, root, 2);
        // Fills 11 slots: slot 10 comes from sparseIds and the rest from the binding tags set at
        // inflation, which is why each tagged view has its tag cleared below.
        Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, sparseIds);
        this.recyclerView = (PullToRefreshRecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.defaultView = (GCommonDefaultView) bindings[8];
        this.defaultView.setTag(null);
        this.searchText = (TextView) bindings[6];
        this.searchText.setTag(null);
        this.addButton = (ImageView) bindings[7];
        this.addButton.setTag(null);
        this.scanButton = (ImageView) bindings[4];
        this.scanButton.setTag(null);
        this.moreCircleButton = (ImageView) bindings[9];
        this.moreCircleButton.setTag(null);
        this.contentFrame = (FrameLayout) bindings[0];
        this.contentFrame.setTag(null);
        // searchBar was found by id rather than by tag, so it has no binding tag to clear.
        this.searchBar = (RelativeLayout) bindings[10];
        this.searchBox = (RelativeLayout) bindings[5];
        this.searchBox.setTag(null);
        this.searchBarContainer = (FrameLayout) bindings[2];
        this.searchBarContainer.setTag(null);
        this.searchBgContainer = (RelativeLayout) bindings[3];
        this.searchBgContainer.setTag(null);
        this.setRootTag(root);
        // Sets bit 16 so the first executeBindings pass runs every block.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 16 is inside every mask that executeBindings
            // tests, so it already stands for all other bits.
            this.dirtyFlags = 16L;
        }

        super.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Routes the generic ids 9 and 16 to the typed setters and returns false for any other id. A
     * value of the wrong type throws ClassCastException at the cast, while null passes through and
     * clears that model.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        switch (variableId) {
            case 9:
                this.setActionBarViewModel((CircleHomeActionBarViewModel) variable);
                break;
            case 16:
                this.setViewModel((CircleHomeViewModel) variable);
                break;
            default:
                handled = false;
        }

        return handled;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onActionBarViewModelChange((CircleHomeActionBarViewModel) object, fieldId);
            case 1:
                return this.onViewModelChange((CircleHomeViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 marks bit 1, which recomputes all action-bar views. Field id 15 marks only bit 4,
     * which falls only inside mask 21, so just the search bar container alpha is read again.
     * Returning false for other ids means no rebind is requested.
     */
    private boolean onActionBarViewModelChange(CircleHomeActionBarViewModel model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else if (fieldId == 15) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Field id 0 marks bit 2. Field id 18 marks bit 8, which falls only inside mask 26, so only
     * the list items, proxy and adapter are rebound; the empty view and the two visibilities are
     * left as they were.
     */
    private boolean onViewModelChange(CircleHomeViewModel model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        } else if (fieldId == 18) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits under the lock, so any change that arrives while the views
        // are being updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        CircleHomeActionBarViewModel actionBarModel = this.actionBarViewModel;
        CircleHomeViewModel homeModel = this.viewModel;
        int recyclerVisibility = 0;
        Drawable searchBgRes = null;
        int moreCircleVisibility = 0;
        Drawable addActionRes = null;
        boolean showEmptyView = false;
        boolean moreCircleVisible = false;
        int searchTxtColor = 0;
        float searchBgAlpha = 0.0F;
        Drawable searchIconRes = null;
        Drawable scanRes = null;
        float searchBarAlpha = 0.0F;
        OnClickCommand clickCommand = null;
        String headerClassName = null;
        int defaultViewVisibility = 0;
        GCommonDefaultViewProxy defaultViewProxy = null;
        GCommonDefaultView.OnRetryListener retryListener = null;
        String itemFactoryName = null;
        String footerClassName = null;
        PTRRecyclerViewProxy ptrRecyclerViewProxy = null;
        List<CircleTabHomeBaseItemViewBean> items = null;
        // 26 = 16|8|2: a full invalidation, a home-model swap, or a change to home-model property
        // 18.
        if ((dirtyFlags & 26L) != 0L) {
            itemFactoryName = CircleTabItemFactory.getFactoryName();
            footerClassName = PullToRefreshFooterView.getClassName();
            headerClassName = PullToRefreshHeaderView.getClassName();
            // Re-registers the current home model under local id 1 before any of its getters are
            // read.
            this.updateRegistration(1, homeModel);
            // 18 = 16|2: the empty-state inputs are read only on invalidation or a model swap.
            // With a null model, showEmptyView stays false and the proxy and retry listener stay
            // null.
            if ((dirtyFlags & 18L) != 0L && homeModel != null) {
                defaultViewProxy = homeModel.getDefaultViewProxy();
                showEmptyView = homeModel.isShowEmptyView();
                retryListener = homeModel.onEmptyViewClick();
            }

            if ((dirtyFlags & 18L) != 0L) {
                if (showEmptyView) {
                    dirtyFlags |= 1024L;
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 512L;
                    dirtyFlags |= 32L;
                }
            }

            // 0 and 8 are View.VISIBLE and View.GONE, so exactly one of the two views is shown;
            // for example, showEmptyView true gives the default view 0 and the list 8.
            defaultViewVisibility = showEmptyView ? 0 : 8;
            recyclerVisibility = showEmptyView ? 8 : 0;
            if (homeModel != null) {
                ptrRecyclerViewProxy = homeModel.getPtrRecyclerViewProxy();
                items = homeModel.getItems();
            }
        }

        // 21 = 16|4|1. The inner 17 = 16|1 test excludes the case where only property 15 changed,
        // so that case reads just the alpha.
        if ((dirtyFlags & 21L) != 0L) {
            if ((dirtyFlags & 17L) != 0L) {
                // A null action-bar model leaves the drawables null, the colour 0, the alphas 0.0,
                // the more button hidden and clickCommand null, and those defaults are still
                // applied below.
                if (actionBarModel != null) {
                    searchBgRes = actionBarModel.getSearchBgRes();
                    addActionRes = actionBarModel.getAddActionRes();
                    moreCircleVisible = actionBarModel.isMoreCircleVisible();
                    searchTxtColor = actionBarModel.getSearchTxtColor();
                    searchBgAlpha = actionBarModel.getSearchBgAlpha();
                    searchIconRes = actionBarModel.getSearchIconRes();
                    scanRes = actionBarModel.getScanRes();
                    clickCommand = actionBarModel.getClickCommand();
                }

                if ((dirtyFlags & 17L) != 0L) {
                    if (moreCircleVisible) {
                        dirtyFlags |= 256L;
                    } else {
                        dirtyFlags |= 128L;
                    }
                }

                moreCircleVisibility = moreCircleVisible ? 0 : 8;
            }

            if (actionBarModel != null) {
                searchBarAlpha = actionBarModel.getSearchBarAlpha();
            }
        }

        // The visibilities, proxy and retry listener are pushed only under mask 18, matching the
        // condition under which they were read.
        if ((dirtyFlags & 18L) != 0L) {
            this.recyclerView.setVisibility(recyclerVisibility);
            this.defaultView.setVisibility(defaultViewVisibility);
            this.defaultView.setDefaultViewProxy(defaultViewProxy);
            this.defaultView.setRetryListener(retryListener);
        }

        // Only invalidateAll sets bit 16, so the linear layout manager is installed once per full
        // invalidation and not on model swaps.
        if ((dirtyFlags & 16L) != 0L) {
            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }

        if ((dirtyFlags & 26L) != 0L) {
            // Items and proxy are null when the home model is null; the footer, header and item
            // factory names come from the static getters read above.
            PullToRefreshRecyclerViewDataBindingAdapters.bindingPullToRefresh(this.recyclerView, items, footerClassName, headerClassName, itemFactoryName, ptrRecyclerViewProxy);
        }

        if ((dirtyFlags & 17L) != 0L) {
            TextViewBindingAdapter.setDrawableLeft(this.searchText, searchIconRes);
            this.searchText.setTextColor(searchTxtColor);
            // The same command is attached to the add, scan, more-circle and search-box clicks.
            this.addButton.setOnClickListener(ViewDataBindingAdapters.click(clickCommand));
            ImageViewBindingAdapter.setImageDrawable(this.addButton, addActionRes);
            this.scanButton.setOnClickListener(ViewDataBindingAdapters.click(clickCommand));
            ImageViewBindingAdapter.setImageDrawable(this.scanButton, scanRes);
            this.moreCircleButton.setOnClickListener(ViewDataBindingAdapters.click(clickCommand));
            this.moreCircleButton.setVisibility(moreCircleVisibility);
            ViewBindingAdapter.setBackground(this.searchBox, searchBgRes);
            this.searchBox.setOnClickListener(ViewDataBindingAdapters.click(clickCommand));
            // View.setAlpha exists from API 11 onward, so on older platforms the alpha step is
            // skipped.
            if (this.getBuildSdkInt() >= 11) {
                this.searchBgContainer.setAlpha(searchBgAlpha);
            }
        }

        // Runs on bits 1, 4 or 16; with a null action-bar model, the container alpha is set to
        // 0.0, which makes it fully transparent.
        if ((dirtyFlags & 21L) != 0L && this.getBuildSdkInt() >= 11) {
            this.searchBarContainer.setAlpha(searchBarAlpha);
        }

    }

    static {
        includedLayouts = null;
        // The search bar id maps to slot 10, the only view in this layout located by id instead of
        // by tag.
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.rl_circle_searchbar, 10);
    }
}
