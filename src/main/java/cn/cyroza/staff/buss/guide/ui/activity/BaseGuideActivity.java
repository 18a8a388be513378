/*
 * Base screen for guide pages that ties each activity to the guide event manager and to its own
 * subscriber container, and adds a status overlay for empty, error, no-network and success states.
 * onCreate builds the container, then registers the activity as a subscriber; addSubscriberHolder
 * and getContextHolder only work after that. onDestroy releases the container's holders and then
 * unregisters the activity. The overlay exists only after initStatusView runs, and until then the
 * show methods do nothing.
 */
package cn.cyroza.staff.buss.guide.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.guide.ui.eventmanger.GuideEventManager;
import cn.cyroza.staff.buss.guide.ui.eventmanger.internal.subscriber.Subscriber;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberHolder;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberManager;
import cn.cyroza.staff.buss.guide.ui.context.SubscriberContext;
import cn.cyroza.staff.buss.guide.ui.context.impl.SubscriberContextImpl;

import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;

public abstract class BaseGuideActivity extends BaseActivity implements SubscriberManager, Subscriber, StatusCallbackClickListener {
    private SubscriberContext mSubscriberContext;
    private StatusLayoutManager mStatusLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before any holder is added, since addSubscriberHolder dereferences it and
        // would throw a NullPointerException if called before onCreate.
        mSubscriberContext = new SubscriberContextImpl();
        //eventbus注册
        GuideEventManager.getInstance().register(this, this);
    }

    @Override
    public void addSubscriberHolder(SubscriberHolder<?> holder) {
        mSubscriberContext.addSubscriberHolder(holder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscriberContext != null) {
            // The activity itself is handed over as the host key for release.
            mSubscriberContext.release(this);
        }
        //eventbus解绑
        GuideEventManager.getInstance().unregister(this, this);
    }

    @Override
    public SubscriberContext getContextHolder() {
        return mSubscriberContext;
    }

    /**
     * The view passed here becomes the area the status layouts replace, and reload clicks from
     * them come back to onReLoadClick.
     */
    public void initStatusView(View view) {
        mStatusLayoutManager = new StatusLayoutManager.Builder(view)
                .setIOnStatusCallbackClickListener(this)
                .build();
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

    /**
     * Does nothing by default; subclasses override it to reload after an error or no-network
     * layout.
     */
    @Override
    public void onReLoadClick(View view) {

    }
}
