/*
 * Hosts a side drawer for the order price-adjustment filter: it sizes and locks the drawer, places
 * a GuideChoiceDdkjFilterFragment in its container and serves as that fragment's FilterCallback. A
 * confirmed selection goes out through onFilterSelected as a GuideFilterSelectTagEvent to
 * mTargetClass. toggleDrawer opens or closes the drawer, and each close makes the fragment call
 * updateStateRequest.
 */
package cn.cyroza.staff.buss.guidefilter.ui.holder.ddtj

import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideProductBean
import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.base.BaseHolder2
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberManager
import cn.cyroza.staff.buss.guidefilter.callback.FilterCallback
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterSelectTagEvent
import cn.cyroza.staff.buss.guidefilter.ui.fragment.GuideChoiceDdkjFilterFragment
import com.cyroza.mobile.frame.gutils.DensityUtils2

/**
 * 订单调价的抽屉筛选
 */
class DdtjFilterHolder(
    private var mContentView: View,
    private var mTargetClass: Class<out Any>,
    private var mFragmentManager: FragmentManager,
    private var mManager: SubscriberManager
) : BaseHolder2<GuideProductBean>(mContentView, mManager), FilterCallback {
    val drawerLayout: DrawerLayout
    val openView: RelativeLayout
    private val openView2: RelativeLayout
    private val openView1: RelativeLayout
    private val filterFragment: GuideChoiceDdkjFilterFragment

    init {
        drawerLayout = mContentView.findViewById<View>(R.id.guide_filter_drawer_layout) as DrawerLayout
        openView = mContentView.findViewById<View>(R.id.guide_filter_open_view) as RelativeLayout
        openView2 = mContentView.findViewById<View>(R.id.guide_filter_open_view2) as RelativeLayout
        openView1 = mContentView.findViewById<View>(R.id.guide_filter_open_view1) as RelativeLayout

        // Drawer width is the screen width minus 40dp; e.g. a 1080px screen at density 3 gives
        // 1080 - 120 = 960px.
        openView.layoutParams.width = (DensityUtils2.getScreenWidth(context) - DensityUtils2.dip2px(context, 40f))
        // Locking the drawer closed below still lets toggleDrawer open and close it from code.
        drawerLayout.setDrawerShadow(R.drawable.gu_drawer_shadow_bg, Gravity.START)
        //禁用抽屉滑动
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        filterFragment = GuideChoiceDdkjFilterFragment.newInstance()
        filterFragment.setSelectGetTagListener(this)
        val fragmentTransaction = mFragmentManager.beginTransaction()
        // commit is asynchronous, so the fragment is not yet attached when the constructor
        // returns.
        fragmentTransaction.replace(R.id.guide_filter_open_view2, filterFragment)
        fragmentTransaction.commit()

    }


    override fun getDataClass(): Class<GuideProductBean> {
        return GuideProductBean::class.java
    }

    override fun onData(data: GuideProductBean) {}

    override fun setData(data: GuideProductBean) {
        super.setData(data)
    }

    /**
     * The event carries the classify codes, brand codes and special filter options, with the OK
     * event type and the TAB_DDTJ tab position.
     */
    override fun onFilterSelected(
        classifyCodes: String,
        brandCodes: String,
        awardCodes: String, specialFilterCons: List<GuideProductBean.SpecialFilterCon>?
    ) {
        (GuideBaseEvent.builder(
            GuideFilterSelectTagEvent::class.java
        )
                .setFromClass(this.javaClass) as GuideFilterSelectTagEvent)
            .setEventType(GuideFilterSelectTagEvent.EVENT_FILTER_SELECT_TAG_OK)
            .setClassifyCodes(classifyCodes)
            .setSpecialFilterCons(specialFilterCons)
            .setBrandCodes(brandCodes)
            .setTabPosition(GuideFilterSelectTagEvent.TAB_DDTJ)
            .sendEvent(context, mTargetClass);
    }

    /**
     * Reset toggles the drawer, closing it when open and opening it when closed.
     */
    override fun onReset() {
        toggleDrawer()
    }

    fun toggleDrawer() {
        if (drawerLayout.isDrawerOpen(openView)) {
            drawerLayout.closeDrawer(openView)
        } else {
            drawerLayout.openDrawer(openView)
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so this must stay below the init block that
     * assigns drawerLayout. The cast throws unless the context is an Activity, and the also block
     * registers the toggle as a drawer listener.
     */
    private var actionBarDrawerToggle = object :
        ActionBarDrawerToggle(
            context as android.app.Activity, drawerLayout, R.drawable.gu_ic_home_more,
            R.drawable.gu_ic_home_more
        ) {
        override fun onDrawerOpened(drawerView: View) {
            super.onDrawerOpened(drawerView)
        }

        override fun onDrawerClosed(drawerView: View) {
            // Runs on every close, including those from toggleDrawer and onReset.
            super.onDrawerClosed(drawerView)
            //关闭抽屉的时候请求数据
            filterFragment.updateStateRequest()
        }
    }.also { drawerLayout.addDrawerListener(it) }


    override fun onMessageEvent(event: Any) {
    }
}
