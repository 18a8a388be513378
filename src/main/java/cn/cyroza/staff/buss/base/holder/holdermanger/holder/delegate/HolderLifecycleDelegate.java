/*
 * Implements HolderLifecycle by forwarding each call to a HolderManager that each delegate creates
 * and owns. Holders registered on one delegate are therefore initialized only by init on that same
 * delegate.
 */
package cn.cyroza.staff.buss.base.holder.holdermanger.holder.delegate;

import android.content.Context;

import cn.cyroza.staff.buss.base.holder.holdermanger.HolderManager;
import cn.cyroza.staff.buss.base.holder.holdermanger.holder.Holder;
import cn.cyroza.staff.buss.base.holder.holdermanger.holder.lifecycle.HolderLifecycle;

/**
 * 委托给HolderManager处理
 */

public class HolderLifecycleDelegate implements HolderLifecycle {
    private HolderManager manager = new HolderManager();

    @Override
    public void register(Holder<?> holder) {
        //以Holder的key注册到HolderManager
        manager.register(holder.getKey(), holder);
    }

    @Override
    public void init(Context context) {
        //初始化HolderManager
        manager.init(context);
    }

}
