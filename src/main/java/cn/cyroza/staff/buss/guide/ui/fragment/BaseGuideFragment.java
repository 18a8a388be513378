/*
 * Base fragment for the guide screens that ties each instance to GuideEventManager and to its own
 * SubscriberContext, and wraps an optional status-layout manager. The constructor builds the
 * context. onCreateView registers the fragment with the event manager. onDestroy releases the
 * context and then unregisters the fragment. Registration therefore follows view creation, while
 * release follows fragment destruction. SubscriberHolder objects passed to addSubscriberHolder go
 * into that same context. The show*Layout methods do nothing until initStatusView has been called
 * with a view.
 */
package cn.cyroza.staff.buss.guide.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.base.ui.fragment.BaseFragment;
import cn.cyroza.staff.buss.guide.ui.eventmanger.GuideEventManager;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberHolder;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberManager;
import cn.cyroza.staff.buss.guide.ui.context.SubscriberContext;
import cn.cyroza.staff.buss.guide.ui.context.impl.SubscriberContextImpl;
import cn.cyroza.staff.buss.guide.ui.eventmanger.internal.subscriber.Subscriber;

import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;

public abstract class BaseGuideFragment extends BaseFragment
        implements SubscriberManager,Subscriber,StatusCallbackClickListener {

    private SubscriberContext mSubscriberContext;
    private StatusLayoutManager mStatusLayoutManager;

    public BaseGuideFragment() {
        // Created in the constructor, so addSubscriberHolder and getContextHolder work before any
        // view exists; the shown code never reassigns this field.
        mSubscriberContext = new SubscriberContextImpl();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //注册观察者
        GuideEventManager.getInstance().register(getContext(), this);
        // Registration happens before the parent builds the view, so every onCreateView call
        // subscribes the fragment; the matching unregister is in onDestroy.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void addSubscriberHolder(SubscriberHolder<?> holder) {
        mSubscriberContext.addSubscriberHolder(holder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Held subscribers are released with the same getContext() value that registration used.
        if(mSubscriberContext != null){
            mSubscriberContext.release(getContext());
        }
        // Unregistering comes after the context release, so subscribers are freed before the
        // fragment leaves the event manager.
        GuideEventManager.getInstance().unregister(getContext(), this);
    }

    @Override
    public SubscriberContext getContextHolder() {
        return mSubscriberContext;
    }


    /**
     * 初始化statusview
     * @param view
     */
    public void initStatusView(View view){
        // This fragment is the click listener, so reload clicks from the status view arrive at
        // onReLoadClick.
        mStatusLayoutManager = new StatusLayoutManager.Builder(view)
                .setIOnStatusCallbackClickListener(this)
                .build();
    }


    /****************statusview*******************/
    public void showEmptyLayout(){
        // Until initStatusView runs, the manager is null and each of these show calls silently
        // does nothing.
        if(mStatusLayoutManager != null){
            mStatusLayoutManager.showEmptyLayout();
        }
    }


    public void showErrorLayout(){
        if(mStatusLayoutManager != null){
            mStatusLayoutManager.showErrorLayout();
        }
    }

    public void showNoNetLayout(){
        if(mStatusLayoutManager != null){
            mStatusLayoutManager.showNoNetLayout();
        }
    }

    public void showSuccessLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showSuccessLayout();
        }
    }

    /**
     * Empty by default, so a reload click has no effect unless a subclass overrides this method.
     */
    @Override
    public void onReLoadClick(View v) {

    }
}
