package cn.cyroza.staff.buss.guide.ui.activity;

import android.os.Bundle;

import cn.cyroza.staff.buss.guide.base.BaseMvpNormalActivity;
import cn.cyroza.staff.buss.guide.base.view.GuideView;
import cn.cyroza.staff.buss.guide.ui.context.SubscriberContext;
import cn.cyroza.staff.buss.guide.ui.context.impl.SubscriberContextImpl;
import cn.cyroza.staff.buss.guide.ui.eventmanger.GuideEventManager;
import cn.cyroza.staff.buss.guide.ui.eventmanger.internal.subscriber.Subscriber;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberHolder;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberManager;

import com.cyroza.mobile.frame.mvp.BasePresenter;

/**
 * BaseGuideActivity with a presenter: the guide screens' MVP base. It subscribes to the guide
 * events sent in it from onCreate to onDestroy and keeps the holders it manages.
 */
public abstract class BaseGuideNormalActivity<V extends GuideView, P extends BasePresenter<V>> extends BaseMvpNormalActivity<V, P>
        implements SubscriberManager, Subscriber {

    private final SubscriberContext mSubscriberContext = new SubscriberContextImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuideEventManager.getInstance().register(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscriberContext.release(this);
        GuideEventManager.getInstance().unregister(this, this);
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
}
