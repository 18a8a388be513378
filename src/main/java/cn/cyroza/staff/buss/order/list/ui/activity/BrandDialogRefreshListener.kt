/*
 * A single stateless object, so the same instance can be handed to the brand dialog's refresh
 * layout without holding any view references.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnRefreshListener

internal object BrandDialogRefreshListener : OnRefreshListener{
    override fun onRefresh(refreshView: RefreshLayout?) {
        // pull-to-refresh does nothing here
    }

}
