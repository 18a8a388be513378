/*
 * Builds the guide home page from presenter callbacks. initView wires the list holder, store card,
 * status bar spacer, guide overlay and title bar, and onViewCreated sizes the header from the
 * screen height and asks the presenter for the home page. responseHomeUrlSuccess fills the list
 * and requests the message count, responseMsgSuccess updates the title badge, and the error
 * callbacks swap in the no-network or error layout. The fragment listens for network changes until
 * onDestroy. It refreshes the message count on reconnect, resume or unhide, but only once the list
 * has items. mInit and mVisible together gate the status bar color, and mHidden gates the
 * reconnect refresh.
 */
package cn.cyroza.staff.buss.homepage.ui.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.base.cache.SbussCache
import cn.cyroza.staff.buss.base.network.listener.NetworkChangeListener
import cn.cyroza.staff.buss.base.network.helper.NetworkMonitor
import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.base.BaseMvpNormalFragment
import cn.cyroza.staff.buss.guidefilter.mvp.presenter.GuideFilterPresenter
import cn.cyroza.staff.buss.guidefilter.mvp.view.GuideFilterView
import cn.cyroza.staff.buss.homepage.bean.request.HomePageData
import cn.cyroza.staff.buss.homepage.bean.response.HomePagePart
import cn.cyroza.staff.buss.homepage.bean.response.HomePageResp
import cn.cyroza.staff.buss.homepage.bean.response.HotNewsResp
import cn.cyroza.staff.buss.homepage.ui.bean.GuideHomeStoreBean
import cn.cyroza.staff.buss.homepage.ui.view.TitleBarRightView
import cn.cyroza.staff.buss.homepage.ui.viewholder.HomeHeaderViewHolder
import cn.cyroza.staff.buss.homepage.ui.viewholder.HomePageRecyclerHolder
import cn.cyroza.staff.buss.homepage.ui.viewholder.StoreViewHolder
import cn.cyroza.staff.buss.homepage.utils.HomePageListenerPort
import cn.cyroza.staff.im.util.ImStatusChangeHelper

import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.frame.router.annotation.IFragment
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.titlebar.util.StatusBarHelper
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateText

@IFragment("/guide/HomePageFragment")
class HomePageFragment : BaseMvpNormalFragment<GuideFilterView, GuideFilterPresenter>(), NetworkChangeListener, GuideFilterView {


    var TAG = "HomePageFragment"
    /**
     * Fraction of the screen height given to each body item; init reserves three such items below
     * the header.
     */
    private val UI_DESIGN_PERCENT = 0.217
    private lateinit var mHomeListHolder: HomePageRecyclerHolder
    private lateinit var mHeaderViewHolder: HomeHeaderViewHolder
    private lateinit var mGuideView: RelativeLayout
    /**
     * Title bar height in pixels, set in setBuilder only when the activity is attached. While it
     * is 0, the scroll listener's alpha branch needs 1 <= scroll <= 0, so it never runs and never
     * divides by zero.
     */
    private var mHeaderHeight: Int = 0
    private var mHeaderViewHeight: Int = 0
    /**
     * Running sum of vertical dy values seen by mOnScrollListener, used to fade the title bar in.
     */
    private var mOverallXScroll: Int = 0

    private lateinit var mIvStattusbar: View
    private var mBodyItemHeight: Int = 0
    internal lateinit var mTitleBar: TitleBar
    internal val mTitleBuilder = TitleBar.Builder()
    private lateinit var mMsgView: TitleBarRightView
    internal var mMiddleView: TitleBarTemplateText? = null
    private lateinit var mStoreHolder: StoreViewHolder
    private var mInit = false
    /**
     * Starts true, so onNetChanged refreshes nothing until onHiddenChanged(false) has run at least
     * once.
     */
    private var mHidden = true
    /**
     * Set by setUserVisibleHint; together with mInit it decides whether setStatusBarColor does
     * anything.
     */
    private var mVisible = false

