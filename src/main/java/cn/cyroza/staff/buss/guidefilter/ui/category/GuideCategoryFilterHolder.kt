/*
 * Hosts the category filter drawer. It finds the DrawerLayout and filter panel, sizes the panel to
 * the screen width minus 40dp, and locks the drawer against gesture opening. It places
 * GuideCategoryChoiceFilterFragment in the panel and registers itself as that fragment's
 * FilterCallback. Selections come back through onFilterSelected and go out as a
 * GuideFilterSelectTagEvent to targetClass. A drawer-status GuideFilterEvent shows or hides the
 * panel and sets the drag edge width through reflection, and each close of the drawer asks the
 * fragment for updateStateRequest.
 */
package cn.cyroza.staff.buss.guidefilter.ui.category

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.customview.widget.ViewDragHelper
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import cn.cyroza.staff.buss.base.util.Logger2
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideProductBean
import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.base.BaseHolder2
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberManager
import cn.cyroza.staff.buss.guidefilter.callback.FilterCallback
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterEvent
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterSelectTagEvent
import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class GuideCategoryFilterHolder(mContentView: View, mTargetClass: Class<out Any>, mFragmentManager: FragmentManager, mManager: SubscriberManager) : BaseHolder2<GuideProductBean>(mContentView, mManager), FilterCallback {
    private val contentView: View
    private val targetClass: Class<out Any>
    private val fragmentManager: FragmentManager
    private val manager: SubscriberManager
    private val drawerLayout: DrawerLayout
    private val filterOpenView: RelativeLayout
    private val filterFragment: GuideCategoryChoiceFilterFragment

    override fun getDataClass(): Class<GuideProductBean> {
        return GuideProductBean::class.java
    }

    fun getDrawerLayout(): DrawerLayout {
        return drawerLayout
    }

    fun getFilterOpenView(): RelativeLayout {
        return filterOpenView
    }

    private fun initDrawer() {
        // The holder's context must be an Activity, or this cast throws; the toggle is given no
        // string resources and serves only as a drawer listener.
        val actionBarDrawerToggle = object : ActionBarDrawerToggle(context as Activity, drawerLayout,
                0, 0) {
            @SensorsDataInstrumented
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView)
            }

            @SensorsDataInstrumented
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                // Runs on every close, whatever caused it, so the fragment refreshes its state
                // each time the panel is dismissed.
                filterFragment.updateStateRequest()
                SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView)
            }
        }
        drawerLayout.addDrawerListener(actionBarDrawerToggle)
    }

    override fun setData(data: GuideProductBean) {
        super.setData(data)
    }

    override fun onData(data: GuideProductBean) {
    }

    override fun onFilterSelected(classifyCodes: String, brandCodes: String, awardCode: String, specialFilterCondList: List<GuideProductBean.SpecialFilterCon>?) {
        // The event records this holder's class as its source, carries the OK type with the
        // classify, brand and special-condition selections, and goes to targetClass.
        val event = GuideBaseEvent.builder(GuideFilterSelectTagEvent::class.java)
                .setFromClass(javaClass)
                .setEventType(GuideFilterSelectTagEvent.EVENT_FILTER_SELECT_TAG_OK)
                .setClassifyCodes(classifyCodes)
                .setSpecialFilterCons(specialFilterCondList)
                .setBrandCodes(brandCodes)
        event.sendEvent(context, targetClass)
    }

    override fun onReset() {
        // Reset toggles rather than closes, so it closes the drawer when open and opens it when
        // closed.
        toggleDrawer()
    }

    override fun onMessageEvent(event: Any) {
        super.onMessageEvent(event)
        System.out.println("==================event : $event")
        if (event is GuideFilterEvent) {
            // Only drawer-status events change anything here; every other event is left to the
            // base handling.
            if (event.eventType == GuideFilterEvent.Companion.EVENT_DRAWER_STATUS) {
                setFilterOpen(event.getDrawerStatus())
            }
        }
    }

    fun toggleDrawer() {
        // The panel view itself identifies the drawer, so it must be a drawer child of
        // drawerLayout.
        if (drawerLayout.isDrawerOpen(filterOpenView)) {
            drawerLayout.closeDrawer(filterOpenView)
        } else {
            drawerLayout.openDrawer(filterOpenView)
        }
    }

    /**
     * 设置抽屉是否严格能够打开，如果严格可以打开，则默认收回来是不占位置
     * @param isOPen
     */
    fun setFilterOpen(isOPen: Boolean) {
        System.out.println("==================isOPen : $isOPen")
        if (isOPen) {
            val ratio = context.resources.displayMetrics.density
            //只控制打开时的占位空间，关闭时仍然是0
            val edgeSize = (20 * ratio + 0.5f).toInt()
            filterOpenView.visibility = View.VISIBLE
            setDrawerEdgeSize(edgeSize)
        } else {
            filterOpenView.visibility = View.GONE
            // An edge size of 0 leaves no edge strip from which a drag can start.
            setDrawerEdgeSize(0)
        }
    }

    fun setDrawerEdgeSize(edgeSize: Int) {
        try {
            // Reaches the private mRightDragger of DrawerLayout and mEdgeSize of ViewDragHelper,
            // so only the right-side drag edge changes; if a field is missing or inaccessible, the
            // failure is logged and the edge size stays as it was.
            val rightDraggerField = DrawerLayout::class.java.getDeclaredField("mRightDragger")
            rightDraggerField.isAccessible = true
            val viewDragHelper = rightDraggerField[drawerLayout] as ViewDragHelper
            val edgeSizeField = ViewDragHelper::class.java.getDeclaredField("mEdgeSize")
            edgeSizeField.isAccessible = true
            edgeSizeField.setInt(viewDragHelper, edgeSize)
        } catch (e: NoSuchFieldException) {
            Logger2.logDebug("BaseHolder", "反射失败了 NoSuchFieldException")
        } catch (e: IllegalArgumentException) {
            Logger2.logDebug("BaseHolder", "反射失败了 IllegalArgumentException")
        } catch (e: IllegalAccessException) {
            Logger2.logDebug("BaseHolder", "反射失败了 IllegalAccessException")
        }
    }

    init {
        this.contentView = mContentView
        this.targetClass = mTargetClass
        this.fragmentManager = mFragmentManager
        this.manager = mManager

        drawerLayout = contentView.findViewById<View>(R.id.guide_category_drawer_layout) as DrawerLayout
        filterOpenView = contentView.findViewById<View>(R.id.guide_category_filter_open_view) as RelativeLayout
        // For example, a 1080px screen at density 3 gives a panel width of 1080 - 120 = 960px.
        val widthPixel = (DensityUtils2.screenWidth(getContext()) - DensityUtils2.dp2px(getContext(), 40f))
        filterOpenView.getLayoutParams().width = widthPixel
        drawerLayout.setDrawerShadow(R.drawable.gu_drawer_shadow_bg, Gravity.START); //设置左边的盖在上面的阴影
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED) //用户只能通过程序打开Drawer而不能通过手势打开

        filterFragment = GuideCategoryChoiceFilterFragment.newInstance()
        filterFragment.setSelectGetTagListener(this)

        // replace clears anything already in the panel container; commit schedules the
        // transaction, so the fragment is not yet attached when init returns.
        val ft = this.fragmentManager.beginTransaction()
        ft.replace(R.id.guide_category_filter_open_view, filterFragment)
        ft.commit()

        // The listener is added last because onDrawerClosed uses filterFragment, which is only
        // assigned above.
        initDrawer()
    }
}
