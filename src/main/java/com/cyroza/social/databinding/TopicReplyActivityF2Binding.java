/*
 * Binds a TopicReplyViewModel to a screen made of a root RelativeLayout, a title bar, a
 * pull-to-refresh list, a new-message tip, a no-reply reminder and a default view. Setting the
 * view model, or getting a whole-object change notice from it, sets a dirty bit and schedules a
 * rebind. executeBindings later takes and clears the bits, reads the reminder list, list proxy,
 * title-bar listener and two flags from the view model, and pushes them into the views. A second
 * bit, set only by invalidateAll, also installs a linear layout manager on the list. All reads and
 * writes of dirtyFlags happen under the binding's own lock.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;
import com.cyroza.social.topic.viewmodel.TopicReminderListItemFactory;
import com.cyroza.social.topic.viewmodel.TopicReplyViewModel;
import com.cyroza.social.topic.viewmodel.viewbean.TopicReminderItemViewBean;
import com.mx.brivevel.view.LayoutManagers;
import com.mx.brivevel.view.PullToRefreshRecyclerView;
import com.mx.brivevel.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.im.model.IMDataBindingAdapter;
import com.mx.zalrefen.GCommonDefaultView;
import com.mx.zalrefen.PullToRefreshFooterView;
import com.mx.zalrefen.PullToRefreshHeaderView;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class TopicReplyActivityF2Binding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdIndexes;
    static {
        includedLayouts = null;
        viewIdIndexes = new SparseIntArray();
        // The reminder view is the one found by its resource id and stored at slot 5, while
        // mapBindings fills slots 0 to 4 from the views' binding tags.
        viewIdIndexes.put(R.id.im_no_reply_reminder, 5);
    }
    @NonNull
    public final TextView newMsgTip;
    @NonNull
    public final TextView noReplyReminder;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final PullToRefreshRecyclerView recyclerView;
    /**
     * Bit 0x1 means the view model reference or its properties changed, and bit 0x2 means a full
     * rebind. The initial -1 is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private TopicReplyViewModel viewModel;

    @NonNull
    public final GCommonDefaultView defaultView;

    public TopicReplyActivityF2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, local field id 0, which setViewModel and
        // executeBindings register the view model under.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIdIndexes);
        this.newMsgTip = (TextView) bindings[3];
        // Binding tags are cleared once each view has been found. noReplyReminder is not cleared
        // here because it was located by id, not by tag.
        this.newMsgTip.setTag(null);
        this.noReplyReminder = (TextView) bindings[5];
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.titleBar.setTag(null);
        this.recyclerView = (PullToRefreshRecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.defaultView = (GCommonDefaultView) bindings[4];
        this.defaultView.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings also sets the layout manager, even
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is dropped. That loses
                // nothing, because 0x2 alone passes every 0x3 check in executeBindings.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the binding id of the viewModel variable
        if (6 == variableId) {
            setViewModel((TopicReplyViewModel) variable);
        }
        else {
            // Unknown ids return false, so a caller setting variables by id can tell that this
            // layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TopicReplyViewModel viewModel) {
        // Moves the change listener from the previous view model to the new one, or removes it for
        // null. Later notifications then arrive in onFieldChange under local id 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 6 changed. requestRebind then schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return viewModelFieldChanged((TopicReplyViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Any field id other than 0 returns false, so a notification for a single property does not
     * trigger a rebind through this path.
     */
    private boolean viewModelFieldChanged(TopicReplyViewModel ViewModel, int fieldId) {
        // 0 means every property of the view model changed
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change that arrives while the
            // views are being updated sets fresh bits and causes another pass, instead of being
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelIsShowDefualtOrganizeViewVisible = 0;
        String recyclerViewViewName = null;
        String recyclerViewFooterName = null;
        String recyclerViewHeaderName = null;
        List<TopicReminderItemViewBean> viewModelTopicReminderItemViewBeans = null;
        int viewModelIsShowUnReadMsgOrganizeViewVisible = 0;
        // Read once into a local, so the whole pass works on one view model even if setViewModel
        // runs meanwhile.
        TopicReplyViewModel viewModel = this.viewModel;
        PTRRecyclerViewProxy recyclerViewProxy = null;
        GCommonTitleBar.OnTitleBarListener viewModelRightTopBarClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                boolean viewModelIsShowDefualtOrganize = false;
                boolean viewModelIsShowUnReadMsgOrganize = false;

                // Registering again with the instance actually being bound keeps slot 0 pointing
                // at it.
                updateRegistration(0, viewModel);

                // With a null view model the defaults stay: both flags are false, so newMsgTip and
                // defaultView become GONE, and a null list, proxy and listener reach the adapters.
                if (viewModel != null) {
                    // read viewModel.topicReminderItemViewBeanList
                    viewModelTopicReminderItemViewBeans = viewModel.getTopicReminderItemViewBeanList();
                    // read viewModel.issShowDefault
                    viewModelIsShowDefualtOrganize = viewModel.issShowDefault;
                    // read viewModel.ptrRecyclerViewProxy
                    recyclerViewProxy = viewModel.getPtrRecyclerViewProxy();
                    // read viewModel.isNewMsg()
                    viewModelIsShowUnReadMsgOrganize = viewModel.isNewMsg();
                    // read viewModel.rightTopBarClickListener
                    viewModelRightTopBarClickListener = viewModel.getRightTopBarClickListener();


                    if((dirtyFlags & 0x3L) != 0) {
                        if(viewModelIsShowDefualtOrganize) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                    }
                    if((dirtyFlags & 0x3L) != 0) {
                        if(viewModelIsShowUnReadMsgOrganize) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                }

                // read viewModel.issShowDefault ? View.VISIBLE : View.GONE
                viewModelIsShowDefualtOrganizeViewVisible = viewModelIsShowDefualtOrganize ? View.VISIBLE : View.GONE;
                // read viewModel.isNewMsg() ? View.VISIBLE : View.GONE
                viewModelIsShowUnReadMsgOrganizeViewVisible = viewModelIsShowUnReadMsgOrganize ? View.VISIBLE : View.GONE;
                // read PullToRefreshFooterView.getClassName()
                recyclerViewFooterName = PullToRefreshFooterView.getClassName();
                // read TopicReminderListItemFactory.getClassName()
                recyclerViewViewName = TopicReminderListItemFactory.getClassName();
                // read PullToRefreshHeaderView.getClassName()
                recyclerViewHeaderName = PullToRefreshHeaderView.getClassName();
        }
        // Example: issShowDefault true and isNewMsg() false give defaultView VISIBLE and newMsgTip
        // GONE. The list receives the reminder beans together with the item factory, header and
        // footer class names.
        if ((dirtyFlags & 0x3L) != 0) {

            this.newMsgTip.setVisibility(viewModelIsShowUnReadMsgOrganizeViewVisible);
            IMDataBindingAdapter.clickListener(this.titleBar, viewModelRightTopBarClickListener);
            PullToRefreshRecyclerViewDataBindingAdapters.bindingPullToRefresh(this.recyclerView, viewModelTopicReminderItemViewBeans, recyclerViewFooterName, recyclerViewHeaderName, recyclerViewViewName, recyclerViewProxy);
            this.defaultView.setVisibility(viewModelIsShowDefualtOrganizeViewVisible);
        }
        // Only invalidateAll sets 0x2, so the layout manager is installed once per full
        // invalidation and not on each view model change.
        if ((dirtyFlags & 0x2L) != 0) {

            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
    }
}
