/*
 * Implements HolderInstaller by delegating to a HolderManager that each instance creates for
 * itself. register files a holder under the key the holder reports, and install hands the context
 * on to that manager.
 */
package cn.cyroza.staff.buss.base.holder.holdermanger.holder.impl;

import android.content.Context;

import cn.cyroza.staff.buss.base.holder.holdermanger.HolderManager;
import cn.cyroza.staff.buss.base.holder.holdermanger.holder.Holder;
import cn.cyroza.staff.buss.base.holder.holdermanger.holder.installer.HolderInstaller;

public class DefaultHolderInstaller implements HolderInstaller {
    private HolderManager manager;

    public DefaultHolderInstaller() {
        manager = new HolderManager();
    }

    @Override
    public void register(Holder<?> holder) {
        manager.register(holder.getKey(), holder);
    }

    @Override
    public void install(Context context) {
        manager.install(context);
    }
}
