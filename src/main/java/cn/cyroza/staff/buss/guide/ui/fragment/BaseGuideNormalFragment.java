/*
 * Ties a guide fragment to the guide event bus for as long as its view exists: creating the view
 * registers the fragment under its context, and destroying the view unregisters it. Holders added
 * through the SubscriberManager methods go into one SubscriberContext, which is released with the
 * context only when the fragment itself is destroyed. The status layouts work only after
 * initStatusView has built the manager; before that, every show method does nothing.
 */
package cn.cyroza.staff.buss.guide.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.base.ui.fragment.BaseMvpFragment;
import cn.cyroza.staff.buss.guide.base.view.GuideView;
import cn.cyroza.staff.buss.guide.ui.context.SubscriberContext;
import cn.cyroza.staff.buss.guide.ui.context.impl.SubscriberContextImpl;
import cn.cyroza.staff.buss.guide.ui.eventmanger.GuideEventManager;
import cn.cyroza.staff.buss.guide.ui.eventmanger.internal.subscriber.Subscriber;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberHolder;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberManager;

import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;

/**
 * BaseGuideFragment with a presenter: the guide fragments' MVP base. It subscribes to the guide
 * events of its activity while its view exists, keeps the holders it manages, and shows the
 * status layouts (empty, error, no network) once initStatusView has been called.
 */
public abstract class BaseGuideNormalFragment<V extends GuideView, P extends BasePresenter<V>> extends BaseMvpFragment<V, P>
        implements GuideView, SubscriberManager, Subscriber, StatusCallbackClickListener {

    /**
     * There is one per fragment instance, and it outlives onDestroyView, so holders added across
     * view re-creations stay in the same context until onDestroy.
     */
    private final SubscriberContext mSubscriberContext = new SubscriberContextImpl();
    /**
     * Stays null until initStatusView builds it, which is why each show method checks it first.
     */
    private StatusLayoutManager mStatusLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens before the superclass creates the view. The bus skips a second
        // register of the same fragment under the same context, so re-creating the view does not
        // double delivery. A null context makes register throw EventException.
        GuideEventManager.getInstance().register(getContext(), this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Once the fragment is detached, the context is null and there is no entry to remove under
        // it.
        if (getContext() != null) {
            GuideEventManager.getInstance().unregister(getContext(), this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // onDestroy runs after onDestroyView, so the fragment is already off the bus when its
        // holders' context is released.
        mSubscriberContext.release(getContext());
        super.onDestroy();
    }

    @Override
    public void addSubscriberHolder(SubscriberHolder<?> holder) {
        mSubscriberContext.addSubscriberHolder(holder);
    }

    @Override
    public SubscriberContext getContextHolder() {
        return mSubscriberContext;
    }

    /** Events that no subclass takes are dropped. */
    @Override
    public void onMessageEvent(Object event) {
    }

    public void initStatusView(View view) {
        // Passes -1 as centerViewId, which the default onBuiderStatus ignores.
        initStatusView(view, -1);
    }

    public void initStatusView(View view, int centerViewId) {
        StatusLayoutManager.Builder builder = new StatusLayoutManager.Builder(view);
        // The hook runs before build, so subclasses can set their own empty or error views.
        onBuiderStatus(builder, centerViewId);
        // The fragment itself is the status layouts' click listener, so their clicks reach its
        // StatusCallbackClickListener methods, such as onReLoadClick.
        mStatusLayoutManager = builder.setIOnStatusCallbackClickListener(this).build();
    }

    public void onBuiderStatus(StatusLayoutManager.Builder builder, int centerViewId) {
    }

    public void showEmptyLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showEmptyLayout();
        }
    }

    public void showErrorLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showErrorLayout();
        }
    }

    public void showNoNetLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showNoNetLayout();
        }
    }

    public void showSuccessLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showSuccessLayout();
        }
    }

    @Override
    public void onNetError(int errorType) {
        // Every errorType gets the same no-network layout, and nothing shows if initStatusView was
        // never called.
        showNoNetLayout();
    }

    @Override
    public void onReLoadClick(View v) {
    }
}