    override fun getResource(): Int {
        return R.layout.gu_fragment_homepage
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initView() {
        mHomeListHolder = HomePageRecyclerHolder(mContext, findViewByIdHelper(R.id.ll_gu_home_view))
        mStoreHolder = StoreViewHolder(findViewByIdHelper(R.id.gu_iv_store_layout))
        mIvStattusbar = findViewByIdHelper(R.id.gu_iv_stattusbar)
        mTitleBar = findViewByIdHelper(R.id.gu_homepage_title_bar) as TitleBar
        mGuideView = findViewByIdHelper(R.id.guide_map_view) as RelativeLayout
        // setBuilder calls mTitleBar.setTitleBarBuilder, and setStatusBarHeight pads mGuideView,
        // so both must run after the lookups above.
        setBuilder()
        registerNetWork()
        setStatusBarHeight(mIvStattusbar);
        initStoreInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStatusView(this.view?.findViewById(R.id.gu_home_set_network_ll))
        init()
    }

    private fun initStoreInfo() {
        var guideBase = GuideHomeStoreBean()
        // The user's fields are copied as they are; the bean's nullable properties accept nulls.
        guideBase.positionDesc = UserSessionManager.getInstance().user.positionDesc
        guideBase.userImgUrl = UserSessionManager.getInstance().user.userImgUrl
        guideBase.storeDesc = UserSessionManager.getInstance().user.storeDesc

        mStoreHolder.setData(guideBase)
    }

    private fun init() {
        val mStatusBar = StatusBarHelper.getStatusBarHeight(mContext);
        val mPhoneHeight = DensityUtils2.getScreenHeight(mContext);
        // Example: a 1920 px screen gives body items of (1920 * 0.217).toInt() = 416 px.
        mBodyItemHeight = (mPhoneHeight * UI_DESIGN_PERCENT).toInt()
        // Continuing the example, if dp2px(12) is 36 the header is 1920 - 3 * 416 + 36 = 708 px,
        // reduced by the status bar height below when translucency is unsupported.
        mHeaderViewHeight = mPhoneHeight - mBodyItemHeight * 3 + DensityUtils2.dp2px(mContext, 12f)
        if (!StatusBarHelper.isTranslucentSupported()) {
            mHeaderViewHeight -= mStatusBar
        }
        // The header holder is created only when the root view exists.
        view?.let {
            mHeaderViewHolder = HomeHeaderViewHolder(mContext, it, mHeaderViewHeight)
        }
        if (presenter != null) {
            presenter.loadHomeUrl()
        }
    }

    private fun registerNetWork() {
        //网络状态变化不以onStart、onResume启动
        NetworkMonitor.getInstance().addListener(this)
    }

    override fun onNetChanged(netState: Int) {
        val listSize = mHomeListHolder.getAdapter().getItemCount()
        // Only netState 1 triggers a refresh, and only while the fragment is shown and the list
        // already holds items, so a reconnect before the first page load does nothing.
        if (1 == netState && presenter != null && !mHidden && listSize!! > 0) {
            this.presenter.loadMsgCount()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration made in initView, so the monitor stops calling back into a
        // destroyed fragment.
        NetworkMonitor.getInstance().removeListener(this)
    }

    override fun onReLoadClick(v: View?) {
        if (presenter != null) {
            presenter.loadHomeUrl()
        }
    }

    override fun onNetError(errorCode: Int) {
        showNoNetLayout()
    }

    override fun responseNotWork() {
        showNoNetLayout()
    }

    override fun responseError() {
        showErrorLayout()
    }

    private fun setBuilder() {
        mTitleBuilder.leftViewVisiable(View.GONE)
        mTitleBuilder.rightViewVisiable(View.VISIBLE)
        mTitleBuilder.isShowUnderline(false)
        //title右侧消息布局
        mMsgView = TitleBarRightView(mContext)
        // Tapping the message icon opens the web container with the URL from getJumpUrl.
        mTitleBuilder.rightView(mMsgView.setRightImgRes(R.drawable.gu_homepage_msg_ic).setOnRightImgClickListener(View.OnClickListener {
            GRouter.getInstance().build("/wap/BaseWapActivity")
                    .withString("wap_url", getJumpUrl())
                    .navigation(getContext() as Activity)
        }))

        //中间布局
        activity?.let {
            // A null or empty storeDesc falls back to the title string resource.
            val displayName = if (TextUtils.isEmpty(UserSessionManager.getInstance().user.storeDesc))
                it.resources.getString(R.string.gu_tx_app_home_title)
            else UserSessionManager.getInstance().user.storeDesc
            mTitleBuilder.titleName(displayName)
            if (EnvironmentConfig.isDebugBuild()) {
                // test builds: the title names the environment (a tap switches it) and the IM state
                mMiddleView = TitleBarTemplateText(mContext, displayName + " -- " + EnvironmentConfig.getInstance().environmentName, View.OnClickListener {
                    EnvironmentConfig.getInstance().showEnvironmentDialog(mContext)
                })
                mTitleBuilder.titleView(mMiddleView)
                // Adds a listener on each setBuilder call; nothing in this class removes it.
                ImStatusChangeHelper.getInstance().addStatusListener(NetStatusListener(it, this))
            }
            mTitleBar.setTitleBarBuilder(mTitleBuilder)
            // Read from a dimension resource; the scroll fade completes once scrolling reaches
            // this height.
            mHeaderHeight = mContext.resources.getDimensionPixelSize(R.dimen.gu_title_bar_height)
        }
    }

    private fun getJumpUrl(): String {
        // The file name is appended with no separator, so laigouBaseUrl must end with one.
        return String.format("%s%s", EnvironmentConfig.laigouBaseUrl, "my_message.html")
    }

    override fun createPresenter(): GuideFilterPresenter {
        // Stores the presenter in the base class field and returns the same instance.
        presenter = GuideFilterPresenter()
        return presenter as GuideFilterPresenter
    }

    override fun onStart() {
        super.onStart()
        // mInit must be set before setStatusBarColor, or the first onStart would skip the color
        // while the fragment is already visible.
        mInit = true
        setStatusBarColor()
    }

    override fun onResume() {
        super.onResume()
        val listSize = mHomeListHolder.getAdapter().getItemCount()
        // An empty adapter means no home page has loaded yet, so the count and IM requests wait
        // for the first successful load.
        if (presenter != null && listSize!! > 0) {
            presenter.loadMsgCount()
            // The port may be unregistered; the IM request is dispatched only if it exists.
            HomePageListenerPort.getHomePort()?.let {
                it.dispatchImMessageRequest()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mHidden = hidden
        if (!hidden && presenter != null) {
            val listSize = mHomeListHolder.getAdapter().getItemCount()
            if (listSize!! > 0) {
                this.presenter.loadMsgCount()
                HomePageListenerPort.getHomePort()?.let {
                    it.dispatchImMessageRequest()
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mVisible = isVisibleToUser
        // This may run before onStart; mInit then keeps the status bar untouched until onStart
        // calls setStatusBarColor again.
        setStatusBarColor()
    }

    override fun responseHomeUrlSuccess(data: HomePageResp?) {
        // A null response or an empty myPageList returns early, leaving the current layout in
        // place and requesting no message count.
        if (data?.myPageList.isNullOrEmpty()) {
            return
        }
        showSuccessLayout()
        presenter.loadMsgCount()
        // The search header is shown only when showSearch is exactly "Y"; null or any other value
        // hides it.
        mHeaderViewHolder.setHeaderVisible("Y" == data?.showSearch)
        mHomeListHolder.setPageData(data)
        setGuideViewStatus()
    }

    private fun setGuideViewStatus() {
        // The "homeGuide" flag is written before the overlay appears, so the overlay shows only
        // while the cached flag is unset; a tap hides it.
        if (!SbussCache.getInstance().getBoolean("homeGuide")) {
            SbussCache.getInstance().putBoolean("homeGuide", true)
            mGuideView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mGuideView.visibility = View.GONE
                }
            })
            mGuideView.visibility = View.VISIBLE
        } else {
            mGuideView.visibility = View.GONE
        }
    }

    override fun responseMsgSuccess(msgNum: String?) {
        mMsgView?.let {
            // msgNum reaches the badge as received, null included.
            it.setMsgNumStatus(msgNum)
        }
    }


    private fun setStatusBarHeight(statusBarView: View) {
        val statusHeight =
                if (StatusBarHelper.isTranslucentSupported()) {
                    StatusBarHelper.setStatusBarViewHeight(
                            context,
                            statusBarView
                    )
                    StatusBarHelper.getStatusBarHeight(context)
                } else {
                    statusBarView.layoutParams.height = 0
                    0
                }
        mGuideView.setPadding(0, statusHeight, 0, 0);

    }

    private fun setStatusBarColor() {
        if (mInit && mVisible) {
            StatusBarHelper.setLightMode(getActivity(), false)
            // Color int 0 is fully transparent, so the page content shows behind the status bar.
            StatusBarHelper.setStatusBarColor(getActivity(), 0, null)
        }
    }

    override fun responseHotNewsSuccess(hotNewsData: HotNewsResp) {
        if (!hotNewsData.result.isNullOrEmpty()) {
            val parts = mHomeListHolder.getParts()
            // Hot news is appended as the last part only when parts already exist, so news that
            // arrives before the home page loads is dropped.
            if (!parts.isNullOrEmpty()) {
                parts.add(HomePagePart(null, HomePageData.HOME_HOT_NEWS_TYPE, hotNewsData.result))
                mHomeListHolder.refreshAdapter()
            }
        }

    }

    private val mOnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dxx: Int, dyy: Int) {
            super.onScrolled(recyclerView, dxx, dyy)

            // canScrollVertically(-1) is false at the top of the list, which takes the else branch
            // and makes the bars fully transparent.
            if (recyclerView.canScrollVertically(-1) && dyy != 0) {

                mOverallXScroll += dyy
                // Below 1 or past mHeaderHeight the bars are opaque; in between, the alpha scales
                // linearly.
                if (1 > mOverallXScroll || mHeaderHeight < mOverallXScroll) {
                    mTitleBar.setBackgroundColor(Color.argb(0xFF, 0x1, 0xc9, 0x90))
                    mIvStattusbar.setBackgroundColor(Color.argb(0xFF, 0x1, 0xc9, 0x90))
                } else {
                    // Example: with mHeaderHeight 132 and a scroll sum of 66, alpha is 66 * 255 /
                    // 132 = 127, about half opaque.
                    val alpha = mOverallXScroll * 0xFF / mHeaderHeight
                    mTitleBar.setBackgroundColor(Color.argb(alpha, 0x1, 0xc9, 0x90))
                    mIvStattusbar.setBackgroundColor(Color.argb(alpha, 0x1, 0xc9, 0x90))
                }
            } else {
                mTitleBar.setBackgroundColor(Color.argb(0, 0x1, 0xc9, 0x90))
                mIvStattusbar.setBackgroundColor(Color.argb(0, 0x1, 0xc9, 0x90))
            }

        }
    }
}
