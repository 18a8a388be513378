package cn.cyroza.staff.buss.base.holder.ui;

import android.os.Bundle;

import cn.cyroza.staff.buss.base.holder.eventmanger.internal.event.BaseEvent;
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;

import com.cyroza.mobile.frame.mvp.Presenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * An MVP screen of holders: shows the layout it names (none for 0), and while it lives takes
 * the BaseEvents posted on the app's EventBus (onMessageEvent, on the main thread).
 */
public abstract class BaseSubscriberActivity<V extends HolderView, P extends Presenter<V>> extends BaseMvpActivity<V, P>
        implements HolderView {

    public abstract int onCreateLayoutResId();

    public abstract void onMessageEvent(BaseEvent event);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onCreateLayoutResId() != 0) {
            setContentView(onCreateLayoutResId());
        }
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        onMessageEvent(event);
    }

    @Override
    public void refresh() {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
