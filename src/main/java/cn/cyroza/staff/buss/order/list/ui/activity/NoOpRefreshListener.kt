/*
 * Singleton pull-to-refresh listener whose onRefresh does nothing, so a pull starts no reload from
 * this code.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnRefreshListener

internal object NoOpRefreshListener : OnRefreshListener {
    override fun onRefresh(refreshlayout: RefreshLayout) {}
}
