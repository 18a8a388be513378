/*
 * Comparison screen typed on CompareView and ComparePresenter through BaseSubscriberActivity. It
 * ignores incoming events and supplies no layout id or presenter of its own.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.compare;

import androidx.annotation.NonNull;

import cn.cyroza.staff.buss.base.holder.eventmanger.internal.event.BaseEvent;
import cn.cyroza.staff.buss.base.holder.ui.BaseSubscriberActivity;
import cn.cyroza.staff.buss.guide.orderlist.ui.compare.presenter.ComparePresenter;
import cn.cyroza.staff.buss.guide.orderlist.ui.compare.view.CompareView;

public class GuideCompareActivity extends BaseSubscriberActivity<CompareView, ComparePresenter> {
    @Override
    public void onMessageEvent(BaseEvent event) {

    }

    @Override
    public int onCreateLayoutResId() {
        return 0;
    }

    @NonNull
    @Override
    public ComparePresenter createPresenter() {
        return null;
    }
}
