/*
 * Holder that runs a filter drawer whose panel hosts GuideChoiceFilterFragment. On construction it
 * sizes the panel, locks the drawer against user gestures, places the fragment in the panel and
 * registers a listener so the fragment refreshes its state after each close. The fragment reports
 * back through FilterCallback: a confirmed selection becomes a GuideFilterSelectTagEvent sent to
 * mTargetClass, and a reset toggles the drawer. A GuideFilterEvent of the drawer status type shows
 * or hides the panel and sets the right dragger's edge size by reflection.
 */
package cn.cyroza.staff.buss.guidefilter.ui.holder

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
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
import cn.cyroza.staff.buss.guidefilter.ui.fragment.GuideChoiceFilterFragment
import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class GuideFilterHolder(
    private val mContentView: View,
    private val mTargetClass: Class<*>,
    private val mFragmentManager: FragmentManager,
    private val mManager: SubscriberManager
) : BaseHolder2<GuideProductBean>(mContentView, mManager), FilterCallback {


    /**
     * These views and the fragment are declared above the init block, so they are already assigned
     * when it runs; moving them below it would leave them null there.
     */
    private val drawerLayout: DrawerLayout = mContentView.findViewById(R.id.guide_filter_drawer_layout)
    private val openLayout: RelativeLayout = mContentView.findViewById(R.id.guide_filter_open_view)
    private val filterLayout: RelativeLayout = mContentView.findViewById(R.id.guide_filter_open_view1)
    private val hintLayout: RelativeLayout = mContentView.findViewById(R.id.guide_filter_open_view2)
    /**
     * One fragment per holder; init places it into guide_filter_open_view1 and the drawer listener
     * calls it on every close.
     */
    private val choiceFragment: GuideChoiceFilterFragment = GuideChoiceFilterFragment.newInstance()

    override fun getDataClass(): Class<GuideProductBean> {
        return GuideProductBean::class.java
    }


    /**
     * Routes through bindData so the base class's setData still receives the bean.
     */
    override fun setData(o: GuideProductBean) {
        bindData(o as GuideProductBean)
    }

    override fun onData(o: GuideProductBean) {
        onDataBound(o as GuideProductBean)
    }

    /**
     * 获得抽屉布局
     */
    fun getDrawerLayout(): DrawerLayout = drawerLayout

    /**
     * 获得弹出的抽屉布局
     */
    fun getOpenLayout(): RelativeLayout {
        return openLayout
    }

    fun showFilterLayout() {
        filterLayout.setVisibility(View.VISIBLE)
        hintLayout.setVisibility(View.GONE)
    }

    /**
     * The panel width is the screen width minus 40 dp; e.g. on a 1080 px wide screen at density 3
     * that is 1080 - 120 = 960 px.
     */
    init {
        /**
         * 设置弹出布局宽度
         */
        openLayout.getLayoutParams().width = DensityUtils2.getScreenWidth(context) - DensityUtils2.dip2px(
            getContext(),
            40f
        )

        drawerLayout.setDrawerShadow(R.drawable.gu_drawer_shadow_bg, GravityCompat.START)
        // 禁用掉全局抽屉，将纯手动触发抽屉
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        choiceFragment.setSelectGetTagListener(this)
        val transaction = mFragmentManager.beginTransaction()
        transaction.replace(R.id.guide_filter_open_view1, choiceFragment)
        // commit only schedules the transaction, so the fragment is not attached yet when init
        // returns.
        transaction.commit()
        setupDrawerToggle()
        showFilterLayout()
    }

    /**
     * 获得抽屉开合布局开关
     */
    private fun setupDrawerToggle() {
        // The holder's context must be an Activity, or this cast throws ClassCastException.
        val act = context as Activity
        // The toggle serves only as a drawer listener here; both description resources are 0.
        val mActionBarDrawerToggle: ActionBarDrawerToggle = object : ActionBarDrawerToggle(act, drawerLayout, 0, 0) {

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView)
            }

            override fun onDrawerClosed(drawerView: View) {

                super.onDrawerClosed(drawerView)

                // Runs after every close, so the fragment's state is refreshed whether or not a
                // selection was confirmed.
                choiceFragment.updateStateRequest()
                SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView)
            }

        }
        drawerLayout.addDrawerListener(mActionBarDrawerToggle)
    }


    open fun bindData(data: GuideProductBean) {
        super.setData(data)
    }

    override fun onFilterSelected(
        classifyCodes: String,
        brandCodes: String,
        awardCodeValues: String,
        list: List<GuideProductBean.SpecialFilterCon>?
    ) {
        // setFromClass returns the base type, so the cast is needed to reach this event's own
        // setters.
        val filterSelectTagEvent = GuideBaseEvent.builder(GuideFilterSelectTagEvent::class.java)
            .setFromClass(javaClass) as GuideFilterSelectTagEvent
        // The tab position is always TAB_RECOMMEND, whatever the fragment reported.
        filterSelectTagEvent
            .setEventType(GuideFilterSelectTagEvent.EVENT_FILTER_SELECT_TAG_OK)
            .setClassifyCodes(classifyCodes)
            .setSpecialFilterCons(list)
            .setBrandCodes(brandCodes)
            .setAwardId(awardCodeValues)
            .setTabPosition(GuideFilterSelectTagEvent.TAB_RECOMMEND)
            .sendEvent(context, mTargetClass)
    }

    /**
     * 重置选择
     */
    override fun onReset() {
        // A reset toggles the drawer: it closes if open and opens if closed.
        toggleDrawer()
    }

    override fun onMessageEvent(event: Any) {
        super.onMessageEvent(event)
        println("==================event : $event");
        if (event is GuideFilterEvent) {
            val filterEvent = event as GuideFilterEvent
            // Only drawer status events change anything here; other types get just the base class
            // handling above.
            if (filterEvent.getEventType() == GuideFilterEvent.EVENT_DRAWER_STATUS) {
                showFilterLayout()
                updateDrawerStatus(filterEvent.getDrawerStatus())
            }
        }
    }

    /**
     * 切换抽屉布局的开合
     */
    open fun toggleDrawer() {
        // The open state is read from the drawer itself, so this stays correct after opens and
        // closes made elsewhere.
        if (drawerLayout.isDrawerOpen(openLayout)) {
            drawerLayout.closeDrawer(openLayout)
        } else {
            drawerLayout.openDrawer(openLayout)
        }
    }

    open fun updateDrawerStatus(isOPen: Boolean) {
        println("==================isOPen : GuideFilterHolder $isOPen");
        if (isOPen) {
            val density = context.getResources().getDisplayMetrics().density
            // Rounds 20 dp to pixels; at density 3 that is 20 * 3 + 0.5 = 60.5, truncated to 60
            // px.
            val defaultSize = (20 * density + 0.5f).toInt() // 20dp
            openLayout.setVisibility(View.VISIBLE)
            setEdgeSize(defaultSize)
        } else {
            openLayout.setVisibility(View.GONE)
            // An edge size of 0 leaves no edge zone for the right dragger.
            setEdgeSize(0)
        }
    }

    open fun setEdgeSize(edgeSize: Int) {
        try {
            // Reads DrawerLayout's private mRightDragger and writes its ViewDragHelper's private
            // mEdgeSize. Only these three exceptions are caught; on any of them the edge size
            // stays unchanged and a debug line is logged.
            val rightDraggerField =
                DrawerLayout::class.java.getDeclaredField("mRightDragger")
            rightDraggerField.setAccessible(true)
            val rightDragger = rightDraggerField[drawerLayout] as ViewDragHelper
            val edgeSizeField =
                ViewDragHelper::class.java.getDeclaredField("mEdgeSize")
            edgeSizeField.isAccessible = true
            edgeSizeField.setInt(rightDragger, edgeSize)
        } catch (e: NoSuchFieldException) {
            Logger2.logDebug("BaseHolder", "反射失败了 NoSuchFieldException")
        } catch (e: IllegalArgumentException) {
            Logger2.logDebug("BaseHolder", "反射失败了 IllegalArgumentException")
        } catch (e: IllegalAccessException) {
            Logger2.logDebug("BaseHolder", "反射失败了 IllegalAccessException")
        }
    }

    /**
     * Empty hook called from onData.
     */
    open fun onDataBound(data: GuideProductBean) {}

}
